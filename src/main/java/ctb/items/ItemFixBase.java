/*
 * Bare item placed in the misc tab and CTB's item list.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.item.Item;

public class ItemFixBase extends Item
{
    public ItemFixBase()
    {
    	super();
        this.func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
    }
}
