/*
 * Rebuilds a player's inventory and armour on the server, either from an owned purchasable kit or
 * from the choices saved for their class. The message carries an action id, an entity id and a
 * training nation string over the wire. The Handler ignores any serialised player and acts on the
 * connection's sender, deferring the work through the server's func_152344_a. readMessage does
 * loadout work only for id 0. It reads the selections stored in CTBPlayer, kit data from
 * KitRegistry and KitAPI, and class tables from ProgressionSystem, then fills the inventory,
 * equips armour, and for some classes spawns a ridden horse or a vehicle and resets cooldowns.
 * updateRotation limits how far the horse's pitch moves in one step.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.api.Kit;
import ctb.handlers.api.KitAPI;
import ctb.handlers.api.KitRegistry;
import ctb.handlers.gamemodes.CTBBase;
import ctb.items.AmmoType;
import ctb.items.GunStats;
import ctb.items.InventoryHelper;
import ctb.items.ItemAmmo;
import ctb.items.ItemAttachment;
import ctb.items.ItemGrenade;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;
import ctb.items.ItemSPCTBArmor;
import ctb.items.ItemSpecialGun;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.progression.CTB2Class;
import ctb.progression.CTBClassArmor;
import ctb.progression.CTBClassGun;
import ctb.progression.CTBClassItem;
import ctb.progression.ProgressionSystem;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Sent with action id 0 to request a class or kit loadout; the same fields are the wire format
 * that fromBytes and toBytes handle.
 */
public class PacketClass implements IMessage {
	/**
	 * Action selector: readMessage builds a loadout only for 0, and any other value skips that
	 * work.
	 */
	private int id;
	/**
	 * Not serialised, so on the receiving side it stays null until readMessage assigns the
	 * connection's player.
	 */
	private EntityPlayer player;
	/**
	 * Replaces the player's own nation when CTBPlayer.training is set. It defaults to an empty
	 * string, so toBytes has a non-null value to write when the two-argument constructor is used.
	 */
	private String trainingCountry = "";
	
	/**
	 * Entity id read from the player through func_145782_y when the message is built, then carried
	 * over the wire.
	 */
	private int pID;
	
	/**
	 * Needed so the message can be created empty before fromBytes fills it.
	 */
	public PacketClass() { }
	/**
	 * pID is taken from the player straight away, so the player passed in must be non-null.
	 */
	public PacketClass(EntityPlayer player, int id) {
		this.id = id;
		this.player = player;
		this.pID = this.player.func_145782_y();
	}
	/**
	 * Training variant: the nation string given here is used instead of the player's nation while
	 * training.
	 */
	public PacketClass(EntityPlayer player, int id, String trainingCountry) {
		this(player, id);
		this.trainingCountry = trainingCountry;
	}
	/**
	 * Reads in exactly the order toBytes writes: id, pID, then the UTF-8 nation string. Changing
	 * the order on only one side misaligns every field after it.
	 */
	public void fromBytes(ByteBuf buf) {
		id = buf.readInt();
		pID = buf.readInt();
		trainingCountry = ByteBufUtils.readUTF8String(buf);
	}

	public void toBytes(ByteBuf buf) {
		buf.writeInt(id);
		buf.writeInt(pID);
		ByteBufUtils.writeUTF8String(buf, trainingCountry);
	}

	/**
	 * Server-side handler whose returned IMessage is always null.
	 */
	public static class Handler implements IMessageHandler<PacketClass, IMessage> {
		@Override
		public IMessage onMessage(PacketClass message, MessageContext ctx) {
			// The acting player is the sender on this server connection, not anything decoded from
			// the message.
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			// readMessage is handed to func_152344_a as a lambda rather than run inline. Returning
			// null means no reply message is sent.
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}
		
		/**
		 * Builds the loadout for id 0, in a fixed order. It checks the selection state, tries an
		 * owned kit and returns once a kit is given, and otherwise validates the class index and
		 * may redirect to the Paratrooper class. It then gives the primary, sidearm, melee,
		 * grenades, equipment extras and reserve ammo, then the armour, and last the vehicle,
		 * cooldown or horse step for the class.
		 */
		public static void readMessage(PacketClass message, EntityPlayerMP player) {
			message.player = player;
			if(message.player != null) {
				message.player.func_70674_bp();
				// This one Random serves every chance below: gun variant, horse value, base choice
				// and armour picks. The only exception is the USSR pilotka draw, which creates its
				// own.
				Random rand = new Random();
				if(message.id == 0){ //set class
					message.player.func_82142_c(false);
					CTBPlayer ctbPlayer = CTBPlayer.get(message.player);
					// In training the nation comes from the message string; otherwise the player's
					// assigned nation is used.
					String nation = ctbPlayer.training ? message.trainingCountry : ctbPlayer.getNation();
					
					// Nothing is given unless the player has a side above 0 (this check is skipped
					// in training), a class index of 0 or higher, and a known nation.
					if((!ctbPlayer.training && ctbPlayer.side <= 0) || ctbPlayer.selClass < 0 || nation == null) { return; }
					
					//kits
						ArrayList<Kit> kits = KitRegistry.kits_per_side.get(nation.toUpperCase());
					// Kits are looked up by the upper-cased nation, while the class tables below
					// use the nation exactly as stored. A kit is only considered when selKit is a
					// valid index into that nation's kit list; otherwise the class path runs.
					if(kits != null && ctbPlayer.selKit >= 0 && ctbPlayer.selKit < kits.size()) {
	
						Kit kit = kits.get(ctbPlayer.selKit);
						// KitAPI.getKits is called with the player's func_70005_c_ value and
						// returns integers that are matched against kit.id and kit.packID; a null
						// list counts as no match.
						ArrayList<Integer> owned_kits = KitAPI.getKits(message.player.func_70005_c_());
						boolean owns_kit = owned_kits == null ? false : (owned_kits.contains(kit.id) || owned_kits.contains(kit.packID));
	
						//only hand out kits the player owns, otherwise fall back to the class loadout
						if(owned_kits != null && (owned_kits.contains(kit.id) || owned_kits.contains(kit.packID))) {
							// Runs on field_71071_by before any kit item is added; the class path
							// makes the same call at the matching point.
							message.player.field_71071_by.func_174888_l();
	
							ItemStack stack;
							// Stays null when the kit's gun is not an ItemGun, which later decides
							// whether primary reserve ammo is added.
							ItemGun gun = null;
	
							// Guns get NBT data, an ammo type and a full load; any other item is
							// added as a plain stack.
							if(kit.gun instanceof ItemGun) {
								gun = (ItemGun)kit.gun;
								stack = new ItemStack(kit.gun);
	
								gun.createNBTData(stack);
								gun.setAmmoType(stack, 0);
	
								// If ammo type 0 is a bullet, the loop sets each non-bullet index
								// in turn, so the last non-bullet entry in gun.ammo ends up
								// selected. If there is no non-bullet entry, type 0 stays.
								if(gun.getAmmo(stack).type == AmmoType.bullet){
									for(int i = 0; i < gun.ammo.length; i++){ if(gun.ammo[i].type != AmmoType.bullet) { gun.setAmmoType(stack, i); } }
								}
	
								// This gun is forced to ammo index 1, and on the next line to 30
								// rounds instead of getMaxAmmo, overriding the choice just made.
								if(gun == CTB.thompsoninline) {
									gun.setAmmoType(stack, 1);
								}
	
								gun.setAmmoCount(stack, gun == CTB.thompsoninline ? 30 : gun.getMaxAmmo());
								
								//add scopes to weapons
								if(gun == CTB.wm70) { stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.unertlScope).toString());  }	
								// Sights are stored in the stack's NBT under rsightAttach as the
								// registry-name string of the attachment item, with one fixed
								// sight per listed gun. The fg42v1 also starts in mode 1.
								if(gun == CTB.type4jungle) { stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.ari2x).toString()); }
								if(gun == CTB.mosinSnow) { stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.pemScope).toString()); }
								if(gun == CTB.m2carbine) { stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.t3Scope).toString()); }
								if(gun == CTB.sturmgewehr) { stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.vampirScope).toString()); }
								if(gun == CTB.krag) { stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.kragScope).toString()); }
								if(gun == CTB.fg42v1) { stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.zf4Scope).toString()); stack.func_77978_p().func_74768_a("mode", 1); }
								
								//add barrel attachments to weapons
								if(gun == CTB.greasegun) { stack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.m3Supp).toString()); }
								// Barrel attachments use the same registry-name string scheme,
								// under barrelAttach.
								if(gun == CTB.stenmkvi) { stack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.stenSupp).toString()); }
								if(gun == CTB.avs36) { stack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.tokarevBayo).toString()); }
								if(gun == CTB.avtomat) { stack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.tokarevBayo).toString()); }
								
								// secAmmo is set to 32 only for this gun.
								if(gun == CTB.mp40i) stack.func_77978_p().func_74768_a("secAmmo", 32);
	
								message.player.field_71071_by.func_70441_a(stack);
							}
							else {
								stack = new ItemStack(kit.gun);
								message.player.field_71071_by.func_70441_a(stack);
							}
	
							// Sidearm guns use the same ammo-type selection as the primary, and
							// both reserve stacks are added in this branch. A non-gun sidearm
							// takes the else branch, which still adds the primary's reserve.
							if(kit.sidearm instanceof ItemGun) {
								ItemGun gun2 = (ItemGun)kit.sidearm;
								ItemStack stack2 = new ItemStack(kit.sidearm);
	
								// owned_kits cannot be null here because the enclosing check
								// already required it. For kit ids 42 to 45 inclusive, the swap
								// replaces both the item and the ItemGun used for ammo setup.
								if (kit.id >= 42 && kit.id <= 45) {
									//kits 42 to 45 get the Hi-Power instead when kit 41 or 42 is owned
									if(owned_kits.contains(42) || owned_kits.contains(41)) {
										gun2 = (ItemGun)CTB.hiPower;
										stack2 = new ItemStack(CTB.hiPower);
									}
								}
	
	
								gun2.createNBTData(stack2);
	
	
								gun2.setAmmoType(stack2, 0);
	
								if(gun2.getAmmo(stack2).type == AmmoType.bullet){
									for(int i = 0; i < gun2.ammo.length; i++){ if(gun2.ammo[i].type != AmmoType.bullet) { gun2.setAmmoType(stack2, i); } }
								}
	
								// prevAmmo is stored as the count just set, so it equals
								// getMaxAmmo of whichever sidearm was finally chosen.
								gun2.setAmmoCount(stack2, gun2.getMaxAmmo());
								stack2.func_77978_p().func_74768_a("prevAmmo", gun2.getAmmoCount(stack2));
	
								//ww1 skin for the luger of the first kit
								if(ctbPlayer.selKit == 0 && gun2 == CTB.luger) { stack2.func_77978_p().func_74778_a("skin", "ww1"); }
	
								message.player.field_71071_by.func_70441_a(stack2);
	
								// Primary reserve is twice the ammo item's stack limit; if
								// getItemStackLimit returns 16, that is 32 items. InventoryHelper
								// places them past the hotbar.
								if(gun != null) {
									InventoryHelper.addItemStackPastHotbar(new ItemStack(gun.getAmmo(stack), gun.getAmmo(stack).getItemStackLimit(null) * 2), message.player.field_71071_by);
								}
	
								// Sidearm reserve is one stack limit's worth of its current ammo
								// item.
								InventoryHelper.addItemStackPastHotbar(new ItemStack(gun2.getAmmo(stack2), gun2.getAmmo(stack2).getItemStackLimit(null)), message.player.field_71071_by);
							}
							else {
								ItemStack stack2 = new ItemStack(kit.sidearm);
								message.player.field_71071_by.func_70441_a(stack2);
	
								if(gun != null) {
									InventoryHelper.addItemStackPastHotbar(new ItemStack(gun.getAmmo(stack), gun.getAmmo(stack).getItemStackLimit(null) * 2), message.player.field_71071_by);
								}
							}
	
							// Four grenades of a nation-specific type. Nations not named here, the
							// US among them, get fragGrenade.
							if(nation.equalsIgnoreCase("Germany")) {
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.stielGrenade, 4));
							} else if (nation.equalsIgnoreCase("Japan")) {
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.type97Grenade, 4));
							} else if (nation.equalsIgnoreCase("UK") || nation.equalsIgnoreCase("Australia") || nation.equalsIgnoreCase("Canada")) {
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.millBomb, 4));
							} else if (nation.equalsIgnoreCase("Italy")) {
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.srcm35, 4));
							} else if (nation.equalsIgnoreCase("USSR")) {
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.rgdGrenade, 4));
							} else {
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.fragGrenade, 4));
							}
	
							// Every kit also gets four bandages and two morphine, whatever the
							// nation.
							message.player.field_71071_by.func_70441_a(new ItemStack(CTB.bandage, 4));
							message.player.field_71071_by.func_70441_a(new ItemStack(CTB.morphine, 2));
	
							// Food is given only when hunger is enabled: side 2 gets the canned
							// set and every other side the kRation set, each with a coffee cup.
							if (CTBDataHandler.allowHunger){
								if(ctbPlayer.side == 2) {
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.cannedHamAndEggs, 2));
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.cannedLuncheon, 2));
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.canteenCupCoffee));
								}
								else {
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.kRationBreakfast));
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.kRationDinner));
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.canteenCupCoffee));
								}
							}
	
							// A parachute goes only to an airborne-only side that is not the
							// current defender.
							if((CTBDataHandler.airborneOnly(ctbPlayer.side) && ctbPlayer.side != CTBDataHandler.getDefendingSide())){
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.parachute));
							}
	
							// Kit armour sets feet, legs and chest every time; the head slot is
							// set only when the kit has a helmet.
							message.player.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(kit.boots));
							message.player.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(kit.pants));
							message.player.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(kit.shirt));
							if (kit.helm != null)
								message.player.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(kit.helm));
	
							// Polish kits get a horse only when side 1 is airborne-only. The test
							// looks at side 1 rather than ctbPlayer.side.
							if(nation.equalsIgnoreCase("Poland") && CTBDataHandler.airborneOnly(1)) {
								{
									// The horse is set up with func_110234_j, a random
									// func_110235_q value from 0 to 6 and func_110251_o. It is
									// placed at the player's field_70165_t, field_70163_u and
									// field_70161_v before being spawned into field_70170_p.
									EntityHorse horse =  new EntityHorse(player.field_70170_p);
									horse.func_110234_j(true);
									horse.func_110235_q(rand.nextInt(7));
									horse.func_110251_o(true);
									horse.func_70634_a(player.field_70165_t, player.field_70163_u, player.field_70161_v);

									//spawn the horse
									player.field_70170_p.func_72838_d(horse);
									// func_146086_d receives an Items.field_151138_bX stack after
									// the spawn call.
									horse.func_146086_d(new ItemStack(Items.field_151138_bX));
	
									ArrayList<CTBBase> bases = CTBDataHandler.bases;
									// With at least one base, a random base is picked and only the
									// horse's field_70125_A is turned toward it. dy is measured
									// from the horse's y plus func_70047_e, and the angle is the
									// negated atan2 of dy over the horizontal distance. Example: a
									// base 10 above and 10 away horizontally gives 45 degrees, so
									// f is -45, and updateRotation limits the change to 10.
									if(!bases.isEmpty()) {
										CTBBase base = bases.get(rand.nextInt(bases.size()));
	
										double dx = base.position.x - horse.field_70165_t;
										double dy = base.position.y - (horse.field_70163_u + (double)horse.func_70047_e());
										double dz = base.position.z - horse.field_70161_v;
	
										double d = (double)MathHelper.func_76133_a(dx*dx + dz*dz);
	
										float f = (float)-(Math.atan2(dy, d) * 180 / Math.PI);

										horse.field_70125_A = updateRotation(horse.field_70125_A, f, 10);
									}
									
									// func_184220_m is called on the player with the horse only
									// after it has been spawned and turned.
									player.func_184220_m(horse);
								}
								
							}
							
							// A granted kit ends the request here, so the class loadout and the
							// final func_70296_d call below are both skipped.
							return;
						}
						
					}
					
						// Class tables are keyed by the nation as given, not upper-cased. A
						// missing table, or a selClass past its end, ends the request with nothing
						// given.
						ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(nation);
						if(classes == null || ctbPlayer.selClass >= classes.size()) { return; }
	
						// Outside training, a player on an airborne-only side is moved to the
						// first class named Paratrooper, ignoring case. This writes
						// ctbPlayer.selClass itself, so the change outlasts this request; if no
						// such class exists the selection stays.
						if(!ctbPlayer.training) {
							if(CTBDataHandler.airborneOnly(ctbPlayer.side)) {
								for(int i = 0; i < classes.size(); i++) {
									CTB2Class ctbClass = classes.get(i);
	
									if(ctbClass.name.equalsIgnoreCase("Paratrooper")) {
										ctbPlayer.selClass = i;
										break;
									}
	
								}
	
							}
	
						}
	
	
	
						
						// className comes from CTBPlayer and keys every per-class selection map
						// below, while clas.name drives the class name checks.
						CTB2Class clas = classes.get(ctbPlayer.selClass);
						String className = ctbPlayer.getClassNameFor(nation, ctbPlayer.selClass);
	
						// German Paratroopers get no selectable primary and always count as having
						// a holster.
						boolean fallschirmjager = (nation.equalsIgnoreCase("Germany") && clas.name.equalsIgnoreCase("Paratrooper")) ? true : false;
	
						if(clas != null) {
							// The same func_174888_l call as in the kit path, made before any
							// class item is added.
							message.player.field_71071_by.func_174888_l();
	
							// Set only when the chosen primary or sidearm has configured ammo;
							// while null, no reserve ammo is added for that weapon.
							Item[] primAmmo = null;
							Item[] secoAmmo = null;
	
							// Each selection is looked up by nation and then by class name; a
							// negative value means nothing was chosen for that slot.
							int selPrim = ctbPlayer.selPrim.get(nation).get(className);
	
							int selVehicle = ctbPlayer.selVehicle.get(nation).get(className);
							int selSeco = ctbPlayer.selSeco.get(nation).get(className);
							int selMel = ctbPlayer.selMel.get(nation).get(className);
							
							// Cavalry cannot keep melee index 0 and is moved to 1.
							if(clas.name.equalsIgnoreCase("Cavalry") && selMel == 0) {
								selMel = 1;
							}
							
							int selGren = ctbPlayer.selGren.get(nation).get(className);
	
							ItemMelee melItem = null;
	
							// Only the melee item is looked up here. Whether it goes onto the gun
							// or into the inventory is decided after the primary is built.
							if(selMel >= 0) {
								ArrayList<CTBClassItem> melee_weapons = ProgressionSystem.melee.get(nation);
								if (melee_weapons != null) {
	
									//give the player the selected bayonet
									melItem = (ItemMelee) melee_weapons.get(selMel).getItem();
	
	
								}
	
	
							}
	
	
							// Set when the melee item is written onto the primary as a barrel
							// attachment, which stops it being given again as its own item.
							boolean attached = false;
	
							//manage equipment, holsters and bayonets, backpacks and shit
							//equipment selection slots
							ArrayList<Item> equip = new ArrayList<>();
							// Equipment indices cover the nation's list followed by the class's
							// own extras. Copying into a new ArrayList keeps addAll from growing
							// the shared ProgressionSystem list.
							ArrayList<CTBClassItem> equipment = new ArrayList<>(ProgressionSystem.equipment.get(nation));
							if(!clas.getEquipment().isEmpty()) equipment.addAll(clas.getEquipment());
	
							// Holds the last ItemAttachment among the chosen pieces; slots are
							// read in the order 1, 2, 3, so a later slot wins.
							Item grenadeLauncher = null;
	
							// Slot 1 is always read, while slots 2 and 3 also need
							// getEquipmentSlots above 1 and above 2. Every index must fall inside
							// the combined list.
							if(ctbPlayer.selEquip1.get(nation).get(className) >= 0 && ctbPlayer.selEquip1.get(nation).get(className) < equipment.size()) {
								equip.add(equipment.get(ctbPlayer.selEquip1.get(nation).get(className)).getItem());
								
								if(equipment.get(ctbPlayer.selEquip1.get(nation).get(className)).getItem() instanceof ItemAttachment) {
									grenadeLauncher = equipment.get(ctbPlayer.selEquip1.get(nation).get(className)).getItem();
								}
							}
							if(ctbPlayer.selEquip2.get(nation).get(className) >= 0 && ctbPlayer.getEquipmentSlots() > 1 && ctbPlayer.selEquip2.get(nation).get(className) < equipment.size()) {
								equip.add(equipment.get(ctbPlayer.selEquip2.get(nation).get(className)).getItem());
								
								if(equipment.get(ctbPlayer.selEquip2.get(nation).get(className)).getItem() instanceof ItemAttachment) {
									grenadeLauncher = equipment.get(ctbPlayer.selEquip2.get(nation).get(className)).getItem();
								}
							}
							if(ctbPlayer.selEquip3.get(nation).get(className) >= 0 && ctbPlayer.getEquipmentSlots() > 2 && ctbPlayer.selEquip3.get(nation).get(className) < equipment.size()) {
								equip.add(equipment.get(ctbPlayer.selEquip3.get(nation).get(className)).getItem());
								
								if(equipment.get(ctbPlayer.selEquip3.get(nation).get(className)).getItem() instanceof ItemAttachment) {
									grenadeLauncher = equipment.get(ctbPlayer.selEquip3.get(nation).get(className)).getItem();
								}
							}
	
							CTBClassGun cgun = null;
							CTBClassGun cgunS = null;
							
							// A holster in any equipment slot enables the sidearm, and German
							// Paratroopers start with this flag already set.
							boolean hasHolster = fallschirmjager;
							
							for(Item piece : equip) {
								if(piece == CTB.holster) hasHolster = true;
							}
							
							//If the player selected a primary, give them the shit
							if(selPrim < 0 || fallschirmjager) {
								// With no primary, a single Items.field_151115_aP stack is given;
								// the vehicle step later passes this same item to func_174925_a.
								message.player.field_71071_by.func_70441_a(new ItemStack(Items.field_151115_aP, 1));
							}
							else {
								// Falls back to the first gun in the class list when the chosen
								// gun's year is after the server year, or its required level is
								// above the player's class level. ItemSpecialGun items skip the
								// level test but not the year test.
								cgun = clas.getGunList().get(selPrim);
	
								if(cgun.getYear() > CTBDataHandler.year || (cgun.getRequiredLevel() > ctbPlayer.getClassLevel(nation, className) && !(cgun.getItem() instanceof ItemSpecialGun))) {
									cgun = clas.getGunList().get(0);
								}
	
								//rscb
								Item item =  cgun.getItem();
								// A Volkssturm player given the rsc has a one-in-two chance of the
								// rscb instead.
								if(item == CTB.rsc && nation.equalsIgnoreCase("Volkssturm") && rand.nextInt(2) == 0) {
									item = CTB.rscb;
								}
	
								ItemStack stack = new ItemStack(item);
	
								// A primary that is not an ItemGun is never added to the
								// inventory, because the add happens inside this branch.
								if (stack.func_77973_b() instanceof ItemGun) {
									ItemGun gun = (ItemGun)stack.func_77973_b();
	
									gun.createNBTData(stack);
	
									// The class gun entry's configured sight, stored as the item's
									// registry-name string.
									if (cgun.getSight() != null) {
										stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(cgun.getSight()).toString());
									}
									
									//remove scope from riflemen weapons
									if(gun == CTB.wm70 && clas.name.equalsIgnoreCase("Rifleman")) {
										// For a Rifleman's wm70, rsightAttach is overwritten with
										// an empty string after the configured sight was written.
										stack.func_77978_p().func_74778_a("rsightAttach", "");
									}
	
									// A configured barrel takes priority over a bayonet. The
									// bayonet is tried only when no barrel is configured and the
									// melee item lists this gun in its guns array.
									if (cgun.getBarrel() != null) {
										stack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(cgun.getBarrel()).toString());
									}
									else if(melItem != null) {
										//if the melee weapon they chose can be attached to the gun they are using, attach it
										if(Arrays.asList(melItem.guns).contains(gun)) {
											stack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(melItem).toString());
	
											attached = true;
										}
									}
	
									//if they selected a launcher try to attach it
									if(grenadeLauncher != null) {
										// Written after the barrel or bayonet, so a selected
										// launcher replaces whichever barrelAttach value was set.
										stack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(grenadeLauncher).toString());
									}
	
									if (cgun.getGrip() != null) {
										stack.func_77978_p().func_74778_a("gripAttach", Item.field_150901_e.func_177774_c(cgun.getGrip()).toString());
									}
	
									if (cgun.getStock() != null) {
										stack.func_77978_p().func_74778_a("stockAttach", Item.field_150901_e.func_177774_c(cgun.getStock()).toString());
									}
	
									//marksmen start in the second fire mode when the first one is auto
									if(clas.name.equalsIgnoreCase("Marksman") && gun.stats.fireModes.length > 1 && gun.stats.fireModes[0] == GunStats.FireModes.auto)
										stack.func_77978_p().func_74768_a("mode", 1);
	
									// Only the first configured ammo item sets the loaded round:
									// bullet or sclip ammo fills to getMaxAmmo, and other kinds
									// fill to that item's maxAmmo. The type index is the item's
									// position in gun.ammo, which indexOf reports as -1 when the
									// item is absent.
									if (cgun.getAmmo() != null && cgun.getAmmo().length >= 1) {
										primAmmo = cgun.getAmmo();
	
										ItemAmmo am = (ItemAmmo)primAmmo[0];
	
										if(am.type == AmmoType.bullet || am.type == AmmoType.sclip){
											int index = 0;
											am = (ItemAmmo)primAmmo[index];
											{
												gun.setAmmoCount(stack, gun.getMaxAmmo());
												gun.setAmmoType(stack, Arrays.asList(gun.ammo).indexOf(primAmmo[index]));
											}
										}
										else{
											int index = 0;
											am = (ItemAmmo)primAmmo[index];
											{
												gun.setAmmoCount(stack, am.maxAmmo);
												gun.setAmmoType(stack, Arrays.asList(gun.ammo).indexOf(primAmmo[index]));
											}
										}
									}
	
	
									message.player.field_71071_by.func_70441_a(stack);
	
								}
	
							}
	
							// A sidearm needs a holster, a chosen index of 0 or higher, and a
							// non-empty sidearm list for the nation.
							if(hasHolster && selSeco >= 0 && !ProgressionSystem.sidearmList.get(nation).isEmpty()) {
								cgunS = ProgressionSystem.sidearmList.get(nation).get(selSeco);
	
								// Non-special sidearms above the player's national level (not the
								// class level) fall back to the first list entry; sidearms get no
								// year check.
								if(!(cgunS.getItem() instanceof ItemSpecialGun) && cgunS.getRequiredLevel() > ctbPlayer.getNationalLevel(nation)) {
									cgunS = ProgressionSystem.sidearmList.get(nation).get(0);
								}
	
								//handle the item itself
	
								ItemStack stack = new ItemStack(cgunS.getItem());
	
	
								if (stack.func_77973_b() instanceof ItemGun) {
	
									ItemGun gun = (ItemGun)stack.func_77973_b();
	
									gun.createNBTData(stack);
	
									if (cgunS.getSight() != null) {
										stack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(cgunS.getSight()).toString());
									}
	
									if (cgunS.getBarrel() != null) {
										stack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(cgunS.getBarrel()).toString());
									}
	
									if (cgunS.getGrip() != null) {
										stack.func_77978_p().func_74778_a("gripAttach", Item.field_150901_e.func_177774_c(cgunS.getGrip()).toString());
									}
	
									if (cgunS.getStock() != null) {
										stack.func_77978_p().func_74778_a("stockAttach", Item.field_150901_e.func_177774_c(cgunS.getStock()).toString());
									}
	
									// Same first-ammo rule as the primary.
									if (cgunS.getAmmo() != null && cgunS.getAmmo().length >= 1) {
										secoAmmo = cgunS.getAmmo();
	
										int i = 0;
	
										ItemAmmo am = (ItemAmmo)secoAmmo[i];
	
										if(am.type == AmmoType.bullet || am.type == AmmoType.sclip){
											gun.setAmmoCount(stack, gun.getMaxAmmo());
											gun.setAmmoType(stack, Arrays.asList(gun.ammo).indexOf(secoAmmo[i]));
										}
										else{
											gun.setAmmoCount(stack, am.maxAmmo);
											gun.setAmmoType(stack, Arrays.asList(gun.ammo).indexOf(secoAmmo[i]));
										}
									}
	
									// prevAmmo mirrors the count just loaded.
									stack.func_77978_p().func_74768_a("prevAmmo", gun.getAmmoCount(stack));
	
									message.player.field_71071_by.func_70441_a(stack);
	
								}
	
							}
	
							int ammoMultiplyer = 1;
							int grenadeMultiplyer = 1;
							int bandageMultiplyer = 1;
	
							int morphine = 0;
							int medkit = 0;
	
							boolean compass = false;
							boolean binocs = false;
	
							// Each mag pouch adds 1 to the ammo multiplier and each grenade pouch
							// 1 to the grenade multiplier. Each medical pouch adds 3 to the
							// bandage multiplier, and each medKit adds one morphine and sets the
							// medkit flag.
							for(Item piece : equip) {
								if(piece == CTB.magPouch) ammoMultiplyer++;
								if(piece == CTB.grenPouch) grenadeMultiplyer++;
								if(piece == CTB.medPouch) bandageMultiplyer += 3;
								if(piece == CTB.medKit) { morphine++; medkit = 1; }
								if(piece == CTB.bino) binocs = true;
								if(piece == CTB.compassCTB) compass = true;
							}
	
							// A melee item already attached to the primary is not given again; an
							// unattached one is given only when it is holdable.
							if(selMel >= 0 && !attached) {
	
								if (melItem != null) {
									//give the player the melee item that they chose
	
									//if the item is holdable, store it just as a stack so they can hold it
									if(melItem.holdable) {
										ItemStack st = new ItemStack(melItem);
										message.player.field_71071_by.func_70441_a(st);
									}
	
								}
	
							}
	
	
	
							// Example: a non-smoke grenade with one grenade pouch gives 2 x 2 = 4,
							// and a smoke grenade for a non-Technician with the same pouch gives 1
							// x 2 = 2.
							if(selGren >= 0 && !clas.getGrenades().isEmpty()) { //give the player the grenades they chose (if class has grenades and the grenade choice slot is not -1)
								//one smoke grenade (technicians get two), otherwise two
								ItemGrenade itemGrenade = (ItemGrenade)(clas.getGrenades().get(selGren)).getItem();
								int baseAmount = (itemGrenade.smoke && !clas.name.equalsIgnoreCase("Technician")) ? 1 : 2;
								ItemStack st = new ItemStack(itemGrenade, baseAmount * grenadeMultiplyer);
								message.player.field_71071_by.func_70441_a(st);
							}
	
							if(binocs) {
	
								ItemStack bist = new ItemStack(CTB.binocsUS);
								message.player.field_71071_by.func_70441_a(bist);
							}
	
							// Any class whose name contains Marksman gets a compass even without
							// choosing one.
							if(compass || clas.name.contains("Marksman")) {
	
								ItemStack ist = new ItemStack(CTB.compassCTB);
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.compassCTB));
							}
	
							// Class names containing Technician add wirecutters.
							if(clas.name.contains("Technician")) {
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.wirecutters));
							}
	
							// Bandages are 2 times the multiplier: with one medical pouch that is
							// 2 x (1 + 3) = 8, and with none it is 2.
							ItemStack bst = new ItemStack(CTB.bandage, 2 * bandageMultiplyer);
							message.player.field_71071_by.func_70441_a(bst);
	
							// morphine counts the medKit pieces chosen; the medkit stack below is
							// sized by the same count.
							if(morphine > 0) {
								ItemStack mst = new ItemStack(CTB.morphine, morphine);
								message.player.field_71071_by.func_70441_a(mst);
							}
	
							if(medkit > 0) {
								ItemStack mst = new ItemStack(CTB.medKit, morphine);
								message.player.field_71071_by.func_70441_a(mst);
							}
							
							// Same food rule as the kit path.
							if (CTBDataHandler.allowHunger){
								if(ctbPlayer.side == 2) {
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.cannedHamAndEggs, 2));
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.cannedLuncheon, 2));
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.canteenCupCoffee));
								}
								else {
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.kRationBreakfast));
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.kRationDinner));
									message.player.field_71071_by.func_70441_a(new ItemStack(CTB.canteenCupCoffee));
								}
							}
	
							// A parachute goes to the Paratrooper class, or to any non-Cavalry
							// class on an airborne-only side. Unlike the kit path, the defending
							// side is not excluded.
							if(clas.name.equalsIgnoreCase("Paratrooper") || (CTBDataHandler.airborneOnly(ctbPlayer.side) && !clas.name.equalsIgnoreCase("Cavalry"))){
								message.player.field_71071_by.func_70441_a(new ItemStack(CTB.parachute));
	
							}
	
							//give the player neccesary class ammo based on whether or not the team has holed up in a final stand, or is an airborne defense sort of gig
	
							int baseProgress = 0;
	
							// baseProgress reduces reserve ammo. In FinalStand a defending player
							// loses one per point that getFriendlyCP returns for the attacking
							// side.
							if(CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") && ctbPlayer.side == CTBDataHandler.getDefendingSide()) {
								baseProgress = CTBServerTicker.getFriendlyCP(CTBDataHandler.attackingSide).size();
							}
	
							// In Assault with an airborne-only attacker, attacking players lose
							// the same amount, with a minimum of 1.
							if(CTBDataHandler.gameType.equalsIgnoreCase("Assault") && CTBDataHandler.airborneOnly(CTBDataHandler.attackingSide) && ctbPlayer.side == CTBDataHandler.attackingSide) {
								baseProgress = CTBServerTicker.getFriendlyCP(CTBDataHandler.attackingSide).size();
	
								if(baseProgress < 1) baseProgress = 1;
							}

							// Each positive configured count is reduced by baseProgress, kept at 1
							// or more, then multiplied. Example: a count of 5 with 2 points held
							// and one mag pouch gives (5 - 2) x 2 = 6. A configured 0 gives
							// ammoMultiplyer - 1 items, one per mag pouch.
							if (primAmmo != null) {
								for(int i = 0; i < primAmmo.length; i++) {
	
									if(cgun.getAmmoCount()[i] > 0) {
										int count = cgun.getAmmoCount()[i] - baseProgress;
										if(count < 1) count = 1;
	
										ItemStack ammoStack = new ItemStack(primAmmo[i], count * ammoMultiplyer);
										InventoryHelper.addItemStackPastHotbar(ammoStack, message.player.field_71071_by);
									} else if (ammoMultiplyer > 0) {
										ItemStack ammoStack = new ItemStack(primAmmo[i], ammoMultiplyer - 1);
										InventoryHelper.addItemStackPastHotbar(ammoStack, message.player.field_71071_by);
									}
	
								}
							}
	
							// Sidearm reserve uses the configured counts directly, with no
							// multiplier and no baseProgress reduction.
							if (secoAmmo != null) {
								for(int i = 0; i < secoAmmo.length; i++) {
									ItemStack ammoStack = new ItemStack(secoAmmo[i], cgunS.getAmmoCount()[i]);
									InventoryHelper.addItemStackPastHotbar(ammoStack, message.player.field_71071_by);
								}
							}
	
	
							// className, not clas.name, decides the extra Rifleman LMG ammo. Each
							// stack from getRiflemanLMGAmmo goes through func_77946_l before it is
							// added.
							if(className.equalsIgnoreCase("Rifleman")) {
								ItemStack[] lmg_ammo = ProgressionSystem.getRiflemanLMGAmmo(nation);
								if (lmg_ammo != null) {
									for(ItemStack itemStack : lmg_ammo) {
										InventoryHelper.addItemStackPastHotbar(itemStack.func_77946_l(), message.player.field_71071_by);
									}
								}
							}
	
	
							// Indexes are 0 head, 1 chest, 2 legs and 3 feet, as the equipment
							// calls below show. Nation blocks are tested in order, so a later
							// match overwrites earlier entries; if no block matches, the entries
							// stay null.
							ItemStack[] armor = new ItemStack[4];
	
							//Manage the armor and perk shit
							if(nation.equalsIgnoreCase("US")) {
								// Pacific items are chosen when the axis country is Japan.
								// selClass is read as a fixed position: 0, 1 and 3 get their own
								// shirts, 6 a full Para set, and any other class the plain shirt.
								boolean pacific = CTBDataHandler.axisCountry.equalsIgnoreCase("Japan");
	
								if(pacific) {
									armor[0] = new ItemStack(CTB.usHelmMar);
								}
								else {
									armor[0] = new ItemStack(CTB.usHelm);
								}
	
								armor[2] = new ItemStack(pacific ? CTB.usPants : CTB.usBPants);
								armor[3] = new ItemStack(CTB.usBoots);
	
								if(ctbPlayer.selClass == 0) {
									if(pacific) {
										armor[1] = new ItemStack(CTB.usMarRi); }
									else {
										armor[1] = new ItemStack(CTB.usShirtRi);
									}
								}
								else if(ctbPlayer.selClass == 1) {
									if(pacific) {
										armor[1] = new ItemStack(CTB.usMarNCO); }
									else {
										armor[1] = new ItemStack(CTB.usShirtNCO);
									}
								}
								else if(ctbPlayer.selClass == 3) {
									if(pacific) {
										armor[1] = new ItemStack(CTB.usMarSupport); }
									else {
										armor[1] = new ItemStack(CTB.usShirtSupport);
									}
								}
								else if(ctbPlayer.selClass == 6) {
									armor[0] = new ItemStack(CTB.usHelmPara);
									armor[1] = new ItemStack(CTB.usShirtPara);
									armor[2] = new ItemStack(CTB.usPantsPara);
									armor[3] = new ItemStack(CTB.usBootsPara);
								}
								else {
									if(pacific) {
										armor[1] = new ItemStack(CTB.usMarShirt); }
									else {
										armor[1] = new ItemStack(CTB.usShirt);
									}
								}
							}
	
							if(nation.equalsIgnoreCase("Italy")) {
								
								// Desert maps switch Italy to the Trop items, and class 2 also
								// swaps the helmet for a field cap.
								if(CTBDataHandler.isDesertMap()) {
									armor[0] = new ItemStack(CTB.itHelmPith);
									
									if(ctbPlayer.selClass == 0)
										armor[1] = new ItemStack(CTB.itTunicRiTrop);
									else if(ctbPlayer.selClass == 1)
										armor[1] = new ItemStack(CTB.itTunicAsTrop);
									else if(ctbPlayer.selClass == 2) {
										armor[0] = new ItemStack(CTB.itFieldcapTrop);
										armor[1] = new ItemStack(CTB.itTunicTrop);
									}
									else if(ctbPlayer.selClass == 3)
										armor[1] = new ItemStack(CTB.itTunicSuTrop);
									else
										armor[1] = new ItemStack(CTB.itTunicTrop);
									
									armor[2] = new ItemStack(CTB.itPantsTrop);
								}
								else {
									armor[0] = new ItemStack(CTB.itHelm);

			
									if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.itTunicRi);
									else if(ctbPlayer.selClass == 1) armor[1] = new ItemStack(CTB.itTunicAs);
									else if(ctbPlayer.selClass == 2) {
										armor[0] = new ItemStack(CTB.itFieldcap);
										armor[1] = new ItemStack(CTB.itTunic);
									}
									else if(ctbPlayer.selClass == 3) armor[1] = new ItemStack(CTB.itTunicSu);
			
									else armor[1] = new ItemStack(CTB.itTunic);
			
									armor[2] = new ItemStack(CTB.itPants);
								}
								
								armor[3] = new ItemStack(CTB.itBoots);
							}
	
							// Australia and Canada are matched through getNation(true) on side 1
							// rather than through nation. Because of the else-if chain, the UK
							// block applies only when neither of them matched.
							if(ctbPlayer.side == 1 && ctbPlayer.getNation(true) != null && ( ctbPlayer.getNation(true).equalsIgnoreCase("Australia")) ) {
								armor[0] = new ItemStack(CTB.auCapBrown);

								if(CTBDataHandler.isDesertMap()) {
									if(ctbPlayer.selClass == 0 || ctbPlayer.selClass == 2)
										armor[1] = new ItemStack(CTB.ukTunicRiKD);
									else
										armor[1] = new ItemStack(CTB.ukTunicKD);
									
									armor[2] = new ItemStack(CTB.ukShorts);
								}
								else {
									if(ctbPlayer.selClass == 0 || ctbPlayer.selClass == 2)
										armor[1] = new ItemStack(CTB.britShirtRi);
									else
										armor[1] = new ItemStack(CTB.britShirt);
									
									armor[2] = new ItemStack(CTB.britPants);
								}
								
								// Class 5 takes the Para helmet, shirt and pants but keeps the
								// boots assigned below.
								if(ctbPlayer.selClass == 5) {
									armor[0] = new ItemStack(CTB.britHelmPara);
									armor[1] = new ItemStack(CTB.britShirtPara);
									armor[2] = new ItemStack(CTB.britPantsPara);
								}
								
								armor[3] = new ItemStack(CTB.britBoots);
							}
							else if(ctbPlayer.side == 1 && ctbPlayer.getNation(true) != null && ctbPlayer.getNation(true).equalsIgnoreCase("Canada")) {
								armor[0] = new ItemStack(CTB.canHelm);

								if(CTBDataHandler.isDesertMap()) {
									if(ctbPlayer.selClass == 0 || ctbPlayer.selClass == 2)
										armor[1] = new ItemStack(CTB.ukTunicRiKD);
									else
										armor[1] = new ItemStack(CTB.ukTunicKD);
									
									armor[2] = new ItemStack(CTB.ukShorts);
								}
								else {
									if(ctbPlayer.selClass == 0 || ctbPlayer.selClass == 2)
										armor[1] = new ItemStack(CTB.canShirtRi);
									else
										armor[1] = new ItemStack(CTB.canShirt);
									
									armor[2] = new ItemStack(CTB.canPants);
								}
								
								armor[3] = new ItemStack(CTB.britBoots);
							}
							else if(nation.equalsIgnoreCase("UK")) {
								armor[0] = new ItemStack(CTB.britHelm);

								if(CTBDataHandler.isDesertMap()) {
									if(ctbPlayer.selClass == 0 || ctbPlayer.selClass == 2)
										armor[1] = new ItemStack(CTB.ukTunicRiKD);
									else
										armor[1] = new ItemStack(CTB.ukTunicKD);
									
									armor[2] = new ItemStack(CTB.ukShorts);
								}
								else {
									if(ctbPlayer.selClass == 0 || ctbPlayer.selClass == 2)
										armor[1] = new ItemStack(CTB.britShirtRi);
									else
										armor[1] = new ItemStack(CTB.britShirt);
									
									armor[2] = new ItemStack(CTB.britPants);
								}
								
								if(ctbPlayer.selClass == 5) {
									armor[0] = new ItemStack(CTB.britHelmPara);
									armor[1] = new ItemStack(CTB.britShirtPara);
									armor[2] = new ItemStack(CTB.britPantsPara);
								}
								
								armor[3] = new ItemStack(CTB.britBoots);
							}
	
							if(nation.equalsIgnoreCase("France")) {
								armor[0] = new ItemStack(CTB.frAdrian);
	
								if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.frRifleman);
								else if(ctbPlayer.selClass == 2) armor[1] = new ItemStack(CTB.frSupport);
								else armor[1] = new ItemStack(CTB.frTunic);
	
								armor[2] = new ItemStack(CTB.frPants);
								armor[3] = new ItemStack(CTB.frBoots);
							}
	
							if(nation.equalsIgnoreCase("Belgium")) {
								armor[0] = new ItemStack(CTB.beHelm);
	
								if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.beRifleman);
								else armor[1] = new ItemStack(CTB.beTunic);
	
								armor[2] = new ItemStack(CTB.bePants);
								armor[3] = new ItemStack(CTB.beBoots);
							}
	
							if(nation.equalsIgnoreCase("Netherlands")) {
								if(ctbPlayer.selClass == 1) armor[0] = new ItemStack(CTB.neCap);
								else armor[0] = new ItemStack(CTB.neHelm);
	
								if(ctbPlayer.selClass == 0 || ctbPlayer.selClass == 1) armor[1] = new ItemStack(CTB.neRifleman);
								else if(ctbPlayer.selClass == 2) armor[1] = new ItemStack(CTB.neSupport);
								else armor[1] = new ItemStack(CTB.neTunic);
	
								armor[2] = new ItemStack(CTB.nePants);
								armor[3] = new ItemStack(CTB.neBoots);
							}
	
							if(nation.equalsIgnoreCase("Greece")) {
								armor[0] = new ItemStack(CTB.greHelm);
	
								if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.greTunicRi);
								else if(ctbPlayer.selClass == 2) armor[1] = new ItemStack(CTB.greTunicSup);
								else armor[1] = new ItemStack(CTB.greTunic);
	
								armor[2] = new ItemStack(CTB.grePants);
								armor[3] = new ItemStack(CTB.greBoots);
							}
	
							if(nation.equalsIgnoreCase("Norway")) {
								// pick 0, one draw in three, gives the helmet and otherwise the
								// cap; class 1 then overrides the head with noHelmLion.
								int pick = rand.nextInt(3);
	
								armor[0] = new ItemStack(pick == 0 ? CTB.noHelm : CTB.noCap);
	
								if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.noShirtRi);
								else if(ctbPlayer.selClass == 1) {
									armor[0] = new ItemStack(CTB.noHelmLion);
									armor[1] = new ItemStack(CTB.noShirtSu);
								}
								else armor[1] = new ItemStack(CTB.noShirt);
	
								armor[2] = new ItemStack(CTB.noPants);
								armor[3] = new ItemStack(CTB.noBoots);
							}
	
							if(nation.equalsIgnoreCase("Romania")) {
								if(ctbPlayer.selClass == 1) armor[0] = new ItemStack(CTB.roCap);
								else armor[0] = new ItemStack(CTB.roHelm);
	
								if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.roShirtRi);
								else armor[1] = new ItemStack(CTB.roShirt);
	
								armor[2] = new ItemStack(CTB.roPants);
								armor[3] = new ItemStack(CTB.roBoots);
							}
	
							if(nation.equalsIgnoreCase("Poland")) {
								armor[0] = new ItemStack(CTB.poHelm);
	
								if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.poShirtRi);
								else armor[1] = new ItemStack(CTB.poShirt);
	
								armor[2] = new ItemStack(CTB.poPants);
								armor[3] = new ItemStack(CTB.poBoots);
							}
	
							if(nation.equalsIgnoreCase("Germany")) {
	
								if(CTBDataHandler.isDesertMap()) {
									armor[0] = new ItemStack(CTB.stalhelmAK);
									
									if(ctbPlayer.selClass == 0)
										armor[1] = new ItemStack(CTB.m43riflemanAK);
									else if(ctbPlayer.selClass == 1)
										armor[1] = new ItemStack(CTB.m43ncoAK);
									else if(ctbPlayer.selClass == 3)
										armor[1] = new ItemStack(CTB.m43supportAK);
									else
										armor[1] = new ItemStack(CTB.m43feldbluseAK);
									
									armor[2] = new ItemStack(CTB.gePantsAK);
									armor[3] = new ItemStack(CTB.germanBoots);
									
									if(ctbPlayer.selClass == 2 || ctbPlayer.selClass == 5) {
										armor[0] = new ItemStack(CTB.germanCapAK);
									}
								}
								else {
									armor[0] = new ItemStack(CTB.germanHelm);
									
									if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.germanShirtRifleman);
									else if(ctbPlayer.selClass == 1) armor[1] = new ItemStack(CTB.germanShirtNCO);
									else if(ctbPlayer.selClass == 3) armor[1] = new ItemStack(CTB.germanShirtSupport);
									else armor[1] = new ItemStack(CTB.germanShirt);
									armor[2] = new ItemStack(CTB.germanPants);
									armor[3] = new ItemStack(CTB.germanBoots);
									
									// From 1943 on, the shirt, pants and boots are replaced with
									// the L set, and the caps for classes 2 and 5 follow the same
									// year split.
									if(CTBDataHandler.year >= 1943) {
										if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.germanLShirtRifleman);
										else if(ctbPlayer.selClass == 1) armor[1] = new ItemStack(CTB.germanLShirtNCO);
										else if(ctbPlayer.selClass == 3) armor[1] = new ItemStack(CTB.germanLShirtSupport);
										else armor[1] = new ItemStack(CTB.germanLShirt);
										armor[2] = new ItemStack(CTB.germanLPants);
										armor[3] = new ItemStack(CTB.germanBoots);
									}
									
									if(ctbPlayer.selClass == 2 || ctbPlayer.selClass == 5) {
										if(CTBDataHandler.year >= 1943) {
											armor[0] = new ItemStack(CTB.germanLCap);
										} else {
											armor[0] = new ItemStack(CTB.germanM38Cap);
										}
										
									}
								}
								
	
	
								// Class 6 overrides all four slots with the Fal set on either map
								// type.
								if(ctbPlayer.selClass == 6) {
									armor[0] = new ItemStack(CTB.germanHelmFal);
									armor[1] = new ItemStack(CTB.germanShirtFal);
									armor[2] = new ItemStack(CTB.germanPantsFal);
									armor[3] = new ItemStack(CTB.germanBoots);
								}
							}
	
							if(nation.equalsIgnoreCase("Finland")) {
	
								// On snow maps one draw in three gives the snow set; the boots set
								// below apply either way.
								if(CTBDataHandler.isSnowMap() && rand.nextInt(3) == 0) {
									armor[0] = new ItemStack(CTB.ruSnowHood);
									armor[1] = new ItemStack(CTB.finSnowShirt);
									armor[2] = new ItemStack(CTB.finSnowPants);
								}
								else {
									if(ctbPlayer.selClass == 1) armor[0] = new ItemStack(CTB.finCap);
									else armor[0] = new ItemStack(CTB.finHelm);
		
									if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.finShirtRi);
									else armor[1] = new ItemStack(CTB.finShirt);
		
									armor[2] = new ItemStack(CTB.finPants);
								}
								
								armor[3] = new ItemStack(CTB.finBoots);
							}
	
							if(nation.equalsIgnoreCase("Japan")) {
								armor[0] = new ItemStack(CTB.jaHelm);
	
								if(ctbPlayer.selClass == 0) {
									armor[1] = new ItemStack(CTB.jaShirtRifleman);
								} else if(ctbPlayer.selClass == 1) {
									armor[0] = new ItemStack(CTB.jaCap);
									armor[1] = new ItemStack(CTB.jaShirtSMG);
								} else {
									armor[1] = new ItemStack(CTB.jaShirt);
								}
	
								if(ctbPlayer.selClass == 3) {
									armor[0] = new ItemStack(CTB.jaCap);
								}
	
								armor[2] = new ItemStack(CTB.jaPants);
								armor[3] = new ItemStack(CTB.jaBoots);
							}
	
							if(nation.equalsIgnoreCase("USSR")) {
								if(!CTBDataHandler.isSnowMap()) {
									if(CTBDataHandler.year >= 1943) {
										armor[0] = new ItemStack(CTB.ruHelmLate);
									}
									else {
										armor[0] = new ItemStack(CTB.ruHelm);
									}
								}
								else {
									// Snow maps give ushankaOp one time in three and ushanka
									// otherwise; off snow, the helmet depends on the year.
									if(rand.nextInt(3) == 0) {
										armor[0] = new ItemStack(CTB.ushankaOp);
									}
									else {
										armor[0] = new ItemStack(CTB.ushanka);
									}
								}
	
								if(CTBDataHandler.year >= 1943) {
									if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.ruShirtRiLate);
									else if(ctbPlayer.selClass == 1) armor[1] = new ItemStack(CTB.ruShirtPPLate);
									else if(ctbPlayer.selClass == 3) armor[1] = new ItemStack(CTB.ruShirtSuLate);
									else armor[1] = new ItemStack(CTB.ruShirtLate);
		
									armor[2] = new ItemStack(CTB.ruPantsLate);
								}
								else {
									if(ctbPlayer.selClass == 0) armor[1] = new ItemStack(CTB.ruShirtRi);
									else if(ctbPlayer.selClass == 1) armor[1] = new ItemStack(CTB.ruShirtPP);
									else if(ctbPlayer.selClass == 3) armor[1] = new ItemStack(CTB.ruShirtSu);
									else armor[1] = new ItemStack(CTB.ruShirt);
		
									armor[2] = new ItemStack(CTB.ruPants);
								}
	
								// Class 5 always gets the pilotka, and class 0 one time in six;
								// this draw uses a new Random rather than rand.
								if(ctbPlayer.selClass == 5 || (ctbPlayer.selClass == 0 && (new Random()).nextInt(6) == 0)) {
									armor[0] = new ItemStack(CTB.ruPilotka);
								}
	
								armor[3] = new ItemStack(CTB.ruBoots);
							}
							
							
							if(nation.equalsIgnoreCase("Volkssturm")) {
								Item[] jackets = {CTB.vsShirt, CTB.vsShirtG, CTB.vsJ1, CTB.vsJ1Black, CTB.vsJ1DGray, CTB.vsJ1Gray, CTB.vsJ2, CTB.vsJ2Black, CTB.vsJ2DGray, CTB.vsJ2Gray};
								Item[] pants = {CTB.vsPants, CTB.vsPantsBlack, CTB.vsPantsDarkGray, CTB.vsPantsGray};
								
								// Class 1 gets the M44 cap, plus the M44 shirt and pants one time
								// in five; otherwise it gets a random plain shirt and random
								// pants.
								if(ctbPlayer.selClass == 1) {
									armor[0] = new ItemStack(CTB.vsM44Cap);
									if(rand.nextInt(5) == 0) {
										armor[1] = new ItemStack(CTB.vsM44Shirt);
										armor[2] = new ItemStack(CTB.vsM44Pants);
									}
									else {
										if(rand.nextInt(2) == 0) {
											armor[1] = new ItemStack(CTB.vsShirt);
										}
										else {
											armor[1] = new ItemStack(CTB.vsShirtG);
										}
										
										armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
										
									}
								} else {
									// Two of the eight entries are null, so one draw in four
									// leaves no helmet.
									Item[] helmets = {CTB.fedora, CTB.fedoraB2, CTB.fedoraBlack, CTB.fedoraGray, CTB.fedoraTan, CTB.germanLCap, null, null};
									Item helm = helmets[rand.nextInt(helmets.length)];
									
									if(helm != null) armor[0] = new ItemStack(helm);
									armor[1] = new ItemStack(jackets[rand.nextInt(jackets.length)]);
									armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
								}
								armor[3] = new ItemStack(CTB.germanBoots);
							}
	
	
	
	
	
	
	
							// If the nation's first class defines helmets, its random getHelmet,
							// getShirt, getPants and getBoots picks replace every slot set above,
							// whichever class is selected.
							if(ProgressionSystem.classes.containsKey(nation)) {
								CTB2Class ctbClass = ProgressionSystem.classes.get(nation).get(0);
	
								if(!ctbClass.helmets.isEmpty()) {
									armor[0] = new ItemStack(ctbClass.getHelmet(rand));
									armor[1] = new ItemStack(ctbClass.getShirt(rand));
									armor[2] = new ItemStack(ctbClass.getPants(rand));
									armor[3] = new ItemStack(ctbClass.getBoots(rand));
								}
	
							}
	
	
							// A chosen uniform above 0 overrides everything above, provided it
							// indexes the nation's uniform list and ItemSPCTBArmor.ownedByPlayer
							// accepts its kitID. Index 0 is never applied here, and a null uniform
							// helmet clears armor[0].
							if(ProgressionSystem.uniforms.containsKey(nation) && ctbPlayer.selUniform.containsKey(nation) &&
							ctbPlayer.selUniform.get(nation).containsKey(className) && ctbPlayer.selUniform.get(nation).get(className) > 0) {
								int selUniform = ctbPlayer.selUniform.get(nation).get(className);
	
								if(selUniform > 0 && selUniform < ProgressionSystem.uniforms.get(nation).size()) {
									CTBClassArmor classArmor = ProgressionSystem.uniforms.get(nation).get(selUniform);
	
	
									if(ItemSPCTBArmor.ownedByPlayer(ctbPlayer.player, classArmor.kitID)) {
										if(classArmor.helmet != null) {
											armor[0] = new ItemStack(classArmor.helmet);
										}
										else armor[0] = null;
										armor[1] = new ItemStack(classArmor.shirt);
										armor[2] = new ItemStack(classArmor.pants);
										armor[3] = new ItemStack(classArmor.boots);
									}
									
								}
	
	
							}
	
	
							// Feet, legs and chest are set even from null entries. The head is set
							// only when armor[0] is non-null; otherwise no call is made for that
							// slot.
							message.player.func_184201_a(EntityEquipmentSlot.FEET, armor[3]);
							message.player.func_184201_a(EntityEquipmentSlot.LEGS, armor[2]);
							message.player.func_184201_a(EntityEquipmentSlot.CHEST, armor[1]);
							if(armor[0] != null) {
								message.player.func_184201_a(EntityEquipmentSlot.HEAD, armor[0]);
							}
	
	
	
	
							//vehicles
							message.player.field_71071_by.func_174925_a(Items.field_151115_aP, -1, -1, null);
	
							// A vehicle above the player's class level falls back to index 0; an
							// index outside the list is passed on to spawnVehicleClass unchanged.
							if (selVehicle >= 0 && selVehicle < clas.getVehicleList().size() && ctbPlayer.getClassLevel(nation, className) < clas.getVehicleList().get(selVehicle).getRequiredLevel())
							{
								selVehicle = 0;
							}
	
							// Vehicle classes spawn through CTBVConnector only when ctbvInstalled
							// is set, and prevSelClass records the class that spawned it.
							if (ctbPlayer.isVehicleClass() && CTB.ctbvInstalled) {
								CTBVConnector.spawnVehicleClass(message.player, clas, selVehicle);
	
								ctbPlayer.prevSelClass = ctbPlayer.selClass;
	
	
								// Cooldown settings are multiplied by 20, so a setting of 30
								// becomes 600. Tank classes reset the three tank cooldowns, and
								// other vehicle classes the utility, transport and armoured car
								// ones. A PacketCTBPlayerClient built from the player is then sent
								// back to them.
								if(ctbPlayer.isTankClass()) {
	
									ctbPlayer.lightTankCooldown = CTBDataHandler.cooldownLightTank * 20;
									ctbPlayer.mediumTankCooldown = CTBDataHandler.cooldownMediumTank * 20;
									ctbPlayer.heavyTankCooldown = CTBDataHandler.cooldownHeavyTank * 20;
	
									CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(message.player), (EntityPlayerMP) message.player);
								}
								else {
	
									ctbPlayer.utilityCooldown = CTBDataHandler.cooldownUtility * 20;
									ctbPlayer.transportCooldown = CTBDataHandler.cooldownTransport * 20;
									ctbPlayer.armoredCarCooldown = CTBDataHandler.cooldownArmoredCar * 20;
	
									CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(message.player), (EntityPlayerMP) message.player);
								}
	
							}
	
							else if(clas.name.equalsIgnoreCase("Marksman")) {
								ctbPlayer.marksmanCooldown = CTBDataHandler.cooldownMarksman * 20;
	
								CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(message.player), (EntityPlayerMP) message.player);
							}
	
							else if(clas.name.equalsIgnoreCase("Specialist")) {
								ctbPlayer.specialistCooldown = CTBDataHandler.cooldownSpecialist * 20;
	
								CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(message.player), (EntityPlayerMP) message.player);
							}
	
							else if(clas.name.equalsIgnoreCase("Cavalry")) {
								// Cavalry gets the same horse setup as the Polish kit, with one
								// addition: the SharedMonsterAttributes.field_111263_d attribute
								// is set to about 0.375 through func_111128_a.
								EntityHorse horse =  new EntityHorse(player.field_70170_p);
								horse.func_110234_j(true);
								horse.func_110235_q(rand.nextInt(7));
								horse.func_110251_o(true);
								horse.func_70634_a(player.field_70165_t, player.field_70163_u, player.field_70161_v);
								horse.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3749999970197678);

								//spawn the horse
								player.field_70170_p.func_72838_d(horse);
								horse.func_146086_d(new ItemStack(Items.field_151138_bX));
	
								ArrayList<CTBBase> bases = CTBDataHandler.bases;
	
								if(!bases.isEmpty()) {
									CTBBase base = bases.get(rand.nextInt(bases.size()));
	
									double dx = base.position.x - horse.field_70165_t;
									double dy = base.position.y - (horse.field_70163_u + (double)horse.func_70047_e());
									double dz = base.position.z - horse.field_70161_v;
	
									double d = (double)MathHelper.func_76133_a(dx*dx + dz*dz);
	
									float f = (float)-(Math.atan2(dy, d) * 180 / Math.PI);

									horse.field_70125_A = updateRotation(horse.field_70125_A, f, 10);
								}
								
								player.func_184220_m(horse);
							}
	
						}
				}
			}
			// Every return above, including the kit path's and the failed class-table check,
			// leaves before this line; it runs after the class loadout, or directly when id is not
			// 0.
			message.player.field_71071_by.func_70296_d();
		}

		/**
		 * Moves current toward target by at most maxStep. The difference goes through
		 * MathHelper.func_76142_g and is then clamped to plus or minus maxStep. Example: current
		 * 0, target -45, maxStep 10 returns -10 when the difference stays -45.
		 */
		private static float updateRotation(float current, float target, float maxStep)
		  {
		    float diff = MathHelper.func_76142_g(target - current);
		    if(diff > maxStep) {diff = maxStep;}
		    if(diff < -maxStep) {diff = -maxStep;}
		    return current + diff;
		  }
	}
}
