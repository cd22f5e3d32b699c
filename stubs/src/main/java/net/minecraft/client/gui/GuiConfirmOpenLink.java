// Stand-in for Minecraft 1.12.2's GuiConfirmOpenLink: only the members this mod calls; it keeps what it asks about.
package net.minecraft.client.gui;

public class GuiConfirmOpenLink extends GuiScreen
{
	public final int id;

	public GuiConfirmOpenLink(GuiYesNoCallback parent, String link, int id, boolean trusted)
	{
		this.id = id;
	}

	/**
	 * Empty; Minecraft stops showing its warning.
	 */
	public void func_146358_g() { }
}
