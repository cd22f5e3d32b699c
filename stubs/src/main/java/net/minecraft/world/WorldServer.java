// Stand-in for Minecraft 1.12.2's WorldServer: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerChunkMap;

public class WorldServer extends World
{
	private final MinecraftServer server;
	private final PlayerChunkMap playerChunkMap = new PlayerChunkMap();

	public WorldServer(MinecraftServer server, int dimension)
	{
		super(dimension, false);
		this.server = server;
	}

	@Override
	public MinecraftServer func_73046_m() { return server; }

	public PlayerChunkMap func_184164_w() { return playerChunkMap; }
}
