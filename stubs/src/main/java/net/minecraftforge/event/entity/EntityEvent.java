// Stand-in for Forge 1.12.2's EntityEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityEvent extends Event
{
	private final Entity entity;

	public EntityEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }

	public static class CanUpdate extends EntityEvent
	{
		private boolean canUpdate;

		public CanUpdate(Entity entity) { super(entity); }

		public boolean getCanUpdate() { return canUpdate; }

		public void setCanUpdate(boolean canUpdate) { this.canUpdate = canUpdate; }
	}
}
