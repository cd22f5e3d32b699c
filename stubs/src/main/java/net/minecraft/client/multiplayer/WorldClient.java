// Stand-in for Minecraft 1.12.2's WorldClient: the client's world, a World on the remote side.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World
{
	public WorldClient(int dimension) { super(dimension, true); }

	public void func_72882_A() { }
}
