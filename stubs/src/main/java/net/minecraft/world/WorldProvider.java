// Stand-in for Minecraft 1.12.2's WorldProvider: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

public class WorldProvider
{
	private final int dimension;

	public WorldProvider(int dimension)
	{
		this.dimension = dimension;
	}

	public int getDimension() { return dimension; }
}
