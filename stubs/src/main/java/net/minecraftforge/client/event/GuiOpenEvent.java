// Stand-in for Forge 1.12.2's GuiOpenEvent: only the members this mod calls; it holds the screen about to open.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiOpenEvent extends Event
{
	private GuiScreen gui;

	public GuiOpenEvent(GuiScreen gui) { this.gui = gui; }

	public GuiScreen getGui() { return gui; }

	public void setGui(GuiScreen gui) { this.gui = gui; }
}
