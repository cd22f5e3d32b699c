/*
 * Gun entry that adds attachment slots, ammo items with matching counts, a fire-rate modifier and
 * a year to the base item data. getItem casts the stored item to ItemGun, so a gun built from any
 * other Item fails only when getItem is called.
 */
package ctb.progression;

import ctb.items.ItemGun;

import net.minecraft.item.Item;

public class CTBClassGun extends CTBClassItem {

	private Item 	sight;
	private Item 	barrel;
	private Item 	grip;
	private Item 	stock;
	
	private Item[] 	ammo;
	private int[] 	count;
	public int 		rpmmod = 0;
	
	private int		year;
	
	public CTBClassGun(Item it, String name, String sName, double supplyCost, int year) {
		super(it, name, sName, supplyCost);
		this.year = year;
	}

	public ItemGun getItem(){
		return (ItemGun) this.item;
	}
	
	protected void setSight(Item st){
		this.sight = st;
	}

	protected void setGrip(Item st){
		this.grip = st;
	}

	public void setBarrel(Item st){
		this.barrel = st;
	}
	
	protected void setStock(Item st){
		this.stock = st;
	}
	
	public Item getSight(){
		return this.sight;
	}
	
	public Item getGrip(){
		return this.grip;
	}
	
	public Item getBarrel(){
		return this.barrel;
	}
	
	public Item getStock(){
		return this.stock;
	}
		
	/**
	 * Wraps the single item and count in one-element arrays, so both setAmmo forms keep ammo and
	 * counts index-aligned.
	 */
	public void setAmmo(Item st, int cnt){
		this.ammo = new Item[]{st};
		this.count = new int[]{cnt};
	}
	
	void setAmmo(Item[] st, int[] cnt){
		this.ammo = st;
		this.count = cnt;
	}
	
	public Item[] getAmmo(){
		return this.ammo;
	}
	
	public int[] getAmmoCount(){
		return this.count;
	}
	
	public int getYear(){
		return this.year;
	}
	
}
