// Stand-in for Minecraft 1.12.2's ISound: only the members this mod calls.
package net.minecraft.client.audio;

public interface ISound
{
	public static enum AttenuationType
	{
		NONE, LINEAR;
	}
}
