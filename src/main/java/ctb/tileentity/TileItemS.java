/*
 * Plain field holder for a current stack, an item list, player tracking, refill counters
 * (refillTime defaults to 300) and country and type values; nothing in this class reads, saves or
 * syncs them.
 */
package ctb.tileentity;

import java.util.ArrayList;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class TileItemS extends TileEntity
{
	public ItemStack currentItem;
	public ArrayList<Item> items = new ArrayList();
	public EntityPlayer prevPlayer;
	public boolean playerNear;
	public boolean shouldTryRefill;
	public int timesRefilled;
	public int refillTime = 300;
	public int time = 0;
	public EntityItem entityitem = null;
	public int country = 0;
	public int type = 0;
}
