// Stand-in for Minecraft 1.12.2's GuiConfirmOpenLink: only the members this mod calls; it keeps what it asks about.
package net.minecraft.client.gui;

public class GuiConfirmOpenLink extends GuiScreen
{
	public final GuiYesNoCallback parent;
	public final String link;
	public final int id;
	public final boolean trusted;
	public boolean showSecurityWarning = true;

	public GuiConfirmOpenLink(GuiYesNoCallback parent, String link, int id, boolean trusted)
	{
		this.parent = parent;
		this.link = link;
		this.id = id;
		this.trusted = trusted;
	}

	public void func_146358_g() { this.showSecurityWarning = false; }
}
