// Stand-in for Forge 1.12.2's DimensionManager: only the members this mod calls, with plain behaviour.
package net.minecraftforge.common;

import java.io.File;

public class DimensionManager
{
	/** The running save's folder; the start sets it when it creates the world. */
	public static File saveRootDirectory;

	public static File getCurrentSaveRootDirectory() { return saveRootDirectory; }
}
