// Stand-in for Minecraft 1.12.2's ScaledResolution: only the members this mod calls; the display size divided by
// the GUI scale setting (at least 1).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution
{
	private final int scaledWidth;
	private final int scaledHeight;

	public ScaledResolution(Minecraft mc)
	{
		// 0 acts as 1 here; Minecraft's 0 picks the largest fitting scale.
		int scale = Math.max(1, mc.field_71474_y.field_74335_Z);
		this.scaledWidth = mc.field_71443_c / scale;
		this.scaledHeight = mc.field_71440_d / scale;
	}

	public int func_78326_a() { return this.scaledWidth; }

	public int func_78328_b() { return this.scaledHeight; }
}
