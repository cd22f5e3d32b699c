/*
 * Pairs a new InventoryCreateShop of one slot with the player's inventory. Shift-clicks move
 * nothing, and closing empties slot 0 back to the player.
 */
package ctb.gui.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Shop and buy-block set-up (GUIs 3 and 5): slot 0 holds the item to sell or buy, then come the
 * player's inventory slots.
 */
public class ContainerCreateShop extends Container
{
	public InventoryCreateShop inventory = new InventoryCreateShop();

	public ContainerCreateShop(InventoryPlayer inv)
	{
		// Container slot 0 is the shop item, slots 1 to 27 the main inventory, and 28 to 36 the
		// hotbar.
		this.func_75146_a(new Slot(inventory, 0, 8, 30));
		bindPlayerInventory(inv);
	}
	/**
	 * What the mouse holds is dropped, as on any container; the item in slot 0 goes back to the player, or is
	 * dropped when the inventory is full.
	 */
	@Override
	public void func_75134_a(EntityPlayer player) {
		super.func_75134_a(player);
		ItemStack stack = inventory.func_70301_a(0);
		// Slot 0 is emptied before the stack is handed on, so it is not left in both places.
		inventory.func_70299_a(0, ItemStack.field_190927_a);
		// Only the server side gives the stack back or drops it.
		if (!player.field_70170_p.field_72995_K && !stack.func_190926_b() && !player.field_71071_by.func_70441_a(stack))
			player.func_70099_a(stack, 0.0F);
	}
	@Override
	public boolean func_75145_c(EntityPlayer player) {
		return true;
	}
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int index) {
		// Returning the empty stack makes a shift-click move nothing.
		return ItemStack.field_190927_a;
	}
	protected void bindPlayerInventory(InventoryPlayer inv) 
	{
		for(int i = 0; i < 3; i++)
	    {
	        for(int j = 0; j < 9; j++)
	        {
	            // Row i, column j is player slot 9 + 9i + j at (8 + 18j, 84 + 18i). Row 0, column
	            // 8 is slot 17 at (152, 84).
	            this.func_75146_a(new Slot(inv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
	        }
	    }

	    for(int i = 0; i < 9; i++)
	    {
	        // Hotbar slots 0 to 8 sit in one row at y 142.
	        this.func_75146_a(new Slot(inv, i, 8 + i * 18, 142));
	    }
	}
}
