// Stand-in for Minecraft 1.12.2's NBTBase: only the members this mod calls, with plain behaviour.
package net.minecraft.nbt;

/**
 * Declares only the copy method of the game's tag base.
 */
public abstract class NBTBase
{
	public abstract NBTBase func_74737_b();
}
