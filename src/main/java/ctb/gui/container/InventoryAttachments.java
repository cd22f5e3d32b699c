/*
 * Keeps a gun's attachment data and a set of display slots in step each time the inventory is
 * marked dirty. Slot 0 holds the gun and slots 1 to 4 show its barrel, rear sight, stock and grip.
 * When a different gun stack appears, the slots are refilled from the names stored in its tag.
 * While the same stack stays, whatever sits in slots 1 to 4 is written back into that tag.
 * Removing the gun empties the attachment slots.
 */
package ctb.gui.container;

import ctb.items.ItemGun;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class InventoryAttachments extends InventoryBasic {

	/**
	 * Compared by reference to tell a newly placed gun from the one already loaded.
	 */
	public ItemStack lastGunStack;
	public int genericScroll = 0;
	/**
	 * Set while loading so that the dirty calls triggered by filling slots do not re-enter the
	 * load.
	 */
	private boolean busy = false;
	
    public InventoryAttachments() {
        super("Attachments", true, 15);
    }
    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        return false;
    }
    
    @Override
    public void func_70296_d()
    {
    		super.func_70296_d();
    		if (busy) return;
			ItemStack gunStack = this.func_70301_a(0);
			if(gunStack != ItemStack.field_190927_a && (gunStack.func_77973_b() instanceof ItemGun))
			{
				if(gunStack != lastGunStack && gunStack.func_77978_p() != null)
				{
					clearAttachments();
					busy = true;
					
				// Each key holds an item registry name; a lookup that yields null leaves that slot
				// empty.
				Item barrelItem = Item.field_150901_e.func_82594_a(new ResourceLocation(gunStack.func_77978_p().func_74779_i("barrelAttach")));
				Item sightItem = Item.field_150901_e.func_82594_a(new ResourceLocation(gunStack.func_77978_p().func_74779_i("rsightAttach")));
				Item stockItem = Item.field_150901_e.func_82594_a(new ResourceLocation(gunStack.func_77978_p().func_74779_i("stockAttach")));
				Item gripItem = Item.field_150901_e.func_82594_a(new ResourceLocation(gunStack.func_77978_p().func_74779_i("gripAttach")));
				if (barrelItem != null) this.func_70299_a(1, new ItemStack(barrelItem));
				if (sightItem != null) this.func_70299_a(2, new ItemStack(sightItem));
				if (stockItem != null) this.func_70299_a(3, new ItemStack(stockItem));
				if (gripItem != null) this.func_70299_a(4, new ItemStack(gripItem));
				genericScroll = 0;
				busy = false;
				}
				else if (gunStack.func_77978_p() != null){
				// Stores each slot's registry name, or an empty name when the slot is empty, so a
				// later reload restores the same layout.
				gunStack.func_77978_p().func_74778_a("barrelAttach", !this.func_70301_a(1).func_190926_b() ? Item.field_150901_e.func_177774_c(this.func_70301_a(1).func_77973_b()).toString() : "");
				gunStack.func_77978_p().func_74778_a("rsightAttach", !this.func_70301_a(2).func_190926_b() ? Item.field_150901_e.func_177774_c(this.func_70301_a(2).func_77973_b()).toString() : "");
				gunStack.func_77978_p().func_74778_a("stockAttach", !this.func_70301_a(3).func_190926_b() ? Item.field_150901_e.func_177774_c(this.func_70301_a(3).func_77973_b()).toString() : "");
				gunStack.func_77978_p().func_74778_a("gripAttach", !this.func_70301_a(4).func_190926_b() ? Item.field_150901_e.func_177774_c(this.func_70301_a(4).func_77973_b()).toString() : "");
				}
				lastGunStack = gunStack;
			}
			else
			{
				clearAttachments();
			}
    }
    public void clearAttachments()
    {
    	// Only slots not already holding the shared empty stack are reset, which avoids needless
    	// writes.
    	if(this.func_70301_a(1) != ItemStack.field_190927_a) this.func_70299_a(1, ItemStack.field_190927_a);
		if(this.func_70301_a(2) != ItemStack.field_190927_a) this.func_70299_a(2, ItemStack.field_190927_a);
		if(this.func_70301_a(3) != ItemStack.field_190927_a) this.func_70299_a(3, ItemStack.field_190927_a);
		if(this.func_70301_a(4) != ItemStack.field_190927_a) this.func_70299_a(4, ItemStack.field_190927_a);
    }

}
