// Stand-in for Forge 1.12.2's FMLInitializationEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

public class FMLInitializationEvent extends Event
{
	public Side getSide() { return FMLCommonHandler.instance().getSide(); }
}
