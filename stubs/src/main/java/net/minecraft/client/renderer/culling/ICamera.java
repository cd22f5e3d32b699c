// Stand-in for Minecraft 1.12.2's ICamera: only the members this mod's renderers reach.
package net.minecraft.client.renderer.culling;

import net.minecraft.util.math.AxisAlignedBB;

public interface ICamera
{
	boolean func_78546_a(AxisAlignedBB box);
}
