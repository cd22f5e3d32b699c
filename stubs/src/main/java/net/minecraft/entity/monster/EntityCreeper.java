// Stand-in for Minecraft 1.12.2's EntityCreeper: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityCreeper extends EntityMob
{
	public EntityCreeper(World worldIn)
	{
		// The game sizes a creeper 0.6 by 1.7.
		super(worldIn);
	}
}
