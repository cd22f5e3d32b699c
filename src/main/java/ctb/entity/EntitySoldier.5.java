package ctb.entity;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.KitRegistry;
import ctb.items.AmmoType;
import ctb.items.ItemAmmo;
import ctb.items.ItemGun;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.DifficultyInstance;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

/**
 * A ranged-attack soldier mob that sends extra spawn data. On spawn it picks a defending flag, a
 * skin, a name, and a country-specific uniform and gun.
 */
public class EntitySoldier extends EntityMob implements IEntityAdditionalSpawnData, IRangedAttackMob {

	/**
	 * Spawn setup. The super call comes first, then the random flags, then equipment, which is
	 * chosen only when field_72995_K is false. The value from super is returned unchanged.
	 */
	@Override
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata)
	{
		// Raised on every spawn setup, before the super call and on both sides of the
		// field_72995_K check.
		CTBServerTicker.search = true;
		livingdata = super.func_180482_a(difficulty, livingdata);


		// One spawn in four becomes a defender.
		if(this.field_70146_Z.nextInt(4) == 0){
			this.setDefending(1);
		}
		// Base skin is 1 to 10. Several countries roll it again below; the last setSkin call wins.
		this.setSkin(this.field_70146_Z.nextInt(10)+1);
		// A soldier that already has a non-empty name keeps it. Otherwise a random entry from
		// names is used, and the same value is passed to func_96094_a.
		if(this.func_70005_c_() == null || this.func_70005_c_().equalsIgnoreCase("")){
			this.setName(this.names[this.field_70146_Z.nextInt(this.names.length)]);
			func_96094_a(this.func_70005_c_());
		}
		if(!field_70170_p.field_72995_K){
			// Sides 1 and 2 take the country path, and so does any negative value, which the else
			// after it treats as axis. Side 0 and sides of 3 or more go to the else further down,
			// which equips only in FFA.
			if(getSide() != 0 && getSide() < 3){
				List<String> allyCountries = new ArrayList<String>();
				List<String> axisCountries = new ArrayList<String>();
				// Entries are split on commas only and are not trimmed. A token such as " France"
				// with a leading space matches none of the country names below and ends up in the
				// backup branch.
				if(!CTBDataHandler.secondaryAllies.equalsIgnoreCase("")){
					String[] list = CTBDataHandler.secondaryAllies.split(",");
					for(int i = 0; i < list.length; i++){
						allyCountries.add(list[i]);
					}
				}
				if(!CTBDataHandler.secondaryAxis.equalsIgnoreCase("")){
					String[] list = CTBDataHandler.secondaryAxis.split(",");
					for(int i = 0; i < list.length; i++){
						axisCountries.add(list[i]);
					}
				}
				// The main icon is always appended last, so neither list is ever empty and
				// nextInt(size) cannot be given zero. Every entry has equal weight: two secondary
				// countries plus the main one give each a 1-in-3 chance, and a name listed twice
				// counts twice.
				allyCountries.add(CTBDataHandler.allyIcon);
				axisCountries.add(CTBDataHandler.axisIcon);
				String icon = "";
				// Side 1 draws from the allied list. Side 2 and negative sides draw from the axis
				// list.
				if(getSide() == 1){
					icon = allyCountries.get(this.field_70146_Z.nextInt(allyCountries.size()));
				}
				else {
					icon = axisCountries.get(this.field_70146_Z.nextInt(axisCountries.size()));
				}
				ItemGun gun = null;
				
				// kitIndex is the bound for the 1-in-5 kit roll. Norway, Poland and Romania pass a
				// literal 5 instead, so changing kitIndex does not affect them.
				int kitIndex = 5;
				// kitRand and useKit are fresh Random instances made on every spawn. Kit rolls
				// therefore never consume values from field_70146_Z, and adding or removing a kit
				// roll does not shift the uniform and gun rolls that follow it.
				Random kitRand = new Random();
				Random useKit = new Random();
				
				//Kit ids that are never picked for soldiers
				String[] ignoreKitUK = {"2", "7", "9", "10", "11"};
				// Each entry is a kit index written as a decimal string, because it is matched
				// with String.valueOf(kitId). These are positions in that country's kits_per_side
				// list, so reordering the registry changes which kits are excluded. ignoreKitUK
				// also filters the Netherlands, Belgium, Greece, France, Australia and Canada
				// picks.
				String[] ignoreKitUS = {"0", "1", "2", "5", "6", "7", "8"};
				String[] ignoreKitGERMANY = {"0", "4", "6", "8", "9", "10", "11"};
				String[] ignoreKitUSSR = {"2", "1", "3", "4"};

				String[] ignoreKitJAPAN = {"0", "1"};
				String[] ignoreKitITALY = {"1"};
				
				//------------------------------------------------- ALLIES SIDE ---------------------------------------------------
				if(icon.equalsIgnoreCase("Netherlands")){
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.nePants));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.neHelm));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.neBoots));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.neTunic));

					// Gun odds: the machine-gun branch is 1/20, split into Lewis 2/60, madsen
					// 1/120 and madsenShort 1/120. Otherwise mannM95 is 19/40, mannM95c5 19/60,
					// mannM95c3 19/150 and mannM95c4 19/600.
					if(field_70146_Z.nextInt(20) == 0){
						if(field_70146_Z.nextInt(3) == 0){
							if(field_70146_Z.nextInt(2) == 0){
								gun = (ItemGun)CTB.madsenShort;
							}
							else {
								gun = (ItemGun)CTB.madsen;
							}
						}
						else {
							gun = (ItemGun)CTB.lewis;
						}
					}
					else {
						if(field_70146_Z.nextInt(2) == 0){
							gun = (ItemGun)CTB.mannM95;
						}
						else {
							if(field_70146_Z.nextInt(3) != 0){
								gun = (ItemGun)CTB.mannM95c5;
							}
							else {
								if(field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.mannM95c4;
								}
								else {
									gun = (ItemGun)CTB.mannM95c3;
								}
							}
						}
					}
					
					// This kit roll draws from useKit, not field_70146_Z. nextInt(5) == 1 passes
					// one value in five, so a kit is tried on 20% of spawns. The index is then
					// compared as a string with ignoreKitUK; a listed index leaves the national
					// outfit and gun as they are. For example, with 12 Netherlands kits, 7 indices
					// are usable, so 7 spawns in 60 wear a kit.
					if(useKit.nextInt(kitIndex) == 1) {
						// Both the key check and the isEmpty check are needed, because nextInt
						// throws on a bound of 0.
						if((KitRegistry.kits_per_side.containsKey("Netherlands")) && (!KitRegistry.kits_per_side.get("Netherlands").isEmpty())) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("Netherlands").size());
							if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
								func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("Netherlands").get(kitId).boots)); 
								func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("Netherlands").get(kitId).pants));
								func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("Netherlands").get(kitId).shirt));
								func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("Netherlands").get(kitId).helm));
								gun = (ItemGun)KitRegistry.kits_per_side.get("Netherlands").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Belgium")){
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.bePants));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.beHelm));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.beTunic));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.beBoots));

					// barfnmd 1/20, then gewehr98 1/5 of the rest, then b1889c 1/3 of what
					// remains, then an even split between b1889 and b1935.
					if(field_70146_Z.nextInt(20) == 0){
						gun = (ItemGun)CTB.barfnmd;
					}
					else {
						if(field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.gewehr98;
						}
						else {
							if(field_70146_Z.nextInt(3) == 0){
								gun = (ItemGun)CTB.b1889c;
							}
							else {
								if(field_70146_Z.nextInt(2) == 0){
									gun = (ItemGun)CTB.b1889;
								}
								else {
									gun = (ItemGun)CTB.b1935;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						if((KitRegistry.kits_per_side.containsKey("Belgium")) && (!KitRegistry.kits_per_side.get("Belgium").isEmpty())) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("Belgium").size());
							if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
								func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("Belgium").get(kitId).boots)); 
								func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("Belgium").get(kitId).pants));
								func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("Belgium").get(kitId).shirt));
								func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("Belgium").get(kitId).helm));
								gun = (ItemGun)KitRegistry.kits_per_side.get("Belgium").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Greece")){
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.grePants));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.greHelm));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.greBoots));

					// The chest piece follows the gun: the support tunic goes only with hot26, and
					// every other Greek gun gets the plain tunic.
					if(field_70146_Z.nextInt(20) == 0){
						gun = (ItemGun)CTB.hot26;
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.greTunicSup));
					}
					else {
						if(field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.gras;
						}
						else {
							if(field_70146_Z.nextInt(3) == 0){
								gun = (ItemGun)CTB.berthier190732;
							}
							else {
								// An even 1-in-4 pick among the four mann03 variants.
								Item[] items = { CTB.mann03, CTB.mann0314, CTB.mann031427, CTB.mann031430 };
								gun = (ItemGun)items[field_70146_Z.nextInt(items.length)];
							}
						}
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.greTunic));
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						if((KitRegistry.kits_per_side.containsKey("Greece")) && (!KitRegistry.kits_per_side.get("Greece").isEmpty())) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("Greece").size());
							if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
								func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("Greece").get(kitId).boots)); 
								func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("Greece").get(kitId).pants));
								func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("Greece").get(kitId).shirt));
								func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("Greece").get(kitId).helm));
								gun = (ItemGun)KitRegistry.kits_per_side.get("Greece").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("France")){
					if(CTBDataHandler.isDesertMap()){
						// Desert skins for France: 1/5 get 1 to 22, 4/15 get 20 to 23, and 8/15
						// get 12 to 22. The else-if draws its own nextInt(3) only after the first
						// roll fails.
						if(this.field_70146_Z.nextInt(5) == 0){
							this.setSkin(this.field_70146_Z.nextInt(22)+1);
						}
						else if(this.field_70146_Z.nextInt(3) == 0){
							this.setSkin(this.field_70146_Z.nextInt(4)+20);
						}
						else {
							this.setSkin(this.field_70146_Z.nextInt(11) + 12);
						}
					}
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.frPants));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.frAdrian));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.frBoots));

					// The support chest piece goes only with fm2429. Every other French gun gets
					// frTunic.
					if(field_70146_Z.nextInt(20) == 0){
						gun = (ItemGun)CTB.fm2429;
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.frSupport));
					}
					else {
						if(field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.mas36;
						}
						else {
							if(field_70146_Z.nextInt(3) == 0){
								gun = (ItemGun)CTB.lebel;
							}
							else {
								if(field_70146_Z.nextInt(2) == 0){
									gun = (ItemGun)CTB.berthier16;
								}
								else {
									gun = (ItemGun)CTB.berthier0716;
								}
							}
						}
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.frTunic));
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						if((KitRegistry.kits_per_side.containsKey("France")) && (!KitRegistry.kits_per_side.get("France").isEmpty())) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("France").size());
							if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
								func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("France").get(kitId).boots)); 
								func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("France").get(kitId).pants));
								func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("France").get(kitId).shirt));
								func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("France").get(kitId).helm));
								gun = (ItemGun)KitRegistry.kits_per_side.get("France").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Australia")){
					// enfield1 is only the starting gun. The airborne setting and a kit can still
					// replace it.
					gun = (ItemGun)CTB.enfield1;
					if(CTBDataHandler.isDesertMap()){
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtRi));
					}
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.auCapBrown));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
					
					// allyAirborne 2 makes every soldier a paratrooper. Value 1 makes one in five
					// a paratrooper. Any other value adds none. Paratroopers keep their boots, get
					// skins 23 to 25, and carry a sten on 1/5 of spawns, otherwise an enfield4.
					if(CTBDataHandler.allyAirborne == 2){
						this.setSkin(this.field_70146_Z.nextInt(3)+23);
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
						if(this.field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.sten;
						}
						else {
							gun = (ItemGun)CTB.enfield4;
						}
					}
					else {
						if(CTBDataHandler.allyAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.setSkin(this.field_70146_Z.nextInt(3)+23);
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.sten;
								}
								else {
									gun = (ItemGun)CTB.enfield4;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						// This lookup needs a non-empty "UK" entry in kits_per_side, because
						// unlike the Netherlands, Belgium, Greece and France branches, size() is
						// read without a containsKey or isEmpty check. The same precondition holds
						// for every other country key read directly further down.
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("UK").size());
						if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("UK").get(kitId).gun;
							// On desert maps the khaki legs and chest are set after the kit, so
							// they replace the kit's pants and shirt while its boots, helm and gun
							// stay.
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Canada")){
					gun = (ItemGun)CTB.enfield1;
					if(CTBDataHandler.isDesertMap()){
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.canPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.canShirtRi));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.canHelm));
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
					}
					
					if(CTBDataHandler.allyAirborne == 2){
						this.setSkin(this.field_70146_Z.nextInt(3)+23);
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
						if(this.field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.sten;
						}
						else {
							gun = (ItemGun)CTB.enfield4;
						}
					}
					else{
						if(CTBDataHandler.allyAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.setSkin(this.field_70146_Z.nextInt(3)+23);
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.sten;
								}
								else {
									gun = (ItemGun)CTB.enfield4;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("UK").size());
						if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("UK").get(kitId).gun;
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
								// Canada also swaps the kit helmet on desert maps; Australia and
								// UK do not.
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("uk")){
					gun = (ItemGun)CTB.enfield4;
					if(CTBDataHandler.isDesertMap()){
						// Desert UK soldiers get skins 1 to 18.
						this.setSkin(this.field_70146_Z.nextInt(18)+1);
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtRi));
					}
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
					if(CTBDataHandler.allyAirborne == 2){
						this.setSkin(this.field_70146_Z.nextInt(3)+23);
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
						if(this.field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.sten;
						}
						else {
							gun = (ItemGun)CTB.enfield4;
						}
					}
					else{
						if(CTBDataHandler.allyAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.setSkin(this.field_70146_Z.nextInt(3)+23);
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPantsPara));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtPara));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelmPara));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.sten;
								}
								else {
									gun = (ItemGun)CTB.enfield4;
								}
							}
						}
					}
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("UK").size());
						if(!Arrays.asList(ignoreKitUK).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("UK").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("UK").get(kitId).gun;
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ukShorts));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ukTunicKD));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Volkssturm")){
					// armor is indexed head 0, chest 1, legs 2, feet 3. It is only applied when
					// the kit roll fails.
					ItemStack[] armor = new ItemStack[4];
					// The Volkssturm rolls use their own new Random, so they do not consume values
					// from field_70146_Z.
					Random rand = new Random();
					Item[] jackets = { CTB.vsShirt, CTB.vsShirtG, CTB.vsJ1, CTB.vsJ1Black, CTB.vsJ1DGray, CTB.vsJ1Gray,
							CTB.vsJ2, CTB.vsJ2Black, CTB.vsJ2DGray, CTB.vsJ2Gray };
					Item[] pants = {CTB.vsPants, CTB.vsPantsBlack, CTB.vsPantsDarkGray, CTB.vsPantsGray};
					// The two null entries give a 2-in-9 chance of no headgear.
					Item[] helmets = {CTB.fedora, CTB.fedoraB2, CTB.fedoraBlack, CTB.fedoraGray, CTB.fedoraTan,
							CTB.vsM44Cap, CTB.germanLCap, null, null};
					Item helm = helmets[rand.nextInt(helmets.length)];
					
					// One in six get a submachine gun: mp3008 from 1945 on, mp34 before that.
					if(rand.nextInt(6) == 0){
						if(CTBDataHandler.year >= 1945){
							gun = (ItemGun)CTB.mp3008;
						}
						else {
							gun = (ItemGun)CTB.mp34;
						}
						if(helm != null){armor[0] = new ItemStack(helm);}
						if(rand.nextInt(5) == 0){
							armor[1] = new ItemStack(CTB.vsM44Shirt);
							armor[2] = new ItemStack(CTB.vsM44Pants);
						}
						else {
							if(rand.nextInt(2) == 0){
								armor[1] = new ItemStack(CTB.vsShirt);
							}
							else {
								armor[1] = new ItemStack(CTB.vsShirtG);
							}
							armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
						}
					}
					else {
						// vg1 appears only from 1945 on, and then on 1 in 5 rifle spawns. All
						// others get gewehr98.
						if(rand.nextInt(5) == 0 && CTBDataHandler.year >= 1945){
							gun = (ItemGun)CTB.vg1;
						}
						else {
							gun = (ItemGun)CTB.gewehr98;
						}
						if(helm != null){armor[0] = new ItemStack(helm);}
						armor[1] = new ItemStack(jackets[rand.nextInt(jackets.length)]);
						armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
					}
					armor[3] = new ItemStack(CTB.germanBoots);

					if(useKit.nextInt(kitIndex) == 1) {
						// Volkssturm has no ignore list, so every kit index is eligible.
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("VOLKSSTURM").size());
						func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).boots)); 
						func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).pants));
						func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).shirt));
						func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).helm));
						gun = (ItemGun)KitRegistry.kits_per_side.get("VOLKSSTURM").get(kitId).gun;
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.FEET, armor[3]);
						this.func_184201_a(EntityEquipmentSlot.LEGS, armor[2]);
						this.func_184201_a(EntityEquipmentSlot.CHEST, armor[1]);
						// A null head roll makes no HEAD call at all.
						if(armor[0] != null){		
						this.func_184201_a(EntityEquipmentSlot.HEAD, armor[0]);
						}
					}
				}
				else if(icon.equalsIgnoreCase("germany")){
					// Role odds: 1/20 support with zb30 or zb26 at even odds, then 1/6 of the rest
					// with a submachine gun, and the remainder riflemen. On desert maps the afrika
					// outfit is used; otherwise 1943 is the cutover between early and late
					// uniforms.
					if(this.field_70146_Z.nextInt(20) == 0){
						if(this.field_70146_Z.nextInt(2) == 0){
							gun = (ItemGun)CTB.zb30;
						}
						else {
							gun = (ItemGun)CTB.zb26;
						}
						if(CTBDataHandler.isDesertMap()){
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43supportAK));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
							this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
						}
						else if(CTBDataHandler.year < 1943){
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtSupport));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanLPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanLShirtSupport));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
						}
					}
					else {
						if(this.field_70146_Z.nextInt(6) == 0){
							// The nextInt(5) in the else-if is drawn only when this test fails,
							// and it is still drawn when the year blocks mp40.
							if(this.field_70146_Z.nextInt(10) == 0 && CTBDataHandler.year >= 1940){
								gun = (ItemGun)CTB.mp40;
							}
							else if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1944){
								gun = (ItemGun)CTB.sturmgewehr;
							}
							else {
								gun = (ItemGun)CTB.mp34;
							}
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43ncoAK));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
							}
							else if(CTBDataHandler.year < 1943){
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtNCO));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
							}
							else {
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanLPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanLShirtNCO));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
							}
						}
						else {
							if(this.field_70146_Z.nextInt(10) == 0 && CTBDataHandler.year >= 1941){
								gun = (ItemGun)CTB.gewehr41;
							}
							else if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1943){
								gun = (ItemGun)CTB.gewehr43;
							}
							else {
								gun = (ItemGun)CTB.kar98;
							}
							if(CTBDataHandler.isDesertMap()){
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43riflemanAK));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
							}
							else if(CTBDataHandler.year < 1943){
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtRifleman));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
							}
							else {
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanLPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanLShirtRifleman));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
							}
						}
					}
					
					// Airborne is applied after the role gear, so it replaces legs, chest, head
					// and gun but keeps the boots. axisAirborne 2 affects every soldier, 1 affects
					// one in five. mp40 comes up 1 in 10 at level 2 and 1 in 5 at level 1.
					if(CTBDataHandler.axisAirborne == 2){
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPantsFal));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtFal));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelmFal));
						if(this.field_70146_Z.nextInt(10) == 0){
							gun = (ItemGun)CTB.mp40;
						}
						else {
							gun = (ItemGun)CTB.kar98;
						}
					}
					else {
						if(CTBDataHandler.axisAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPantsFal));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtFal));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelmFal));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.mp40;
								}
								else {
									gun = (ItemGun)CTB.kar98;
								}
							}
						}
					}

					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("GERMANY").size());
						if(!Arrays.asList(ignoreKitGERMANY).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("GERMANY").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("GERMANY").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("GERMANY").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("GERMANY").get(kitId).helm));
							// A GERMANY kit whose gun is germachete still supplies its clothing,
							// but the gun picked earlier stays in place.
							if(KitRegistry.kits_per_side.get("GERMANY").get(kitId).gun != CTB.germachete) {
							gun = (ItemGun)KitRegistry.kits_per_side.get("GERMANY").get(kitId).gun;
							}
							// On desert maps the afrika outfit replaces the kit clothing, except
							// for kits 2, 3 and 7, which keep their own. The kit's gun is kept
							// either way.
							if(CTBDataHandler.isDesertMap() && (kitId != 2 && kitId != 3 && kitId != 7)){
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43ncoAK));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
							}
							// Kit 1 swaps to the alternate outfit on half its spawns. This runs
							// after the desert override, so on desert maps it wins over the afrika
							// outfit.
							if(kitId == 1 && field_70146_Z.nextInt(2) == 1){
 								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.wssPantsHBTAlt));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.wssShirtHBTAlt));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.wssHelmAlt));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("finland")){
					// A suomi soldier never rolls for a kit. Only the other 5/6 do, and those who
					// fail the kit roll get drupal8.
					if(this.field_70146_Z.nextInt(6) == 0){
						gun = (ItemGun)CTB.suomi;
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.finBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.finPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.finShirt));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.finHelm));
					} else {
						if(useKit.nextInt(kitIndex) == 1) {
							int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("FINLAND").size());
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("FINLAND").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("FINLAND").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("FINLAND").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("FINLAND").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("FINLAND").get(kitId).gun;
						} else {
							gun = (ItemGun)CTB.drupal8;
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.finBoots));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.finPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.finShirt));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.finHelm));
						}
					}
				}
				else if(icon.equalsIgnoreCase("ussr")){
					// One in three carry a submachine gun. From 1941 on, one in five of those
					// carry a ppd40, the rest a ppsh. Uniforms switch to the late pattern from
					// 1943.
					if(this.field_70146_Z.nextInt(3) == 0){
						if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1941){
							gun = (ItemGun)CTB.ppd40;
						}
						else {
							gun = (ItemGun)CTB.ppsh;
						}
						if(CTBDataHandler.year >= 1943){
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPantsLate));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtPPLate));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtPP));
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.ruBoots));
					}
					else {
						gun = (ItemGun)CTB.mosin;
						if(CTBDataHandler.year >= 1943){
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPantsLate));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtRiLate));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtRi));
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.ruBoots));
					}
					// On snow maps headgear is 1/3 ushankaOp and 2/3 ushanka; elsewhere it is a
					// steel helmet by year.
					if(!CTBDataHandler.isSnowMap()){
						if(CTBDataHandler.year >= 1943){
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ruHelmLate));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ruHelm));
						}
					}
					else {
						if(this.field_70146_Z.nextInt(3) == 0){
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushankaOp));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushanka));
						}
					}
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("USSR").size());
						if(!Arrays.asList(ignoreKitUSSR).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("USSR").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("USSR").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("USSR").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("USSR").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("USSR").get(kitId).gun;
							// The snow-map hat is rolled again after the kit, so it replaces the
							// kit helm.
							if(CTBDataHandler.isSnowMap()){
								if(this.field_70146_Z.nextInt(3) == 0){
									this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushankaOp));
								}
								else {
									this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushanka));
								}
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("japan")){
					// This reroll to 1 to 10 consumes a field_70146_Z value even though the range
					// equals the base skin.
					this.setSkin(this.field_70146_Z.nextInt(10)+1);
					// Odds: 1/6 submachine gunners. type2 is 1/50 of those from 1935 on; type10044
					// is tried only when type2 is not picked.
					if(this.field_70146_Z.nextInt(6) == 0){
						if(this.field_70146_Z.nextInt(50) == 0 && CTBDataHandler.year >= 1935){
							gun = (ItemGun)CTB.type2;
						}
						else if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1944){
							gun = (ItemGun)CTB.type10044;
						}
						else {
							gun = (ItemGun)CTB.type100;
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaShirtSMG));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaHelm));
					}
					else {
						if(this.field_70146_Z.nextInt(50) == 0 && CTBDataHandler.year >= 1944){
							gun = (ItemGun)CTB.type4;
						}
						else {
							if(this.field_70146_Z.nextInt(2) == 0 && CTBDataHandler.year >= 1939){
								gun = (ItemGun)CTB.arisaka99;
							}
							else {
								gun = (ItemGun)CTB.arisaka38;
							}
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaShirtRifleman));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaHelm));
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("JAPAN").size());
						if(!Arrays.asList(ignoreKitJAPAN).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("JAPAN").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("JAPAN").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("JAPAN").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("JAPAN").get(kitId).helm));
							// Kits carrying katana or elitekatana dress the soldier but keep the
							// gun rolled above.
							if(KitRegistry.kits_per_side.get("JAPAN").get(kitId).gun != CTB.katana && KitRegistry.kits_per_side.get("JAPAN").get(kitId).gun != CTB.elitekatana) {
							gun = (ItemGun)KitRegistry.kits_per_side.get("JAPAN").get(kitId).gun;
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("italy")){
					// Odds: 1/6 submachine gunners, beretta1918 1 in 50 of those, and fnab43 1 in
					// 25 of the rest from 1943 on. From 1942 beretta42 outnumbers beretta38 four
					// to one; before that beretta38 only.
					if(this.field_70146_Z.nextInt(6) == 0){
						if(this.field_70146_Z.nextInt(50) == 0){
							gun = (ItemGun)CTB.beretta1918;
						}
						else {
							if(CTBDataHandler.year >= 1943 && this.field_70146_Z.nextInt(25) == 0){
								gun = (ItemGun)CTB.fnab43;
							}
							else {
								if(CTBDataHandler.year >= 1942){
									if(this.field_70146_Z.nextInt(5) == 0){
										gun = (ItemGun)CTB.beretta38;
									}
									else {
										gun = (ItemGun)CTB.beretta42;
									}
								}
								else {
									gun = (ItemGun)CTB.beretta38;
								}
							}
						}
						if(CTBDataHandler.isDesertMap()){
							// Only desert submachine gunners get skin 1 to 18; desert riflemen
							// keep their earlier skin.
							this.setSkin(this.field_70146_Z.nextInt(18)+1);
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicAsTrop));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicAs));
						}
					}
					else {
						if(CTBDataHandler.year >= 1941 && this.field_70146_Z.nextInt(8) == 0){
							gun = (ItemGun)CTB.carcano41;
						}
						else if(this.field_70146_Z.nextInt(6) == 0){
							gun = (ItemGun)CTB.carcano38;
						}
						else {
							gun = (ItemGun)CTB.carcano91;
						}
						if(CTBDataHandler.isDesertMap()){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicRiTrop));
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicRi));
						}
					}
					if(CTBDataHandler.isDesertMap()){
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.itHelmPith));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.itPantsTrop));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.itHelm));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.itPants));
					}
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.itBoots));
					
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("ITALY").size());
						if(!Arrays.asList(ignoreKitITALY).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("ITALY").get(kitId).gun;
							// Kit 3 keeps its own outfit on desert maps. Every other usable kit
							// gets tropical legs, chest and head. The FEET call repeats the kit's
							// own boots.
							if(CTBDataHandler.isDesertMap() && kitId != 3){
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("ITALY").get(kitId).boots)); 
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.itPantsTrop));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicRiTrop));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.itHelmPith));
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("norway")){
					// ag42 1/50 from 1940 on; otherwise krag.
					if(field_70146_Z.nextInt(50) == 0 && CTBDataHandler.year >= 1940){
						gun = (ItemGun)CTB.ag42;
					}
					else {
						gun = (ItemGun)CTB.krag;
					}
					
					if(useKit.nextInt(5) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("NORWAY").size());
						func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("NORWAY").get(kitId).boots)); 
						func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("NORWAY").get(kitId).pants));
						func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("NORWAY").get(kitId).shirt));
						func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("NORWAY").get(kitId).helm));
						gun = (ItemGun)KitRegistry.kits_per_side.get("NORWAY").get(kitId).gun;
					} else {
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.noBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.noPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.noShirt));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.noHelm));
						this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
					}
				}
				else if(icon.equalsIgnoreCase("poland")){
					// Poland gun odds, before year limits: kbsp 1/50, wz29 49/100, wz98a 49/200
					// from 1936 on, and the two karabinek variants split what remains.
					if(field_70146_Z.nextInt(50) == 0 && CTBDataHandler.year >= 1938){
						gun = (ItemGun)CTB.kbsp;
					}
					else {
						if(field_70146_Z.nextInt(2) == 0){
							gun = (ItemGun)CTB.wz29;
						}
						else {
							if(field_70146_Z.nextInt(2) == 0 && CTBDataHandler.year >= 1936){
								gun = (ItemGun)CTB.wz98a;
							}
							else {
								if(field_70146_Z.nextInt(2) == 0){
									gun = (ItemGun)CTB.karabinek269;
								}
								else {
									gun = (ItemGun)CTB.karabinek26;
								}
							}
						}
					}
					
					if(useKit.nextInt(5) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("POLAND").size());
						func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("POLAND").get(kitId).boots)); 
						func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("POLAND").get(kitId).pants));
						func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("POLAND").get(kitId).shirt));
						func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("POLAND").get(kitId).helm));
						gun = (ItemGun)KitRegistry.kits_per_side.get("POLAND").get(kitId).gun;
					} else {
						// On these two maps one in three non-kit Polish soldiers wear British kit.
						if(CTBDataHandler.mapName.equalsIgnoreCase("narvik") || CTBDataHandler.mapName.equalsIgnoreCase("Monte_Cassino")){
							if(this.field_70146_Z.nextInt(3) == 0){
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.westRi));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
							}
							else {
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.poBoots));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.poPants));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.poShirtRi));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.poHelm));
							}
						}
						else {
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.poBoots));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.poPants));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.poShirtRi));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.poHelm));
						}
						this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
					}
				}
				else if(icon.equalsIgnoreCase("US")){
					// Skin 12 to 18 on winter_storm. Airborne can still reroll it.
					if(CTBDataHandler.mapName.equalsIgnoreCase("winter_storm")){
						this.setSkin(this.field_70146_Z.nextInt(7) + 12);
					}
					// Role odds: support 10%, NCO 0.9 × 1/6 = 15%, next role 0.75 × 1/3 = 25%,
					// riflemen the remaining 50%.
					if(this.field_70146_Z.nextInt(10) == 0){
						if(CTBDataHandler.year >= 1941 && CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							if(this.field_70146_Z.nextInt(10) == 0){
								gun = (ItemGun)CTB.johnson;
							}
							else {
								gun = (ItemGun)CTB.bar;
							}
						}
						else {
							gun = (ItemGun)CTB.bar;
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usBPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtSupport));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
						if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarSupport));
						}
					}
					else if(this.field_70146_Z.nextInt(6) == 0){
						if(this.field_70146_Z.nextInt(10) == 0){
							gun = (ItemGun)CTB.colt;
						}
						else {
							if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1943){
								gun = (ItemGun)CTB.greasegun;
							}
							else {
								gun = (ItemGun)CTB.thompsonM1A1;
							}
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usBPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtNCO));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
						if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarNCO));
						}
					}
					else if(this.field_70146_Z.nextInt(3) == 0){
						if(this.field_70146_Z.nextInt(15) == 0){
							gun = (ItemGun)CTB.bauto5;
						}
						else {
							if(this.field_70146_Z.nextInt(5) == 0 && CTBDataHandler.year >= 1944){
								gun = (ItemGun)CTB.m1carbine;
							}
							else {
								gun = (ItemGun)CTB.trenchgun;
							}
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usBPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirt));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
						if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarShirt));
						}
					}
					else {
						if(this.field_70146_Z.nextInt(5) == 0){
							if(this.field_70146_Z.nextInt(3) == 0){
								gun = (ItemGun)CTB.springfieldA1;
							}
							else {
								gun = (ItemGun)CTB.springfield;
							}
						}
						else {
							gun = (ItemGun)CTB.garand;
						}
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usBPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtRi));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
						if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarRi));
						}
					}
					// Against Japan, the marine helmet and pants go on after the role, so every
					// role shares them.
					if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")){
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmMar));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));
					}
					
					// Airborne runs after the marine overrides and replaces all four slots,
					// including the boots.
					if(CTBDataHandler.allyAirborne == 2){
						this.setSkin(this.field_70146_Z.nextInt(3) + 23);
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBootsPara));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPantsPara));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtPara));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmPara));
						if(this.field_70146_Z.nextInt(5) == 0){
							gun = (ItemGun)CTB.reising55;
						}
						else {
							gun = (ItemGun)CTB.m1a1carbine;
						}
					}
					else {
						if(CTBDataHandler.allyAirborne == 1){
							if(this.field_70146_Z.nextInt(5) == 0){
								this.setSkin(this.field_70146_Z.nextInt(3) + 23);
								this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBootsPara));
								this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPantsPara));
								this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtPara));
								this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmPara));
								if(this.field_70146_Z.nextInt(5) == 0){
									gun = (ItemGun)CTB.reising55;
								}
								else {
									gun = (ItemGun)CTB.m1a1carbine;
								}
							}
						}
					}
					
					if(useKit.nextInt(kitIndex) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("US").size());
						if(!Arrays.asList(ignoreKitUS).contains(String.valueOf(kitId))) {
							func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("US").get(kitId).boots)); 
							func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("US").get(kitId).pants));
							func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("US").get(kitId).shirt));
							func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("US").get(kitId).helm));
							gun = (ItemGun)KitRegistry.kits_per_side.get("US").get(kitId).gun;
							// Against Japan, kit 3 gets the sniper helmet and every other usable
							// kit the marine helmet. This runs after the kit's own helm.
							if(CTBDataHandler.axisCountry.equalsIgnoreCase("Japan")) {
								if(kitId == 3){
									this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmSni));
								}
								else {
									this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmMar));
								}
							}
						}
					}
				}
				else if(icon.equalsIgnoreCase("Romania")){
					// zb26 1/50, fn30 49/500, and vz24 the remaining 88.2%.
					if(field_70146_Z.nextInt(50) == 0){
						gun = (ItemGun)CTB.zb26;
					} else {
						if(field_70146_Z.nextInt(10) == 0){
							gun = (ItemGun)CTB.fn30;
						} else {
							gun = (ItemGun)CTB.vz24;
						}
					}
					
					if(useKit.nextInt(5) == 1) {
						int kitId = kitRand.nextInt(KitRegistry.kits_per_side.get("ROMANIA").size());
						func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(KitRegistry.kits_per_side.get("ROMANIA").get(kitId).boots)); 
						func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(KitRegistry.kits_per_side.get("ROMANIA").get(kitId).pants));
						func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(KitRegistry.kits_per_side.get("ROMANIA").get(kitId).shirt));
						func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(KitRegistry.kits_per_side.get("ROMANIA").get(kitId).helm));
						gun = (ItemGun)KitRegistry.kits_per_side.get("ROMANIA").get(kitId).gun;
					} else {
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.roBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.roPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.roShirtRi));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.roHelm));
						this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
					}
				}
				//------------------------------------ BACKUP FOR OTHER COUNTRIES ------------------------------------------
				else {
					// The fallback outfit depends on side: side 2 gets German, everything else US.
					if(this.getSide() == 2){
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirt));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
					}
					else {
						this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
						this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));
						this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtNCO));
						this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
					}
					// Only the first class registered for the icon is used. If it has no helmets,
					// the fallback outfit is kept, but the gun still comes from defaultGun.
					if(ProgressionSystem.classes.containsKey(icon)){
						CTB2Class ctbClass = ProgressionSystem.classes.get(icon).get(0);
						if(!ctbClass.helmets.isEmpty()){
							this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(ctbClass.getBoots(this.field_70146_Z)));
							this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(ctbClass.getPants(this.field_70146_Z)));
							this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(ctbClass.getShirt(this.field_70146_Z)));
							this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ctbClass.getHelmet(this.field_70146_Z)));
						}
						gun = ctbClass.defaultGun.getItem();
					}
				}
				// For sides below 3 this is the only place the chosen gun reaches the main hand,
				// so every branch above only has to leave the final choice in gun. Norway, Poland
				// and Romania also set it inside their non-kit branches, and this call runs after
				// those.
				this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
			}
			else {
				// Outside FFA, side 0 and sides of 3 or more get no equipment from this method.
				if(CTBDataHandler.isFFA()){
					ItemStack[] armor = new ItemStack[4];
					Random rand = new Random();
					Item[] jackets = { CTB.vsShirt, CTB.vsShirtG, CTB.vsJ1, CTB.vsJ1Black, CTB.vsJ1DGray, CTB.vsJ1Gray,
						CTB.vsJ2, CTB.vsJ2Black, CTB.vsJ2DGray, CTB.vsJ2Gray };
					Item[] pants = {CTB.vsPants, CTB.vsPantsBlack, CTB.vsPantsDarkGray, CTB.vsPantsGray};
					Item[] helmets = {
						CTB.fedora,
						CTB.fedoraB2,
						CTB.fedoraBlack,
						CTB.fedoraGray,
						CTB.fedoraTan,
						CTB.germanLCap,
						CTB.germanM38Cap,
						null,
						null
					};
					Item helm = helmets[rand.nextInt(helmets.length)];
					ItemGun gun;
					// FFA uses the Volkssturm tables without year limits: mp3008 on one spawn in
					// six, vg1 on 1/5 of the rest, otherwise gewehr98.
					if(rand.nextInt(6) == 0){
						gun = (ItemGun)CTB.mp3008;
						if(helm != null){armor[0] = new ItemStack(helm);}
						if(rand.nextInt(5) == 0){
							armor[1] = new ItemStack(CTB.vsM44Shirt);
							armor[2] = new ItemStack(CTB.vsM44Pants);
						}
						else {
							if(rand.nextInt(2) == 0){
								armor[1] = new ItemStack(CTB.vsShirt);
							}
							else {
								armor[1] = new ItemStack(CTB.vsShirtG);
							}
							armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
						}
					}
					else {
						if(rand.nextInt(5) == 0){
							gun = (ItemGun)CTB.vg1;
						}
						else {
							gun = (ItemGun)CTB.gewehr98;
						}
						if(helm != null){armor[0] = new ItemStack(helm);}
						armor[1] = new ItemStack(jackets[rand.nextInt(jackets.length)]);
						armor[2] = new ItemStack(pants[rand.nextInt(pants.length)]);
					}
					armor[3] = new ItemStack(CTB.germanBoots);
					this.func_184201_a(EntityEquipmentSlot.FEET, armor[3]);
					this.func_184201_a(EntityEquipmentSlot.LEGS, armor[2]);
					this.func_184201_a(EntityEquipmentSlot.CHEST, armor[1]);
					if(armor[0] != null){		
						this.func_184201_a(EntityEquipmentSlot.HEAD, armor[0]);
					}
					this.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(gun));
				}
			}
			// The zombie modes run after the side and FFA equipment and for any side. They
			// overwrite the main hand and all four armour slots with a fully loaded m1917 setup.
			if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")){
				ItemGun gun = null;
				gun = (ItemGun)CTB.m1917;
				ItemStack gs = new ItemStack(gun);
				// The stack's NBT data is created before the ammo count and type are written into
				// it.
				gun.createNBTData(gs);
				ItemAmmo am = gun.ammo[0];
				// Ammo of type bullet or sclip is loaded up to the gun's own getMaxAmmo(). Any
				// other type is loaded to the maxAmmo of the first ammo entry. The ammo type is
				// then set to index 0, which matches the ammo[0] read here.
				if (am.type != AmmoType.bullet && am.type != AmmoType.sclip)
					gun.setAmmoCount(gs, am.maxAmmo);
				else
					gun.setAmmoCount(gs, gun.getMaxAmmo());
				gun.setAmmoType(gs, 0);
				this.func_184611_a(EnumHand.MAIN_HAND, gs );
				if(gun == CTB.type14){
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaShirt));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaHelm));
				}
				else if(gun == CTB.ppk){
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirt));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
				}
				else {
					this.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
					this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));
					this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirt));
					this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
				}
			}
			
			// createGun runs after every branch, including the zombie override, has finished
			// setting the main hand.
			this.createGun();
			
			// A main-hand stack that is not ItemStack.field_190927_a but reports a null item is
			// replaced with null.
			if(this.func_184614_ca() != ItemStack.field_190927_a && this.func_184614_ca().func_77973_b() == null){
				this.func_184611_a(EnumHand.MAIN_HAND, null);
			}
		}
		return livingdata;
	}

}
