/*
 * Tickable block entity with no fields and an empty per-tick method.
 */
package ctb.tileentity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

public class TileWave extends TileEntity implements ITickable
{
	
	public void func_73660_a()
	{
	}
}
