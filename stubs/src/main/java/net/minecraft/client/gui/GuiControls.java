// Stand-in for Minecraft 1.12.2's GuiControls: only the members this mod calls, with plain behaviour.
package net.minecraft.client.gui;

public class GuiControls extends GuiScreen
{
}
