// Stand-in for Minecraft 1.12.2's GameSettings: only the members this mod calls; fields hold what was set, and the
// key bindings start at the codes the mod's own key handling names.
package net.minecraft.client.settings;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.util.SoundCategory;

public class GameSettings
{
	public float field_74334_X;
	public float field_74341_c;
	public int field_74335_Z;
	public int field_74320_O;
	public boolean field_74336_f;
	public boolean field_74319_N;
	public int field_151451_c;
	public int field_74350_i;
	public float field_74333_Y;
	public int field_74348_k;
	public boolean field_74347_j;
	public boolean field_74353_u;
	public KeyBinding field_74312_F = new KeyBinding("key.attack", -100);
	public KeyBinding field_74313_G = new KeyBinding("key.use", -99);
	public KeyBinding field_74322_I = new KeyBinding("key.pickItem", -98);
	public KeyBinding field_186718_X = new KeyBinding("key.swapHands", 33);
	private final Map<SoundCategory, Float> soundLevels = new EnumMap<SoundCategory, Float>(SoundCategory.class);

	public float func_186711_a(SoundCategory category) { return this.soundLevels.getOrDefault(category, 1.0F); }

	/**
	 * Only stored here; Minecraft also passes the new volume to the sound handler.
	 */
	public void func_186712_a(SoundCategory category, float volume) { this.soundLevels.put(category, volume); }

	/**
	 * Writes nothing here; Minecraft saves the options to its options file.
	 */
	public void func_74303_b() {}

	public static enum Options
	{
		FOV;
	}
}
