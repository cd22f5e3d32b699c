/*
 * Creative tab whose icon and contents come from the mod's own lists. The icon is a stack of block
 * if set, else of item, else of CTB.colt. The contents are gathered from the item registry and
 * then reordered by position in CTB.blockList and CTB.itemList.
 */
package ctb.misc;

import ctb.CTB;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class CTBTab extends CreativeTabs{
	public static final Field tabIndexfield = ReflectionHelper.findField(CreativeTabs.class, "tabIndex","field_78033_n");
	public static boolean unfinaled = false;
	public Item item = null;
	public Block block = null;
	/**
	 * The index argument is ignored; the tab always takes the next free id from getNextID().
	 */
	public CTBTab(int index, String label) {
		super(getNextID(),label);
	}
	@SideOnly(Side.CLIENT)
	@Override
	public ItemStack func_78016_d() {
		return block != null ? new ItemStack(block) : new ItemStack((item != null ? item : CTB.colt));
	}
	
	@SideOnly(Side.CLIENT)
	public void func_78018_a(NonNullList<ItemStack> list) {
		// Walks every registered item, skipping nulls, and lets each item that lists this tab
		// among its creative tabs add its own stacks through func_150895_a, so one item may add
		// several entries.
		Iterator<Item> iterator = Item.field_150901_e.iterator();
		ArrayList<Item> itemz = new ArrayList<Item>();
        while (iterator.hasNext())
        {
            Item item = iterator.next();
            if (item == null) continue;
            itemz.add(item);

            for (CreativeTabs creativetabs1 : item.getCreativeTabs())
            {
                if (creativetabs1 == this)
                {
                    item.func_150895_a(this, list);
                }
            }
        }
        // Blocks come first in CTB.blockList order, then items in CTB.itemList order
        Collections.sort(list, new Comparator<ItemStack>() {
			@Override
			public int compare(ItemStack is1, ItemStack is2) {
				Item i1 = is1.func_77973_b();
				Item i2 = is2.func_77973_b();
				// indexOf gives -1 for an entry missing from its list, so unlisted blocks sort
				// before listed blocks, and unlisted items before listed items; with blockList [A,
				// B], comparing B to A is compare(1, 0) = 1, putting A first.
				if (is1.func_77973_b() instanceof ItemBlock) {
					if (is2.func_77973_b() instanceof ItemBlock) {
						ItemBlock block = (ItemBlock)is1.func_77973_b();
						ItemBlock block2 = (ItemBlock)is2.func_77973_b();
						return Integer.compare(CTB.blockList.indexOf(block.func_179223_d()), CTB.blockList.indexOf(block2.func_179223_d()));
					}
					return -1;
				}
				if (is2.func_77973_b() instanceof ItemBlock) {
					return 1;
				}
				if (CTB.itemList.indexOf(i1) > CTB.itemList.indexOf(i2)) return 1;
				if (CTB.itemList.indexOf(i1) < CTB.itemList.indexOf(i2)) return -1;
				return 0;
			}
        });
	}
	
}
