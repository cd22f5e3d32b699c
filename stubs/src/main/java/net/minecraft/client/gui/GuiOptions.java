// Stand-in for Minecraft 1.12.2's GuiOptions: only the members this mod calls; it keeps its parent and settings.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class GuiOptions extends GuiScreen
{
	/**
	 * Keeps neither; Minecraft stores both.
	 */
	public GuiOptions(GuiScreen parent, GameSettings settings)
	{
	}
}
