/*
 * Sends a skin name from a client so the server can record it on the sender's gun. When the stack
 * from func_184614_ca holds an ItemGun, the name is passed with the key "skin" to func_74778_a on
 * that stack's func_77978_p result. Only sName is written to the buffer; the handler fills the
 * player field from the connection, and nothing is sent back.
 */
package ctb.packet.server;

import ctb.items.ItemGun;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSkin implements IMessage
{
	private String sName;
	private EntityPlayer player;
	private int pID;

	public PacketSkin()
	{
	}

	public PacketSkin(String sn, EntityPlayer p)
	{
		sName = sn;
		player = p;
	}

	public void fromBytes(ByteBuf buf)
	{
		sName = ByteBufUtils.readUTF8String(buf);
	}

	public void toBytes(ByteBuf buf)
	{
		ByteBufUtils.writeUTF8String(buf, sName);
	}

	public static class Handler implements IMessageHandler<PacketSkin, IMessage>
	{
		public IMessage onMessage(PacketSkin message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketSkin message, EntityPlayerMP player)
		{
			// Nothing happens unless the stack is not ItemStack.field_190927_a and its item is an
			// ItemGun. The name is stored exactly as it was received.
			message.player = player;
			if (message.player != null)
				if (message.player.func_184614_ca() != ItemStack.field_190927_a && message.player.func_184614_ca().func_77973_b() instanceof ItemGun)
					message.player.func_184614_ca().func_77978_p().func_74778_a("skin", message.sName);
		}
	}
}
