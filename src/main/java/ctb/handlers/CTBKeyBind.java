/*
 * Tracks one key or mouse button by polling. update() turns each change from up to down into a
 * counted press, and isPressed() hands those presses out one at a time, so update must run
 * regularly for any press to be seen.
 */
package ctb.handlers;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * One of the mod's own key bindings. Key codes are keyboard codes; -100, -99 and -98 are the left,
 * right and middle mouse buttons.
 */
@SideOnly(Side.CLIENT)
public class CTBKeyBind
{
	private final String keyDescription;
	private int keyCode;
	private boolean down;
	/**
	 * Presses counted but not yet taken by isPressed; two presses between calls give two true
	 * results.
	 */
	private int pressTime;

	public CTBKeyBind(String description, int keyCode, String category)
	{
		this.keyDescription = description;
		this.keyCode = keyCode;
	}

	/**
	 * True once for each press counted by update.
	 */
	public boolean isPressed()
	{
		if (pressTime == 0)
			return false;
		pressTime--;
		return true;
	}

	/**
	 * Polls the key or mouse button; going down counts one press, unless a screen (chat, a container) has the keys.
	 */
	public void update()
	{
		// Negative codes map to a mouse button index: -100 gives 0, -99 gives 1, -98 gives 2.
		boolean now = keyCode < 0 ? Mouse.isButtonDown(keyCode + 100) : Keyboard.isKeyDown(keyCode);
		if (now && !down && Minecraft.func_71410_x().field_71462_r == null)
			pressTime++;
		// down follows the key even while a screen is open, so a key still held when the screen
		// closes does not count as a new press.
		down = now;
	}

	public int getKeyCode()
	{
		return keyCode;
	}

	public void setKeyCode(int keyCode)
	{
		this.keyCode = keyCode;
	}

	public String getKeyDescription()
	{
		return keyDescription;
	}
}
