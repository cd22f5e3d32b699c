/*
 * Checks that opening the vanilla title screen builds the mod's main menu, by expecting a
 * LinkageError whose stack trace passes through that menu's constructor.
 */
package ctb.gui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import ctb.ClientRun;
import net.minecraft.client.gui.GuiMainMenu;

/** The title screen the game opens once the mod is loaded. */
public class TitleScreenTest
{
	/**
	 * With ClientProxy's handlers registered (as the client harness has them), the game's title screen is built as the mod's menu, whose first
	 * check asks the window's OpenGL for its version: the test JVM has no window, so that check is where it stops.
	 */
	@Test
	public void theGamesTitleScreenOpensAsTheModsMenu() throws Exception {
		ClientRun c = ClientRun.get();
		try {
			c.mc.func_147108_a(new GuiMainMenu());
			// Reaching fail means no error was raised, so the mod menu's check did not run.
			fail();
		}
		catch (LinkageError e) {
			// Matching the constructor in the trace tells this error apart from a LinkageError
			// thrown elsewhere.
			assertTrue(Arrays.toString(e.getStackTrace()).contains(GuiCTBMainMenu.class.getName() + ".<init>"));
		}
	}
}
