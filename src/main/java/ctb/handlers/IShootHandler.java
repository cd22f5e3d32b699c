/*
 * Callback contract for firing a firearm item on behalf of a shooter.
 */
package ctb.handlers;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IShootHandler {
	//ItemStack is firearm
	//EntityLivingBase is shooter
	void shoot(ItemStack is,EntityLivingBase elb);
}
