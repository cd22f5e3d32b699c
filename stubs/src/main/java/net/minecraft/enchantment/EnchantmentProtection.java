// Stand-in for Minecraft 1.12.2's EnchantmentProtection: only the members this mod calls, with plain behaviour.
package net.minecraft.enchantment;

import net.minecraft.entity.EntityLivingBase;

public class EnchantmentProtection
{
	// no blast protection exists in this stand-in, so the knockback stays as it is
	public static double func_92092_a(EntityLivingBase entity, double damage) { return damage; }
}
