// Stand-in for Minecraft 1.12.2's PathFinder: only the members this mod calls, with plain behaviour.
package net.minecraft.pathfinding;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;

public class PathFinder
{
	private final WalkNodeProcessor nodeProcessor;

	public PathFinder(WalkNodeProcessor processor)
	{
		this.nodeProcessor = processor;
	}

	/**
	 * Steps along the straight line to the target and stops at the first blocked cell, where the
	 * game searches around obstacles with A*.
	 */
	public Path func_186336_a(IBlockAccess world, EntityLiving entity, double x, double y, double z, float maxDistance)
	{
		this.nodeProcessor.func_186315_a(world, entity);
		int sx = MathHelper.func_76128_c(entity.field_70165_t), sy = MathHelper.func_76128_c(entity.field_70163_u), sz = MathHelper.func_76128_c(entity.field_70161_v);
		int tx = MathHelper.func_76128_c(x), ty = MathHelper.func_76128_c(y), tz = MathHelper.func_76128_c(z);
		int steps = Math.max(Math.abs(tx - sx), Math.max(Math.abs(ty - sy), Math.abs(tz - sz)));
		if (steps > maxDistance) return null;
		List<PathPoint> points = new ArrayList<PathPoint>();
		for (int i = 1; i <= steps; ++i)
		{
			int px = sx + Math.round((float)(tx - sx) * i / steps), py = sy + Math.round((float)(ty - sy) * i / steps), pz = sz + Math.round((float)(tz - sz) * i / steps);
			if (!this.nodeProcessor.isPassable(px, py, pz)) break;
			points.add(new PathPoint(px, py, pz));
		}
		return points.isEmpty() ? null : new Path(points.toArray(new PathPoint[points.size()]));
	}
}
