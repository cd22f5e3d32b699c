// Stand-in for Minecraft 1.12.2's FoodStats: only the members this mod calls, with plain behaviour, and the food rule the player's tick runs.
package net.minecraft.util;

import net.minecraft.entity.player.EntityPlayer;

public class FoodStats
{
	private int foodLevel = 20;
	private float foodSaturationLevel = 5.0F;
	private float exhaustion;
	private int healTimer;

	public void func_75122_a(int foodLevelIn, float foodSaturationModifier)
	{
		this.foodLevel = Math.min(foodLevelIn + this.foodLevel, 20);
		this.foodSaturationLevel = Math.min(this.foodSaturationLevel + (float)foodLevelIn * foodSaturationModifier * 2.0F, (float)this.foodLevel);
	}

	public int func_75116_a() { return foodLevel; }

	/** The client's copy takes the server's food and saturation, as the game's connection sends them. */
	public void keepUp(FoodStats server)
	{
		this.foodLevel = server.foodLevel;
		this.foodSaturationLevel = server.foodSaturationLevel;
	}

	/** Work done (a hit taken, healing): each 4 of it eat a point of saturation, or of food once saturation is gone. */
	public void addExhaustion(float amount)
	{
		// Drained at once and uncapped; the game caps exhaustion at 40 and drains once per tick.
		for (this.exhaustion += amount; this.exhaustion >= 4.0F; this.exhaustion -= 4.0F)
		{
			if (this.foodSaturationLevel > 0.0F) this.foodSaturationLevel = Math.max(this.foodSaturationLevel - 1.0F, 0.0F);
			else this.foodLevel = Math.max(this.foodLevel - 1, 0);
		}
	}

	/** The player's tick: while food is 18 or more a hurt player heals a point every 80 ticks, at 6 of exhaustion. */
	public void tick(EntityPlayer player)
	{
		// No fast healing, starvation or regeneration gamerule here, unlike the game's tick.
		if (this.foodLevel < 18 || player.func_110143_aJ() <= 0.0F || player.func_110143_aJ() >= player.func_110138_aP()) this.healTimer = 0;
		else if (++this.healTimer >= 80)
		{
			this.healTimer = 0;
			player.func_70691_i(1.0F);
			this.addExhaustion(6.0F);
		}
	}
}
