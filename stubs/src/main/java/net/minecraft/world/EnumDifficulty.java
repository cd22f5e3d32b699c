// Stand-in for Minecraft 1.12.2's EnumDifficulty: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

public enum EnumDifficulty
{
	PEACEFUL,
	EASY;

	public int func_151525_a() { return ordinal(); }
}
