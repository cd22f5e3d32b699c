// Stand-in for the companion mod's CSkinHandler: only the members this mod calls, with plain behaviour.
package ctbextras.skinchecker.api;

import net.minecraft.entity.player.EntityPlayerMP;

public class CSkinHandler
{
	// The purchase check stays in force: no skin is added or refreshed for any account.
	public static void addSkinFor(EntityPlayerMP player, String skin)
	{
	}

	public static void refreshSkinsFor(EntityPlayerMP player, String skin)
	{
	}
}
