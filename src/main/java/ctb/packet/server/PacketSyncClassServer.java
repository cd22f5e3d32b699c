/*
 * Receives a client's class data as an NBT tag and loads it into the sender's CTBPlayer. If the
 * player has no squad or no slot yet, the server places them in the first open slot among their
 * side's squads. After a placement, it broadcasts the player's data with PacketCTBPlayerClient and
 * sends squad positions for all players of the func_130014_f_ world.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.squads.Squad;
import ctb.packet.client.PacketCTBPlayerClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncClassServer implements IMessage
{
	private EntityPlayer player;
	NBTTagCompound classData;

	public PacketSyncClassServer()
	{
	}

	/**
	 * The tag is produced by saveClassData when the message is built, so later changes to the
	 * CTBPlayer are not carried.
	 */
	public PacketSyncClassServer(EntityPlayer p)
	{
		player = p;
		pID = p.func_145782_y();
		CTBPlayer ctbPlayer = CTBPlayer.get(player);
		classData = ctbPlayer.saveClassData(new NBTTagCompound());
	}

	private int pID = 0;
	public static int times;

	public void fromBytes(ByteBuf buf)
	{
		// pID is read, but the handler uses the connection's player instead.
		pID = buf.readInt();
		classData = ByteBufUtils.readTag(buf);
	}

	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(pID);
		ByteBufUtils.writeTag(buf, classData);
	}

	public static class Handler implements IMessageHandler<PacketSyncClassServer, IMessage>
	{
		public IMessage onMessage(PacketSyncClassServer message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		private static void readMessage(PacketSyncClassServer message, EntityPlayerMP player)
		{
			message.player = player;

			if (message.player != null)
			{
				CTBPlayer ctbPlayer = CTBPlayer.get(message.player);
				ctbPlayer.loadClassData(message.classData);
				// A negative squad or squadSlot counts as unassigned. Players already holding both
				// keep their place and only have their class data reloaded.
				if(ctbPlayer.squad < 0 || ctbPlayer.squadSlot < 0)
				{
					// Side 2 selects axisSquads; any other side uses allySquads.
					Squad[] squads = ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
					for(int squadIndex = 0; squadIndex < squads.length; squadIndex++)
					{
						Squad squad = squads[squadIndex];
						// Slots 1 to 4 are tried and slot 0 never is, with squads scanned in index
						// order. For example, if squad 0 is full and squad 1 has slot 2 open, the
						// player gets squad 1, slot 2.
						for(int slot = 1; slot < 5; slot++)
						{
							if(squad.isSlotOpen(slot))
							{
								// A player whose squad index is still valid is removed from that
								// old squad before joining the new one.
								if(ctbPlayer.squad >= 0 && ctbPlayer.squad < squads.length)
								{
									Squad prev_squad = squads[ctbPlayer.squad];
									prev_squad.removeMember(ctbPlayer.squadSlot);
								}
								ctbPlayer.squad = squadIndex;
								ctbPlayer.squadSlot = slot;
								squad.setMember(message.player, ctbPlayer.squadSlot);
								CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(message.player));
								CTBServerTicker.sendSquadPositions(FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73010_i);
								// The return ends the search after the first placement. If no slot
								// is open anywhere, the player stays unassigned and nothing is
								// broadcast.
								return;
							}
						}
					}
				}
			}
		}
	}
}
