// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer: only the members this mod calls, with plain behaviour.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public class NetHandlerPlayServer
{
	private boolean closed;
	public EntityPlayerMP field_147369_b;

	public NetHandlerPlayServer(MinecraftServer server, NetworkManager networkManager, EntityPlayerMP player)
	{
		this.field_147369_b = player;
		player.field_71135_a = this;
	}

	// there is no client connection to carry game packets in this stand-in, so a sent packet goes nowhere
	public void func_147359_a(Packet<?> packet) {}

	/**
	 * Only moves the player; the game's handler also sends the client a position packet that it
	 * must confirm.
	 */
	public void func_147364_a(double x, double y, double z, float yaw, float pitch) { field_147369_b.func_70080_a(x, y, z, yaw, pitch); }

	// the real handler remembers the position here to check later moves; no moves are checked here
	public void func_184342_d() {}

	// a kick closes the connection; the server's next tick logs the player out
	public void func_194028_b(ITextComponent reason)
	{
		System.out.println("[to " + field_147369_b.func_70005_c_() + "] disconnected: " + reason.func_150260_c());
		this.closed = true;
	}

	public boolean isClosed() { return closed; }
}
