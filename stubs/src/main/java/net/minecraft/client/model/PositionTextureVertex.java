// Stand-in for Minecraft 1.12.2's PositionTextureVertex: only the members this mod calls; it keeps its position and texture coordinates.
package net.minecraft.client.model;

import net.minecraft.util.math.Vec3d;

public class PositionTextureVertex
{
	public Vec3d field_78243_a;
	public float field_78241_b;
	public float field_78242_c;

	public PositionTextureVertex(float x, float y, float z, float texU, float texV)
	{
		this(new Vec3d((double) x, (double) y, (double) z), texU, texV);
	}

	public PositionTextureVertex(Vec3d position, float texU, float texV)
	{
		this.field_78243_a = position;
		this.field_78241_b = texU;
		this.field_78242_c = texV;
	}

	public PositionTextureVertex func_78240_a(float texU, float texV)
	{
		return new PositionTextureVertex(this.field_78243_a, texU, texV);
	}
}
