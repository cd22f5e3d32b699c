// Stand-in for Minecraft 1.12.2's BlockLeaves: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

public abstract class BlockLeaves extends Block
{
	protected BlockLeaves(net.minecraft.block.material.Material material)
	{
		super(material);
	}
}
