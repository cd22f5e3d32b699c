// Stand-in for Minecraft 1.12.2's Style: only the members this mod calls, with plain behaviour.
package net.minecraft.util.text;

public class Style
{
	private TextFormatting color;
	private boolean italic;

	public Style func_150238_a(TextFormatting color)
	{
		this.color = color;
		return this;
	}

	public Style func_150217_b(boolean italic)
	{
		this.italic = italic;
		return this;
	}

	// the formatting codes this style stands for, colour first
	String codes() { return (color != null ? color.toString() : "") + (italic ? TextFormatting.ITALIC.toString() : ""); }
}
