/*
 * Plain field holder for an item, a price, a stack size, a rotation and an optional item entity;
 * nothing here saves or syncs them.
 */
package ctb.tileentity;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;

public class TileBuy extends TileEntity
{
	public Item item;
	public int price;
	public int stackSize;
	public int rotate;
	public EntityItem entityitem = null;
}
