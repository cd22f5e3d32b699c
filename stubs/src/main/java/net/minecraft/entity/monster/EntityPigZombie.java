// Stand-in for Minecraft 1.12.2's EntityPigZombie: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityPigZombie extends EntityZombie
{
	public EntityPigZombie(World worldIn)
	{
		// Not fire-immune, unlike the game's pig zombie.
		super(worldIn);
	}
}
