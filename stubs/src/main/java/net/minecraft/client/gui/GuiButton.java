// Stand-in for Minecraft 1.12.2's GuiButton: only the members this mod calls; it keeps its id, label, place,
// size and flags, is pressed by a click inside it, and drawing does nothing.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class GuiButton extends Gui
{
	protected static final ResourceLocation field_146122_a = new ResourceLocation("textures/gui/widgets.png");
	public int field_146127_k;
	public int field_146128_h;
	public int field_146129_i;
	public int field_146120_f;
	public int field_146121_g;
	public String field_146126_j;
	public boolean field_146124_l = true;
	public boolean field_146125_m = true;
	protected boolean field_146123_n;
	public int packedFGColour;

	public GuiButton(int id, int x, int y, String text)
	{
		this(id, x, y, 200, 20, text);
	}

	public GuiButton(int id, int x, int y, int width, int height, String text)
	{
		this.field_146127_k = id;
		this.field_146128_h = x;
		this.field_146129_i = y;
		this.field_146120_f = width;
		this.field_146121_g = height;
		this.field_146126_j = text;
	}

	public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {}

	protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {}

	public void func_146118_a(int mouseX, int mouseY) {}

	public void func_146111_b(int mouseX, int mouseY) {}

	public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY)
	{
		return this.field_146124_l && this.field_146125_m && mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
			&& mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
	}

	/**
	 * The hover flag stays false here unless a subclass sets it, as drawing never updates it;
	 * Minecraft's drawing does.
	 */
	public boolean func_146115_a() { return this.field_146123_n; }

	public int func_146114_a(boolean mouseOver) { return !this.field_146124_l ? 0 : mouseOver ? 2 : 1; }

	public int func_146117_b() { return this.field_146120_f; }
}
