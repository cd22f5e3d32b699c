// Stand-in for Minecraft 1.12.2's BufferBuilder: only the members this mod calls, with plain behaviour (drawing does nothing).
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder
{
	public void func_181668_a(int mode, VertexFormat format) {}

	public BufferBuilder func_181662_b(double x, double y, double z) { return this; }

	public BufferBuilder func_187315_a(double u, double v) { return this; }

	public BufferBuilder func_181669_b(int red, int green, int blue, int alpha) { return this; }

	public BufferBuilder func_181666_a(float red, float green, float blue, float alpha) { return this; }

	public BufferBuilder func_187314_a(int sky, int block) { return this; }

	public BufferBuilder func_181663_c(float x, float y, float z) { return this; }

	public void func_181675_d() {}
}
