// Stand-in for Minecraft 1.12.2's GuiGameOver: only the members this mod calls; it keeps the cause of death.
package net.minecraft.client.gui;

import javax.annotation.Nullable;

import net.minecraft.util.text.ITextComponent;

public class GuiGameOver extends GuiScreen
{
	/**
	 * Drops the cause; Minecraft keeps it.
	 */
	public GuiGameOver(@Nullable ITextComponent causeOfDeath) { }
}
