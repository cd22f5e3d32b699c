package ctb.renders;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/**
 * Renderer whose draw method is empty, so an entity bound to it is never drawn and no texture is
 * ever requested for it.
 */
public class RenderInvis extends Render {
	/**
	 * Instantiates a new entity renderer
	 *
	 * @param renderManager
	 *            the current render manager instance
	 */
	public RenderInvis(RenderManager renderManager) {
		// No model or texture is needed, so only the render manager is passed on.
		super(renderManager);
	}

	/**
	 * Renders nothing, keeping the entity invisible
	 *
	 * @param entity
	 *            the entity that has to be rendered
	 * @param x
	 *            the x render position
	 * @param y
	 *            the y render position
	 * @param z
	 *            the z render position
	 * @param entityYaw
	 *            the yaw of the entity
	 * @param partialTicks
	 *            the partial tick time
	 */
	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
	}

	/**
	 * Gets the texture of the model
	 *
	 * @param entity
	 *            the entity to be rendered
	 * @return always null, as nothing is drawn
	 */
	@Override
	protected ResourceLocation func_110775_a(Entity entity) {
		return null;
	}
}
