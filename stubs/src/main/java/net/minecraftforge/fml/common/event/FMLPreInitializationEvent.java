// Stand-in for Forge 1.12.2's FMLPreInitializationEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

public class FMLPreInitializationEvent extends Event
{
	private final File configDir;
	private final String modId;

	public FMLPreInitializationEvent(File configDir, String modId) { this.configDir = configDir; this.modId = modId; }

	public Side getSide() { return FMLCommonHandler.instance().getSide(); }

	public File getModConfigurationDirectory() { return configDir; }

	public File getSuggestedConfigurationFile() { return new File(configDir, modId + ".cfg"); }
}
