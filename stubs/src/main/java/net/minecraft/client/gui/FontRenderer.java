// Stand-in for Minecraft 1.12.2's FontRenderer: only the members this mod calls; a string is as wide as its
// printed characters times a plain per-character width, and drawing does nothing.
package net.minecraft.client.gui;

public class FontRenderer
{
	public static final int CHAR_WIDTH = 6;
	public int field_78288_b = 9;

	public int func_78256_a(String text)
	{
		int width = 0;
		for (int i = 0; text != null && i < text.length(); i++)
		{
			if (text.charAt(i) == '\u00a7')
				i++;
			else
				width += CHAR_WIDTH;
		}
		return width;
	}

	public int func_175063_a(String text, float x, float y, int color) { return (int) x + func_78256_a(text); }

	public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }
}
