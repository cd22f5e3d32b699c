// Stand-in for Forge 1.12.2's Event: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.eventhandler;

public class Event
{
	private boolean canceled;

	public boolean isCanceled() { return canceled; }

	/**
	 * Any event can be canceled here, while Forge throws on an event not marked cancelable.
	 */
	public void setCanceled(boolean cancel) { canceled = cancel; }
}
