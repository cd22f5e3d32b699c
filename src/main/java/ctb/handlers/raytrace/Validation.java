/*
 * Accepts or rejects one reported hit by its kind and the positions of shooter and target.
 */
package ctb.handlers.raytrace;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Server check of a hit a client reported. The target must be another living entity that the
 * shooter can see, within the longest ray the client casts for the hit's kind: GUN_RANGE for
 * "gun" (ItemGun fires 200 blocks), MELEE_RANGE for any stroke.
 */
public class Validation
{
	public static final double GUN_RANGE = 200.0D;
	public static final double MELEE_RANGE = 10.0D;

	private HitEntity hitEntity;

	public Validation(HitEntity hitEntity)
	{
		this.hitEntity = hitEntity;
	}

	public boolean validate(EntityPlayerMP shooter, Entity target)
	{
		// Rejects a missing target, the shooter itself and an entity already marked dead.
		if (target == null || target == shooter || target.field_70128_L)
		{
			return false;
		}
		// The match ignores case. Suppression and every melee kind get MELEE_RANGE, so a target
		// 150 blocks away passes only for gun.
		double range = hitEntity.damageType.equalsIgnoreCase("gun") ? GUN_RANGE : MELEE_RANGE;
		// The distance runs between the two entities' positions, and the line-of-sight test must
		// pass as well.
		return shooter.func_70032_d(target) <= range && shooter.func_70685_l(target);
	}
}
