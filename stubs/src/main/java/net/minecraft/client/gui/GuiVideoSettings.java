// Stand-in for Minecraft 1.12.2's GuiVideoSettings: only the members this mod calls, with plain behaviour.
package net.minecraft.client.gui;

public class GuiVideoSettings extends GuiScreen
{
}
