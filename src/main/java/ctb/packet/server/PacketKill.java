/*
 * The client sends only a reason number, and the server applies it to the connection's player
 * through func_152344_a. Any reason other than 0, 3, 5 or 6 does nothing.
 */
package ctb.packet.server;

import ctb.CTB;

import io.netty.buffer.ByteBuf;

import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Asks the server to hurt or kill the sending player. Reason 0 (redeploy) and 3 (side or nation
 * changed) kill with CTB.suic, which costs the side no life; 5 (out of bounds too long) kills with
 * CTB.desert; 6 (barbed wire contact) hurts like barbed wire hurts soldiers (BlockBarbedWire).
 */
public class PacketKill implements IMessage
{
	private int reason;

	public PacketKill()
	{
	}

	public PacketKill(EntityPlayer player, int r)
	{
		reason = r;
	}

	public void fromBytes(ByteBuf buf)
	{
		reason = buf.readInt();
	}

	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(reason);
	}

	public static class Handler implements IMessageHandler<PacketKill, IMessage>
	{
		public IMessage onMessage(PacketKill message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketKill message, EntityPlayerMP player)
		{
			if (player != null)
			{
				if (message.reason == 0 || message.reason == 3)
				{
					// 10000 damage is far above a player's 20 health, so the hit is fatal unless
					// something reduces it.
					player.func_70097_a(CTB.suic, 10000);
				}
				else if (message.reason == 5)
				{
					player.func_70097_a(CTB.desert, 10000);
				}
				else if (message.reason == 6)
				{
					// One chance in three per packet of 2.0F damage (one heart); otherwise nothing
					// happens.
					if (new Random().nextInt(3) == 0)
					{
						player.func_70097_a(DamageSource.field_76367_g, 2.0F);
					}
				}
			}
		}
	}
}
