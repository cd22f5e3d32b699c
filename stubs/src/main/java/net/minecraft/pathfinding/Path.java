// Stand-in for Minecraft 1.12.2's Path: only the members this mod calls, with plain behaviour.
package net.minecraft.pathfinding;

public class Path
{
	private final PathPoint[] points;
	private int currentPathIndex;

	public Path(PathPoint[] pathpoints)
	{
		this.points = pathpoints;
	}

	public void func_75875_a() { ++this.currentPathIndex; }
	public boolean func_75879_b() { return this.currentPathIndex >= this.points.length; }
	public PathPoint func_75870_c() { return this.points.length > 0 ? this.points[this.points.length - 1] : null; }
	public PathPoint func_75877_a(int index) { return this.points[index]; }
	public int func_75874_d() { return this.points.length; }
	public int func_75873_e() { return this.currentPathIndex; }
}
