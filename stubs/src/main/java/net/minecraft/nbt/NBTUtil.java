// Stand-in for Minecraft 1.12.2's NBTUtil: only the members this mod calls, with plain behaviour.
package net.minecraft.nbt;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;

public class NBTUtil
{
	// a block state is kept as its block's registry name and its metadata
	public static NBTTagCompound func_190009_a(NBTTagCompound compound, IBlockState state)
	{
		Block block = state.func_177230_c();
		compound.func_74778_a("Name", String.valueOf(block.getRegistryName()));
		// The game writes the state's properties under "Properties" instead of a metadata number.
		compound.func_74768_a("Meta", block.func_176201_c(state));
		return compound;
	}

	public static IBlockState func_190008_d(NBTTagCompound compound)
	{
		Block block = Block.func_149684_b(compound.func_74779_i("Name"));
		return block == null ? null : block.func_176203_a(compound.func_74762_e("Meta"));
	}
}
