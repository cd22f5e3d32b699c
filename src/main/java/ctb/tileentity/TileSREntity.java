/*
 * Tickable block entity whose saved and synced state is the dead flag. The load method reads dead
 * from a tag and the write method stores it. The update packet carries the written tag to clients,
 * where onDataPacket passes it back to the load method. TileSupplyCrate extends this class and
 * chains through these methods, so its own fields travel in the same tag and packet.
 */
package ctb.tileentity;

import ctb.CTBServerTicker;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.ResourceLocation;

public class TileSREntity extends TileEntity implements ITickable
{
	public boolean invRender = false;
	public ResourceLocation tex =  new ResourceLocation("ctb:textures/blocks/hedgehog.png");
	public boolean dead = false;
	
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		// A tag without this key loads dead as false.
		dead = nbt.func_74767_n("dead");
	}
	
	public NBTTagCompound func_189515_b(NBTTagCompound nbt)
	{
		super.func_189515_b(nbt);
		nbt.func_74757_a("dead", dead);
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

	public int times = 0;
	
	public void func_73660_a()
	{
		if(CTBServerTicker.fixLightTimer > 0)
		{
		}
		if(field_145850_b.field_72995_K)
		{
		}
	}
}
