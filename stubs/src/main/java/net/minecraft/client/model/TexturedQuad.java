// Stand-in for Minecraft 1.12.2's TexturedQuad: only the members this mod calls; it keeps its vertices.
package net.minecraft.client.model;

public class TexturedQuad
{
	public PositionTextureVertex[] field_78239_a;
	public int field_78237_b;

	public TexturedQuad(PositionTextureVertex[] vertices)
	{
		this.field_78239_a = vertices;
		this.field_78237_b = vertices.length;
	}
}
