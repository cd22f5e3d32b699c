/*
 * Bridges capability storage and an ICTBPlayer, delegating NBT saving and loading to the
 * instance's own methods.
 */
package ctb.ctbplayer;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;

public class CTBPlayerStorage implements Capability.IStorage<ICTBPlayer> {

	@Override
	public NBTBase writeNBT(Capability<ICTBPlayer> capability, ICTBPlayer instance, EnumFacing side) {
		return instance.saveNBTData(new NBTTagCompound());
	}

	@Override
	public void readNBT(Capability<ICTBPlayer> capability, ICTBPlayer instance, EnumFacing side, NBTBase nbt) {
		// Expects the compound tag writeNBT produces; any other NBT type fails this cast.
		instance.loadNBTData((NBTTagCompound) nbt);
	}

}
