// Stand-in for Forge 1.12.2's RenderWorldLastEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderWorldLastEvent extends Event
{
	private final float partialTicks;

	public RenderWorldLastEvent(float partialTicks) { this.partialTicks = partialTicks; }

	public float getPartialTicks() { return partialTicks; }
}
