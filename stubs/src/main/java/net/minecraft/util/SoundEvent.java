// Stand-in for Minecraft 1.12.2's SoundEvent: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

public class SoundEvent
{
	private final ResourceLocation soundName;

	public SoundEvent(ResourceLocation soundName)
	{
		this.soundName = soundName;
	}

	public ResourceLocation func_187503_a() { return soundName; }
}
