/*
 * Adds a full flag to TileSREntity. Load and write each call the parent first, so one tag holds
 * both dead and full. The update packet and onDataPacket reuse those methods, so clients receive
 * both values.
 */
package ctb.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;

/**
 * Supply Crate.
 * Tracks whether it is full of ammo.
 */
public class TileSupplyCrate extends TileSREntity
{
	public boolean full;

	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		full = nbt.func_74767_n("full");
	}
	
	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt)
	{
		super.func_189515_b(nbt);
		nbt.func_74757_a("full", full);
		return nbt;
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
	
	/**
	 * Returns the flag as is; it changes only through a tag load or a direct write to the field.
	 */
	public boolean hasAmmo()
	{
		return full;
	}
}
