// Stand-in for the library mod's IItemRendererHandler: only the members this mod calls, with plain behaviour.
package com.evilnotch.iitemrender.handlers;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class IItemRendererHandler
{
	public static void register(Item item, IItemRenderer renderer)
	{
	}

	// Draws the stack the default way: drawing does nothing here.
	public static void renderItemStack(ItemStack stack)
	{
	}
}
