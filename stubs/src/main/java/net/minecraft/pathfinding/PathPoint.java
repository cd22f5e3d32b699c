// Stand-in for Minecraft 1.12.2's PathPoint: only the members this mod calls, with plain behaviour.
package net.minecraft.pathfinding;

/**
 * Only the block coordinates, with no costs or node type.
 */
public class PathPoint
{
	public final int field_75839_a;
	public final int field_75837_b;
	public final int field_75838_c;

	public PathPoint(int x, int y, int z)
	{
		this.field_75839_a = x;
		this.field_75837_b = y;
		this.field_75838_c = z;
	}
}
