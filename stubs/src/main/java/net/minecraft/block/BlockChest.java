// Stand-in for Minecraft 1.12.2's BlockChest: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

public abstract class BlockChest extends BlockContainer
{
	/**
	 * Vanilla's chest constructor takes a chest type, not a material.
	 */
	protected BlockChest(net.minecraft.block.material.Material material)
	{
		super(material);
	}
}
