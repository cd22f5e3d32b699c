// Stand-in for Minecraft 1.12.2's EntityDamageSourceIndirect: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * Unlike Minecraft, which uses the ".item" death message when the indirect killer holds a named
 * item, this stub always builds the plain message.
 */
public class EntityDamageSourceIndirect extends EntityDamageSource
{
	private final Entity indirectEntity;

	public EntityDamageSourceIndirect(String damageType, Entity direct, Entity indirect)
	{
		super(damageType, direct);
		this.indirectEntity = indirect;
	}

	@Override
	public Entity func_76364_f() { return field_76386_o; }

	@Override
	public Entity func_76346_g() { return indirectEntity; }

	@Override
	public ITextComponent func_151519_b(EntityLivingBase victim)
	{
		Entity cause = indirectEntity != null ? indirectEntity : field_76386_o;
		return new TextComponentTranslation("death.attack." + field_76373_n, victim.func_145748_c_(), cause.func_145748_c_());
	}
}
