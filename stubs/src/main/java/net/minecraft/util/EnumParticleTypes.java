// Stand-in for Minecraft 1.12.2's EnumParticleTypes: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

public enum EnumParticleTypes
{
	EXPLOSION_NORMAL, EXPLOSION_LARGE, EXPLOSION_HUGE, WATER_BUBBLE, SMOKE_NORMAL, SMOKE_LARGE;
}
