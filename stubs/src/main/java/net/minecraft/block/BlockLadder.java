// Stand-in for Minecraft 1.12.2's BlockLadder: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLadder extends Block
{
	public BlockLadder()
	{
		super(Material.field_151594_q);
	}
}
