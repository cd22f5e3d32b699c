/*
 * Builds, once at startup, a static registry per nation of classes, sidearms, uniforms, melee
 * choices and equipment, and awards match XP. registerClasses fills every map through
 * registerNation, then appends nation-specific extras, so any map lookup for a nation not
 * registered there returns null. The maps are shared mutable statics read elsewhere. addXP changes
 * a player's CTBPlayer data and then pushes the result to that player's client.
 */
package ctb.progression;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemGun;
import ctb.packet.client.PacketSyncClass;
import ctb.packet.client.PacketXPClient;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * The classes, sidearms, uniforms, melee weapons and equipment of each nation, keyed by the nation
 * names in CTB.nations, and the XP given for actions in a match.
 */
public class ProgressionSystem {
	
	/**
	 * Each nation maps to its classes in getClassNames order, so a class's index in the list
	 * matches that order.
	 */
	public static HashMap<String, ArrayList<CTB2Class>> classes = new HashMap<String, ArrayList<CTB2Class>>();
	/**
	 * Lists the same guns as sidearmUnlocks, in level order.
	 */
	public static HashMap<String, ArrayList<CTBClassGun>> sidearmList = new HashMap<String, ArrayList<CTBClassGun>>();
	/**
	 * registerNation puts an empty map here, and empty lists in sidearmList and uniforms, for
	 * every nation. Nothing in this file adds to them.
	 */
	public static HashMap<String, HashMap<Integer, CTBClassGun>> sidearmUnlocks = new HashMap<String, HashMap<Integer, CTBClassGun>>();
	public static HashMap<String, ArrayList<CTBClassArmor>> uniforms = new HashMap<String, ArrayList<CTBClassArmor>>();
	public static HashMap<String, ArrayList<CTBClassItem>> melee = new HashMap<String, ArrayList<CTBClassItem>>();
	/**
	 * The saved selEquip indices point into this list.
	 */
	public static HashMap<String, ArrayList<CTBClassItem>> equipment = new HashMap<String, ArrayList<CTBClassItem>>();
	
	/**
	 * Magazines, clips or rounds given with a class gun.
	 */
	private static final int AMMO_COUNT = 4;
	/**
	 * XP given for any action, to the national and to the class XP.
	 */
	private static final int XP = 10;
	
	/**
	 * Needs the items, so it runs after they are loaded. Every class of a nation starts with the
	 * nation's rifle.
	 */
	public static void registerClasses() {
		// Each call replaces any earlier entry for that nation, so running registerClasses twice
		// resets the lists rather than duplicating classes.
		registerNation("US", CTB.garand);
		registerNation("Germany", CTB.kar98);
		registerNation("Japan", CTB.arisaka38);
		registerNation("Finland", CTB.drupal8);
		registerNation("Norway", CTB.krag);
		registerNation("Poland", CTB.wz29);
		registerNation("USSR", CTB.mosin);
		registerNation("UK", CTB.enfield4);
		registerNation("Volkssturm", CTB.gewehr98);
		registerNation("Romania", CTB.vz24);
		registerNation("Italy", CTB.carcano91);
		registerNation("France", CTB.lebel);
		registerNation("Belgium", CTB.b1889);
		registerNation("Netherlands", CTB.mannM95);
		registerNation("Greece", CTB.berthier190732);
		registerNation("Britain", CTB.beaumont88);
		registerNation("Colonies", CTB.gras);
		
		// Cavalry is given melee choice 1.
		melee.get("Italy").add(createItem(CTB.cavaSword, "Sabre"));
		// These appends rely on registerNation having already put the list with "Standard" at
		// index 0, which is why the sabre lands at index 1. Running them before the registerNation
		// calls would throw a NullPointerException.
		melee.get("Poland").add(createItem(CTB.psaber, "Sabre"));
	}
	
	private static void registerNation(String nation, Item rifle) {
		ArrayList<CTB2Class> list = new ArrayList<CTB2Class>();
		for(String name : getClassNames(nation)) {
			// Each class gets its own CTBClassGun built by createGun, so the class gun objects are
			// separate even though the rifle Item is shared.
			CTB2Class clas = new CTB2Class(name);
			clas.setDefaultGun(createGun(rifle));
			list.add(clas);
		}
		classes.put(nation, list);
		
		sidearmList.put(nation, new ArrayList<CTBClassGun>());
		sidearmUnlocks.put(nation, new HashMap<Integer, CTBClassGun>());
		uniforms.put(nation, new ArrayList<CTBClassArmor>());
		
		// "Standard" is the class's own melee, so it has no item.
		ArrayList<CTBClassItem> melees = new ArrayList<CTBClassItem>();
		melees.add(createItem(null, "Standard"));
		melee.put(nation, melees);
		
		// In the order the loadout reads them, so the default selEquip indices give e.g. a
		// Rifleman the ammo pouch, the grenade pouch and binoculars, and a Support the holster.
		ArrayList<CTBClassItem> items = new ArrayList<CTBClassItem>();
		// Index 0 is Holster, 1 Ammo Pouch, 2 Grenade Pouch, 3 Medical Pouch, 4 Medical Kit, 5
		// Binoculars and 6 Compass. Inserting an item in the middle shifts every saved selEquip
		// index after it.
		items.add(createItem(CTB.holster, "Holster"));
		items.add(createItem(CTB.magPouch, "Ammo Pouch"));
		items.add(createItem(CTB.grenPouch, "Grenade Pouch"));
		items.add(createItem(CTB.medPouch, "Medical Pouch"));
		items.add(createItem(CTB.medKit, "Medical Kit"));
		items.add(createItem(CTB.bino, "Binoculars"));
		items.add(createItem(CTB.compassCTB, "Compass"));
		equipment.put(nation, items);
	}
	
	/**
	 * The class names in the order of CTBPlayer.getClassNameFor. Greece has the three classes
	 * that CTBPlayer.getClassName gives it.
	 */
	private static String[] getClassNames(String nation) {
		// Matching ignores case. A nation not listed, for example "Finland", "Romania",
		// "Volkssturm", "Britain" or "Colonies", falls through to the five-class default.
		if(nation.equalsIgnoreCase("US") || nation.equalsIgnoreCase("Germany") || nation.equalsIgnoreCase("USSR")) {
			return new String[] { "Rifleman", "Assault", "Technician", "Support", "Specialist", "Marksman", "Paratrooper", "Utility Vehicle", "Transport Vehicle", "Armored Car" };
		}
		if(nation.equalsIgnoreCase("Japan") || nation.equalsIgnoreCase("UK")) {
			return new String[] { "Rifleman", "Assault/Technician", "Support", "Specialist", "Marksman", "Paratrooper", "Utility Vehicle", "Transport Vehicle", "Armored Car" };
		}
		if(nation.equalsIgnoreCase("Italy")) {
			return new String[] { "Rifleman", "Assault", "Technician", "Support", "Cavalry" };
		}
		if(nation.equalsIgnoreCase("Poland")) {
			return new String[] { "Rifleman", "Support", "Cavalry" };
		}
		if(nation.equalsIgnoreCase("Norway")) {
			return new String[] { "Rifleman", "Support" };
		}
		if(nation.equalsIgnoreCase("Belgium") || nation.equalsIgnoreCase("Netherlands") || nation.equalsIgnoreCase("France")) {
			return new String[] { "Rifleman", "Technician", "Support" };
		}
		if(nation.equalsIgnoreCase("Greece")) {
			return new String[] { "Rifleman", "Assault/Technician", "Support" };
		}
		return new String[] { "Rifleman", "Assault/Technician", "Support", "Marksman", "Paratrooper" };
	}
	
	/**
	 * The gun comes with its first ammo type. The year 0 makes it available on every map.
	 */
	private static CTBClassGun createGun(Item it) {
		// The rifle must be an ItemGun. Otherwise this cast throws ClassCastException and
		// registerClasses stops part-way.
		ItemGun gun = (ItemGun) it;
		CTBClassGun cgun = new CTBClassGun(gun, gun.resourceName, gun.resourceName, 0, 0);
		cgun.setDescription("");
		// A gun with an empty ammo array gets no ammo set. getRiflemanLMGAmmo checks getAmmo for
		// null before using it.
		if(gun.ammo.length > 0) {
			cgun.setAmmo(gun.ammo[0], AMMO_COUNT);
		}
		return cgun;
	}
	
	/**
	 * The loadout screen shows the description, so it must not be null.
	 */
	private static CTBClassItem createItem(Item it, String name) {
		CTBClassItem item = new CTBClassItem(it, name, name, 0);
		item.setDescription("");
		return item;
	}
	
	/**
	 * One magazine of the nation's Support gun, when that gun is a light machine gun; otherwise
	 * null.
	 */
	public static ItemStack[] getRiflemanLMGAmmo(String nation) {
		// An unknown nation, or one without a class named "Support" whose gun is an lmg with ammo,
		// gives null. Here every class's default gun is the nation's rifle, so the result depends
		// on that rifle's gType or on a later setDefaultGun.
		if(classes.containsKey(nation)) {
			for(CTB2Class clas : classes.get(nation)) {
				CTBClassGun cgun = clas.defaultGun;
				if(clas.name.equalsIgnoreCase("Support") && cgun.getItem().gType == ItemGun.GunType.lmg && cgun.getAmmo() != null) {
					// Only the first ammo entry is used, as a single stack of size 1.
					return new ItemStack[] { new ItemStack(cgun.getAmmo()[0], 1) };
				}
			}
		}
		return null;
	}
	
	public static void addXP(EntityPlayer player, String action) {
		// The empty string is passed as extraData.
		addXP(player, action, "");
	}
	
	/**
	 * Adds the XP to the player's nation and class, which may level them up, then tells the
	 * player's client: the XP feed gets the action and extraData, and the class data is synced.
	 */
	public static void addXP(EntityPlayer player, String action, String extraData) {
		CTBPlayer ctbPlayer = CTBPlayer.get(player);
		// Both totals get the same 10 whatever action is. The action only labels the XP feed
		// entry.
		ctbPlayer.addNationalXP(XP);
		ctbPlayer.addClassXP(XP);
		// Both sends cast to EntityPlayerMP, so the player must be a server-side player, or a
		// ClassCastException is thrown after the XP was already added.
		CTB.ctbChannel.sendTo(new PacketXPClient(XP, action, extraData), (EntityPlayerMP) player);
		// The class data packet is sent after the XP packet, so it carries the totals that include
		// this award.
		CTB.ctbChannel.sendTo(new PacketSyncClass(player), (EntityPlayerMP) player);
	}
}
