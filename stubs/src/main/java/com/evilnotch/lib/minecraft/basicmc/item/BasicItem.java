// Stand-in for the library mod's BasicItem: only the members this mod calls, with plain behaviour (a basic item goes into the item registry under its id).
package com.evilnotch.lib.minecraft.basicmc.item;

import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class BasicItem extends Item
{
	private final ResourceLocation id;

	public BasicItem(ResourceLocation id, CreativeTabs tab, LangEntry... langs)
	{
		this.id = id;
		setRegistryName(id);
		func_77655_b(id.func_110623_a());
		func_77637_a(tab);
		LangRegistry.registerLang(this, langs);
		// the library registers the items it builds: the mod looks them up by name and never registers them itself
		ForgeRegistries.ITEMS.register(this);
	}

	public boolean canRegisterJSON()
	{
		return id != null;
	}
}
