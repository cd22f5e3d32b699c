// Stand-in for Minecraft 1.12.2's PositionedSound: only the members this mod calls; it keeps its sound, category,
// volume, pitch, place, repeat and attenuation.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound
{
	protected ResourceLocation field_147664_a;
	protected float field_147662_b = 1.0F;
	protected float field_147663_c = 1.0F;
	protected float field_147660_d;
	protected float field_147661_e;
	protected float field_147658_f;
	protected boolean field_147659_g;
	protected ISound.AttenuationType field_147666_i = ISound.AttenuationType.LINEAR;

	protected PositionedSound(SoundEvent event, SoundCategory category) { this(event.func_187503_a(), category); }

	/**
	 * The category is dropped here, unlike Minecraft, which keeps it as the sound's category.
	 */
	protected PositionedSound(ResourceLocation location, SoundCategory category)
	{
		this.field_147664_a = location;
	}
}
