// Stand-in for Minecraft 1.12.2's EnumAction: only the members this mod calls, with plain behaviour.
package net.minecraft.item;

public enum EnumAction
{
	/**
	 * The game also has BLOCK, between DRINK and BOW.
	 */
	NONE, EAT, DRINK, BOW;
}
