// Stand-in for Minecraft 1.12.2's EntityDamageSource: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class EntityDamageSource extends DamageSource
{
	protected Entity field_76386_o;

	public EntityDamageSource(String damageType, Entity source)
	{
		super(damageType);
		this.field_76386_o = source;
	}

	/**
	 * Returns itself unchanged; the game sets the difficulty-scaling flag.
	 */
	public EntityDamageSource func_76351_m()
	{
		return this;
	}

	@Override
	public Entity func_76364_f() { return field_76386_o; }

	@Override
	public Entity func_76346_g() { return field_76386_o; }

	@Override
	public ITextComponent func_151519_b(EntityLivingBase victim) { return new TextComponentTranslation("death.attack." + field_76373_n, victim.func_145748_c_(), field_76386_o.func_145748_c_()); }
}
