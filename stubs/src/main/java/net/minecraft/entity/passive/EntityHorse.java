// Stand-in for Minecraft 1.12.2's EntityHorse: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.passive;

import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityHorse extends EntityAnimal
{
	private boolean tame, saddled, rearing;
	private int variant;
	private ItemStack armor = ItemStack.field_190927_a;

	public EntityHorse(World worldIn)
	{
		super(worldIn);
		this.func_70105_a(1.3964844F, 1.6F);
		// the horse's own AI: it swims, now and then wanders, and looks about
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		// The game's horse also panics, mates, follows its parent and watches players, and its
		// wandering avoids water.
		this.field_70714_bg.func_75776_a(6, new EntityAIWander(this, 0.7D));
		this.field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
	}

	public void func_110234_j(boolean tame) { this.tame = tame; }
	public void func_110235_q(int variant) { this.variant = variant; }
	public void func_110251_o(boolean saddled) { this.saddled = saddled; }
	public void func_146086_d(ItemStack itemStackIn) { this.armor = itemStackIn; }
	public boolean func_110209_cd() { return rearing; }
	public void func_110219_q(boolean rearing) { this.rearing = rearing; }
}
