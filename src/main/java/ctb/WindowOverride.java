/*
 * Sets the window title from annotation values that are read by reflection each time init runs.
 */
package ctb;

import net.minecraftforge.fml.common.Mod;

import org.lwjgl.opengl.Display;

/**
 * Client only: puts the mod's name and version, as its @Mod annotation gives them, in the game
 * window's title.
 */
public class WindowOverride {

	public static void init() {
		// getAnnotation returns null when the class has no such annotation, and the next line
		// would then throw.
		Mod mod = CTB.class.getAnnotation(Mod.class);
		Display.setTitle(mod.name() + " " + mod.version());
	}
}
