package ctb.tileentity;

import net.minecraft.tileentity.TileEntity;

/**
 * Tile of the plain supply crates (BlockCrate). It holds no contents of its own: GUI 1 falls back
 * to a fresh 27-slot inventory for any tile that is not an IInventory.
 */
public class TileCrate extends TileEntity
{
}
