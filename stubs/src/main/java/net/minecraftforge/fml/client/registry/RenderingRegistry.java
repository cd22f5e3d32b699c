// Stand-in for Forge 1.12.2's RenderingRegistry: only the members this mod calls; a renderer registered here becomes the client render manager's renderer for that entity class.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;

public class RenderingRegistry
{
	public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render<? extends Entity> renderer)
	{
		Minecraft.func_71410_x().field_175616_W.field_78729_o.put(entityClass, renderer);
	}
}
