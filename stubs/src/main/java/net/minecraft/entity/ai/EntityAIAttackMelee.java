// Stand-in for Minecraft 1.12.2's EntityAIAttackMelee: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumHand;

/** Chases the attack target along a path (found again as the target moves) and strikes it, a second apart, within reach. */
public class EntityAIAttackMelee extends EntityAIBase
{
	private final EntityCreature attacker;
	private final double speed;
	private final boolean longMemory;
	private int attackTick, pathTick;

	public EntityAIAttackMelee(EntityCreature creature, double speedIn, boolean useLongMemory)
	{
		this.attacker = creature;
		this.speed = speedIn;
		this.longMemory = useLongMemory;
		this.func_75248_a(3);
	}

	public boolean func_75250_a()
	{
		EntityLivingBase target = attacker.func_70638_az();
		return target != null && target.func_70089_S() && (inReach(target) || attacker.func_70661_as().func_75494_a(target) != null);
	}

	public boolean func_75253_b()
	{
		EntityLivingBase target = attacker.func_70638_az();
		// Unlike the game, home distance is never checked, and a target that is a creative or
		// spectator player is never let go.
		return target != null && target.func_70089_S() && (longMemory || inReach(target) || !attacker.func_70661_as().func_75500_f());
	}

	public void func_75249_e() { this.pathTick = 0; }
	public void func_75251_c() { attacker.func_70661_as().func_75499_g(); }

	public void func_75246_d()
	{
		EntityLivingBase target = attacker.func_70638_az();
		attacker.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
		if (--pathTick <= 0)
		{
			pathTick = 10;
			attacker.func_70661_as().func_75497_a(target, speed);
		}
		if (--attackTick <= 0 && inReach(target))
		{
			attackTick = 20;
			attacker.func_184609_a(EnumHand.MAIN_HAND);
			attacker.func_70652_k(target);
		}
	}

	// within reach: the attacker's box, grown by its width all round, meets the target's
	private boolean inReach(EntityLivingBase target)
	{
		// The game measures reach by squared distance to the target's position, not by boxes
		// touching.
		return attacker.func_174813_aQ().func_186662_g(attacker.field_70130_N).func_72326_a(target.func_174813_aQ());
	}
}
