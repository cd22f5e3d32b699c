// Stand-in for Minecraft 1.12.2's MoverType: only the members this mod calls, with plain behaviour.
package net.minecraft.entity;

public enum MoverType
{
	SELF;
}
