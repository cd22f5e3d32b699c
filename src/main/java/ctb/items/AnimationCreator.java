/*
 * Item in CTB.guntab with field_77777_bU set to 1. Its func_77659_a override opens GUI id -1 for
 * CTB.instance at 0,0,0 and returns SUCCESS with the stack from the given hand.
 */
package ctb.items;

import ctb.CTB;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class AnimationCreator extends Item
{
	public AnimationCreator()
	{
		this.func_77637_a(CTB.guntab);
		this.field_77777_bU = 1;
	}
	
	@Override
   public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn)
   {
       playerIn.openGui(CTB.instance, -1, worldIn, 0, 0, 0);

       return new ActionResult(EnumActionResult.SUCCESS, playerIn.func_184586_b(handIn));
   }

}
