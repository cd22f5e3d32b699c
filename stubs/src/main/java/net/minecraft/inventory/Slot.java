// Stand-in for Minecraft 1.12.2's Slot: only the members this mod calls, with plain behaviour.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot
{
	private final IInventory inventory;
	private final int slotIndex;
	// where the slot sits on its screen, from the screen's panel corner
	public final int field_75223_e, field_75221_f;

	public Slot(IInventory inventory, int index, int x, int y)
	{
		this.inventory = inventory;
		this.slotIndex = index;
		this.field_75223_e = x;
		this.field_75221_f = y;
	}

	public ItemStack func_75211_c() { return inventory.func_70301_a(slotIndex); }

	public boolean func_75214_a(ItemStack stack) { return true; }

	public void func_75215_d(ItemStack stack)
	{
		inventory.func_70299_a(slotIndex, stack);
		func_75218_e();
	}

	// the inventory is told that its contents changed
	public void func_75218_e() { inventory.func_70296_d(); }
}
