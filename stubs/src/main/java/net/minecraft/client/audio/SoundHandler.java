// Stand-in for Minecraft 1.12.2's SoundHandler: only the members this mod calls; it hands sounds to its SoundManager.
package net.minecraft.client.audio;

public class SoundHandler
{
	private final SoundManager field_147694_f = new SoundManager();

	public void func_147682_a(ISound sound) { this.field_147694_f.playSound(sound); }

	public void func_147683_b(ISound sound) { this.field_147694_f.stopSound(sound); }

	public boolean func_147692_c(ISound sound) { return this.field_147694_f.isSoundPlaying(sound); }
}
