/*
 * Carries one int, the melee type, from client to server. The handler queues readMessage on the
 * player's server and returns null, so nothing is sent back. Only type 1 acts, and only when the
 * main-hand stack is not ItemStack.field_190927_a and holds an ItemGun. Every other type is
 * ignored.
 */
package ctb.packet.server;

import ctb.items.ItemGun;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent on each swing frame of a gun melee. Type 1 runs the held gun's server-side bayonet/butt
 * stroke, which acts on blocks; the entity hits come separately in PacketAttackEntities.
 */
public class PacketMelee implements IMessage
{
	private int type;

	public PacketMelee()
	{
	}

	/**
	 * The player argument is not stored; only t goes over the wire.
	 */
	public PacketMelee(EntityPlayer player, int t)
	{
		type = t;
	}

	public void fromBytes(ByteBuf buf)
	{
		type = buf.readInt();
	}

	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(type);
	}

	public static class Handler implements IMessageHandler<PacketMelee, IMessage>
	{
		public IMessage onMessage(PacketMelee message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketMelee message, EntityPlayerMP player)
		{
			// A null player or any type other than 1 makes the queued task do nothing.
			if (player != null && message.type == 1)
			{
				ItemStack stack = player.func_184614_ca();
				if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
				{
					((ItemGun) stack.func_77973_b()).bayonet(player, stack);
				}
			}
		}
	}
}
