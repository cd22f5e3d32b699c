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

	/** The game's servers cannot be had here: it says which address it would join, and the open screen stays. */
	public void connectToServer(GuiScreen guiMultiplayer, ServerData serverEntry)
	{
		System.out.println("[host] would join the server at " + serverEntry.field_78845_b + " (not reachable here)");
	}
}
