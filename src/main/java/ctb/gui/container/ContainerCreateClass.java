/*
 * Container for the class-creation screen that owns a 100-slot holding inventory and can lay out
 * the player's inventory beneath it. Any player may interact with it, and shift-clicking moves
 * nothing because every transfer returns the empty stack.
 */
package ctb.gui.container;

import ctb.handlers.gamemodes.CTBClass;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerCreateClass extends Container
{
	public InventoryPlayer playerInv;
	public InventoryCreateClass inventory = new InventoryCreateClass();   
	public ContainerCreateClass(InventoryPlayer inv, CTBClass clas, int screen, int selWeap) 
	{
		// Without a class the constructor stops before storing the player inventory, leaving it
		// null.
		if (clas == null) return;
		playerInv = inv;
		int id = 0;
		createSlots(screen, clas, selWeap);
		
	}
	@Override
	public void func_75134_a(EntityPlayer player) {
	}
	int sc = 0;
	public void createSlots(int screen, CTBClass clas, int selWeap)
	{
	}
	@Override
	public boolean func_75145_c(EntityPlayer player) {
		return true;
	}
	@Override
	public ItemStack func_82846_b(EntityPlayer player, int index) {
		return ItemStack.field_190927_a;
	}
	protected void bindPlayerInventory(InventoryPlayer inv) 
	{
		// Vertical shift is -8 when sc is 4 and -17 otherwise; with sc at 0 the first main row
		// sits at y 67 and the hotbar at y 125.
		int h1 = sc == 4 ? -8 : -17;
		int h2 = sc == 4 ? -8 : -17;
		
		for(int i = 0; i < 3; i++)
	    {
	        for(int j = 0; j < 9; j++)
	        {
	            // Main inventory indices 9 to 35, nine per row, with slots 18 px apart.
	            this.func_75146_a(new Slot(inv, j + i * 9 + 9, 38 + j * 18, 84 + i * 18 + h1));
	        }
	    }

	    for(int i = 0; i < 9; i++)
	    {
	        this.func_75146_a(new Slot(inv, i, 38 + i * 18, 142 + h1));
	    }
	}
}
