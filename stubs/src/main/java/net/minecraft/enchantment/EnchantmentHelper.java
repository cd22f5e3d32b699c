// Stand-in for Minecraft 1.12.2's EnchantmentHelper: only the members this mod calls, with plain behaviour.
// No enchantments exist in this stand-in, so every level is 0 and no enchantment acts.
package net.minecraft.enchantment;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class EnchantmentHelper
{
	public static int func_77501_a(EntityLivingBase entity) { return 0; }

	public static int func_90036_a(EntityLivingBase entity) { return 0; }

	public static void func_151384_a(EntityLivingBase user, Entity attacker) {}

	public static void func_151385_b(EntityLivingBase user, Entity target) {}
}
