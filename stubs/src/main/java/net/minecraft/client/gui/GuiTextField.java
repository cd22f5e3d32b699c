// Stand-in for Minecraft 1.12.2's GuiTextField: only the members this mod calls; it keeps its text, length limit
// and flags, takes typed characters and Backspace while focused, and drawing does nothing.
package net.minecraft.client.gui;

public class GuiTextField extends Gui
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private String text = "";
	private int maxStringLength = 32;
	private boolean focused;
	private boolean enabled = true;
	private boolean visible = true;

	public GuiTextField(int id, FontRenderer fontRenderer, int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String func_146179_b() { return this.text; }

	public void func_146180_a(String text) { this.text = text.length() > this.maxStringLength ? text.substring(0, this.maxStringLength) : text; }

	public void func_146203_f(int length)
	{
		this.maxStringLength = length;
		this.func_146180_a(this.text);
	}

	public void func_146195_b(boolean focused) { this.focused = focused; }

	public boolean func_146206_l() { return this.focused; }

	public void func_146184_c(boolean enabled) { this.enabled = enabled; }

	public void func_146189_e(boolean visible) { this.visible = visible; }

	public void func_146194_f() {}

	public boolean func_146201_a(char typedChar, int keyCode)
	{
		// A disabled field returns false here; Minecraft's still reports handled keys while
		// focused.
		if (!this.focused || !this.enabled)
			return false;
		if (keyCode == 14)
		{
			// Backspace removes the last character, as there is no cursor here; Minecraft deletes
			// before its cursor.
			if (!this.text.isEmpty())
				this.text = this.text.substring(0, this.text.length() - 1);
			return true;
		}
		if (typedChar < ' ' || typedChar == 127 || typedChar == '\u00a7')
			return false;
		if (this.text.length() < this.maxStringLength)
			this.text += typedChar;
		return true;
	}

	public boolean func_146192_a(int mouseX, int mouseY, int mouseButton)
	{
		this.focused = this.visible && mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
		return this.focused;
	}
}
