/*
 * Registers a single-stack tool in the misc tab; it has no behaviour of its own.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.item.Item;

/**
 * Cuts barbed wire; the wire block does the cutting when used with this item.
 */
public class ItemWireCutters extends Item {

	public ItemWireCutters() {
		super();
		this.func_77625_d(1);
		this.func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
	}
}
