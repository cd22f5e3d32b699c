// Stand-in for Minecraft 1.12.2's ItemSlab: only the members this mod calls, with plain behaviour.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSlab;

/**
 * Drops both slab arguments, which the game's ItemSlab keeps for placing and joining slabs.
 */
public class ItemSlab extends ItemBlock
{
	public ItemSlab(Block block, BlockSlab singleSlab, BlockSlab doubleSlab)
	{
		super(block);
	}
}
