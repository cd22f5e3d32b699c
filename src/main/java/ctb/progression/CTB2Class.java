/*
 * Holds one class's loadout: guns keyed by unlock level, equipment, grenades, vehicles and pools
 * of armor pieces. setGunUnlock stamps the level onto the gun, stores it by that level and makes a
 * level 0 gun the default. getGunList builds a new list on each call by scanning levels 0 through
 * 20, so guns at other levels are not in it. The armor getters pick a random entry from their
 * pool.
 */
package ctb.progression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;

public class CTB2Class {
	
	public String name;
	public CTBClassGun defaultGun;
	/**
	 * Keyed by required level, so a second gun put at the same level replaces the first.
	 */
	private HashMap<Integer, CTBClassGun> primaryUnlocks = new HashMap<Integer, CTBClassGun>();
	private ArrayList<CTBClassItem> equipment = new ArrayList<CTBClassItem>();
	private ArrayList<CTBClassItem> grenades = new ArrayList<CTBClassItem>();
	
	private ArrayList<CTBClassGun> gunList = null;
	
	private ArrayList<CTBClassVehicle> vehicles = new ArrayList<CTBClassVehicle>();
	
	public ArrayList<Item> helmets = new ArrayList<Item>();
	public ArrayList<Item> shirts = new ArrayList<Item>();
	public ArrayList<Item> pants = new ArrayList<Item>();
	public ArrayList<Item> boots = new ArrayList<Item>();
	
	public CTB2Class(String name){
		this.name = name;
	}
	
	public void setDefaultGun(CTBClassGun gun) {
		this.defaultGun=gun;
		// Level 0 also sets defaultGun inside setGunUnlock, so the default and the level 0 unlock
		// are the same gun.
		this.setGunUnlock(0, gun);
	}
	
	public ArrayList<CTBClassGun> getGunList(){
		if (gunList!=null){
			return gunList;
		} else {
			ArrayList<CTBClassGun> guns = new ArrayList<CTBClassGun>();
			// Example: unlocks at 0, 5 and 20 give a three-gun list in that order; a gun at 21 or
			// -1 is skipped.
			for (int i = 0; i<21;i++){
				CTBClassGun cgun = this.getGunUnlock(i);
				if (cgun!=null)
					guns.add(cgun);
			}
			return guns;
		}
		
	}
	
	public void setGunUnlock(int level, CTBClassGun gun){
		// Writing the level into the gun keeps getRequiredLevel equal to its map key.
		gun.setRequiredLevel(level);
		this.primaryUnlocks.put(level, gun);
		
		if (level==0)
			this.defaultGun = gun;
	}
	
	public CTBClassGun getGunUnlock(int level){
		if (this.primaryUnlocks.containsKey(level)){
			return this.primaryUnlocks.get(level);
		}
		return null;
	}
	
	public ArrayList<CTBClassVehicle> getVehicleList(){
		return this.vehicles;
	}
	
	public void addVehicle(CTBClassVehicle it){
		this.vehicles.add(it);
	}
	
	void addEquipment(CTBClassItem it){
		this.equipment.add(it);
	}
	
	public ArrayList<CTBClassItem> getEquipment(){
		return equipment;
	}

	public void addGrenade(CTBClassItem it) {
		this.grenades.add(it);
	}

	public ArrayList<CTBClassItem> getGrenades(){
		return this.grenades;
	}
	
	public ItemArmor getHelmet(Random rand){
		// nextInt(size) picks an index from 0 to size-1. An empty pool makes nextInt throw
		// IllegalArgumentException, and an entry that is not an ItemArmor fails the cast.
		return (ItemArmor) this.helmets.get(rand.nextInt(this.helmets.size()));
	}
	
	public ItemArmor getShirt(Random rand){
		return (ItemArmor) this.shirts.get(rand.nextInt(this.shirts.size()));
	}
	
	public ItemArmor getPants(Random rand){
		return (ItemArmor) this.pants.get(rand.nextInt(this.pants.size()));
	}
	
	public ItemArmor getBoots(Random rand){
		return (ItemArmor) this.boots.get(rand.nextInt(this.boots.size()));
	}
	
}
