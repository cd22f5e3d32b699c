// Stand-in for Minecraft 1.12.2's PositionedSoundRecord: only the members this mod calls; it keeps what it was made with.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class PositionedSoundRecord extends PositionedSound
{
	public PositionedSoundRecord(SoundEvent event, SoundCategory category, float volume, float pitch, float x, float y, float z)
	{
		this(event.func_187503_a(), category, volume, pitch, false, 0, ISound.AttenuationType.LINEAR, x, y, z);
	}

	/**
	 * Repeat delay is dropped; Minecraft keeps it.
	 */
	public PositionedSoundRecord(ResourceLocation location, SoundCategory category, float volume, float pitch, boolean repeat,
		int repeatDelay, ISound.AttenuationType attenuation, float x, float y, float z)
	{
		super(location, category);
		this.field_147662_b = volume;
		this.field_147663_c = pitch;
		this.field_147659_g = repeat;
		this.field_147666_i = attenuation;
		this.field_147660_d = x;
		this.field_147661_e = y;
		this.field_147658_f = z;
	}

	public static PositionedSoundRecord func_184371_a(SoundEvent event, float pitch)
	{
		// Null category here; Minecraft gives the master category.
		return new PositionedSoundRecord(event.func_187503_a(), null, 1.0F, pitch, false, 0, ISound.AttenuationType.NONE, 0.0F, 0.0F, 0.0F);
	}
}
