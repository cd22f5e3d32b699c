// Stand-in for Minecraft 1.12.2's AxisAlignedBB: only the members this mod calls, with plain behaviour.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class AxisAlignedBB
{
	public final double field_72340_a;
	public final double field_72338_b;
	public final double field_72339_c;
	public final double field_72336_d;
	public final double field_72337_e;
	public final double field_72334_f;

	public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2)
	{
		this.field_72340_a = Math.min(x1, x2);
		this.field_72338_b = Math.min(y1, y2);
		this.field_72339_c = Math.min(z1, z2);
		this.field_72336_d = Math.max(x1, x2);
		this.field_72337_e = Math.max(y1, y2);
		this.field_72334_f = Math.max(z1, z2);
	}

	public AxisAlignedBB func_72317_d(double x, double y, double z)
	{
		return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
	}

	public AxisAlignedBB func_186670_a(BlockPos pos) { return func_72317_d(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()); }

	public AxisAlignedBB func_72314_b(double x, double y, double z)
	{
		return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
	}

	public AxisAlignedBB func_72321_a(double x, double y, double z)
	{
		return new AxisAlignedBB(field_72340_a + Math.min(x, 0), field_72338_b + Math.min(y, 0), field_72339_c + Math.min(z, 0), field_72336_d + Math.max(x, 0), field_72337_e + Math.max(y, 0), field_72334_f + Math.max(z, 0));
	}

	public AxisAlignedBB func_186662_g(double d) { return func_72314_b(d, d, d); }

	public AxisAlignedBB func_186666_e(double maxY) { return new AxisAlignedBB(field_72340_a, field_72338_b, field_72339_c, field_72336_d, maxY, field_72334_f); }

	public double func_72320_b() { return (field_72336_d - field_72340_a + field_72337_e - field_72338_b + field_72334_f - field_72339_c) / 3.0D; }

	public boolean func_72318_a(Vec3d v)
	{
		return v.field_72450_a > field_72340_a && v.field_72450_a < field_72336_d && v.field_72448_b > field_72338_b && v.field_72448_b < field_72337_e && v.field_72449_c > field_72339_c && v.field_72449_c < field_72334_f;
	}

	public boolean func_72326_a(AxisAlignedBB o)
	{
		return field_72340_a < o.field_72336_d && field_72336_d > o.field_72340_a && field_72338_b < o.field_72337_e && field_72337_e > o.field_72338_b && field_72339_c < o.field_72334_f && field_72334_f > o.field_72339_c;
	}

	// Where the segment from a to b first enters this box, with the face it enters through; null if it misses.
	public RayTraceResult func_72327_a(Vec3d a, Vec3d b)
	{
		// A segment that starts inside the box gives null here, since no slab entry lies past t =
		// 0, while the game returns where it leaves through a face: for a box 0..1 and a segment
		// from (0.5, 0.5, 0.5) to (2, 0.5, 0.5), the stub gives null and the game gives (1, 0.5,
		// 0.5) on the east face.
		double[] lo = {field_72340_a, field_72338_b, field_72339_c}, hi = {field_72336_d, field_72337_e, field_72334_f};
		double[] s = {a.field_72450_a, a.field_72448_b, a.field_72449_c}, d = {b.field_72450_a - s[0], b.field_72448_b - s[1], b.field_72449_c - s[2]};
		EnumFacing[][] faces = {{EnumFacing.WEST, EnumFacing.EAST}, {EnumFacing.DOWN, EnumFacing.UP}, {EnumFacing.NORTH, EnumFacing.SOUTH}};
		double tIn = 0.0D, tOut = 1.0D;
		EnumFacing side = null;
		for (int i = 0; i < 3; i++)
		{
			if (d[i] == 0.0D)
			{
				if (s[i] < lo[i] || s[i] > hi[i]) return null;
				continue;
			}
			double t1 = (lo[i] - s[i]) / d[i], t2 = (hi[i] - s[i]) / d[i];
			EnumFacing f = d[i] > 0 ? faces[i][0] : faces[i][1];
			if (t1 > t2) { double t = t1; t1 = t2; t2 = t; }
			if (t1 > tIn) { tIn = t1; side = f; }
			if (t2 < tOut) tOut = t2;
			if (tIn > tOut) return null;
		}
		if (side == null) return null;
		return new RayTraceResult(new Vec3d(s[0] + d[0] * tIn, s[1] + d[1] * tIn, s[2] + d[2] * tIn), side, BlockPos.field_177992_a);
	}

	@Override
	public String toString() { return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]"; }
}
