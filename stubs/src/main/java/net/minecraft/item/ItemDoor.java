// Stand-in for Minecraft 1.12.2's ItemDoor: only the members this mod calls, with plain behaviour.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemDoor extends Item
{
	private final Block block;

	public ItemDoor(Block block)
	{
		this.block = block;
	}
}
