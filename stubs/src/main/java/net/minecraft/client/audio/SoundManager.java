// Stand-in for Minecraft 1.12.2's SoundManager: keeps the sounds that are playing (by a generated id); it makes no sound.
package net.minecraft.client.audio;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SoundManager
{
	private final Map<String, ISound> field_148629_h = new HashMap<String, ISound>();

	public void playSound(ISound sound) { this.field_148629_h.put(UUID.randomUUID().toString(), sound); }

	public void stopSound(ISound sound) { this.field_148629_h.values().remove(sound); }

	/**
	 * Sounds never end by themselves here, unlike Minecraft's.
	 */
	public boolean isSoundPlaying(ISound sound) { return this.field_148629_h.containsValue(sound); }
}
