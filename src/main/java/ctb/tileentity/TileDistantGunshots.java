/*
 * Block entity that adds no fields or methods to TileEntity.
 */
package ctb.tileentity;

import net.minecraft.tileentity.TileEntity;

public class TileDistantGunshots extends TileEntity
{
}
