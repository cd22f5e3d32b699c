/*
 * Stores a crate's loot type string on its tile, writes it to the tile's saved data under the key
 * "type" and reads it back on load.
 */
package ctb.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * Tile of a loot crate. It keeps the loot type its block hands it ("civilian", "military",
 * "special" or "prototype"); the type is saved, since a reloaded tile is built with the no-arg
 * constructor.
 */
public class TileCrateLoot extends TileEntity
{
	public String type = "civilian";
	
	public TileCrateLoot()
	{
	}
	
	public TileCrateLoot(String type)
	{
		this.type = type;
	}
	
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		// The saved value overwrites the "civilian" default set by the field initializer.
		type = nbt.func_74779_i("type");
	}
	
	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound nbt)
	{
		super.func_189515_b(nbt);
		nbt.func_74778_a("type", type);
		return nbt;
	}
}
