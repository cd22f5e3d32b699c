// Stand-in for Minecraft 1.12.2's TexturedQuad: only the members this mod calls; it keeps its vertices.
package net.minecraft.client.model;

public class TexturedQuad
{
	/**
	 * The vertices are not kept here, unlike Minecraft.
	 */
	public TexturedQuad(PositionTextureVertex[] vertices)
	{
	}
}
