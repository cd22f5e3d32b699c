/*
 * Carries a player id and a list of kit numbers from client to server, written as a UTF-8 string,
 * an int count and that many ints. On arrival the handler reads neither field: it queues
 * readMessage on the player's server, and that asks KitAPI.fetchKits for the name taken from the
 * sender's func_146103_bH().
 */
package ctb.packet.server;

import ctb.handlers.api.KitAPI;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent after the client fetched its kit list. The server does not take the list on the client's
 * word: it fetches the sending player's kits itself, as it does when a player joins
 * (CTBEventHandler), so only the kit service decides what a player owns.
 */
public class PacketKitSyncServer implements IMessage
{
	private String playerID;
	private ArrayList<Integer> kit_list;

	public PacketKitSyncServer()
	{
	}

	public PacketKitSyncServer(String id, ArrayList<Integer> kits)
	{
		this.playerID = id;
		this.kit_list = kits;
	}

	public void fromBytes(ByteBuf buf)
	{
		this.playerID = ByteBufUtils.readUTF8String(buf);
		this.kit_list = new ArrayList<Integer>();
		// fromBytes must read in the same order toBytes writes: the id, then the count, then each
		// kit. A count of 0 gives an empty list.
		int size = buf.readInt();
		for (int i = 0; i < size; i++)
		{
			this.kit_list.add(Integer.valueOf(buf.readInt()));
		}
	}

	public void toBytes(ByteBuf buf)
	{
		ByteBufUtils.writeUTF8String(buf, this.playerID);
		// The count goes first so the reader knows how many ints follow.
		buf.writeInt(this.kit_list.size());
		for (int i = 0; i < this.kit_list.size(); i++)
		{
			buf.writeInt(this.kit_list.get(i).intValue());
		}
	}

	public static class Handler implements IMessageHandler<PacketKitSyncServer, IMessage>
	{
		public IMessage onMessage(PacketKitSyncServer message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			// The work is handed to func_152344_a as a lambda, so it runs later and not in this
			// call.
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			// Returning null sends no reply. The kit fetch happens in the task queued above.
			return null;
		}

		private static void readMessage(PacketKitSyncServer message, EntityPlayerMP player)
		{
			if (player != null)
			{
				// The false flag is passed through to fetchKits unchanged.
				KitAPI.fetchKits(player.func_146103_bH().getName(), false);
			}
		}
	}
}
