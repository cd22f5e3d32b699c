// Stand-in for Minecraft 1.12.2's DamageSource: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.Explosion;

public class DamageSource
{
	public static final DamageSource field_76370_b = new DamageSource("onFire");
	public static final DamageSource field_76368_d = new DamageSource("inWall");
	public static final DamageSource field_76367_g = new DamageSource("cactus");
	public static final DamageSource field_76379_h = new DamageSource("fall");
	public static final DamageSource field_76377_j = new DamageSource("generic");
	public static final DamageSource field_82729_p = new DamageSource("fallingBlock");

	public final String field_76373_n;
	private boolean explosion;

	public DamageSource(String damageType)
	{
		this.field_76373_n = damageType;
	}

	public static DamageSource func_76358_a(EntityLivingBase mob) { return new EntityDamageSource("mob", mob); }

	public static DamageSource func_94539_a(Explosion explosion)
	{
		EntityLivingBase placer = explosion != null ? explosion.func_94613_c() : null;
		return placer != null ? new EntityDamageSource("explosion.player", placer).func_94540_d() : new DamageSource("explosion").func_94540_d();
	}

	/**
	 * Returns itself unchanged; the game marks the damage as bypassing armour.
	 */
	public DamageSource func_76348_h()
	{
		return this;
	}

	public DamageSource func_76349_b()
	{
		// Returns itself unchanged; the game marks the damage as a projectile.
		return this;
	}

	public DamageSource func_94540_d()
	{
		explosion = true;
		return this;
	}

	/**
	 * Always false here, unlike the game.
	 */
	public boolean func_76350_n() { return false; }

	public String func_76355_l() { return field_76373_n; }

	public Entity func_76364_f() { return null; }

	public Entity func_76346_g() { return null; }

	public ITextComponent func_151519_b(EntityLivingBase victim) { return new TextComponentTranslation("death.attack." + field_76373_n, victim.func_145748_c_()); }
}
