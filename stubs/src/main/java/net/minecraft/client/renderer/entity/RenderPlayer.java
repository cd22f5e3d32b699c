// Stand-in for Minecraft 1.12.2's RenderPlayer: only the members this mod calls; it keeps a player model and an armour layer, and draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

// Extends the raw RenderLivingBase: the mod's subclass overrides func_177071_a with an Entity parameter.
@SuppressWarnings("rawtypes")
public class RenderPlayer extends RenderLivingBase
{
	public RenderPlayer(RenderManager renderManager)
	{
		this(renderManager, false);
	}

	public RenderPlayer(RenderManager renderManager, boolean useSmallArms)
	{
		super(renderManager, new ModelPlayer(0.0F, useSmallArms), 0.5F);
		// Only the armour layer is added; Minecraft also adds held-item, arrow, cape, head, elytra
		// and shoulder layers.
		this.func_177094_a(new LayerBipedArmor(this));
	}

	@Override
	public ModelPlayer func_177087_b()
	{
		return (ModelPlayer) super.func_177087_b();
	}

	@Override
	protected ResourceLocation func_110775_a(Entity entity)
	{
		return ((AbstractClientPlayer) entity).func_110306_p();
	}
}
