// Stand-in for Minecraft 1.12.2's GlStateManager: only the members this mod calls, with plain behaviour (GL state does nothing).
package net.minecraft.client.renderer;

public class GlStateManager
{
	public static void func_179109_b(float x, float y, float z) {}

	public static void func_179114_b(float angle, float x, float y, float z) {}

	public static void func_179140_f() {}

	public static void func_179145_e() {}

	public static void func_179131_c(float red, float green, float blue, float alpha) {}

	public static void func_179094_E() {}

	public static void func_179121_F() {}

	public static void func_179147_l() {}

	public static void func_187401_a(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {}

	public static void func_179092_a(int func, float ref) {}

	public static enum SourceFactor
	{
		SRC_ALPHA;
	}

	public static enum DestFactor
	{
		ONE_MINUS_SRC_ALPHA;
	}
}
