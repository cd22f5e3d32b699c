// Stand-in for Minecraft 1.12.2's GuiMainMenu: only the members this mod calls.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen
{
}
