/*
 * Encodes to zero bytes and decodes from zero bytes; its handler ignores both the message and the
 * context.
 */
package ctb.packet.client;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Registered on the channel and carries nothing; nothing in the mod sends it.
 */
public class PacketRequestKits implements IMessage {

	public PacketRequestKits() {
	}

	@Override
	public void fromBytes(ByteBuf buf) {
	}

	@Override
	public void toBytes(ByteBuf buf) {
	}

	public static class Handler implements IMessageHandler<PacketRequestKits, IMessage> {

		@Override
		public IMessage onMessage(PacketRequestKits message, MessageContext ctx) {
			// Returning null sends no reply.
			return null;
		}
	}
}
