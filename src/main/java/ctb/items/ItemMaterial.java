/*
 * Misc-tab item with a caller-chosen stack limit, added to CTB.itemList.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.item.Item;

public class ItemMaterial extends Item
{
	public ItemMaterial(int stackSize)
	{
		super();
		this.field_77777_bU = stackSize;
		this.func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
	}
}
