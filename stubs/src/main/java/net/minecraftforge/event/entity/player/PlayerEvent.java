// Stand-in for Forge 1.12.2's PlayerEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent
{
	private final EntityPlayer entityPlayer;

	public PlayerEvent(EntityPlayer player) { super(player); entityPlayer = player; }

	public EntityPlayer getEntityPlayer() { return entityPlayer; }

	public static class Clone extends PlayerEvent
	{
		private final EntityPlayer original;

		public Clone(EntityPlayer newPlayer, EntityPlayer oldPlayer) { super(newPlayer); original = oldPlayer; }

		public EntityPlayer getOriginal() { return original; }
	}
}
