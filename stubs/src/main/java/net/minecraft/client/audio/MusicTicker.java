// Stand-in for Minecraft 1.12.2's MusicTicker: only the members this mod calls; it plays no music.
package net.minecraft.client.audio;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ITickable;

public class MusicTicker implements ITickable
{
	public MusicTicker(Minecraft mc) { }

	public void func_73660_a() {}
}
