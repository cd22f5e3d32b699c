// Stand-in for the library mod's BasicItemJSON: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.auto.json;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class BasicItemJSON
{
	public final Item item;
	public ResourceLocation loc;

	public BasicItemJSON(Item item)
	{
		this.item = item;
	}
}
