// Stand-in for Minecraft 1.12.2's Biome: only the members this mod calls, with plain behaviour.
package net.minecraft.world.biome;

public class Biome
{
	private final boolean enableRain;
	private final float rainfall;

	public Biome(boolean enableRain, float rainfall)
	{
		this.enableRain = enableRain;
		this.rainfall = rainfall;
	}

	public boolean func_76738_d() { return enableRain; }
	public boolean func_76736_e() { return rainfall > 0.85F; }
}
