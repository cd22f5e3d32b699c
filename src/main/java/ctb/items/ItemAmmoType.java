/*
 * Defines a plain ammunition item in the ctb namespace with an English display name, registers it
 * in the language registry and CTB.itemList, and reports it as not repairable.
 */
package ctb.items;

import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.item.BasicItem;

import ctb.CTB;
import ctb.loading.LanguageRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.ResourceLocation;

public class ItemAmmoType extends BasicItem {

    public final String resourceName;

    public ItemAmmoType(String sName, String name) {
        super(new ResourceLocation("ctb", sName), CreativeTabs.field_78027_g, new LangEntry[] { new LangEntry("en_us",
                name) });
        resourceName = sName;

        LanguageRegistry.addName(this, name);
        CTB.itemList.add(this);
    }

    @Override
    public boolean isRepairable() {
        return false;
    }
}
