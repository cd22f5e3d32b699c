// Stand-in for Minecraft 1.12.2's EntityZombie: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityZombie extends EntityMob
{
	public EntityZombie(World worldIn)
	{
		// The game sizes a zombie 0.6 by 1.95.
		super(worldIn);
	}
}
