// Stand-in for Forge 1.12.2's EventPriority: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.eventhandler;

// Declared in calling order: the bus calls HIGHEST listeners first.
public enum EventPriority
{
	/**
	 * Forge also has HIGH, LOW and LOWEST.
	 */
	HIGHEST, NORMAL;
}
