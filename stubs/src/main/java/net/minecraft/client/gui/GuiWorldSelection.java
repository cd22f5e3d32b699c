// Stand-in for Minecraft 1.12.2's GuiWorldSelection: only the members this mod calls; it keeps its parent.
package net.minecraft.client.gui;

public class GuiWorldSelection extends GuiScreen
{
	/**
	 * Parent dropped; Minecraft keeps it.
	 */
	public GuiWorldSelection(GuiScreen parent) { }
}
