// Stand-in for Minecraft 1.12.2's Potion: only the members this mod calls, with plain behaviour.
package net.minecraft.potion;

public class Potion
{
	private int statusIconIndex = -1;

	public Potion(boolean isBadEffect, int liquidColor)
	{
	}

	public Potion func_76399_b(int x, int y)
	{
		statusIconIndex = x + y * 8;
		return this;
	}

	public int func_76392_e() { return statusIconIndex; }

	/**
	 * Keeps no name, where Forge stores it as the registry name.
	 */
	public Potion setRegistryName(String modID, String name) { return this; }
}
