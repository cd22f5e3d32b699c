/*
 * Saves an item stack, a Position and an int dir into an NBT compound; only the position keys
 * carry the prefix s, while dir and gunStack are written under fixed keys.
 */
package ctb.handlers.gamemodes;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class SavedMG
{
	public ItemStack gunStack;
	public Position pos = new Position();
	public int dir = 0;

	public void writeToNBT(String s, NBTTagCompound nbt)
	{
		nbt.func_74768_a("dir", dir);
		NBTTagCompound gunC = new NBTTagCompound();
		// When gunStack is the shared field_190927_a instance, no gunStack tag is written.
		if (gunStack != ItemStack.field_190927_a)
		{
			gunStack.func_77955_b(gunC);
			nbt.func_74782_a("gunStack", gunC);
		}
		pos.writeToNBT(s, nbt);
	}

	public void readFromNBT(String s, NBTTagCompound nbt)
	{
		dir = nbt.func_74762_e("dir");
		NBTTagCompound gunC = nbt.func_74775_l("gunStack");
		if (gunC != null)
			gunStack = new ItemStack(gunC);
		pos.readFromNBT(s, nbt);
	}
}
