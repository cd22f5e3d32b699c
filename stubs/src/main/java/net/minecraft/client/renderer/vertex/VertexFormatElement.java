// Stand-in for Minecraft 1.12.2's VertexFormatElement: the type of DefaultVertexFormats' elements, nothing more.
package net.minecraft.client.renderer.vertex;

public class VertexFormatElement
{
}
