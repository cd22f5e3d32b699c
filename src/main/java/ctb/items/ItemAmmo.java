/*
 * Describes one ammo item and reads or writes the round count stored on its stacks.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Magazines, clips, belts and loose rounds. A non-bullet ammo item holds its rounds in the stack's
 * "ammo" tag and is refilled from its cartridge, a bullet-type ammo item.
 */
public class ItemAmmo extends Item {

	public AmmoType type;
	public int maxAmmo;
	public ItemAmmo cartridge;
	public String resourceName, sName;
	/**
	 * The bullet model folder; the resource name unless set otherwise.
	 */
	public String modelType;
	public boolean antitank = false, impact = false;
	public int pellets = 0;

	public ItemAmmo(String resourceName, AmmoType type, int maxAmmo, int stackSize, Item cartridge, String sName) {
		super();
		this.resourceName = resourceName;
		this.modelType = resourceName;
		this.type = type;
		this.maxAmmo = maxAmmo;
		// Because of the cast, cartridge must be an ItemAmmo or null; bullets are built with null.
		this.cartridge = (ItemAmmo) cartridge;
		this.sName = sName;
		this.func_77625_d(stackSize);
		this.func_77637_a(CTB.tabammo);
		CTB.itemList.add(this);
	}

	/**
	 * Rounds held by the stack; a stack without a tag is full.
	 */
	public int getAmmo(ItemStack stack) {
		// A stack with a tag but no ammo key reads 0, not full; a fresh t30Mag stack with no tag
		// reads 30.
		return stack.func_77978_p() != null ? stack.func_77978_p().func_74762_e("ammo") : maxAmmo;
	}

	public void registerCompound(ItemStack stack, int ammo) {
		if (stack.func_77978_p() == null) {
			// A tag is added first when the stack has none, so the count can always be written.
			stack.func_77982_d(new NBTTagCompound());
		}
		stack.func_77978_p().func_74768_a("ammo", ammo);
	}
}
