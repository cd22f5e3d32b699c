// Stand-in for Minecraft 1.12.2's SPacketUpdateTileEntity: only the members this mod calls, with plain behaviour.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.util.math.BlockPos;

public class SPacketUpdateTileEntity implements Packet
{
	private final BlockPos pos;
	private final int type;
	private final NBTTagCompound nbt;

	public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound nbt)
	{
		this.pos = pos;
		this.type = type;
		this.nbt = nbt;
	}

	public NBTTagCompound func_148857_g() { return nbt; }
}
