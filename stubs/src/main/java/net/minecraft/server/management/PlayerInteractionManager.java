// Stand-in for Minecraft 1.12.2's PlayerInteractionManager (with Forge's reach): only the members this mod calls, with plain behaviour.
package net.minecraft.server.management;

public class PlayerInteractionManager
{
	/** How far the player reaches to a block: the reach attribute's base value, which nothing here changes. */
	public double getBlockReachDistance() { return 5.0D; }
}
