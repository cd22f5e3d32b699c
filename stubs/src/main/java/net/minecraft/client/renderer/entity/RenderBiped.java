// Stand-in for Minecraft 1.12.2's RenderBiped: only the members this mod calls; it draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;

public class RenderBiped<T extends EntityLiving> extends RenderLiving<T>
{
	public RenderBiped(RenderManager renderManager, ModelBiped model, float shadowSize)
	{
		super(renderManager, model, shadowSize);
	}

	// Sets up the model's pose for drawing, which does nothing here.
	public void func_177105_a(T entity) {}

	// A plain biped renderer is given no texture of its own.
	@Override
	protected ResourceLocation func_110775_a(T entity)
	{
		// Null here, so func_180548_c binds nothing; Minecraft's RenderBiped returns the default
		// steve skin.
		return null;
	}
}
