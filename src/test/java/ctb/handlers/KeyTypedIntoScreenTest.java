/*
 * Uses up any press the kill bind still holds, then holds its key down while chat is open and
 * releases it after chat has closed. It checks that no press is left to read.
 */
package ctb.handlers;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import ctb.ClientRun;
import net.minecraft.client.gui.GuiChat;

/** A key typed while chat is open is the chat's: the mod's bind has no press to give once chat closes. */
public class KeyTypedIntoScreenTest
{
	@Test
	public void aKeyTypedIntoChatIsNotPressedAfterwards() throws Exception {
		ClientRun c = ClientRun.get();
		CTBKeyBind kill = KeyBindings.kill;
		ClientRun.keysDown();
		kill.update();
		while (kill.isPressed());
		c.mc.field_71462_r = new GuiChat();
		ClientRun.keysDown(kill.getKeyCode());
		kill.update();
		c.mc.field_71462_r = null;
		ClientRun.keysDown();
		kill.update();
		assertFalse(kill.isPressed());
	}
}
