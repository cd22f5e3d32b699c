// Stand-in for Forge 1.12.2's RenderGameOverlayEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event
{
	/** Posted each frame in a world as the game's overlay draws its text. */
	public static class Text extends RenderGameOverlayEvent
	{
	}
}
