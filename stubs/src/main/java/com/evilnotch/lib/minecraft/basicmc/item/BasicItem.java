// Stand-in for the library mod's BasicItem: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.item;

import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class BasicItem extends Item
{
	private final ResourceLocation id;

	public BasicItem(ResourceLocation id, CreativeTabs tab, LangEntry... langs)
	{
		this.id = id;
		setRegistryName(id);
		func_77655_b(id.toString().replace(':', '.'));
		func_77637_a(tab);
		LangRegistry.registerLang(this, langs);
	}

	public boolean canRegisterJSON()
	{
		return id != null;
	}
}
