/*
 * Holds three lists, of items, prices and stack sizes, with no code here that saves or syncs them.
 */
package ctb.tileentity;

import java.util.ArrayList;

import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;

public class TileShop extends TileEntity
{
	public ArrayList<Item> items = new ArrayList();
	public ArrayList prices = new ArrayList();
	public ArrayList stackSizes = new ArrayList();
}
