// Stand-in for Minecraft 1.12.2's SimpleTexture: a texture loaded from a resource; it keeps its location.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class SimpleTexture implements ITextureObject
{
	/**
	 * The location is not stored here; Minecraft keeps it.
	 */
	public SimpleTexture(ResourceLocation textureLocation)
	{
	}
}
