// Stand-in for Minecraft 1.12.2's EntityFallingBlock: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.item;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityFallingBlock extends Entity
{
	private IBlockState fallTile;
	public int field_145812_b;
	public boolean field_145813_c = true;
	public NBTTagCompound field_145810_d;

	public EntityFallingBlock(World worldIn)
	{
		super(worldIn);
	}

	public EntityFallingBlock(World worldIn, double x, double y, double z, IBlockState fallingBlockState)
	{
		super(worldIn);
		this.fallTile = fallingBlockState;
		this.func_70105_a(0.98F, 0.98F);
		this.func_70107_b(x, y + (double)((1.0F - this.field_70131_O) / 2.0F), z);
		this.field_70169_q = x;
		this.field_70167_r = y;
		this.field_70166_s = z;
	}

	public IBlockState func_175131_l() { return fallTile; }
	/**
	 * This is ignored here; in the game it lets the block hurt entities it lands on.
	 */
	public void func_145806_a(boolean hurtEntitiesIn) { }
}
