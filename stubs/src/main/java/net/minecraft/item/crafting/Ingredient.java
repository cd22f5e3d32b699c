// Stand-in for Minecraft 1.12.2's Ingredient: only the members this mod calls, with plain behaviour.
package net.minecraft.item.crafting;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Drops the given stacks, which the game's Ingredient keeps in order to match items.
 */
public class Ingredient
{
	private Ingredient(ItemStack... matchingStacks)
	{
	}

	public static Ingredient func_193367_a(Item item) { return new Ingredient(new ItemStack(item)); }
}
