// Stand-in for Minecraft 1.12.2's LanguageManager: only what the mod hands on (Minecraft.func_135016_M() to GuiLanguage).
package net.minecraft.client.resources;

public class LanguageManager
{
}
