// Stand-in for Minecraft 1.12.2's IBakedModel: only a parameter type for this mod.
package net.minecraft.client.renderer.block.model;

public interface IBakedModel
{
}
