// Stand-in for Minecraft 1.12.2's EntityAgeable: only the members this mod calls, with plain behaviour.
package net.minecraft.entity;

import net.minecraft.world.World;

/**
 * Has no growing age, unlike Minecraft's class.
 */
public abstract class EntityAgeable extends EntityCreature
{
	public EntityAgeable(World worldIn)
	{
		super(worldIn);
	}
}
