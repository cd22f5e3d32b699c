// Stand-in for Forge 1.12.2's GuiModList: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.client;

import net.minecraft.client.gui.GuiScreen;

public class GuiModList extends GuiScreen
{
	/**
	 * Ignores the given screen and lists no mods, unlike Forge's mod list screen.
	 */
	public GuiModList(GuiScreen mainMenu) { }
}
