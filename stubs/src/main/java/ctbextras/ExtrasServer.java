// Stand-in for the companion mod's ExtrasServer: only the members this mod calls, with plain behaviour.
package ctbextras;

import ctb.ctbplayer.CTBPlayer;

import net.minecraft.world.WorldServer;

public class ExtrasServer
{
	// The companion's toggles and stats service are not here: nothing is toggled and no stats are sent.
	public static void handleToggles(WorldServer world)
	{
	}

	public static void sendStats(CTBPlayer player, int index)
	{
	}
}
