/*
 * Keeps a paratrooper crate's item stacks in a list and gives them out by slot index. addItems
 * fills the list from crateItems, and the slot methods read it. One write and read pair serves
 * saving, the initial chunk data and the update packet, so a client rebuilds the list just as the
 * server holds it.
 */
package ctb.tileentity;

import ctb.CTB;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * Contents of a placed paratrooper crate. The list holds exactly the stacks put in, so every slot
 * below func_70302_i_ holds a stack for GuiFallschirmjagerCrate and PacketMisc 1123. The stacks
 * are saved and sent to clients.
 */
public class TileFallschirmjagerCrate extends TileEntity
{
	public ArrayList<ItemStack> items = new ArrayList<ItemStack>();
	
	/**
	 * What every paratrooper crate holds, block or airdrop: rifles, SMGs, an MG, then equipment.
	 * The fp45 stands for the FG42 that the GUI and PacketMisc hand out in its place.
	 */
	public static ArrayList<ItemStack> crateItems()
	{
		// A new list and new stacks are built on each call, so no two crates share a stack object.
		ArrayList<ItemStack> list = new ArrayList<ItemStack>();
		list.add(new ItemStack(CTB.fp45));
		list.add(new ItemStack(CTB.kar98));
		list.add(new ItemStack(CTB.mp40));
		list.add(new ItemStack(CTB.sturmgewehr));
		list.add(new ItemStack(CTB.mg42));
		list.add(new ItemStack(CTB.panzerfaust));
		list.add(new ItemStack(CTB.stielGrenade));
		return list;
	}
	
	/**
	 * Appends rather than replaces: calling it twice gives fourteen slots, the seven stacks twice
	 * over.
	 */
	public void addItems()
	{
		items.addAll(crateItems());
	}
	
	public int func_70302_i_()
	{
		return items.size();
	}
	
	/**
	 * Valid indexes run from 0 to func_70302_i_() - 1; any other index makes the list throw
	 * IndexOutOfBoundsException.
	 */
	public ItemStack func_70301_a(int index)
	{
		return items.get(index);
	}
	
	/**
	 * Reading replaces the whole list. Emptied stacks are not written, so the slots stay filled.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		// Every update packet is read into the same tile, so without clearing first each packet
		// would append another copy of the stacks.
		items.clear();
		int count = nbt.func_74762_e("count");
		for(int i = 0; i < count; i++)
			items.add(new ItemStack(nbt.func_74775_l("item" + i)));
	}
	
	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt)
	{
		super.func_189515_b(nbt);
		// count advances only for written stacks, so the keys run item0, item1, ... without gaps:
		// for [A, empty, B] the write gives item0 = A, item1 = B, count 2.
		int count = 0;
		for(ItemStack stack : items)
		{
			if(stack.func_190926_b())
				continue;
			NBTTagCompound item = new NBTTagCompound();
			stack.func_77955_b(item);
			nbt.func_74782_a("item" + count++, item);
		}
		nbt.func_74768_a("count", count);
		return nbt;
	}
	
	@Override
	public NBTTagCompound func_189517_E_()
	{
		return func_189515_b(new NBTTagCompound()); //write
	}
	
	@Override
	public SPacketUpdateTileEntity func_189518_D_()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		func_189515_b(nbt); //write
		return new SPacketUpdateTileEntity(func_174877_v(), 4, nbt);
	}
	
	@Override
	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt)
	{
		func_145839_a(pkt.func_148857_g()); //read
	}
}
