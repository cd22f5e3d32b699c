/*
 * Item added to CTB.itemList and a vanilla creative tab, holding two three-int arrays and a static
 * side value of 1.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

public class ItemCalculationTool extends Item {

	public ItemCalculationTool()
	{
		CTB.itemList.add(this);
		this.func_77637_a(CreativeTabs.field_78027_g);
	}
	
	int[] p1 = new int[3];
	int[] p2 = new int[3];
	private static int side = 1;
	
}
