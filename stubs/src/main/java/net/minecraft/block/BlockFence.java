// Stand-in for Minecraft 1.12.2's BlockFence: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

public abstract class BlockFence extends Block
{
	protected BlockFence(net.minecraft.block.material.Material material)
	{
		super(material);
	}
}
