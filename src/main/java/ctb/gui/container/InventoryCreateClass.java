/*
 * Hundred-slot named inventory backing the class-creation container; its per-slot validity check
 * refuses every stack.
 */
package ctb.gui.container;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryCreateClass extends InventoryBasic {

    
    public InventoryCreateClass() {
        super("Create Class", true, 100);
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        return false;
    }
}
