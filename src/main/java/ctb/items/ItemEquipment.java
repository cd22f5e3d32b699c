/*
 * Registers a plain item whose ctb resource location and en_us language entry both come from the
 * one texture string passed in.
 */
package ctb.items;

import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.item.BasicItem;

import ctb.CTB;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.ResourceLocation;

public class ItemEquipment extends BasicItem
{
	public ItemEquipment(String texture)
	{
		super(new ResourceLocation("ctb", texture), CreativeTabs.field_78027_g,new LangEntry("en_us",texture));
		CTB.itemList.add(this);
	}
}
