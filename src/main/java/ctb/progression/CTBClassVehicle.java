/*
 * Vehicle entry with zero supply cost that sets level directly rather than through
 * setRequiredLevel.
 */
package ctb.progression;

import net.minecraft.item.Item;

public class CTBClassVehicle extends CTBClassItem {

	public CTBClassVehicle(Item it, String name, int level) {
		super(it, name, name, 0);
		this.level = level;
	}
	
	public Item getVehicleItem(){
		return this.getItem();
	}
	
}
