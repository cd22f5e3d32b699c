// Stand-in for Minecraft 1.12.2's EntityCreature: only the members this mod calls, with plain behaviour.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * No home can be set, so every position counts as in home range, unlike Minecraft.
 */
public abstract class EntityCreature extends EntityLiving
{
	public EntityCreature(World worldIn)
	{
		super(worldIn);
	}

	private BlockPos homePosition = BlockPos.field_177992_a;
	private float maximumHomeDistance = -1.0F;

	public boolean func_180485_d(BlockPos pos)
	{
		double dx = pos.func_177958_n() - homePosition.func_177958_n(), dy = pos.func_177956_o() - homePosition.func_177956_o(), dz = pos.func_177952_p() - homePosition.func_177952_p();
		return this.maximumHomeDistance == -1.0F || dx * dx + dy * dy + dz * dz < (double)(this.maximumHomeDistance * this.maximumHomeDistance);
	}

	public float func_180484_a(BlockPos pos) { return 0.0F; }
	public boolean func_70781_l() { return !this.field_70699_by.func_75500_f(); }
}
