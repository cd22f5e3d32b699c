/*
 * Pairs a block state with a Position and saves both under one key prefix: the state as a nested
 * compound at prefix_blockState and the coordinates at prefix_x, prefix_y and prefix_z.
 */
package ctb.handlers.gamemodes;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;

public class SavedBlock
{
	public IBlockState blockState;
	public Position pos = new Position();

	public void writeToNBT(String s, NBTTagCompound nbt)
	{
		nbt.func_74782_a(s + "_blockState", NBTUtil.func_190009_a(new NBTTagCompound(), blockState));
		pos.writeToNBT(s, nbt);
	}
	public void readFromNBT(String s, NBTTagCompound nbt)
	{
		blockState = NBTUtil.func_190008_d(nbt.func_74775_l(s + "_blockState"));
		pos.readFromNBT(s, nbt);
	}
}
