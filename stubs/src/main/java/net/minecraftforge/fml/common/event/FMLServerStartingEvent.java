// Stand-in for Forge 1.12.2's FMLServerStartingEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLServerStartingEvent extends Event
{
	private final MinecraftServer server;

	public FMLServerStartingEvent(MinecraftServer server) { this.server = server; }

	public MinecraftServer getServer() { return server; }
}
