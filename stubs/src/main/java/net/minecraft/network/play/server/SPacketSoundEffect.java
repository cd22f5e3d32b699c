// Stand-in for Minecraft 1.12.2's SPacketSoundEffect: only the members this mod calls, with plain behaviour.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class SPacketSoundEffect implements Packet
{
	private final double x, y, z;
	private final float volume, pitch;

	/**
	 * Drops the sound and category, which the game's packet keeps along with coordinates scaled by
	 * eight.
	 */
	public SPacketSoundEffect(SoundEvent sound, SoundCategory category, double x, double y, double z, float volume, float pitch)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.volume = volume;
		this.pitch = pitch;
	}
}
