// Stand-in for Minecraft 1.12.2's PathNavigate: only the members this mod calls, with plain behaviour.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public abstract class PathNavigate
{
	protected EntityLiving field_75515_a;
	protected World field_75513_b;
	protected Path field_75514_c;
	protected double field_75511_d;
	protected WalkNodeProcessor field_179695_a;
	private final PathFinder pathFinder;

	public PathNavigate(EntityLiving entityIn, World worldIn)
	{
		this.field_75515_a = entityIn;
		this.field_75513_b = worldIn;
		this.pathFinder = this.func_179679_a();
	}

	protected abstract PathFinder func_179679_a();

	private float getPathSearchRange()
	{
		return (float)this.field_75515_a.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
	}

	public Path func_75488_a(double x, double y, double z)
	{
		return this.pathFinder.func_186336_a(this.field_75513_b, this.field_75515_a, x, y, z, this.getPathSearchRange());
	}

	public Path func_75494_a(Entity entityIn)
	{
		return this.func_75488_a(entityIn.field_70165_t, entityIn.field_70163_u, entityIn.field_70161_v);
	}

	public boolean func_75492_a(double x, double y, double z, double speedIn)
	{
		return this.func_75484_a(this.func_75488_a(x, y, z), speedIn);
	}

	public boolean func_75497_a(Entity entityIn, double speedIn)
	{
		return this.func_75484_a(this.func_75494_a(entityIn), speedIn);
	}

	public boolean func_75484_a(Path pathentityIn, double speedIn)
	{
		this.field_75514_c = pathentityIn;
		this.field_75511_d = speedIn;
		return pathentityIn != null;
	}

	public Path func_75505_d() { return field_75514_c; }
	public boolean func_75500_f() { return field_75514_c == null || field_75514_c.func_75879_b(); }
	public void func_75499_g() { this.field_75514_c = null; }

	/**
	 * Moves by setting the position directly, with no collisions or gravity, where the game hands
	 * each point to the entity's move helper.
	 */
	public void func_75501_e()
	{
		if (this.func_75500_f()) return;
		PathPoint p = this.field_75514_c.func_75877_a(this.field_75514_c.func_75873_e());
		double dx = p.field_75839_a + 0.5D - field_75515_a.field_70165_t, dy = p.field_75837_b - field_75515_a.field_70163_u, dz = p.field_75838_c + 0.5D - field_75515_a.field_70161_v;
		double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double step = this.field_75511_d * this.field_75515_a.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
		if (dist <= step)
		{
			this.field_75515_a.func_70107_b(p.field_75839_a + 0.5D, p.field_75837_b, p.field_75838_c + 0.5D);
			this.field_75514_c.func_75875_a();
		}
		else
		{
			this.field_75515_a.func_70107_b(field_75515_a.field_70165_t + dx / dist * step, field_75515_a.field_70163_u + dy / dist * step, field_75515_a.field_70161_v + dz / dist * step);
		}
		// Sets the yaw at once, where the game's move helper turns it by at most 90 degrees per
		// tick.
		this.field_75515_a.field_70177_z = this.field_75515_a.field_70761_aq = (float)Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
	}
}
