// Stand-in for Minecraft 1.12.2's GuiMultiplayer: only the members this mod calls; it keeps its parent.
package net.minecraft.client.gui;

public class GuiMultiplayer extends GuiScreen
{
	/**
	 * Parent dropped; Minecraft keeps it.
	 */
	public GuiMultiplayer(GuiScreen parent) { }
}
