// Stand-in for Minecraft 1.12.2's RenderManager: only the members this mod calls or reflects on; it keeps its renderers, player renderers by skin type and view settings, and draws nothing.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;

public class RenderManager
{
	public final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<Class<? extends Entity>, Render<? extends Entity>>();
	private final Map<String, RenderPlayer> field_178636_l = new HashMap<String, RenderPlayer>();
	private RenderPlayer field_178637_m;
	public TextureManager field_78724_e;
	public float field_78735_i;
	private boolean debugBoundingBox;

	public RenderManager(TextureManager renderEngine)
	{
		this.field_78724_e = renderEngine;
		this.field_178637_m = new RenderPlayer(this);
		this.field_178636_l.put("default", this.field_178637_m);
		this.field_178636_l.put("slim", new RenderPlayer(this, true));
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> Render<T> func_78713_a(Entity entity)
	{
		if (entity instanceof AbstractClientPlayer)
		{
			// Every client player gets the default renderer here; Minecraft picks the slim one by
			// the player's skin type.
			return (Render<T>) this.field_178637_m;
		}
		// Minecraft also stores each found renderer under the subclass looked up; this loop never
		// adds to the map.
		for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			Render<? extends Entity> render = this.field_78729_o.get(c);
			if (render != null)
			{
				return (Render<T>) render;
			}
		}
		return null;
	}

	public void func_188391_a(Entity entity, double x, double y, double z, float yaw, float partialTicks, boolean debug) {}

	public boolean func_178634_b()
	{
		return this.debugBoundingBox;
	}

	public void func_178629_b(boolean debugBoundingBox)
	{
		this.debugBoundingBox = debugBoundingBox;
	}
}
