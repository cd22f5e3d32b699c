// Stand-in for Minecraft 1.12.2's BlockRenderLayer: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

public enum BlockRenderLayer
{
	SOLID, CUTOUT;
}
