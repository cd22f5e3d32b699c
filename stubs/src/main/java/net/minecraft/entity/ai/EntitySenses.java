// Stand-in for Minecraft 1.12.2's EntitySenses: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntitySenses
{
	private final EntityLiving entity;

	public EntitySenses(EntityLiving entityIn)
	{
		this.entity = entityIn;
	}

	public boolean func_75522_a(Entity entityIn)
	{
		// The answer is not cached per tick, as it is in the game.
		return entity.func_70685_l(entityIn);
	}
}
