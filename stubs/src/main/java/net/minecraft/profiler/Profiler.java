// Stand-in for Minecraft 1.12.2's Profiler: only the members this mod calls; profiling does nothing here.
package net.minecraft.profiler;

public class Profiler
{
	public void func_76320_a(String name) {}
	public void func_76319_b() {}
}
