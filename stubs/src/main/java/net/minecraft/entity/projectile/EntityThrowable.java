// Stand-in for Minecraft 1.12.2's EntityThrowable: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity
{
	protected EntityLivingBase thrower;

	public EntityThrowable(World worldIn)
	{
		super(worldIn);
		this.func_70105_a(0.25F, 0.25F);
	}

	public EntityThrowable(World worldIn, EntityLivingBase throwerIn)
	{
		this(worldIn);
		this.thrower = throwerIn;
		this.func_70107_b(throwerIn.field_70165_t, throwerIn.field_70163_u + (double)throwerIn.func_70047_e() - 0.1D, throwerIn.field_70161_v);
	}

	public EntityLivingBase func_85052_h() { return thrower; }

	protected abstract void func_70184_a(RayTraceResult result);

	/**
	 * Ray traces blocks only and applies no air drag; the game also hits entities and slows motion
	 * by 0.99 each tick.
	 */
	public void func_70071_h_()
	{
		super.func_70071_h_();
		Vec3d from = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		RayTraceResult hit = this.field_70170_p.func_72933_a(from, from.func_72441_c(this.field_70159_w, this.field_70181_x, this.field_70179_y));
		if (hit != null)
		{
			this.func_70184_a(hit);
			if (this.field_70128_L) return;
		}
		this.func_70107_b(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
		this.field_70181_x -= 0.03D;
	}
}
