// Stand-in for Minecraft 1.12.2's ServerPinger: only the members this mod calls; it opens no connection, so a
// pinged server's data stays as it was set.
package net.minecraft.client.network;

import java.net.UnknownHostException;

import net.minecraft.client.multiplayer.ServerData;

public class ServerPinger
{
	public void func_147224_a(ServerData server) throws UnknownHostException {}

	public void func_147226_b() {}
}
