/*
 * Single-stack eaten item with a 16-tick eating use. On finishing, a player gains 4 hunger and 1.0
 * saturation and loses the item unless in creative. On the server, the eater then takes 100 damage
 * from the CTB.suic2 damage source.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class ItemCyanide extends Item {

	public ItemCyanide()
	{
		field_77777_bU = 1;
		func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
	}
	
    public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving)
    {
		if (entityLiving instanceof EntityPlayer)
    	{
			EntityPlayer player = (EntityPlayer)entityLiving;
    		// Food and stack changes run on both sides, while the damage below is server-only.
    		player.func_71024_bL().func_75122_a(4, 1.0F);
            if (!player.field_71075_bZ.field_75098_d)
            {
            	stack.field_77994_a--;
            }
    	}
		// Damage is dealt only on the server so it is applied once, for any living entity.
		if (!worldIn.field_72995_K)
        {
			entityLiving.func_70097_a(CTB.suic2, 100.0f);
        }
        return stack;
    }
	
	@Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn)
    {
        // Starts the hand's use; the effect in func_77654_b applies only after the 16-tick
        // duration below.
        playerIn.func_184598_c(handIn);
        return new ActionResult(EnumActionResult.SUCCESS, playerIn.func_184586_b(handIn));
    }
	
    public int func_77626_a(ItemStack stack)
    {
        return 16;
    }

    public net.minecraft.item.EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.EAT;
    }
}
