// Stand-in for Minecraft 1.12.2's BlockFalling: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;

public abstract class BlockFalling extends Block
{
	protected BlockFalling(net.minecraft.block.material.Material material)
	{
		super(material);
	}

	/**
	 * Vanilla falls through fire, air, water or lava; this checks whether the material is
	 * replaceable.
	 */
	public static boolean func_185759_i(IBlockState state) { return state.func_185904_a().func_76222_j(); }
}
