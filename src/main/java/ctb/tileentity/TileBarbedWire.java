/*
 * Tick-driven block entity that keeps an integer health, saves it to a tag and sends it to clients
 * in an update packet. The receiving side passes that packet's tag to the same load method, so
 * health is the only synced value.
 */
package ctb.tileentity;

import ctb.CTBServerTicker;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

public class TileBarbedWire extends TileEntity implements ITickable
{
	public int health = 200;
	
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		health = nbt.func_74762_e("health");
	}
	
	public NBTTagCompound func_189515_b(NBTTagCompound nbt)
	{
		super.func_189515_b(nbt);
		nbt.func_74768_a("health", health);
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

	public void func_73660_a() 
	{
		// Regains one point per tick up to the 200 cap. For example, health 195 reaches 200 after
		// five ticks and then stays there, and a value already above 200 is left unchanged.
		if(health < 200)
		{
			health++;
		}
		
		if(CTBServerTicker.fixLightTimer > 0)
		{
		}
	}
}
