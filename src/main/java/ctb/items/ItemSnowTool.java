/*
 * Tool item that registers in the mod's item list and appears in a creative tab.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

public class ItemSnowTool extends Item {
	public ItemSnowTool() {
		CTB.itemList.add(this);

		func_77637_a(CreativeTabs.field_78027_g);
	}
	private static int height = 4;
}
