// Stand-in for Minecraft 1.12.2's MathHelper: only the members this mod calls, with plain behaviour.
package net.minecraft.util.math;

public class MathHelper
{
	/**
	 * Exact here; the game's sine and cosine come from a lookup table.
	 */
	public static float func_76126_a(float f) { return (float)Math.sin(f); }
	public static float func_76134_b(float f) { return (float)Math.cos(f); }
	public static float func_76129_c(float f) { return (float)Math.sqrt(f); }
	public static float func_76133_a(double d) { return (float)Math.sqrt(d); }
	public static int func_76141_d(float f) { return (int)Math.floor(f); }
	public static int func_76128_c(double d) { return (int)Math.floor(d); }
	public static int func_76123_f(float f) { return (int)Math.ceil(f); }
	public static float func_76135_e(float f) { return Math.abs(f); }
	public static float func_76131_a(float v, float min, float max) { return v < min ? min : (v > max ? max : v); }

	public static float func_76142_g(float angle)
	{
		angle = angle % 360.0F;
		if (angle >= 180.0F) angle -= 360.0F;
		if (angle < -180.0F) angle += 360.0F;
		return angle;
	}
}
