// Stand-in for Minecraft 1.12.2's EntityAINearestAttackableTarget: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import java.util.List;

import com.google.common.base.Predicate;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;

public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAIBase
{
	protected final EntityCreature field_75299_d;
	protected final Class<T> targetClass;
	private final int targetChance;
	private final boolean shouldCheckSight;
	private final Predicate<? super T> targetEntitySelector;
	protected T targetEntity;

	/**
	 * onlyNearby is ignored here; in the game it keeps only targets the creature can find a path
	 * to.
	 */
	public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, int chance, boolean checkSight, boolean onlyNearby, Predicate<? super T> targetSelector)
	{
		this.field_75299_d = creature;
		this.targetClass = classTarget;
		this.targetChance = chance;
		this.shouldCheckSight = checkSight;
		this.targetEntitySelector = targetSelector;
		this.func_75248_a(1);
	}

	public boolean func_75250_a()
	{
		if (targetChance > 0 && field_75299_d.func_70681_au().nextInt(targetChance) != 0) return false;
		double range = field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
		T nearest = null;
		// There are no target rules beyond the predicate and sight; the game also skips creative
		// or invulnerable players and team-mates.
		List<T> list = field_75299_d.field_70170_p.func_72872_a(targetClass, field_75299_d.func_174813_aQ().func_72314_b(range, 4.0D, range));
		for (T t : list)
		{
			if (t == field_75299_d || !t.func_70089_S() || (targetEntitySelector != null && !targetEntitySelector.apply(t))) continue;
			if (shouldCheckSight && !field_75299_d.func_70635_at().func_75522_a(t)) continue;
			if (nearest == null || field_75299_d.func_70068_e(t) < field_75299_d.func_70068_e(nearest)) nearest = t;
		}
		this.targetEntity = nearest;
		return nearest != null;
	}

	// kept while it lives and stays within the follow range
	public boolean func_75253_b()
	{
		EntityLivingBase target = field_75299_d.func_70638_az();
		double range = field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
		return target != null && target.func_70089_S() && field_75299_d.func_70068_e(target) <= range * range;
	}

	public void func_75249_e()
	{
		this.field_75299_d.func_70624_b(this.targetEntity);
	}

	public void func_75251_c()
	{
		this.field_75299_d.func_70624_b(null);
	}
}
