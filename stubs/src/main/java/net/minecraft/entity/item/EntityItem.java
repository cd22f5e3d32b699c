// Stand-in for Minecraft 1.12.2's EntityItem: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity
{
	private ItemStack item = ItemStack.field_190927_a;
	private int pickupDelay;

	/**
	 * A new item starts still here, where the game gives it a small random push and yaw.
	 */
	public EntityItem(World worldIn, double x, double y, double z, ItemStack stack)
	{
		super(worldIn);
		this.func_70105_a(0.25F, 0.25F);
		this.func_70107_b(x, y, z);
		this.item = stack;
	}

	public ItemStack func_92059_d() { return item; }
	public void func_174867_a(int ticks) { this.pickupDelay = ticks; }
	public void func_174869_p() { this.pickupDelay = 10; }

	public void func_70071_h_()
	{
		super.func_70071_h_();
		if (this.pickupDelay > 0) --this.pickupDelay;
		this.func_70091_d(net.minecraft.entity.MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
	}
}
