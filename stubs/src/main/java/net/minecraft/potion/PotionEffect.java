// Stand-in for Minecraft 1.12.2's PotionEffect: only the members this mod calls, with plain behaviour.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;

public class PotionEffect
{
	private final Potion potion;
	private int duration;
	private final int amplifier;
	private final boolean ambient;
	private final boolean showParticles;

	public PotionEffect(Potion potion, int duration, int amplifier)
	{
		this(potion, duration, amplifier, false, true);
	}

	public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles)
	{
		this.potion = potion;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.showParticles = showParticles;
	}

	public Potion func_188419_a() { return potion; }

	// one tick of the effect on its entity; answers whether it still lasts
	public boolean func_76455_a(EntityLivingBase entity)
	{
		if (duration > 0) duration--;
		return duration > 0;
	}

	public int func_76459_b() { return duration; }

	public int func_76458_c() { return amplifier; }
}
