/*
 * Places item stacks into a player inventory while controlling which slots get filled, and shrinks
 * the given stack's field_77994_a in place as items are stored. Splittable stacks loop through
 * storePartialItemStack, which picks a slot and hands off to addResource to move as many items as
 * the caps allow. The two public methods differ only in where a whole unsplittable stack lands:
 * the first empty slot from index 9, or the last empty slot.
 */
package ctb.items;

import net.minecraft.crash.CrashReport;
import net.minecraft.crash.CrashReportCategory;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ReportedException;

public class InventoryHelper
{
	public static int getLastEmptyStack(InventoryPlayer ip)
	{
		// Scans from the last index down. The loop stops before index 0, so slot 0 is never
		// returned, and -1 means no empty slot was found.
		for (int i=ip.field_70462_a.size()-1; i>0; i--)
		{
			if (ip.field_70462_a.get(i).func_190926_b())
			{
				return i;
			}
		}
		
		return -1;
	}
	
	public static int getFirstEmptyStack(InventoryPlayer ip)
	{
		// Starts at index 9, so indices 0 to 8 are never chosen.
		for (int i=9; i<ip.field_70462_a.size(); ++i)
		{
			if (ip.field_70462_a.get(i).func_190926_b())
			{
				return i;
			}
		}
		
		return -1;
	}
	
	 public static boolean addItemStackPastHotbar(ItemStack itemStack, InventoryPlayer ip)
	 {
	        // A null stack or a zero count returns false without touching the inventory.
	        if (itemStack != null && itemStack.field_77994_a != 0)
	        {
	            try
	            {
	                // When func_77951_h is true, the whole stack goes into one empty slot as a
	                // copy, and the original's count is zeroed to mark it consumed.
	                if (itemStack.func_77951_h())
	                {
	                    int i = getFirstEmptyStack(ip);

	                    if (i >= 0)
	                    {
	                        ip.field_70462_a.set(i, itemStack.func_77946_l());
	                        ip.field_70462_a.get(i).func_190915_d(5);
	                        itemStack.field_77994_a = 0;
	                        return true;
	                    }
	                    else if (ip.field_70458_d.field_71075_bZ.field_75098_d)
	                    {
	                        // With no empty slot, a true field_75098_d flag still lets the stack
	                        // count as stored without placing it.
	                        itemStack.field_77994_a = 0;
	                        return true;
	                    }
	                    else
	                    {
	                        return false;
	                    }
	                }
	                else
	                {
	                    int i;

	                    // Each pass stores what it can and writes back the remainder, and the loop
	                    // ends once nothing is left or a pass moves nothing; for example, 40 items
	                    // go to 30 on a matching stack, then to 0 in an empty slot.
	                    do
	                    {
	                        i = itemStack.field_77994_a;
	                        itemStack.field_77994_a = storePartialItemStack(itemStack, ip);
	                    }
	                    while (itemStack.field_77994_a > 0 && itemStack.field_77994_a < i);

	                    // i is the count before the last pass, so the result is true only when the
	                    // whole stack was stored or the flag lets a stuck stack count as stored.
	                    // Any remainder stays in field_77994_a.
	                    if (itemStack.field_77994_a == i && ip.field_70458_d.field_71075_bZ.field_75098_d)
	                    {
	                        itemStack.field_77994_a = 0;
	                        return true;
	                    }
	                    else
	                    {
	                        return itemStack.field_77994_a < i;
	                    }
	                }
	            }
	            catch (Throwable throwable)
	            {
	                // Any failure is wrapped in a crash report carrying the item's id and data
	                // value, then rethrown as a ReportedException.
	                CrashReport crashreport = CrashReport.func_85055_a(throwable, "Adding item to inventory");
	                CrashReportCategory crashreportcategory = crashreport.func_85058_a("Item being added");
	                crashreportcategory.func_71507_a("Item ID", Integer.valueOf(Item.func_150891_b(itemStack.func_77973_b())));
	                crashreportcategory.func_71507_a("Item data", Integer.valueOf(itemStack.func_77960_j()));
	                throw new ReportedException(crashreport);
	            }
	        }
	        else
	        {
	            return false;
	        }
	    }
	    
	    /**
	     * Stores a stack of items. It first checks if there are already items of the same type in the inventory
	     * and if so, tries to place it there. Returns true if successful, false otherwise.
	     * 
	     * @param par1ItemStack The item stack being stored.
	     */
	    public static boolean addItemStackToBackInventory(ItemStack par1ItemStack, InventoryPlayer ip)
	    {
	        // There is no null check here, so a null stack throws before the try.
	        if (par1ItemStack.func_190926_b()) return false;
	        if (par1ItemStack.field_77994_a == 0) return false;
	        try
	        {
	            if (par1ItemStack.func_77951_h())
	            {
	                // Only the whole-stack case fills from the back; split stacks below still go
	                // through storePartialItemStack and fill from index 9 upward.
	                int i = getLastEmptyStack(ip);

	                if (i >= 0)
	                {
	                    ip.field_70462_a.set(i, par1ItemStack.func_77946_l());
	                    ip.field_70462_a.get(i).func_190915_d(5);
	                    par1ItemStack.field_77994_a = 0;
	                    return true;
	                }
	                else if (ip.field_70458_d.field_71075_bZ.field_75098_d)
	                {
	                    par1ItemStack.field_77994_a = 0;
	                    return true;
	                }
	                else
	                {
	                    return false;
	                }
	            }
	            else
	            {
	                int i;

	                do
	                {
	                    i = par1ItemStack.field_77994_a;
	                    par1ItemStack.field_77994_a = storePartialItemStack(par1ItemStack, ip);
	                }
	                while (par1ItemStack.field_77994_a > 0 && par1ItemStack.field_77994_a < i);

	                if (par1ItemStack.field_77994_a == i && ip.field_70458_d.field_71075_bZ.field_75098_d)
	                {
	                    par1ItemStack.field_77994_a = 0;
	                    return true;
	                }
	                else
	                {
	                    return par1ItemStack.field_77994_a < i;
	                }
	            }
	        }
	        catch (Throwable throwable)
	        {
	            CrashReport crashreport = CrashReport.func_85055_a(throwable, "Adding item to inventory");
	            CrashReportCategory crashreportcategory = crashreport.func_85058_a("Item being added");
	            crashreportcategory.func_71507_a("Item ID", Integer.valueOf(Item.func_150891_b(par1ItemStack.func_77973_b())));
	            throw new ReportedException(crashreport);
	        }
	    }
	    
		private static int storePartialItemStack(ItemStack itemStackIn, InventoryPlayer ip)
	    {
	        // Prefers the slot func_70432_d returns, then the first empty slot from index 9. With
	        // neither, the full count comes back unchanged, which ends the caller's loop.
	        int i = ip.func_70432_d(itemStackIn);

	        if (i == -1)
	        {
	            i = getFirstEmptyStack(ip);
	        }

	        return i == -1 ? itemStackIn.func_190916_E() : addResource(i, itemStackIn, ip);
	    }
		
		private static int addResource(int slot, ItemStack stack, InventoryPlayer ip)
	    {
	        int i = stack.func_190916_E();
	        ItemStack itemstack = ip.func_70301_a(slot);

	        if (itemstack.func_190926_b())
	        {
	            // An empty slot first gets a copy set to count 0 with copied tag data, so the add
	            // below starts from zero.
	            itemstack = stack.func_77946_l();
	            itemstack.func_190920_e(0);

	            if (stack.func_77942_o())
	            {
	                itemstack.func_77982_d(stack.func_77978_p().func_74737_b());
	            }

	            ip.func_70299_a(slot, itemstack);
	        }

	        int j = i;

	        // Moves the smaller of the request and the free room under both caps, and returns what
	        // is left. For example, 30 requested onto a stack of 50 with a cap of 64 moves 14 and
	        // returns 16.
	        if (i > itemstack.func_77976_d() - itemstack.func_190916_E())
	        {
	            j = itemstack.func_77976_d() - itemstack.func_190916_E();
	        }

	        if (j > ip.func_70297_j_() - itemstack.func_190916_E())
	        {
	            j = ip.func_70297_j_() - itemstack.func_190916_E();
	        }

	        if (j == 0)
	        {
	            return i;
	        }
	        else
	        {
	            i = i - j;
	            itemstack.func_190917_f(j);
	            itemstack.func_190915_d(5);
	            return i;
	        }
	    }
		
		private static int storeItemStack(ItemStack par1ItemStack, InventoryPlayer ip)
	    {
	        for (int i = 0; i < ip.field_70462_a.size(); ++i)
	        {
	            ItemStack itemStack = ip.field_70462_a.get(i);

	            // Finds the first slot holding the same item with room under both caps, a matching
	            // damage value when func_77981_g is true, and a passing ItemStack.func_77970_a
	            // check; returns -1 if none matches.
	            if (itemStack != ItemStack.field_190927_a && itemStack.func_77973_b() == par1ItemStack.func_77973_b() && itemStack.func_77985_e() && itemStack.field_77994_a < itemStack.func_77976_d() && itemStack.field_77994_a < ip.func_70297_j_() && (!itemStack.func_77981_g() || itemStack.func_77952_i() == par1ItemStack.func_77952_i()) && ItemStack.func_77970_a(itemStack, par1ItemStack))
	            {
	                return i;
	            }
	        }

	        return -1;
	    }
	}
