// Stand-in for Minecraft 1.12.2's DifficultyInstance: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

public class DifficultyInstance
{
	/**
	 * The difficulty given is ignored.
	 */
	public DifficultyInstance(EnumDifficulty difficulty)
	{
	}
}
