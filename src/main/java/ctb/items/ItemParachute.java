/*
 * Parachute item: when used while field_70122_E is false and no EntityParachute is among the
 * player's func_184188_bt entities, it uses up one item unless field_75098_d is set. It then
 * spawns the parachute entity when field_72995_K is false and plays a moving sound otherwise; in
 * every other case use fails.
 */
package ctb.items;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.entity.EntityParachute;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class ItemParachute extends Item {

	public ItemParachute(){
		field_77777_bU = 1;
		func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
	}
	@Override
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn)
	{

			ItemStack itemstack = playerIn.func_184586_b(handIn);
			boolean hasParachute = false;
			List<Entity> ent = playerIn.func_184188_bt();
			// Stops at the first EntityParachute found, since a single one is enough to refuse
			// another.
			for(int i = 0; i<ent.size(); i++){
				
				if(ent.get(i) instanceof EntityParachute){
					hasParachute = true;
					break;
				}
			}
			 if (!hasParachute && !playerIn.field_70122_E)
		        {
		            if (!playerIn.field_71075_bZ.field_75098_d)
		            {
		                // The count drops on both sides before the spawn branch, not only where
		                // the entity is created.
		                --itemstack.field_77994_a;
		            }

		            if (!worldIn.field_72995_K)
		            {
		            	worldIn.func_72838_d(new EntityParachute(worldIn, playerIn));
		            }
		            else{
		        		ClientProxy.playMovingSound(playerIn);
		        	}

		            return new ActionResult(EnumActionResult.SUCCESS, itemstack);
		        }
		        else
		        {
		            return new ActionResult(EnumActionResult.FAIL, itemstack);
		        }
	}
}
