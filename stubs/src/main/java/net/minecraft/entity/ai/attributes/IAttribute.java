// Stand-in for Minecraft 1.12.2's IAttribute: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.ai.attributes;

public interface IAttribute
{
	double func_111110_b();
}
