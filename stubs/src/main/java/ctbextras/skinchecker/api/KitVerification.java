// Stand-in for the companion mod's KitVerification: only the members this mod calls, with plain behaviour.
package ctbextras.skinchecker.api;

import ctb.packet.server.PacketVerifyKits;

import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class KitVerification
{
	// The purchase check stays in force: no kit is granted to anyone.
	public static void verifyKits(PacketVerifyKits message, MessageContext ctx)
	{
	}
}
