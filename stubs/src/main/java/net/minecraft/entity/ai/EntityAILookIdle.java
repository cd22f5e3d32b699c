// Stand-in for Minecraft 1.12.2's EntityAILookIdle: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** Now and then (2% of checks) a look for 20 to 39 ticks along a random heading. */
public class EntityAILookIdle extends EntityAIBase
{
	private final EntityLiving entity;
	private double lookX, lookZ;
	private int idleTime;

	public EntityAILookIdle(EntityLiving entitylivingIn)
	{
		this.entity = entitylivingIn;
		this.func_75248_a(3);
	}

	public boolean func_75250_a() { return entity.func_70681_au().nextFloat() < 0.02F; }
	public boolean func_75253_b() { return idleTime >= 0; }

	public void func_75249_e()
	{
		double angle = Math.PI * 2.0D * entity.func_70681_au().nextDouble();
		this.lookX = Math.cos(angle);
		this.lookZ = Math.sin(angle);
		this.idleTime = 20 + entity.func_70681_au().nextInt(20);
	}

	public void func_75246_d()
	{
		--idleTime;
		// The yaw step is fixed at 10 here, where the game asks for the entity's horizontal face
		// speed.
		entity.func_70671_ap().func_75650_a(entity.field_70165_t + lookX, entity.field_70163_u + (double)entity.func_70047_e(), entity.field_70161_v + lookZ, 10.0F, (float)entity.func_70646_bf());
	}
}
