// Stand-in for Minecraft 1.12.2's IStringSerializable: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

public interface IStringSerializable
{
	String func_176610_l();
}
