// Stand-in for Forge 1.12.2's FMLCommonHandler: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler
{
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
	/** The physical side of this program; the start sets it. */
	public static Side side;
	/** The running server; the start sets it. */
	public static MinecraftServer server;

	public static FMLCommonHandler instance() { return INSTANCE; }

	// One bus for both names, as in Forge 1.12.2: registering an object twice keeps it once.
	public EventBus bus() { return MinecraftForge.EVENT_BUS; }

	public MinecraftServer getMinecraftServerInstance() { return server; }

	public Side getSide() { return side; }

	public List<String> getBrandings(boolean includeMC)
	{
		List<String> lines = new ArrayList<String>();
		if (includeMC)
			lines.add("Minecraft 1.12.2");
		lines.add(Loader.instance().getModList().size() + " mods loaded");
		return lines;
	}
}
