// Stand-in for Minecraft 1.12.2's Style: only the members this mod calls, with plain behaviour.
package net.minecraft.util.text;

/**
 * Colour and italic are ignored here; the game stores them.
 */
public class Style
{
	public Style func_150238_a(TextFormatting color)
	{
		return this;
	}

	public Style func_150217_b(boolean italic)
	{
		return this;
	}
}
