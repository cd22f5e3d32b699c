/*
 * Thirteen-slot named inventory for the add-item screen whose per-slot validity check rejects
 * every stack.
 */
package ctb.gui.container;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryAddItem extends InventoryBasic {

    public InventoryAddItem() {
        super("Add Item", true, 13);
    }
    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        return false;
    }

}
