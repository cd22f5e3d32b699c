// Stand-in for Forge 1.12.2's TickEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

public class TickEvent extends Event
{
	public final Side side;
	public final Phase phase;

	public TickEvent(Side side, Phase phase) { this.side = side; this.phase = phase; }

	public enum Phase
	{
		START, END;
	}

	public static class ServerTickEvent extends TickEvent
	{
		public ServerTickEvent(Phase phase) { super(Side.SERVER, phase); }
	}

	public static class ClientTickEvent extends TickEvent
	{
		public ClientTickEvent(Phase phase) { super(Side.CLIENT, phase); }
	}

	public static class RenderTickEvent extends TickEvent
	{
		public final float renderTickTime;

		public RenderTickEvent(Phase phase, float renderTickTime) { super(Side.CLIENT, phase); this.renderTickTime = renderTickTime; }
	}

	public static class PlayerTickEvent extends TickEvent
	{
		public final EntityPlayer player;

		/**
		 * The side comes from the player's field_70170_p.field_72995_K flag here, while Forge
		 * picks SERVER when the player is an EntityPlayerMP.
		 */
		public PlayerTickEvent(Phase phase, EntityPlayer player) { super(player.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER, phase); this.player = player; }
	}
}
