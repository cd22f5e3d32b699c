// Stand-in for Minecraft 1.12.2's EntityAIWander: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.Vec3d;

/** Now and then (one check in 120) a walk to a random place within 10 blocks. */
public class EntityAIWander extends EntityAIBase
{
	private final EntityCreature entity;
	private final double speed;
	private Vec3d target;

	public EntityAIWander(EntityCreature creatureIn, double speedIn)
	{
		this.entity = creatureIn;
		this.speed = speedIn;
		this.func_75248_a(1);
	}

	public boolean func_75250_a()
	{
		// The game also skips wandering once the entity has been idle for 100 ticks.
		if (entity.func_70681_au().nextInt(120) != 0) return false;
		this.target = RandomPositionGenerator.func_75463_a(entity, 10, 7);
		return target != null;
	}

	public boolean func_75253_b() { return !entity.func_70661_as().func_75500_f(); }
	public void func_75249_e() { entity.func_70661_as().func_75492_a(target.field_72450_a, target.field_72448_b, target.field_72449_c, speed); }
}
