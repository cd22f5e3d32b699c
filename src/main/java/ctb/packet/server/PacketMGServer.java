/*
 * Turns a client's machine gun request into server actions. The handler queues readMessage on the
 * player's server, which branches on id. Both ints are always written and read, so mgID travels as
 * 0 when the two-argument constructor is used. The player argument of the constructors is not
 * stored.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.entity.EntityMachineGun;
import ctb.items.ItemGun;
import ctb.packet.client.PacketMGClient;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Machine gun requests from the client. Id 0 places the held gun as a machine gun, 3 releases the
 * player from the machine gun with entity id mgID, and 5 uses the nearest machine gun within 3
 * blocks (the reach soldiers mount from). Id 1 follows 3 and changes nothing here.
 */
public class PacketMGServer implements IMessage
{
	private int id;
	private int mgID;

	public PacketMGServer()
	{
	}

	public PacketMGServer(EntityPlayer player, int id)
	{
		this.id = id;
	}

	public PacketMGServer(EntityPlayer player, int id, int mgID)
	{
		this.id = id;
		this.mgID = mgID;
	}

	public void fromBytes(ByteBuf buf)
	{
		id = buf.readInt();
		mgID = buf.readInt();
	}

	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(id);
		buf.writeInt(mgID);
	}

	public static class Handler implements IMessageHandler<PacketMGServer, IMessage>
	{
		public IMessage onMessage(PacketMGServer message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketMGServer message, EntityPlayerMP player)
		{
			if (player == null)
			{
				return;
			}
			if (message.id == 0)
			{
				ItemStack stack = player.func_184614_ca();
				// The stack is compared by reference with ItemStack.field_190927_a, and its item
				// must be an ItemGun before deployMG runs with the stack, the player's world, the
				// player and true.
				if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
				{
					((ItemGun) stack.func_77973_b()).deployMG(stack, player.field_70170_p, player, true);
				}
			}
			else if (message.id == 3)
			{
				// Every world of the server is searched for the entity id, since the id alone does
				// not say which world holds it. A gun whose gunner is another player is left
				// alone, so a player can only release their own gun.
				for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++)
				{
					Entity e = FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.mgID);
					if (e instanceof EntityMachineGun && ((EntityMachineGun) e).gunner == player)
					{
						// Same release as EntityMachineGun.func_184230_a: tell all clients, then let go.
						CTB.ctbChannel.sendToAll(new PacketMGClient(player, 0, false, (EntityMachineGun) e));
						((EntityMachineGun) e).mountGun(player, false);
					}
				}
			}
			else if (message.id == 5)
			{
				// d adds 3 blocks on every side of the player's box. Among the guns in that box,
				// the one with the smallest func_70068_e value wins. For example, values 4.0 and
				// 1.5 pick the 1.5 gun. The strict < keeps the first of equal values.
				double d = 3.0D;
				List list = player.field_70170_p.func_72872_a(EntityMachineGun.class, player.func_174813_aQ().func_72314_b(d, d, d));
				EntityMachineGun nearest = null;
				for (Object obj : list)
				{
					EntityMachineGun mg = (EntityMachineGun) obj;
					if (nearest == null || player.func_70068_e(mg) < player.func_70068_e(nearest))
					{
						nearest = mg;
					}
				}
				if (nearest != null)
				{
					// func_184230_a runs with the main hand. An empty box leaves nearest null, and
					// then nothing happens.
					nearest.func_184230_a(player, EnumHand.MAIN_HAND);
				}
			}
		}
	}
}
