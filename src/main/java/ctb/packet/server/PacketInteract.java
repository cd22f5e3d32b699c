/*
 * Writes and reads no bytes. Its handler returns null without touching the message or the context,
 * so receiving it has no effect on the server.
 */
package ctb.packet.server;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Registered on the channel and carries nothing; nothing in the mod sends it (the Interact key
 * sends PacketMisc and PacketMGServer).
 */
public class PacketInteract implements IMessage
{
	public PacketInteract()
	{
	}

	public void fromBytes(ByteBuf buf)
	{
	}

	public void toBytes(ByteBuf buf)
	{
	}

	public static class Handler implements IMessageHandler<PacketInteract, IMessage>
	{
		public IMessage onMessage(PacketInteract message, MessageContext ctx)
		{
			return null;
		}
	}
}
