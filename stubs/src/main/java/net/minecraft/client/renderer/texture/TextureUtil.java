// Stand-in for Minecraft 1.12.2's TextureUtil: only the members this mod calls, with plain behaviour.
package net.minecraft.client.renderer.texture;

public class TextureUtil
{
	public static final DynamicTexture field_111001_a = new DynamicTexture(16, 16);
}
