/*
 * Sets the sender's stance on its CTBPlayer and syncs stances to clients with PacketStanceClient.
 * One message type carries the stance, an entity id and a sendBack flag. With sendBack set, the
 * sender receives the stance of every player in the func_130014_f_ world; without it, the sender's
 * new stance goes to everyone. A change from stance 0 to stance 2 over certain materials also adds
 * mud to a held ItemGun of GunType.mg.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemGun;
import ctb.packet.client.PacketStanceClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketStance implements IMessage
{
	private int stance;
	public boolean sendBack = false;
	private EntityPlayer player;
	private int pid;

	public PacketStance()
	{
	}

	/**
	 * The id is taken from the player here, and toBytes reads it from the player again whenever
	 * one is set.
	 */
	public PacketStance(EntityPlayer player, int st)
	{
		stance = st;
		this.player = player;
		this.pid = this.player.func_145782_y();
	}

	/**
	 * For use when only an id is known; toBytes then writes pid as given.
	 */
	public PacketStance(int pid, int st)
	{
		stance = st;
		this.pid = pid;
	}

	/**
	 * The order must match toBytes: stance, entity id, then sendBack.
	 */
	public void fromBytes(ByteBuf buf)
	{
		stance = buf.readInt();
		pid = buf.readInt();
		sendBack = buf.readBoolean();
	}

	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(stance);
		if(player != null)
		{
			buf.writeInt(player.func_145782_y());
		}
		else
		{
			buf.writeInt(pid);
		}
		buf.writeBoolean(sendBack);
	}

	public static class Handler implements IMessageHandler<PacketStance, IMessage>
	{
		public IMessage onMessage(PacketStance message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketStance message, EntityPlayerMP player)
		{
			message.player = player;
			if (message.player != null)
			{
				CTBPlayer wwp = CTBPlayer.get(message.player);
				// The check uses wwp.stance before setStance overwrites it, so it compares against
				// the old stance.
				if (message.stance == 2 && wwp.stance == 0)
				{
					ItemStack heldItem = message.player.func_184614_ca();
					// The block checked is at the sender's truncated coordinates with y lowered by
					// 1. Only the three Material constants below add mud.
					Material material = player.field_70170_p.func_180495_p(new BlockPos((int) player.field_70165_t, (int) (player.field_70163_u - 1), (int) player.field_70161_v)).func_185904_a();
					if (material == Material.field_151577_b || material == Material.field_151578_c || material == Material.field_151595_p)
						if (heldItem != null && heldItem.func_77973_b() instanceof ItemGun)
						{
							ItemGun gun = (ItemGun)heldItem.func_77973_b();
							if (gun.gType == ItemGun.GunType.mg)
								if (gun.getMudAmount(heldItem) < 7)
									gun.setMudAmount(heldItem, gun.getMudAmount(heldItem) + 1);
						}
				}
				wwp.setStance(message.stance);
				// The loop sends one PacketStanceClient per world player to the sender only.
				// Stances come from CTBPlayer.get(p), so the sender's just-set stance is included.
				if (message.sendBack == true)
					for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73010_i.size(); i++)
					{
						EntityPlayer p = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73010_i.get(i);
						CTB.ctbChannel.sendTo(new PacketStanceClient(p, CTBPlayer.get(p).stance), (EntityPlayerMP) message.player);
					}
				else
					CTB.ctbChannel.sendToAll(new PacketStanceClient(message.player, wwp.stance));
			}
		}
	}
}
