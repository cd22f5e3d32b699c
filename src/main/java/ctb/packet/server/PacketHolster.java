/*
 * The client sends a holster number. The server stores it in the sender's CTBPlayer and sends a
 * PacketHolsterClient carrying it to all clients. Only the int travels over the network; the
 * constructor's player argument is not kept, because the handler uses the connection's player.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.packet.client.PacketHolsterClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketHolster implements IMessage
{
	private int holster;

	public PacketHolster()
	{
	}

	public PacketHolster(EntityPlayer player, int h)
	{
		holster = h;
	}

	public void fromBytes(ByteBuf buf)
	{
		holster = buf.readInt();
	}

	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(holster);
	}

	public static class Handler implements IMessageHandler<PacketHolster, IMessage>
	{
		public IMessage onMessage(PacketHolster message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketHolster message, EntityPlayerMP player)
		{
			if (player != null)
			{
				CTBPlayer ctbPlayer = CTBPlayer.get(player);
				// The server's own state is set before the broadcast, so every client receives the
				// value the server now holds.
				ctbPlayer.setHolster(message.holster);
				CTB.ctbChannel.sendToAll(new PacketHolsterClient(player, message.holster));
			}
		}
	}
}
