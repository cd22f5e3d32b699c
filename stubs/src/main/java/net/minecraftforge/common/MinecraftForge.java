// Stand-in for Forge 1.12.2's MinecraftForge: only the members this mod calls, with plain behaviour.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge
{
	public static final EventBus EVENT_BUS = new EventBus();
}
