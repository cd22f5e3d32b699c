// Stand-in for Minecraft 1.12.2's Gui: only the members this mod calls; strings go to the font renderer, other drawing does nothing.
package net.minecraft.client.gui;

import net.minecraft.util.ResourceLocation;

public class Gui
{
	public static final ResourceLocation field_110325_k = new ResourceLocation("textures/gui/options_background.png");
	protected float field_73735_i;

	public static void func_73734_a(int left, int top, int right, int bottom, int color) {}

	public void func_73729_b(int x, int y, int textureX, int textureY, int width, int height) {}

	public void func_73732_a(FontRenderer fontRenderer, String text, int x, int y, int color) { fontRenderer.func_175063_a(text, x - fontRenderer.func_78256_a(text) / 2, y, color); }

	public void func_73731_b(FontRenderer fontRenderer, String text, int x, int y, int color) { fontRenderer.func_175063_a(text, x, y, color); }
}
