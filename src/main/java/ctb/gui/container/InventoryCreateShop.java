/*
 * Fifteen-slot named inventory for the shop-creation screen whose per-slot validity check rejects
 * every stack.
 */
package ctb.gui.container;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryCreateShop extends InventoryBasic {

    public InventoryCreateShop() {
        super("Create Shop", true, 15);
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        return false;
    }

}
