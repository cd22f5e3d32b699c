// Stand-in for FML's dedicated-server main: starts the mod on a dedicated server; the players named on the command line join, others by input lines.
package net.minecraftforge.fml.relauncher;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerLaunchWrapper
{
	public static void main(String[] playerNames) throws Exception
	{
		HostStart host = new HostStart(Side.SERVER, new File("run/server"));
		host.startServer(true);
		// The arguments are player names to join at start, unlike FML's, whose arguments go on to
		// the launcher and server.
		for (String name : playerNames)
			host.join(HostStart.profile(name));
		host.run(line -> {
			String[] w = line.split(" ");
			if (w.length == 2 && w[0].equals("join")) // a client logs in as NAME
				host.join(HostStart.profile(w[1]));
			else if (w.length == 2 && w[0].equals("leave")) // NAME's client logs out
				leave(host, w[1]);
			else
				host.serverLine(line);
		}, host::tickServer);
	}

	private static void leave(HostStart host, String name)
	{
		for (EntityPlayerMP player : host.server.func_184103_al().func_181057_v())
			if (player.func_70005_c_().equals(name))
			{
				host.leave(player);
				return;
			}
		System.out.println("[host] no player named " + name);
	}
}
