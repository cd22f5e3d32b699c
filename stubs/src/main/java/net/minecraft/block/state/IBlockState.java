// Stand-in for Minecraft 1.12.2's IBlockState: only the members this mod calls, with plain behaviour.
package net.minecraft.block.state;

import java.util.Collection;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public interface IBlockState
{
	Collection<IProperty<?>> func_177227_a();

	Block func_177230_c();

	<T extends Comparable<T>> T func_177229_b(IProperty<T> property);

	<T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);

	<T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property);

	Material func_185904_a();

	boolean func_185913_b();

	boolean func_185914_p();

	boolean func_185897_m();

	AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos);

	void func_189546_a(World world, BlockPos pos, Block from, BlockPos fromPos);

	boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side);
}
