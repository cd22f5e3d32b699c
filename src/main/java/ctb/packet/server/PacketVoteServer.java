/*
 * Carries a player's vote from client to server. Three ints are written and read in the same
 * order. The handler moves the tally work off the network thread, replaces the sender's previous
 * vote in the shared tally, and sends the updated tallies out.
 */
package ctb.packet.server;

import ctb.CTBServerTicker;
import ctb.items.ItemSpecialGun;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketVoteServer implements IMessage
{
	private int id = 0;
	private int prVote;
	private int vote;

	public PacketVoteServer(){}

	public PacketVoteServer(int id)
	{
		this.id = id;
	}

	/**
	 * The id stays 0 with this constructor.
	 */
	public PacketVoteServer(int prVote, int vote)
	{
		this.prVote = prVote;
		this.vote = vote;
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		// Reads must match toBytes: id, prVote, then vote, 12 bytes in all.
		this.id = buf.readInt();
		this.prVote = buf.readInt();
		this.vote = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(this.id);
		buf.writeInt(this.prVote);
		buf.writeInt(this.vote);
	}

	public static class Handler implements IMessageHandler<PacketVoteServer, IMessage>
	{
		public Handler(){}

		@Override
		public IMessage onMessage(final PacketVoteServer message, MessageContext ctx)
		{
			final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			// Queues the work to run on the server instead of on the network thread that received
			// the packet.
			player.func_184102_h().func_152344_a(new Runnable()
			{
				@Override
				public void run()
				{
					readMessage(message, player);
				}
			});

			// No reply message is sent.
			return null;
		}

		private static void readMessage(PacketVoteServer message, EntityPlayerMP player)
		{
			// Rejects out-of-range votes so the tally index below stays within the votes array.
			if(message.vote < 0 || message.vote >= CTBServerTicker.votes.length) return;
			// The player's earlier vote in this ballot is taken back; a dev's votes all count.
			Integer prVote = Arrays.asList(ItemSpecialGun.devs).contains(player.func_70005_c_()) ? null : CTBServerTicker.playerVotes.put(player.func_110124_au(), message.vote);
			// Example: a player who voted 1 and now votes 2 gets 1 back from put, so votes[1]
			// loses one and votes[2] gains one; repeating the same vote nets zero.
			if(prVote != null) CTBServerTicker.votes[prVote]--;
			CTBServerTicker.votes[message.vote]++;
			// Resent after every accepted vote.
			CTBServerTicker.sendVoteData();
		}
	}
}
