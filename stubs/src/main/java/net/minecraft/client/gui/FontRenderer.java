// Stand-in for Minecraft 1.12.2's FontRenderer: only the members this mod calls; a string is as wide as its
// printed characters times a plain per-character width; it keeps the strings it was asked to draw (the client
// start empties the list each frame) and draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer
{
	public final List<String> drawn = new ArrayList<String>();
	public static final int CHAR_WIDTH = 6;
	public int field_78288_b = 9;

	public int func_78256_a(String text)
	{
		int width = 0;
		for (int i = 0; text != null && i < text.length(); i++)
		{
			// Formatting codes are skipped, but bold adds no width here, unlike Minecraft.
			if (text.charAt(i) == '\u00a7')
				i++;
			else
				width += CHAR_WIDTH;
		}
		return width;
	}

	public int func_175063_a(String text, float x, float y, int color) { return func_78276_b(text, (int) x, (int) y, color); }

	public int func_78276_b(String text, int x, int y, int color)
	{
		drawn.add(text);
		return x + func_78256_a(text);
	}
}
