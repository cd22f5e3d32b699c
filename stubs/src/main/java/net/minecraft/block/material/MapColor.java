// Stand-in for Minecraft 1.12.2's MapColor: only the members this mod calls, with plain behaviour.
package net.minecraft.block.material;

/**
 * Vanilla colours carry an index and a colour value; this has neither.
 */
public class MapColor
{
	public static final MapColor field_151668_h = new MapColor();
}
