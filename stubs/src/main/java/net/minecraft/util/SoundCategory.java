// Stand-in for Minecraft 1.12.2's SoundCategory: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

public enum SoundCategory
{
	MUSIC, BLOCKS, PLAYERS;
}
