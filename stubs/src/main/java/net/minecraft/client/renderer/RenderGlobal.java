// Stand-in for Minecraft 1.12.2's RenderGlobal: only the members this mod calls or reflects on; it keeps its world and draws nothing.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;

public class RenderGlobal
{
	private WorldClient field_72769_h;

	public RenderGlobal(Minecraft mc) {}

	public void func_72732_a(WorldClient world)
	{
		this.field_72769_h = world;
	}

	public void func_72712_a() {}
}
