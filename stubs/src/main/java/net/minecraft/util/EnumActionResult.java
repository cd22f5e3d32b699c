// Stand-in for Minecraft 1.12.2's EnumActionResult: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

public enum EnumActionResult
{
	SUCCESS, PASS, FAIL;
}
