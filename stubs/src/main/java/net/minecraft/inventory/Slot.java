// Stand-in for Minecraft 1.12.2's Slot: only the members this mod calls, with plain behaviour.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot
{
	private final IInventory inventory;
	private final int slotIndex;
	private final int x, y;

	public Slot(IInventory inventory, int index, int x, int y)
	{
		this.inventory = inventory;
		this.slotIndex = index;
		this.x = x;
		this.y = y;
	}

	public ItemStack func_75211_c() { return inventory.func_70301_a(slotIndex); }

	public boolean func_75214_a(ItemStack stack) { return true; }
}
