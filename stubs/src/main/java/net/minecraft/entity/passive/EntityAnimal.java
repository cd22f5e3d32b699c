// Stand-in for Minecraft 1.12.2's EntityAnimal: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.world.World;

public abstract class EntityAnimal extends EntityAgeable
{
	public EntityAnimal(World worldIn)
	{
		super(worldIn);
	}

	// an animal is never despawned
	protected boolean func_70692_ba() { return false; }
}
