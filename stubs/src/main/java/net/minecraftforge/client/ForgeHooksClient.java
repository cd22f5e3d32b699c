// Stand-in for Forge 1.12.2's ForgeHooksClient: only the members this mod calls (drawing does nothing).
package net.minecraftforge.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiMainMenu;

public class ForgeHooksClient
{
	public static String renderMainMenu(GuiMainMenu gui, FontRenderer font, int width, int height, String splashText) { return splashText; }
}
