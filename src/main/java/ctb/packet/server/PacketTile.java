/*
 * Carries numbered edit requests from a client to the server for shop, buy, item-store and other
 * tile entities, and applies them there. fromBytes and toBytes write the same fixed order of ints,
 * then an optional list of ints behind a boolean flag. On arrival, Handler moves the work onto the
 * server thread and readMessage branches on id: 0 edits a TileBuy, 1 to 3 edit a TileShop, 4 to 6
 * and 8 edit a TileItemS, 7 charges money and gives an item, 9 removes a tile entity and 10 breaks
 * a block.
 */
package ctb.packet.server;

import ctb.ctbplayer.CTBPlayer;
import ctb.tileentity.TileBuy;
import ctb.tileentity.TileItemS;
import ctb.tileentity.TileSREntity;
import ctb.tileentity.TileShop;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketTile implements IMessage
{
	private int id;
	/**
	 * Never serialized; on the server it is filled from the connection's player in readMessage,
	 * not from pID.
	 */
	private EntityPlayer player;
	private int x,y,z,pID;
	private int itemID;
	private int i1;
	private int i2;
	/**
	 * Stays null unless the list constructor is used, and that null is what makes toBytes send the
	 * false flag.
	 */
	private ArrayList info;
	private int length;

	ByteBuf buf;

	@Override
	public void fromBytes(ByteBuf buf)
	{
		// Reads in exactly the order toBytes writes; swapping any two lines would shift every
		// later value.
		this.id = buf.readInt();
		this.pID = buf.readInt();
		this.x = buf.readInt();
		this.y = buf.readInt();
		this.z = buf.readInt();
		this.i1 = buf.readInt();
		this.i2 = buf.readInt();
		this.itemID = buf.readInt();
		// The list is only read when the flag is true, so length stays 0 and info null for packets
		// built without a list.
		boolean hasArray = buf.readBoolean();

		if(hasArray)
		{
			ArrayList info = new ArrayList();
			length = buf.readInt();
			this.buf = buf;

			for(int i = 0; i < length; i++)
			{
				info.add(buf.readInt());
			}
			this.info = info;
		}
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(this.id);
		buf.writeInt(this.pID);
		buf.writeInt(this.x);
		buf.writeInt(this.y);
		buf.writeInt(this.z);
		buf.writeInt(this.i1);
		buf.writeInt(this.i2);
		buf.writeInt(this.itemID);

		if(this.info != null)
		{
			buf.writeBoolean(true);
			buf.writeInt(this.info.size());

			for(int i = 0; i < this.info.size(); i++)
			{
				buf.writeInt((Integer)this.info.get(i));
			}
		}else
		{
			buf.writeBoolean(false);
		}
	}

	public static class Handler implements IMessageHandler<PacketTile, IMessage>
	{
		public Handler(){}

		@Override
		public IMessage onMessage(final PacketTile message, MessageContext ctx)
		{
			// The acting player comes from the connection that delivered the packet, so the pID
			// field plays no part in choosing who is affected.
			final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;

			// Defers readMessage to the server's main thread, where world and tile entity changes
			// are made; onMessage itself returns at once with no reply.
			player.func_184102_h().func_152344_a(new Runnable()
			{
				@Override
				public void run()
				{
					readMessage(message, player);
				}
			});

			return null;
		}

		private static boolean canModify(EntityPlayerMP player, BlockPos pos)
		{
			// Allows three blocks beyond the player's reach; with a reach of 4.5 the limit is 7.5,
			// compared squared as 56.25.
			double reach = player.field_71134_c.getBlockReachDistance() + 3.0D;
			// Passes only if the player may edit, the world lets them modify that position, and
			// the squared distance to the block centre is within reach squared.
			return player.field_71075_bZ.field_75099_e && player.field_70170_p.func_175660_a(player, pos)
					&& player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) <= reach * reach;
		}

		private static void readMessage(PacketTile message, EntityPlayerMP player)
		{
			message.player = player;

			if(message.player != null)
			{
				// Only ids 3 and below are tested against canModify; a refused request is dropped
				// without a message.
				if(message.id <= 3 && !canModify(player, new BlockPos(message.x, message.y, message.z))) return;

				if(message.id == 0)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e!= null && e instanceof TileBuy)
					{
						TileBuy buy = (TileBuy)e;		

						if(buy != null)
						{
							// An itemID of 0 clears the item, matching the constructor that turns
							// a null Item into 0.
							if(message.itemID == 0)
							{
								buy.item = null;
							}else buy.item = Item.func_150899_d(message.itemID);

							buy.stackSize = message.i1;
							buy.price = message.i2;
						}
					}
				}
				else if(message.id == 1)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e != null && e instanceof TileShop)
					{
						TileShop shop = (TileShop)e;		

						if(shop != null)
						{ 
							// items, stackSizes and prices are parallel lists, so each action adds
							// or removes at the same place in all three.
							shop.items.add(Item.func_150899_d(message.itemID));
							shop.stackSizes.add(message.i1);
							shop.prices.add(message.i2);
						}
					}
				}
				else if(message.id == 2)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e != null && e instanceof TileShop)
					{
						TileShop shop = (TileShop)e;		
						if(shop!= null)
						{ 
							if(shop != null)
							{
								// Removes the entry at index i1 from each list, keeping the three
								// in step.
								shop.items.remove(message.i1);
								shop.stackSizes.remove(message.i1);
								shop.prices.remove(message.i1);
							}
						}
					}
				}
				else if(message.id == 3)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e != null && e instanceof TileShop)
					{
						TileShop shop = (TileShop)e;

						if(message.info != null)
						{
							shop.items.clear();
							shop.stackSizes.clear();
							shop.prices.clear();

							// info holds item id, stack size and price triples
							for(int i = 0; i< message.info.size(); i++)
							{
								// The loop steps i three times per pass; a list whose size is not
								// a multiple of three runs past its end and throws after some
								// entries were already added.
								shop.items.add(Item.func_150899_d((Integer)message.info.get(i)));
								i++;
								shop.stackSizes.add(message.info.get(i));
								i++;
								shop.prices.add(message.info.get(i));
							}
						}
					}
				}
				else if(message.id == 4)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e != null && e instanceof TileItemS)
					{
						TileItemS tis = (TileItemS)e;

						// Adds i1 references to the same item, so i1 of 3 adds three entries; zero
						// or negative adds none.
						for(int i = 0; i < message.i1; i++)
						{
							tis.items.add(Item.func_150899_d(message.itemID));
						} 
					}
				}
				else if(message.id == 5)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e != null && e instanceof TileItemS)
					{
						TileItemS tis = (TileItemS)e;

						// Each remove takes out one occurrence, so the loop repeats until every
						// copy of that item is gone.
						while(tis.items.contains(Item.func_150899_d(message.itemID)))
						{
							tis.items.remove(Item.func_150899_d(message.itemID));
						}
					}
				}
				else if(message.id == 6)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e != null && e instanceof TileItemS)
					{ 
						TileItemS tis = (TileItemS)e;
						tis.items.clear();

						// Uses the length read from the packet, so a packet without the list
						// clears the store and adds nothing.
						for(int i = 0; i < message.length; i++)
						{
							tis.items.add(Item.func_150899_d((Integer)message.info.get(i)));
						}
					}
				}
				else if(message.id == 7)
				{
					boolean afford = false;
					CTBPlayer pl = CTBPlayer.get(message.player);

					// The test is strictly greater, so 100 money with a price of 100 is refused
					// with the red message.
					if(pl.money > message.i2)
					{
						afford = true;
						pl.setMoney(pl.money - message.i2);
					}else message.player.func_145747_a(new TextComponentString(TextFormatting.RED + "Not enough money!"));

					if(afford)
					{
						if(Item.func_150899_d(message.itemID) != null)
						{
							ItemStack stack = new ItemStack(Item.func_150899_d(message.itemID),message.i1);
							message.player.field_71071_by.func_70441_a(stack);
						}
					}
				}
				else if(message.id == 8)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e != null && e instanceof TileItemS)
					{ 
						TileItemS tis = (TileItemS)e;
						tis.type = message.i1;
					}
				}
				else if(message.id == 9)
				{
					TileEntity e = message.player.field_70170_p.func_175625_s(new BlockPos(message.x,message.y,message.z));

					if(e != null && e instanceof TileSREntity)
					{
						// The tile entity is only removed when the block at that position is a
						// BlockContainer.
						Block b = message.player.field_70170_p.func_180495_p(new BlockPos(message.x,message.y,message.z)).func_177230_c();

						if(b instanceof BlockContainer) message.player.field_70170_p.func_175713_t(new BlockPos(message.x,message.y,message.z));
					}
				}else if(message.id == 10)
				{ 
					// Breaks the block at the sent position; false means nothing is dropped.
					message.player.field_70170_p.func_175655_b(new BlockPos(message.x, message.y, message.z), false);
				}		
			}
		}
	}

	public PacketTile(){}

	/**
	 * Leaves x, y and z at 0, which suits id 7, the only action that reads no position.
	 */
	public PacketTile(int tid, EntityPlayer player, int iID, int i1, int i2)
	{
		this.id = tid;
		this.player = player;
		this.pID = player.func_145782_y();
		this.itemID = iID;
		this.i1 = i1;
		this.i2 = i2;
	}

	public PacketTile(EntityPlayer player, int tid, int x, int y, int z)
	{
		this.id = tid;
		this.player = player;
		this.pID = player.func_145782_y();
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * A null item is sent as 0, which the id 0 handler reads as clearing the item.
	 */
	public PacketTile(EntityPlayer player, int tid, TileEntity tile, Item item, int i1, int i2)
	{
		this.id = tid;
		this.player = player;
		this.pID = player.func_145782_y();
		BlockPos blockPos = tile.func_174877_v();
		this.x = blockPos.func_177958_n();
		this.y = blockPos.func_177956_o();
		this.z = blockPos.func_177952_p();

		if(item == null)
		{
			this.itemID = 0;
		}else this.itemID = Item.func_150891_b(item);

		this.i1 = i1;
		this.i2 = i2;
	}

	public PacketTile(EntityPlayer player, int tid, TileEntity tile, int item, int i1, int i2)
	{
		this.id = tid;
		this.player = player;
		this.pID = player.func_145782_y();
		BlockPos blockPos = tile.func_174877_v();
		this.x = blockPos.func_177958_n();
		this.y = blockPos.func_177956_o();
		this.z = blockPos.func_177952_p();
		this.itemID = item;
		this.i1 = i1;
		this.i2 = i2;
	}

	/**
	 * Only this constructor sets info, so it is the one that makes the packet carry a list.
	 */
	public PacketTile(EntityPlayer player, int tid, TileEntity tile, ArrayList info)
	{
		this.id = tid;
		this.player = player;
		this.pID = player.func_145782_y();
		BlockPos blockPos = tile.func_174877_v();
		this.x = blockPos.func_177958_n();
		this.y = blockPos.func_177956_o();
		this.z = blockPos.func_177952_p();

		this.info = info;
	}
}
