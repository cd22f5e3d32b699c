// Stand-in for Minecraft 1.12.2's DynamicTexture: only the members this mod reaches; it keeps its pixel data.
package net.minecraft.client.renderer.texture;

public class DynamicTexture implements ITextureObject
{
	private final int[] textureData;

	public DynamicTexture(int width, int height)
	{
		this.textureData = new int[width * height];
	}
}
