// Stand-in for the library mod's BlockWrapper: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.auto;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class BlockWrapper
{
	public final Block block;
	public final Item item;

	public BlockWrapper(Block block, Item item)
	{
		this.block = block;
		this.item = item;
	}
}
