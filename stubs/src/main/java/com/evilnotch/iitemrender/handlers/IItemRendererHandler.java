// Stand-in for the library mod's IItemRendererHandler: only the members this mod calls; it keeps each item's renderer, which the client start's frame draws the held item with.
package com.evilnotch.iitemrender.handlers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class IItemRendererHandler
{
	public static final Map<Item, IItemRenderer> renderers = new HashMap<Item, IItemRenderer>();

	public static void register(Item item, IItemRenderer renderer)
	{
		renderers.put(item, renderer);
	}

	// Draws the stack the default way: drawing does nothing here.
	public static void renderItemStack(ItemStack stack)
	{
	}
}
