/*
 * Item in CTB.tabmisc that adds each new instance to its static items list and to CTB.itemList.
 * Its texture name is the last dot-separated part of func_77658_a.
 */
package ctb.items;

import ctb.CTB;

import java.util.ArrayList;

import net.minecraft.item.Item;

public class CTB3DItem extends Item
{
    public static ArrayList<CTB3DItem> items = new ArrayList<CTB3DItem>();

    public CTB3DItem()
    {
        super();
        this.func_77637_a(CTB.tabmisc);

        items.add(this);
        CTB.itemList.add(this);
    }

    /** Gets the name of the texture from unlocalized item name */
    public String getTextureName()
    {
        String[] split = this.func_77658_a().split("\\.");
        return split[split.length - 1];
    }
}
