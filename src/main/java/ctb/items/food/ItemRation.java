/*
 * Gives a food item eaten over time. Right-click starts eating while the player is hungry, and
 * finishing adds food and takes one item.
 */
package ctb.items.food;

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

/**
 * A food ration drawn with its own 3-D model, eaten as the host's food is: over 32 ticks, then it feeds the player.
 */
public class ItemRation extends Item {

	public ItemRation() {
		super();
		this.func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
	}

	/** Gets the name of the texture from unlocalized item name */
	public String getTextureName() {
		// The dot is escaped because split takes a regular expression. "item.biscuit" gives
		// "biscuit", and a name without a dot comes back whole.
		String[] split = this.func_77658_a().split("\\.");
		return split[split.length - 1];
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
		// As the game's food: eaten only while the player is hungry.
		if (playerIn.func_71024_bL().func_75116_a() >= 20)
			return new ActionResult<ItemStack>(EnumActionResult.FAIL, playerIn.func_184586_b(handIn));
		playerIn.func_184598_c(handIn);
		return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, playerIn.func_184586_b(handIn));
	}

	public int func_77626_a(ItemStack stack) {
		return 32;
	}

	public EnumAction func_77661_b(ItemStack stack) {
		return EnumAction.EAT;
	}

	public ItemStack func_77654_b(ItemStack stack, World worldIn, EntityLivingBase entityLiving) {
		if (entityLiving instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer) entityLiving;
			// Adds 6 food points and a saturation modifier of 0.6.
			player.func_71024_bL().func_75122_a(6, 0.6F);
			// Only players not in creative lose one from the stack.
			if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
		}
		return stack;
	}
}
