// Stand-in for Minecraft 1.12.2's ITextureObject: the type of what TextureManager keeps.
package net.minecraft.client.renderer.texture;

public interface ITextureObject
{
}
