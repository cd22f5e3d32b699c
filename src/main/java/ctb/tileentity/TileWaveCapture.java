/*
 * Holds an int id and a TileWave reference, with no logic of its own.
 */
package ctb.tileentity;

import net.minecraft.tileentity.TileEntity;

public class TileWaveCapture extends TileEntity 
{
	public int id;
	public TileWave wave;
}
