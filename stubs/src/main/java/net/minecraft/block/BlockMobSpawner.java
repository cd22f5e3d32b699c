// Stand-in for Minecraft 1.12.2's BlockMobSpawner: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

public abstract class BlockMobSpawner extends BlockContainer
{
	protected BlockMobSpawner(net.minecraft.block.material.Material material)
	{
		super(material);
	}
}
