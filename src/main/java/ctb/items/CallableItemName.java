/*
 * Callable that reads an ItemStack's func_82833_r name only when call() runs and returns it as an
 * Object. Both constructor arguments are kept in final fields.
 */
package ctb.items;

import java.util.concurrent.Callable;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class CallableItemName implements Callable
{
    final ItemStack theItemStack;
    final InventoryPlayer playerInventory;

    public CallableItemName(InventoryPlayer par1InventoryPlayer, ItemStack par2ItemStack)
    {
        playerInventory = par1InventoryPlayer;
        theItemStack = par2ItemStack;
    }

    public String callItemDisplayName()
    {
        return theItemStack.func_82833_r();
    }

    /**
     * Calls the item display name method and return its value.
     */
    @Override
    public Object call()
    {
        return callItemDisplayName();
    }
}
