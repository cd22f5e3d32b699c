// Stand-in for Minecraft 1.12.2's GuiOptionButton: only the members this mod calls.
package net.minecraft.client.gui;

public class GuiOptionButton extends GuiButton
{
	public GuiOptionButton(int id, int x, int y, int width, int height, String text) { super(id, x, y, width, height, text); }
}
