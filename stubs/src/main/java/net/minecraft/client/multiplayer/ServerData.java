// Stand-in for Minecraft 1.12.2's ServerData: only the members this mod calls; fields hold what was set.
package net.minecraft.client.multiplayer;

public class ServerData
{
	public String field_78845_b;
	public long field_78844_e;
	public String field_78843_d;

	public ServerData(String name, String ip, boolean lan)
	{
		// The name and LAN flag are dropped here; Minecraft keeps both.
		this.field_78845_b = ip;
	}
}
