// Stand-in for Minecraft 1.12.2's EnumFacing: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

import com.google.common.base.Predicate;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Turning an up or down facing returns it here; the game throws.
 */
public enum EnumFacing implements IStringSerializable
{
	DOWN(1, -1, 0, -1, 0), UP(0, -1, 0, 1, 0), NORTH(3, 2, 0, 0, -1), SOUTH(2, 0, 0, 0, 1), WEST(5, 1, -1, 0, 0), EAST(4, 3, 1, 0, 0);

	private static final EnumFacing[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};
	private final int opposite;
	private final int horizontalIndex;
	private final int x, y, z;

	EnumFacing(int opposite, int horizontalIndex, int x, int y, int z)
	{
		this.opposite = opposite;
		this.horizontalIndex = horizontalIndex;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static EnumFacing func_176731_b(int horizontalIndex) { return HORIZONTALS[Math.abs(horizontalIndex % 4)]; }

	public int func_176736_b() { return horizontalIndex; }

	public EnumFacing func_176734_d() { return values()[opposite]; }

	// clockwise seen from above; only horizontal facings turn
	public EnumFacing func_176746_e() { return horizontalIndex < 0 ? this : HORIZONTALS[(horizontalIndex + 1) % 4]; }

	@Override
	public String func_176610_l() { return name().toLowerCase(); }

	public static enum Plane implements Predicate<EnumFacing>, Iterable<EnumFacing>
	{
		HORIZONTAL;

		@Override
		public boolean apply(EnumFacing facing) { return facing != null && facing.horizontalIndex >= 0; }

		/**
		 * The game's order is north, east, south, west; here south comes first.
		 */
		@Override
		public Iterator<EnumFacing> iterator() { return Arrays.asList(HORIZONTALS).iterator(); }
	}
}
