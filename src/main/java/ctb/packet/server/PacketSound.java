/*
 * Handles a client request made of a name, a pitch and an optional position. A pitch above 300
 * works as a command code for CSkinHandler from CTBExtras. Any other pitch makes the server look
 * up the named SoundEvent through SoundLoader and pass an SPacketSoundEffect to func_148543_a.
 * That call gets the sender, the sender's truncated coordinates, a range of 16 and the dimension
 * of the func_130014_f_ world. Messages flagged as gun sounds carry x, y and z, but the handler
 * does nothing with them.
 */
package ctb.packet.server;

import ctb.loading.SoundLoader;

import ctbextras.CTBExtras;
import ctbextras.skinchecker.api.CSkinHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSound implements IMessage
{
	private String sName;
	private EntityPlayer player;
	private int pID;
	public boolean gunSound = false;
	public double x, y, z;
	public float pitch = 1.0F;

	public PacketSound()
	{
	}

	public PacketSound(String sn, EntityPlayer p)
	{
		sName = sn;
		player = p;
		// pID stays 0 when no player is given.
		if (p != null)
			pID = player.func_145782_y();
	}

	/**
	 * The buffer holds the name, pID, pitch and flag, then x, y and z only when the flag is set.
	 * The reads must follow that exact order, or every later field shifts.
	 */
	public void fromBytes(ByteBuf buf)
	{
		sName = ByteBufUtils.readUTF8String(buf);
		pID = buf.readInt();
		pitch = buf.readFloat();
		gunSound = buf.readBoolean();

		if (gunSound)
		{
			x = buf.readDouble();
			y = buf.readDouble();
			z = buf.readDouble();
		}
	}

	public void toBytes(ByteBuf buf)
	{
		ByteBufUtils.writeUTF8String(buf, sName);
		buf.writeInt(pID);
		buf.writeFloat(pitch);
		buf.writeBoolean(gunSound);
		if (gunSound)
		{
			buf.writeDouble(x);
			buf.writeDouble(y);
			buf.writeDouble(z);
		}
	}

	public static class Handler implements IMessageHandler<PacketSound, IMessage>
	{
		public IMessage onMessage(PacketSound message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketSound message, EntityPlayerMP player)
		{
			message.player = player;
			if (message.player != null)
			{
				// Only messages not flagged as gun sounds reach either branch.
				if (message.gunSound == false)
					if (message.pitch > 300)
					{
						// Pitch 370 adds sName as a skin for the player and 380 refreshes skins
						// with sName. Any other value above 300, such as 350, does nothing.
						float p = message.pitch;
						try
						{
							if (CTBExtras.class != null)
								if (p == 370)
									CSkinHandler.addSkinFor(player, message.sName);
								else if (p == 380)
									CSkinHandler.refreshSkinsFor(player, message.sName);
						}
						catch (LinkageError e)
						{
							// CTBExtras is not installed
						}

					}
					else
					{
						MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
						// Coordinates are cast to int, so x 10.7 becomes 10. Volume and pitch in
						// the effect are both fixed at 1, so the message's pitch does not affect
						// the sound.
						server.func_184103_al().func_148543_a(message.player, (int) message.player.field_70165_t, (int) message.player.field_70163_u, (int) message.player.field_70161_v, (double) 16, server.func_130014_f_().field_73011_w.getDimension(), new SPacketSoundEffect(SoundLoader.getSoundEvent(message.sName), SoundCategory.PLAYERS, (int) message.player.field_70165_t, (int) message.player.field_70163_u, (int) message.player.field_70161_v, 1f, 1f));
					}
			}
		}
	}
}
