// Stand-in for Minecraft 1.12.2's BlockWoodSlab: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class BlockWoodSlab extends BlockSlab
{
	public BlockWoodSlab()
	{
		super(Material.field_151575_d);
	}
}
