// Stand-in for Minecraft 1.12.2's RenderHelper: only the members this mod calls, with plain behaviour (GL state does nothing).
package net.minecraft.client.renderer;

public class RenderHelper
{
	public static void func_74518_a() {}

	public static void func_74519_b() {}

	public static void func_74520_c() {}
}
