// Stand-in for Minecraft 1.12.2's BlockContainer: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;

/**
 * Vanilla also removes the tile entity when the block breaks; this stub doesn't.
 */
public abstract class BlockContainer extends Block implements ITileEntityProvider
{
	protected BlockContainer(Material material)
	{
		super(material);
	}

	protected BlockContainer(Material material, MapColor color)
	{
		super(material, color);
	}
}
