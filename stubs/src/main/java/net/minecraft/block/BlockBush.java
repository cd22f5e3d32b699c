// Stand-in for Minecraft 1.12.2's BlockBush: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockBush extends Block
{
	/**
	 * Vanilla bushes also tick randomly; this stub doesn't.
	 */
	public BlockBush(Material material)
	{
		super(material);
	}
}
