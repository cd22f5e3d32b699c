// Stand-in for Minecraft 1.12.2's KeyBinding: only the members this mod calls; it keeps its key code and whether
// it is held.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding
{
	private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
	private int keyCode;
	public boolean pressed;

	public KeyBinding(String description, int keyCode)
	{
		this.keyCode = keyCode;
		ALL.add(this);
	}

	public int func_151463_i() { return this.keyCode; }

	public void func_151462_b(int keyCode) { this.keyCode = keyCode; }

	public static void func_74510_a(int keyCode, boolean pressed)
	{
		for (KeyBinding binding : ALL)
			if (binding.keyCode == keyCode)
				binding.pressed = pressed;
	}

	/**
	 * Empty here; Minecraft releases every binding, so pressed flags stay as they were.
	 */
	public static void func_74508_b() {}
}
