/*
 * Gives a drink used over time. Right-click starts using it while the player can eat, and
 * finishing the use adds food and takes one item.
 */
package ctb.items;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/**
 * A 3-D item that is drunk from, such as the canteen cup: drunk over 32 ticks, then it feeds the player a little.
 */
public class ItemDrinkable extends CTB3DItem {

	public ItemDrinkable() {
		super();
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
		// As the game's food: drunk only while the player is hungry.
		if (playerIn.func_71024_bL().func_75116_a() >= 20)
			return new ActionResult<ItemStack>(EnumActionResult.FAIL, playerIn.func_184586_b(handIn));
		// Marks the hand as in use; the drinking time then comes from func_77626_a.
		playerIn.func_184598_c(handIn);
		return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, playerIn.func_184586_b(handIn));
	}

	public int func_77626_a(ItemStack stack) {
		return 32;
	}

	public EnumAction func_77661_b(ItemStack stack) {
		return EnumAction.DRINK;
	}

	public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving) {
		if (entityLiving instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer) entityLiving;
			// Adds 2 food points and a saturation modifier of 0.1, well below a ration's 6 and
			// 0.6.
			player.func_71024_bL().func_75122_a(2, 0.1F);
			// Creative players keep the item; anyone else loses one from the stack.
			if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
		}
		return stack;
	}
}
