/*
 * Item that registers itself in the mod's item list with no creative tab.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.item.Item;

public class ItemPlaceholder extends Item {
	public ItemPlaceholder() {
		func_77637_a(null);

		CTB.itemList.add(this);
	}
}
