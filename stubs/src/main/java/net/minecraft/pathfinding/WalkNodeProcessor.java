// Stand-in for Minecraft 1.12.2's WalkNodeProcessor: only the members this mod calls, with plain behaviour.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class WalkNodeProcessor
{
	protected IBlockAccess field_176169_a;
	protected boolean field_176180_f;
	protected boolean field_176181_g;

	public void func_186315_a(IBlockAccess sourceIn, EntityLiving mob)
	{
		this.field_176169_a = sourceIn;
	}

	public void func_186317_a(boolean canEnterDoors) { this.field_176180_f = canEnterDoors; }

	public boolean func_186322_e() { return field_176180_f; }

	/**
	 * Only tells solid from not solid; the game's version also finds walkable floors, doors,
	 * fences, water and fire.
	 */
	protected PathNodeType func_189553_b(IBlockAccess blockAccess, int x, int y, int z)
	{
		return blockAccess.func_180495_p(new BlockPos(x, y, z)).func_185904_a().func_76220_a() ? PathNodeType.BLOCKED : PathNodeType.OPEN;
	}

	boolean isPassable(int x, int y, int z)
	{
		PathNodeType type = this.func_189553_b(field_176169_a, x, y, z);
		return type == PathNodeType.OPEN || type == PathNodeType.WALKABLE || type == PathNodeType.DOOR_OPEN || (type == PathNodeType.DOOR_WOOD_CLOSED && field_176180_f);
	}
}
