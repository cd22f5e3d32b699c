// Stand-in for Minecraft 1.12.2's ContainerChest: only the members this mod calls, with plain behaviour.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public class ContainerChest extends Container
{
	// the chest's slots first, then the player's inventory
	public ContainerChest(IInventory playerInventory, IInventory chestInventory, EntityPlayer player)
	{
		for (int i = 0; i < chestInventory.func_70302_i_(); i++)
			func_75146_a(new Slot(chestInventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
		// Adds every player slot, armour included; the game adds 36.
		for (int i = 0; i < playerInventory.func_70302_i_(); i++)
			func_75146_a(new Slot(playerInventory, i, 8 + i % 9 * 18, 140 + i / 9 * 18));
	}

	@Override
	public boolean func_75145_c(EntityPlayer player) { return true; }
}
