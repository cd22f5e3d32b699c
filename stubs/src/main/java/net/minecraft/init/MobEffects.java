// Stand-in for Minecraft 1.12.2's MobEffects: only the members this mod calls, each a real potion of the stand-in Potion class.
package net.minecraft.init;

import net.minecraft.potion.Potion;

public class MobEffects
{
	/**
	 * All four have colour 0 and are not registered, unlike the game's potions.
	 */
	public static final Potion field_76421_d = new Potion(true, 0) {};
	public static final Potion field_76430_j = new Potion(false, 0) {};
	public static final Potion field_76441_p = new Potion(false, 0) {};
	public static final Potion field_76439_r = new Potion(false, 0) {};
}
