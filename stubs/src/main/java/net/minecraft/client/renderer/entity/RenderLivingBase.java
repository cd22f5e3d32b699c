// Stand-in for Minecraft 1.12.2's RenderLivingBase: only the members this mod calls; it keeps its main model and layers, and draws nothing.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T>
{
	protected ModelBase field_77045_g;
	protected List<LayerRenderer<?>> field_177097_h = new ArrayList<LayerRenderer<?>>();

	public RenderLivingBase(RenderManager renderManager, ModelBase model, float shadowSize)
	{
		super(renderManager);
		this.field_77045_g = model;
		this.field_76989_e = shadowSize;
	}

	public ModelBase func_177087_b()
	{
		return this.field_77045_g;
	}

	protected boolean func_177094_a(LayerRenderer<?> layer)
	{
		return this.field_177097_h.add(layer);
	}

	/**
	 * Empty here; Minecraft turns the model by its body yaw and tips it over while dying.
	 */
	protected void func_77043_a(T entity, float ageInTicks, float rotationYaw, float partialTicks) {}
}
