/*
 * The server sends a player's entity id and an int sighted value. The client resolves the id to a
 * player and stores the value in that player's CTBPlayer data, skipping the local player. Only
 * sighted and pid travel (8 bytes), so player is null after decoding until readMessage sets it.
 */
package ctb.packet.client;

import ctb.ctbplayer.CTBPlayer;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Tells clients another player's sighted state, by that player's entity id.
 */
public class PacketSightedClient implements IMessage
{
	private int sighted;
	private EntityPlayer player;
	private int pid;

	public PacketSightedClient() {}

	public PacketSightedClient(EntityPlayer p, int st)
	{
		this.sighted = st;
		this.player = p;
		// pid is taken when the packet is built; the player object itself is never sent.
		this.pid = p.func_145782_y();
	}

	public void fromBytes(ByteBuf buf)
	{
		this.sighted = buf.readInt();
		this.pid = buf.readInt();
	}

	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(this.sighted);
		buf.writeInt(this.pid);
	}

	public static class Handler implements IMessageHandler<PacketSightedClient, IMessage>
	{
		@Override
		public IMessage onMessage(final PacketSightedClient message, final MessageContext ctx)
		{
			if (ctx.side == Side.CLIENT)
			{
				Minecraft.func_71410_x().func_152344_a(new Runnable()
				{
					@Override
					public void run()
					{
						PacketSightedClient.Handler.this.readMessage(message);
					}
				});
			}
			return null;
		}

		@SideOnly(Side.CLIENT)
		public void readMessage(PacketSightedClient message)
		{
			// If the id is missing or does not belong to a player, player stays null and nothing
			// changes.
			if (Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pid) instanceof EntityPlayer)
			{
				message.player = (EntityPlayer)Minecraft.func_71410_x().field_71441_e.func_73045_a(message.pid);
			}
			// The local player keeps its own sighted state.
			if ((message.player != null) && (message.player != Minecraft.func_71410_x().field_71439_g))
			{
				// The value is stored as sent, with no range check.
				CTBPlayer.get(message.player).sighted = message.sighted;
			}
		}
	}
}
