/*
 * Player data that saves its state into a compound tag and reloads it.
 */
package ctb.ctbplayer;

import net.minecraft.nbt.NBTTagCompound;

public interface ICTBPlayer {

	public void loadNBTData(NBTTagCompound tag);
	public NBTTagCompound saveNBTData(NBTTagCompound tag);
	
}
