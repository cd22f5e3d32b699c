// Stand-in for FML's dedicated-server main: starts the mod on a dedicated server; the players named on the command line join.
package net.minecraftforge.fml.relauncher;

import java.io.File;

public class ServerLaunchWrapper
{
	public static void main(String[] playerNames) throws Exception
	{
		HostStart host = new HostStart(Side.SERVER, new File("run/server"));
		host.startServer(true);
		for (String name : playerNames)
			host.join(HostStart.profile(name));
		host.run(host::serverLine, host::tickServer);
	}
}
