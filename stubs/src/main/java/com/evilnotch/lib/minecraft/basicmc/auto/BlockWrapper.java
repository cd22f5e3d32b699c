// Stand-in for the library mod's BlockWrapper: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.auto;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class BlockWrapper
{
	public final Block block;
	public final Item item;

	public BlockWrapper(Block block, Item item)
	{
		this.block = block;
		this.item = item;
		// the library registers the item of each block it is handed, under the block's name
		if (item != null)
			ForgeRegistries.ITEMS.register(item);
	}
}
