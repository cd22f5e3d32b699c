/*
 * Block entity that stores a float health and a locked flag in a tag and syncs them to clients.
 * The update packet carries the tag produced by the write method, and onDataPacket feeds it back
 * through the load method.
 */
package ctb.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileBunkerDoor extends TileEntity
{
	public float health = 2.0F;
	public boolean locked = false;
	public int closeTime = 0;
	
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		// A tag without these keys loads health as 0 and locked as false, not the field defaults.
		health = nbt.func_74760_g("health");
		locked = nbt.func_74767_n("locked");
	}
	
	public NBTTagCompound func_189515_b(NBTTagCompound nbt)
	{
		super.func_189515_b(nbt);
		nbt.func_74776_a("health", health);
		nbt.func_74757_a("locked", locked);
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
}
