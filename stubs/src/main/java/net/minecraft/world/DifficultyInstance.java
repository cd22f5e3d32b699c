// Stand-in for Minecraft 1.12.2's DifficultyInstance: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

public class DifficultyInstance
{
	private final EnumDifficulty difficulty;

	public DifficultyInstance(EnumDifficulty difficulty)
	{
		this.difficulty = difficulty;
	}

	public EnumDifficulty func_176180_a() { return difficulty; }
}
