/*
 * Armor kit entry that passes the given item up, reuses the name as its short name and has zero
 * supply cost.
 */
package ctb.progression;

import net.minecraft.item.Item;

public class CTBClassArmor extends CTBClassItem {

	public Item helmet;
	public Item shirt;
	public Item pants;
	public Item boots;
	
	public int kitID = -1;
	
	public CTBClassArmor(Item germanShirt, String name) {
		super(germanShirt, name, name, 0);
	}

}
