// Stand-in for Forge 1.12.2's GuiSlider: only the members this mod calls; holds its value, label shows it.
package net.minecraftforge.fml.client.config;

import net.minecraft.client.gui.GuiButton;

public class GuiSlider extends GuiButton
{
	public final String dispString, suffix;
	public final double minValue, maxValue;
	public final boolean showDecimal, drawString;
	private double value;

	public GuiSlider(int id, int xPos, int yPos, int width, int height, String prefix, String suf, double minVal, double maxVal, double currentVal, boolean showDec, boolean drawStr)
	{
		super(id, xPos, yPos, width, height, "");
		dispString = prefix;
		suffix = suf;
		minValue = minVal;
		maxValue = maxVal;
		showDecimal = showDec;
		drawString = drawStr;
		setValue(currentVal);
	}

	public double getValue() { return value; }

	private void setValue(double v)
	{
		value = Math.max(minValue, Math.min(maxValue, v));
		// The label is always set and shows the full double, while Forge's slider draws no label
		// when drawString is false and keeps one decimal by default.
		field_146126_j = dispString + (showDecimal ? String.valueOf(value) : String.valueOf((int) Math.round(value))) + suffix;
	}
}
