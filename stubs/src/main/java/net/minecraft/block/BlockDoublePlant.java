// Stand-in for Minecraft 1.12.2's BlockDoublePlant: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockDoublePlant extends BlockBush
{
	public BlockDoublePlant()
	{
		super(Material.field_151582_l);
	}
}
