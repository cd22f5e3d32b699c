// Stand-in for Forge 1.12.2's RenderPlayerEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class RenderPlayerEvent extends PlayerEvent
{
	private final RenderPlayer renderer;

	public RenderPlayerEvent(EntityPlayer player, RenderPlayer renderer) { super(player); this.renderer = renderer; }

	public RenderPlayer getRenderer() { return renderer; }

	public static class Pre extends RenderPlayerEvent
	{
		public Pre(EntityPlayer player, RenderPlayer renderer) { super(player, renderer); }
	}
}
