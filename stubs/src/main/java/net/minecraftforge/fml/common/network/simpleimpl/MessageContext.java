// Stand-in for Forge 1.12.2's MessageContext: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext
{
	/** The side that receives the message. */
	public final Side side;
	/**
	 * Null for client-side messages, where Forge's getServerHandler would throw instead.
	 */
	private final NetHandlerPlayServer serverHandler;

	public MessageContext(NetHandlerPlayServer serverHandler, Side side) { this.serverHandler = serverHandler; this.side = side; }

	/** On the server side: the connection of the player who sent the message. */
	public NetHandlerPlayServer getServerHandler() { return serverHandler; }
}
