/*
 * Slot that accepts a stack only when its item is an instance of the class given at construction,
 * so one slot type can guard any item category.
 */
package ctb.gui.container;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ClassSlot extends Slot {

    public Class type;

    public ClassSlot(IInventory inventory, int index, int x, int y, Class clazz) {
        super(inventory, index, x, y);
        this.type = clazz;
    }

    @Override
    public boolean func_75214_a(ItemStack newitem)
    {
        return this.type.isInstance(newitem.func_77973_b());
    }

}
