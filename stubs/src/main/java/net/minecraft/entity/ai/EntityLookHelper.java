// Stand-in for Minecraft 1.12.2's EntityLookHelper: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntityLookHelper
{
	private final EntityLiving entity;
	private double posX, posY, posZ;
	private float deltaLookYaw, deltaLookPitch;
	private boolean isLooking;

	public EntityLookHelper(EntityLiving entitylivingIn)
	{
		this.entity = entitylivingIn;
	}

	public void func_75651_a(Entity entityIn, float deltaYaw, float deltaPitch)
	{
		this.func_75650_a(entityIn.field_70165_t, entityIn.field_70163_u + (double)entityIn.func_70047_e(), entityIn.field_70161_v, deltaYaw, deltaPitch);
	}

	public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch)
	{
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		this.deltaLookYaw = deltaYaw;
		this.deltaLookPitch = deltaPitch;
		this.isLooking = true;
	}

	public void func_75649_a()
	{
		// When not looking, the game turns the head back toward the body and resets pitch to 0
		// each tick; neither happens here.
		if (!isLooking) return;
		isLooking = false;
		double dx = posX - entity.field_70165_t, dy = posY - (entity.field_70163_u + (double)entity.func_70047_e()), dz = posZ - entity.field_70161_v;
		float yaw = (float)(Math.toDegrees(Math.atan2(dz, dx))) - 90.0F;
		float pitch = (float)(-Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
		entity.field_70125_A = turn(entity.field_70125_A, pitch, deltaLookPitch);
		entity.field_70759_as = turn(entity.field_70759_as, yaw, deltaLookYaw);
	}

	private static float turn(float from, float to, float max)
	{
		float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
		return from + Math.max(-max, Math.min(max, d));
	}
}
