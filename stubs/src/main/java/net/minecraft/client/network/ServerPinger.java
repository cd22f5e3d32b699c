// Stand-in for Minecraft 1.12.2's ServerPinger: only the members this mod calls; a ping opens a connection to the
// server's address (host:port), so one that cannot be reached or refuses fails the ping; the status exchange is not rebuilt.
package net.minecraft.client.network;

import java.io.IOException;
import java.net.Socket;

import net.minecraft.client.multiplayer.ServerData;

public class ServerPinger
{
	public void func_147224_a(ServerData server) throws IOException
	{
		// An address with no colon throws here; Minecraft falls back to port 25565.
		int colon = server.field_78845_b.lastIndexOf(':');
		new Socket(server.field_78845_b.substring(0, colon), Integer.parseInt(server.field_78845_b.substring(colon + 1))).close();
	}

	public void func_147226_b() {}
}
