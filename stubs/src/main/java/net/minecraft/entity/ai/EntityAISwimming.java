// Stand-in for Minecraft 1.12.2's EntityAISwimming: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAISwimming extends EntityAIBase
{
	private final EntityLiving entity;

	public EntityAISwimming(EntityLiving entityIn)
	{
		this.entity = entityIn;
		this.func_75248_a(4);
	}

	/**
	 * The game also swims in lava, by jumping.
	 */
	public boolean func_75250_a() { return entity.func_70090_H(); }

	public void func_75246_d()
	{
		if (entity.func_70681_au().nextFloat() < 0.8F) entity.field_70181_x = 0.04D;
	}
}
