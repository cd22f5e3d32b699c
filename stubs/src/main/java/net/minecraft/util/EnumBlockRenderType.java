// Stand-in for Minecraft 1.12.2's EnumBlockRenderType: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

public enum EnumBlockRenderType
{
	INVISIBLE, MODEL;
}
