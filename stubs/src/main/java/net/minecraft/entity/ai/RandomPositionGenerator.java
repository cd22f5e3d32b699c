// Stand-in for Minecraft 1.12.2's RandomPositionGenerator: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai;

import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.Vec3d;

public class RandomPositionGenerator
{
	public static Vec3d func_75463_a(EntityCreature entitycreatureIn, int xz, int y)
	{
		return find(entitycreatureIn, xz, y, null);
	}

	public static Vec3d func_75464_a(EntityCreature entitycreatureIn, int xz, int y, Vec3d targetVec3)
	{
		return find(entitycreatureIn, xz, y, targetVec3.func_72441_c(-entitycreatureIn.field_70165_t, -entitycreatureIn.field_70163_u, -entitycreatureIn.field_70161_v));
	}

	private static Vec3d find(EntityCreature entity, int xz, int y, Vec3d direction)
	{
		Random random = entity.func_70681_au();
		for (int i = 0; i < 10; ++i)
		{
			int dx = random.nextInt(2 * xz + 1) - xz, dy = random.nextInt(2 * y + 1) - y, dz = random.nextInt(2 * xz + 1) - xz;
			if (direction == null || dx * direction.field_72450_a + dz * direction.field_72449_c >= 0.0D)
			{
				// The first candidate is taken here; the game weighs all ten by block path weight
				// and home range.
				return new Vec3d(Math.floor(entity.field_70165_t) + dx, Math.floor(entity.field_70163_u) + dy, Math.floor(entity.field_70161_v) + dz);
			}
		}
		return null;
	}
}
