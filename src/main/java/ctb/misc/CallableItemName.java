package ctb.misc;

import java.util.concurrent.Callable;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/**
 * Callable that returns an item stack's func_82833_r string when run; call only delegates to
 * callItemDisplayName, and neither method reads the stored player inventory.
 */
public class CallableItemName implements Callable {

    final ItemStack theItemStack;
    final InventoryPlayer playerInventory;

    public CallableItemName(InventoryPlayer par1InventoryPlayer, ItemStack par2ItemStack) {
        this.playerInventory = par1InventoryPlayer;
        this.theItemStack = par2ItemStack;
    }

	@Override
	public Object call() {
		return this.callItemDisplayName();
	}
	
    public String callItemDisplayName() {
        return this.theItemStack.func_82833_r();
    }
}
