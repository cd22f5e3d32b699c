// Stand-in for Minecraft 1.12.2's BlockPos: only the members this mod calls, with plain behaviour.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos
{
	public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);
	private final int x;
	private final int y;
	private final int z;

	public BlockPos(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos(double x, double y, double z)
	{
		this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
	}

	public BlockPos(BlockPos source)
	{
		this(source.x, source.y, source.z);
	}

	public BlockPos(Entity entity)
	{
		this(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
	}

	public int func_177958_n() { return x; }
	public int func_177956_o() { return y; }
	public int func_177952_p() { return z; }

	/**
	 * Unlike Minecraft, which returns this same object for a zero offset, this stub always makes a
	 * new one.
	 */
	public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos func_177984_a() { return func_177982_a(0, 1, 0); }
	public BlockPos func_177977_b() { return func_177982_a(0, -1, 0); }
	public BlockPos func_177978_c() { return func_177982_a(0, 0, -1); }
	public BlockPos func_177968_d() { return func_177982_a(0, 0, 1); }
	public BlockPos func_177976_e() { return func_177982_a(-1, 0, 0); }
	public BlockPos func_177974_f() { return func_177982_a(1, 0, 0); }

	public BlockPos func_177972_a(EnumFacing facing)
	{
		switch (facing)
		{
		case DOWN: return func_177977_b();
		case UP: return func_177984_a();
		case NORTH: return func_177978_c();
		case SOUTH: return func_177968_d();
		case WEST: return func_177976_e();
		default: return func_177974_f();
		}
	}

	@Override
	public boolean equals(Object o)
	{
		// Unlike Minecraft, where equals accepts any Vec3i with the same coordinates, this stub
		// matches only BlockPos objects.
		if (!(o instanceof BlockPos)) return false;
		BlockPos p = (BlockPos)o;
		return p.x == x && p.y == y && p.z == z;
	}

	@Override
	public int hashCode() { return (y + z * 31) * 31 + x; }

	@Override
	public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
