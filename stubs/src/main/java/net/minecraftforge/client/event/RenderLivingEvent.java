// Stand-in for Forge 1.12.2's RenderLivingEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Forge also passes the render position and partial tick and marks both Pre classes cancelable;
 * this stub keeps only the entity and renderer.
 */
public abstract class RenderLivingEvent<T extends EntityLivingBase> extends Event
{
	private final T entity;
	private final RenderLivingBase<T> renderer;

	public RenderLivingEvent(T entity, RenderLivingBase<T> renderer) { this.entity = entity; this.renderer = renderer; }

	public T getEntity() { return entity; }

	public RenderLivingBase<T> getRenderer() { return renderer; }

	public static class Pre<T extends EntityLivingBase> extends RenderLivingEvent<T>
	{
		public Pre(T entity, RenderLivingBase<T> renderer) { super(entity, renderer); }
	}

	public static class Post<T extends EntityLivingBase> extends RenderLivingEvent<T>
	{
		public Post(T entity, RenderLivingBase<T> renderer) { super(entity, renderer); }
	}

	public abstract static class Specials<T extends EntityLivingBase> extends RenderLivingEvent<T>
	{
		public Specials(T entity, RenderLivingBase<T> renderer) { super(entity, renderer); }

		public static class Pre<T extends EntityLivingBase> extends Specials<T>
		{
			public Pre(T entity, RenderLivingBase<T> renderer) { super(entity, renderer); }
		}
	}
}
