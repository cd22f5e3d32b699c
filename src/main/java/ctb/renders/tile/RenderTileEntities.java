/*
 * A single shared static counter, starting at 0 until set.
 */
package ctb.renders.tile;

/**
 * Holds the tile entity render countdown that is set to 100 ticks when the local player joins.
 */
public class RenderTileEntities {
	public static int canUpdate = 0;
}
