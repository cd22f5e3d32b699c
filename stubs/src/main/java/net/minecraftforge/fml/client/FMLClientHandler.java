// Stand-in for Forge 1.12.2's FMLClientHandler: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;

public class FMLClientHandler
{
	private static final FMLClientHandler INSTANCE = new FMLClientHandler();

	public static FMLClientHandler instance() { return INSTANCE; }

	public Minecraft getClient() { return Minecraft.func_71410_x(); }

	public void connectToServer(GuiScreen guiMultiplayer, ServerData serverEntry)
	{
	}
}
