/*
 * Eaten item, stackable to 2, that takes 16 ticks to finish with the eating animation. When use
 * finishes, a player gains 4 hunger and 0 saturation and loses one item unless in creative. Any
 * living entity then has the CTB.zombie effect removed if it has it.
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

public class ItemCure extends Item {

	public ItemCure()
	{
		field_77777_bU = 2;
		func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
	}
	
    public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving)
    {
		if (entityLiving instanceof EntityPlayer)
    	{
			EntityPlayer player = (EntityPlayer)entityLiving;
    		player.func_71024_bL().func_75122_a(4, 0.0F);
            if (!player.field_71075_bZ.field_75098_d)
            {
            	stack.field_77994_a--;
            }
    	}
		// This check is outside the player branch, so it runs for any living entity that finishes
		// eating.
		if (entityLiving.func_70644_a(CTB.zombie))
        {
            entityLiving.func_184589_d(CTB.zombie);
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
