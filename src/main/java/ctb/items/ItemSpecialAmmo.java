/*
 * Ammunition item built like ItemAmmo but given no creative tab, which keeps it out of the
 * creative menu. The constructor then calls hideItem, which walks the loaded mod list comparing
 * each mod's name and id.
 */
package ctb.items;

import java.util.Iterator;

import net.minecraft.item.Item;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public class ItemSpecialAmmo extends ItemAmmo {
	public ItemSpecialAmmo(String resourceName, AmmoType type, int maxAmmo, int stackSize, Item mm9, String sName) {
		super(resourceName, type, maxAmmo, stackSize, mm9, sName);
		func_77637_a(null);
		
		hideItem();
	}

	public void hideItem(){
		Iterator modsIT=Loader.instance().getModList().iterator();
		while(modsIT.hasNext()){
			ModContainer modc=(ModContainer)modsIT.next();
			if(!("Not Enough Items".equalsIgnoreCase(modc.getName().trim())||"NEI".equalsIgnoreCase(modc.getName().trim())) && "NotEnoughItems".equalsIgnoreCase(modc.getModId().trim())){
			}
		}
	}
}
