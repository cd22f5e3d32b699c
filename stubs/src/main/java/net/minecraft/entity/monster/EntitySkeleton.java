// Stand-in for Minecraft 1.12.2's EntitySkeleton: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySkeleton extends EntityMob
{
	public EntitySkeleton(World worldIn)
	{
		// The game sizes a skeleton 0.6 by 1.99.
		super(worldIn);
	}
}
