// Stand-in for Minecraft 1.12.2's Render: only the members this mod calls; it keeps its RenderManager and shadow size, and draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity>
{
	protected final RenderManager field_76990_c;
	protected float field_76989_e;

	protected Render(RenderManager renderManager)
	{
		this.field_76990_c = renderManager;
	}

	public boolean func_177071_a(T entity, ICamera camera, double camX, double camY, double camZ)
	{
		// Only the frustum test is made here, and a null camera passes; Minecraft also requires
		// the entity to be within render range.
		return camera == null || camera.func_78546_a(entity.func_174813_aQ());
	}

	public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {}

	protected abstract ResourceLocation func_110775_a(T entity);

	protected boolean func_180548_c(T entity)
	{
		ResourceLocation location = this.func_110775_a(entity);
		if (location == null)
		{
			return false;
		}
		this.func_110776_a(location);
		return true;
	}

	public void func_110776_a(ResourceLocation location)
	{
		this.field_76990_c.field_78724_e.func_110577_a(location);
	}
}
