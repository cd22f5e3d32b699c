/*
 * Drives the settings screen in a client run: one click turns blood off, and a typed T rebinds
 * reload. It then puts the defaults back in memory and reads the file, expecting the screen's
 * choices. The finally block writes the defaults to the file and closes the screen, so later tests
 * start from them.
 */
package ctb.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Method;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import ctb.ClientRun;
import ctb.handlers.KeyBindings;
import net.minecraft.client.gui.GuiScreen;

/** The client settings file: the settings screen (19) writes it, the next start's pre-init reads it. */
public class SettingsTest
{
	@Test
	public void theSettingsScreenWritesWhatTheNextStartReads() throws Exception {
		ClientRun c = ClientRun.get();
		// Starting from true makes the click at 102 a switch to off, so the later assertion can
		// only pass if the file held the click's result.
		Settings.blood = true;
		c.open(19, 0, 0, 0);
		c.click(102); // Blood: off
		c.click(110); // More Keybinds
		c.click(100 + KeyBindings.KeyInputHandler.keyBinds.indexOf(KeyBindings.reload));
		// GuiScreen's key handler is protected, so it is reached by reflection; the open screen
		// then takes T as a typed key.
		Method type = GuiScreen.class.getDeclaredMethod("func_73869_a", char.class, int.class);
		type.setAccessible(true);
		type.invoke(c.mc.field_71462_r, 't', Keyboard.KEY_T);
		try {
			// the next start: the defaults, then what its pre-init reads
			Settings.blood = true;
			KeyBindings.reload.setKeyCode(Keyboard.KEY_R);
			Settings.readValues();
			assertFalse(Settings.blood);
			assertEquals(Keyboard.KEY_T, KeyBindings.reload.getKeyCode());
		}
		finally {
			Settings.blood = true;
			KeyBindings.reload.setKeyCode(Keyboard.KEY_R);
			Settings.writeValues();
			c.mc.field_71462_r = null;
		}
	}
}
