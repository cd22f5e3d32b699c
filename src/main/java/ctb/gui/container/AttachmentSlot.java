/*
 * Restricts what a gun-customisation slot accepts according to its index. Index 0 holds the gun
 * itself. Every other index reads the gun from a separate gun slot and accepts only attachments or
 * bayonets whose gun list contains that gun's item.
 */
package ctb.gui.container;

import ctb.items.AttachmentType;
import ctb.items.ItemAttachment;
import ctb.items.ItemBayonet;
import ctb.items.ItemGun;

import java.util.Arrays;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class AttachmentSlot extends Slot {
    private int slotID;
    /**
     * The slot holding the gun, which every non-zero index consults, so it must be non-null for
     * those slots.
     */
    private AttachmentSlot slot;

    public AttachmentSlot(IInventory inventory, int index, int x, int y, AttachmentSlot gunSlot)
    {
        super(inventory, index, x, y);
        slotID = index;
        slot = gunSlot;
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        if(slotID == 0)
        {
            return (stack.func_190926_b() || stack.func_77973_b() instanceof ItemGun);
        } else if(stack.func_77973_b() instanceof ItemAttachment)
        {
            ItemAttachment Attach = (ItemAttachment) stack.func_77973_b();
            if (!Arrays.asList(Attach.guns).contains(slot.func_75211_c().func_77973_b())) return false;
            // Index 1 maps to barrel, 2 to rear sight, 3 to stock and any other index to grip; for
            // example, a stock attachment only fits index 3.
            AttachmentType at = slotID == 1 ? AttachmentType.barrel : slotID == 2 ? AttachmentType.rsight : slotID == 3 ? AttachmentType.stock : AttachmentType.grip;
            return Attach.type == at;
        } else if(stack.func_77973_b() instanceof ItemBayonet && slotID == 1)
        {
            ItemBayonet bayonet = (ItemBayonet) stack.func_77973_b();
            return Arrays.asList(bayonet.guns).contains(slot.func_75211_c().func_77973_b());
        } else
            return false;
    }
}
