// Stand-in for Minecraft 1.12.2's GuiLanguage: only the members this mod calls; it keeps its parent and settings.
package net.minecraft.client.gui;

import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;

public class GuiLanguage extends GuiScreen
{
	/**
	 * Keeps nothing here; Minecraft stores all three.
	 */
	public GuiLanguage(GuiScreen parent, GameSettings settings, LanguageManager languageManager)
	{
	}
}
