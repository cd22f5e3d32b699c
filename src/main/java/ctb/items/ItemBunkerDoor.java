/*
 * Door item for the given block, with a maximum stack size of 1, placed in the props tab and added
 * to CTB.itemList.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.item.ItemDoor;

public class ItemBunkerDoor extends ItemDoor
{

    private Block door;
    private static final String __OBFID = "CL_00000020";

    public ItemBunkerDoor(Block block)
    {
        super(block);
        this.door = block;
        this.field_77777_bU = 1;
        this.func_77637_a(CTB.tabprops);
        CTB.itemList.add(this);
    }
}
