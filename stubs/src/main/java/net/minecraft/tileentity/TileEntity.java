// Stand-in for Minecraft 1.12.2's TileEntity: only the members this mod calls, with plain behaviour.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity
{
	protected World field_145850_b;
	protected BlockPos field_174879_c = BlockPos.field_177992_a;

	public void func_145834_a(World world) { this.field_145850_b = world; }
	public BlockPos func_174877_v() { return field_174879_c; }
	public void func_174878_a(BlockPos pos) { this.field_174879_c = pos; }
	/**
	 * Does nothing here; the game marks the chunk as needing saving.
	 */
	public void func_70296_d() {}

	public void func_145839_a(NBTTagCompound nbt)
	{
		this.field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
	}

	/**
	 * Writes only the position; the game also writes the tile's registered id.
	 */
	public NBTTagCompound func_189515_b(NBTTagCompound nbt) { return writePosition(nbt); }

	private NBTTagCompound writePosition(NBTTagCompound nbt)
	{
		nbt.func_74768_a("x", field_174879_c.func_177958_n());
		nbt.func_74768_a("y", field_174879_c.func_177956_o());
		nbt.func_74768_a("z", field_174879_c.func_177952_p());
		return nbt;
	}

	/** The tag a client gets with the chunk: the position alone, unless the tile writes more. */
	public NBTTagCompound func_189517_E_() { return writePosition(new NBTTagCompound()); }

	public SPacketUpdateTileEntity func_189518_D_() { return null; }
	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {}
}
