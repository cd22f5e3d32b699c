// Stand-in for Minecraft 1.12.2's OpenGlHelper: only the members this mod calls, with plain behaviour (GL calls do nothing).
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper
{
	public static int field_77478_a = GL13.GL_TEXTURE0;
	public static int field_77476_b = GL13.GL_TEXTURE1;

	public static void func_77473_a(int texture) {}

	public static void func_77475_a(int target, float x, float y) {}

	public static void func_148821_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {}

	// There is no GL context here, so no extended capability is present.
	public static boolean func_153193_b()
	{
		return false;
	}
}
