// Stand-in for Minecraft 1.12.2's BlockFaceShape: only the members this mod calls, with plain behaviour.
package net.minecraft.block.state;

/**
 * Vanilla has seven more shapes.
 */
public enum BlockFaceShape
{
	SOLID,
	UNDEFINED;
}
