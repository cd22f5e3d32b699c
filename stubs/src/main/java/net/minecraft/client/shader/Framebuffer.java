// Stand-in for Minecraft 1.12.2's Framebuffer: only the members this mod calls; GL does nothing.
package net.minecraft.client.shader;

public class Framebuffer
{
	public void func_147610_a(boolean setViewport) {}

	public void func_147609_e() {}
}
