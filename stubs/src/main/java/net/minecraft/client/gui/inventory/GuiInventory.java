// Stand-in for Minecraft 1.12.2's GuiInventory: only the members this mod calls; it shows the player's own container.
package net.minecraft.client.gui.inventory;

import net.minecraft.entity.player.EntityPlayer;

public class GuiInventory extends GuiContainer
{
	public GuiInventory(EntityPlayer player) { super(player.field_71069_bz); }

	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {}
}
