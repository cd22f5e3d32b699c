// Stand-in for Minecraft 1.12.2's InventoryBasic: only the members this mod calls, with plain behaviour.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryBasic implements IInventory
{
	private final NonNullList<ItemStack> items;

	public InventoryBasic(String title, boolean customName, int slotCount)
	{
		this.items = NonNullList.func_191197_a(slotCount, ItemStack.field_190927_a);
	}

	@Override
	public int func_70302_i_() { return items.size(); }

	@Override
	public ItemStack func_70301_a(int index) { return index >= 0 && index < items.size() ? items.get(index) : ItemStack.field_190927_a; }

	@Override
	public void func_70299_a(int index, ItemStack stack)
	{
		// Stores the stack whole; the game first cuts it to 64.
		items.set(index, stack);
		func_70296_d();
	}

	// nothing listens for changes here
	@Override
	public void func_70296_d() {}

	public boolean func_94041_b(int index, ItemStack stack) { return true; }
}
