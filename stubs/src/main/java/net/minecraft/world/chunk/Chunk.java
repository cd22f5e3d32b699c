// Stand-in for Minecraft 1.12.2's Chunk: only the members this mod calls, with plain behaviour.
package net.minecraft.world.chunk;

public class Chunk
{
	public final int field_76635_g;
	public final int field_76647_h;

	public Chunk(int x, int z)
	{
		this.field_76635_g = x;
		this.field_76647_h = z;
	}
}
