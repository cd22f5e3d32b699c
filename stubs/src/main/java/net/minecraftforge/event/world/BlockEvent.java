// Stand-in for Forge 1.12.2's BlockEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.event.world;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event
{
	public static class BreakEvent extends BlockEvent
	{
		private final EntityPlayer player;

		public BreakEvent(EntityPlayer player) { this.player = player; }

		public EntityPlayer getPlayer() { return player; }
	}

	public static class PlaceEvent extends BlockEvent
	{
		private final EntityPlayer player;

		public PlaceEvent(EntityPlayer player) { this.player = player; }

		public EntityPlayer getPlayer() { return player; }
	}
}
