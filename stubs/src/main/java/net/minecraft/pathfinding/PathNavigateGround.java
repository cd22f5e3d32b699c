// Stand-in for Minecraft 1.12.2's PathNavigateGround: only the members this mod calls, with plain behaviour.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PathNavigateGround extends PathNavigate
{
	public PathNavigateGround(EntityLiving entitylivingIn, World worldIn)
	{
		super(entitylivingIn, worldIn);
	}

	protected PathFinder func_179679_a()
	{
		this.field_179695_a = new WalkNodeProcessor();
		this.field_179695_a.func_186317_a(true);
		return new PathFinder(this.field_179695_a);
	}

	/** A walker goes to the ground: a target in the air is taken down onto what is under it. */
	public Path func_75488_a(double x, double y, double z)
	{
		// Only lowers the target; the game's version also lifts a target inside a solid block up
		// to the first free one.
		while (y >= 1.0D && !this.field_75513_b.func_180495_p(new BlockPos(x, y - 1.0D, z)).func_185904_a().func_76220_a())
			y--;
		return super.func_75488_a(x, y, z);
	}

	public void func_179691_c(boolean enterDoors) { this.field_179695_a.func_186317_a(enterDoors); }
	public boolean func_179686_g() { return this.field_179695_a.func_186322_e(); }
}
