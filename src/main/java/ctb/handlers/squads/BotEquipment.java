/*
 * Holds one bot's loadout: primary and secondary stacks, a grenade stack and the grenade count.
 * Only the secondary can be swapped after construction, and BotSquadTypes passes null secondaries
 * for some roles.
 */
package ctb.handlers.squads;

import net.minecraft.item.ItemStack;

public class BotEquipment 
{
	private ItemStack primary;
	private ItemStack secondary;
	private ItemStack grenade;
	
	/**This is the count of how many grenades this equipment has.*/
	private int grenadeCount;
	
	public BotEquipment(ItemStack primary, ItemStack secondary, ItemStack grenade, int grenadeCount) 
	{
		this.primary = primary;
		this.secondary = secondary;
		this.grenade = grenade;
		this.grenadeCount = grenadeCount;
	}

	public ItemStack getPrimary() 
	{
		return primary;
	}

	public ItemStack getSecondary() 
	{
		return secondary;
	}

	public void setSecondary(ItemStack stack) 
	{
		secondary = stack;
	}
	
	public ItemStack getGrenade()
	{
		return grenade;
	}
	
	public int getGrenadeCount()
	{
		return grenadeCount;
	}
}
