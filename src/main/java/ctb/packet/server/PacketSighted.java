/*
 * Carries one int, "sighted", from a client to the server. The server stores it on the sender's
 * CTBPlayer and sends it to every client as a PacketSightedClient. Only the int is written to the
 * buffer; the handler finds the player from the connection, not from the message.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.packet.client.PacketSightedClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSighted implements IMessage
{
	private int sighted;

	public PacketSighted()
	{
	}

	/**
	 * Only st is stored; the receiving handler takes the player from its MessageContext.
	 */
	public PacketSighted(EntityPlayer player, int st)
	{
		sighted = st;
	}

	public PacketSighted(int pid, int st)
	{
		sighted = st;
	}

	public void fromBytes(ByteBuf buf)
	{
		sighted = buf.readInt();
	}

	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(sighted);
	}

	public static class Handler implements IMessageHandler<PacketSighted, IMessage>
	{
		public IMessage onMessage(PacketSighted message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			// readMessage is wrapped in a lambda and handed to func_152344_a rather than run
			// inline, and returning null means no reply message is sent.
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		public void readMessage(PacketSighted message, EntityPlayerMP player)
		{
			if(player != null)
			{
				CTBPlayer ctbPlayer = CTBPlayer.get(player);
				ctbPlayer.sighted = message.sighted;
				CTB.ctbChannel.sendToAll(new PacketSightedClient(player, ctbPlayer.sighted));
			}
		}
	}
}
