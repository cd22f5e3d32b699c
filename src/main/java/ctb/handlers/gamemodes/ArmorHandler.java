/*
 * Dresses AI soldiers in country-specific uniforms. setSoldierArmorForClass builds a four-piece
 * helmet/shirt/pants/boots array from a country name and a numeric class index.
 * setSoldierArmorForSide resolves a side number to a country and hands out a fixed uniform plus a
 * main-hand weapon. Both read global state from CTBDataHandler (axis country, map type, year) to
 * pick variants. Both end by letting the first ProgressionSystem class registered for the country
 * replace the hard-coded pieces when that class has helmets. Neither keeps state of its own, so
 * calls may come in any order.
 */
package ctb.handlers.gamemodes;

import ctb.CTB;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemGun;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;

import java.util.Random;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

/**
 * Holder of static helpers only; no instance state is kept or needed.
 */
public class ArmorHandler
{
	/**
	 * Country names are matched case-insensitively, and each branch tests a different name, so at
	 * most one branch fills the array even though they are separate ifs. Class indices are
	 * compared as raw numbers, and any index without its own case falls to that branch's final
	 * else. Example: country "france" with selClass 4 gets the Adrian helmet, the plain tunic,
	 * pants and boots.
	 */
	public static void setSoldierArmorForClass(EntitySoldier soldier, int selClass, String country)
	{
		// Slot order is fixed: index 0 head, 1 chest, 2 legs, 3 feet, matching the calls at the
		// end. If no country branch matches, all four stay null.
		ItemStack[] armor = new ItemStack[4]; //Helmet, Shirt, Pants, Boots
		
		if (country.equalsIgnoreCase("US"))
		{
			// Pacific variants depend on the global axis country, not on the soldier's own
			// country. For example, US troops facing Japan get the marine helmet and usPants
			// instead of usBPants.
			boolean pacific = CTBDataHandler.axisCountry.equalsIgnoreCase("Japan");
			if (pacific)
				armor[0] = new ItemStack(CTB.usHelmMar);
			else
				armor[0] = new ItemStack(CTB.usHelm);
			armor[2] = new ItemStack(pacific ? CTB.usPants : CTB.usBPants);
			armor[3] = new ItemStack(CTB.usBoots);
			
			// Classes 0, 1 and 3 get their own shirts, class 6 gets a full separate set, and every
			// other class gets the plain shirt of the current theatre.
			if (selClass == 0)
			{
				if (pacific)
					armor[1] = new ItemStack(CTB.usMarRi);
				else
					armor[1] = new ItemStack(CTB.usShirtRi);
			}
			else if (selClass == 1)
			{
				if (pacific)
					armor[1] = new ItemStack(CTB.usMarNCO);
				else
					armor[1] = new ItemStack(CTB.usShirtNCO);
			}
			else if (selClass == 3)
			{
				if (pacific)
					armor[1] = new ItemStack(CTB.usMarSupport);
				else
					armor[1] = new ItemStack(CTB.usShirtSupport);
			}
			else if (selClass == 6)
			{
				// Class 6 overwrites all four pieces, replacing the helmet, pants and boots set
				// before the class checks, in both theatres.
				armor[0] = new ItemStack(CTB.usHelmPara);
				armor[1] = new ItemStack(CTB.usShirtPara);
				armor[2] = new ItemStack(CTB.usPantsPara);
				armor[3] = new ItemStack(CTB.usBootsPara);
			}
			else if (pacific)
				armor[1] = new ItemStack(CTB.usMarShirt);
			else
				armor[1] = new ItemStack(CTB.usShirt);
		}
		if (country.equalsIgnoreCase("France"))
		{
			armor[0] = new ItemStack(CTB.frAdrian);
			if (selClass == 0)
				armor[1] = new ItemStack(CTB.frRifleman);
			else if (selClass == 1)
				armor[1] = new ItemStack(CTB.frSupport);
			else
				armor[1] = new ItemStack(CTB.frTunic);
			
			armor[2] = new ItemStack(CTB.frPants);
			armor[3] = new ItemStack(CTB.frBoots);
		}
		if (country.equalsIgnoreCase("Belgium"))
		{
			armor[0] = new ItemStack(CTB.beHelm);
			if (selClass == 0)
				armor[1] = new ItemStack(CTB.beRifleman);
			else
				armor[1] = new ItemStack(CTB.beTunic);
			armor[2] = new ItemStack(CTB.bePants);
			armor[3] = new ItemStack(CTB.beBoots);
		}
		// Unlike most countries, Greece gives its support tunic to class 2 rather than class 3.
		if (country.equalsIgnoreCase("Greece"))
		{
			armor[0] = new ItemStack(CTB.greHelm);
			if (selClass == 0)
				armor[1] = new ItemStack(CTB.greTunicRi);
			else if (selClass == 2)
				armor[1] = new ItemStack(CTB.greTunicSup);
			else
				armor[1] = new ItemStack(CTB.greTunic);
			armor[2] = new ItemStack(CTB.grePants);
			armor[3] = new ItemStack(CTB.greBoots);
		}
		if (country.equalsIgnoreCase("Netherlands"))
		{
			// Class 1 gets a cap instead of the helmet; classes 0 and 1 share the rifleman shirt.
			if (selClass == 1)
				armor[0] = new ItemStack(CTB.neCap);
			else
				armor[0] = new ItemStack(CTB.neHelm);

			if (selClass == 0 || selClass == 1)
				armor[1] = new ItemStack(CTB.neRifleman);
			else if (selClass == 2)
				armor[1] = new ItemStack(CTB.neSupport);
			else
				armor[1] = new ItemStack(CTB.neTunic);
			armor[2] = new ItemStack(CTB.nePants);
			armor[3] = new ItemStack(CTB.neBoots);
		}
		if (country.equalsIgnoreCase("Norway"))
		{
			armor[0] = new ItemStack(CTB.noCap);
			if (selClass == 0)
				armor[1] = new ItemStack(CTB.noShirtRi);
			else if (selClass == 1)
			{
				// Class 1 overwrites the cap assigned just above with a helmet, so the default
				// must be set first for this override to win.
				armor[0] = new ItemStack(CTB.noHelmLion);
				armor[1] = new ItemStack(CTB.noShirtSu);
			}
			else
				armor[1] = new ItemStack(CTB.noShirt);
			
			armor[2] = new ItemStack(CTB.noPants);
			armor[3] = new ItemStack(CTB.noBoots);
		}
		if (country.equalsIgnoreCase("Romania"))
		{
			// Class 1 wears a cap; only class 0 gets the rifleman shirt, all others the plain one.
			if (selClass == 1)
				armor[0] = new ItemStack(CTB.roCap);
			else
				armor[0] = new ItemStack(CTB.roHelm);
			
			if (selClass == 0)
				armor[1] = new ItemStack(CTB.roShirtRi);
			else
				armor[1] = new ItemStack(CTB.roShirt);
			
			armor[2] = new ItemStack(CTB.roPants);
			armor[3] = new ItemStack(CTB.roBoots);
		}
		if (country.equalsIgnoreCase("Poland"))
		{
			armor[0] = new ItemStack(CTB.poHelm);
			if (selClass == 0)
				armor[1] = new ItemStack(CTB.poShirtRi);
			else
				armor[1] = new ItemStack(CTB.poShirt);
			
			armor[2] = new ItemStack(CTB.poPants);
			armor[3] = new ItemStack(CTB.poBoots);
		}
		if (country.equalsIgnoreCase("Volkssturm"))
		{
			// Every Volkssturm class sets head, chest and legs itself, and the boots below are
			// shared by all classes.
			if (selClass == 0)
			{
				armor[0] = new ItemStack(CTB.fedoraGray);
				armor[1] = new ItemStack(CTB.vsShirt);
				armor[2] = new ItemStack(CTB.vsPantsBlack);
			}
			else if (selClass == 1)
			{
				armor[0] = new ItemStack(CTB.vsM44Cap);
				armor[1] = new ItemStack(CTB.vsM44Shirt);
				armor[2] = new ItemStack(CTB.vsM44Pants);
			}
			else if (selClass == 2)
			{
				armor[0] = new ItemStack(CTB.fedoraTan);
				armor[1] = new ItemStack(CTB.vsJ1DGray);
				armor[2] = new ItemStack(CTB.vsPants);
			}
			else if (selClass == 3)
			{
				// A null helmet makes the final head assignment skip, so this method leaves the
				// soldier's head slot as it was.
				armor[0] = null;
				armor[1] = new ItemStack(CTB.vsJ2);
				armor[2] = new ItemStack(CTB.vsPantsGray);
			}
			else
			{
				armor[0] = null;
				armor[1] = new ItemStack(CTB.vsShirt);
				armor[2] = new ItemStack(CTB.vsPantsBlack);
			}
			armor[3] = new ItemStack(CTB.germanBoots);
		}
		if (country.equalsIgnoreCase("Germany"))
		{

			// Desert maps take priority; the year is only consulted in the non-desert branch.
			if (CTBDataHandler.isDesertMap())
			{
				armor[0] = new ItemStack(CTB.stalhelmAK);
	
				if (selClass == 0)
					armor[1] = new ItemStack(CTB.m43riflemanAK);
				else if (selClass == 1)
					armor[1] = new ItemStack(CTB.m43ncoAK);
				else if (selClass == 3)
					armor[1] = new ItemStack(CTB.m43supportAK);
				else
					armor[1] = new ItemStack(CTB.m43feldbluseAK);
	
				armor[2] = new ItemStack(CTB.gePantsAK);
	
				armor[3] = new ItemStack(CTB.gerJckBoots);
	
				// Runs after the helmet default, so classes 2 and 5 end up with the desert cap
				// instead.
				if (selClass == 2 || selClass == 5)
				{
					armor[0] = new ItemStack(CTB.germanCapAK);
				}
			}
			else
			{
				armor[0] = new ItemStack(CTB.germanHelm);
	
				// Years from 1943 on pick the L-prefixed shirts and pants. For example, year 1942
				// with class 3 gives germanShirtSupport and germanPants.
				if (CTBDataHandler.year >= 1943)
				{
					if (selClass == 0)
						armor[1] = new ItemStack(CTB.germanLShirtRifleman);
					else if (selClass == 1)
						armor[1] = new ItemStack(CTB.germanLShirtNCO);
					else if (selClass == 3)
						armor[1] = new ItemStack(CTB.germanLShirtSupport);
					else
						armor[1] = new ItemStack(CTB.germanLShirt);

					armor[2] = new ItemStack(CTB.germanLPants);
				}
				else
				{
					if (selClass == 0)
						armor[1] = new ItemStack(CTB.germanShirtRifleman);
					else if (selClass == 1)
						armor[1] = new ItemStack(CTB.germanShirtNCO);
					else if (selClass == 3)
						armor[1] = new ItemStack(CTB.germanShirtSupport);
					else
						armor[1] = new ItemStack(CTB.germanShirt);
					armor[2] = new ItemStack(CTB.germanPants);
				}
	
				armor[3] = new ItemStack(CTB.gerJckBoots);
	
				// Same cap swap for classes 2 and 5 as on desert maps, with the cap also chosen by
				// the 1943 split.
				if (selClass == 2 || selClass == 5)
				{
					if (CTBDataHandler.year >= 1943)
					{
						armor[0] = new ItemStack(CTB.germanLCap);
					}
					else
					{
						armor[0] = new ItemStack(CTB.germanM38Cap);
					}
				}
			}
			
			// Checked after both map branches, so class 6 overrides the desert and year choices
			// alike, including the boots (germanBoots instead of gerJckBoots).
			if (selClass == 6)
			{
				armor[0] = new ItemStack(CTB.germanHelmFal);
				armor[1] = new ItemStack(CTB.germanShirtFal);
				armor[2] = new ItemStack(CTB.germanPantsFal);
				armor[3] = new ItemStack(CTB.germanBoots);
			}
		}
		if (country.equalsIgnoreCase("Finland"))
		{
			armor[0] = new ItemStack(CTB.finHelm);
			if (selClass == 0)
				armor[1] = new ItemStack(CTB.finShirtRi);
			else
				armor[1] = new ItemStack(CTB.finShirt);
			armor[2] = new ItemStack(CTB.finPants);
			armor[3] = new ItemStack(CTB.finBoots);
		}
		if (country.equalsIgnoreCase("Japan"))
		{
			armor[0] = new ItemStack(CTB.jaHelm);

			if (selClass == 0)
				armor[1] = new ItemStack(CTB.jaShirtRifleman);
			else if (selClass == 1)
			{
				armor[0] = new ItemStack(CTB.jaCap);
				armor[1] = new ItemStack(CTB.jaShirtSMG);
			}
			else
				armor[1] = new ItemStack(CTB.jaShirt);

			// Class 3 swaps the helmet for a cap after the shirt choice, so class 3 ends with
			// jaShirt and jaCap; class 1 already received the cap above.
			if (selClass == 3)
				armor[0] = new ItemStack(CTB.jaCap);
			armor[2] = new ItemStack(CTB.jaPants);
			armor[3] = new ItemStack(CTB.jaBoots);
		}
		if (country.equalsIgnoreCase("USSR"))
		{
			// Split at 1943 like Germany; class 5 below replaces the helmet with the pilotka in
			// both eras.
			if (CTBDataHandler.year >= 1943)
			{
				armor[0] = new ItemStack(CTB.ruHelmLate);
				if (selClass == 0)
					armor[1] = new ItemStack(CTB.ruShirtRiLate);
				else if (selClass == 1)
					armor[1] = new ItemStack(CTB.ruShirtPPLate);
				else if (selClass == 3)
					armor[1] = new ItemStack(CTB.ruShirtSuLate);
				else
					armor[1] = new ItemStack(CTB.ruShirtLate);
				armor[2] = new ItemStack(CTB.ruPantsLate);
			}
			else
			{
				armor[0] = new ItemStack(CTB.ruHelm);
				if (selClass == 0)
					armor[1] = new ItemStack(CTB.ruShirtRi);
				else if (selClass == 1)
					armor[1] = new ItemStack(CTB.ruShirtPP);
				else if (selClass == 3)
					armor[1] = new ItemStack(CTB.ruShirtSu);
				else
					armor[1] = new ItemStack(CTB.ruShirt);
				
				armor[2] = new ItemStack(CTB.ruPants);
			}
			
			if (selClass == 5)
				armor[0] = new ItemStack(CTB.ruPilotka);
			
			armor[3] = new ItemStack(CTB.ruBoots);
		}
		if (country.equalsIgnoreCase("UK"))
		{
			armor[0] = new ItemStack(CTB.britHelm);
			// UK, Australia and Canada share the desert khaki tunics and shorts; only headgear and
			// non-desert shirts and pants differ between them.
			if (CTBDataHandler.isDesertMap())
			{
				if (selClass == 0 || selClass == 2)
					armor[1] = new ItemStack(CTB.ukTunicRiKD);
				else
					armor[1] = new ItemStack(CTB.ukTunicKD);

				armor[2] = new ItemStack(CTB.ukShorts);
			}
			else
			{
				if (selClass == 0 || selClass == 2)
					armor[1] = new ItemStack(CTB.britShirtRi);
				else
					armor[1] = new ItemStack(CTB.britShirt);

				armor[2] = new ItemStack(CTB.britPants);
			}

			// Class 5 overrides head, chest and legs after the map choice, so desert maps also get
			// this set; boots stay britBoots.
			if (selClass == 5)
			{
				armor[0] = new ItemStack(CTB.britHelmPara);
				armor[1] = new ItemStack(CTB.britShirtPara);
				armor[2] = new ItemStack(CTB.britPantsPara);
			}

			armor[3] = new ItemStack(CTB.britBoots);
		}
		if (country.equalsIgnoreCase("Australia"))
		{
			// Australia keeps the brown cap on every map and has no class-specific headgear
			// override.
			armor[0] = new ItemStack(CTB.auCapBrown);
			if (CTBDataHandler.isDesertMap())
			{
				if (selClass == 0 || selClass == 2)
					armor[1] = new ItemStack(CTB.ukTunicRiKD);
				else
					armor[1] = new ItemStack(CTB.ukTunicKD);

				armor[2] = new ItemStack(CTB.ukShorts);
			}
			else
			{
				if (selClass == 0 || selClass == 2)
					armor[1] = new ItemStack(CTB.britShirtRi);
				else
					armor[1] = new ItemStack(CTB.britShirt);

				armor[2] = new ItemStack(CTB.britPants);
			}

			armor[3] = new ItemStack(CTB.britBoots);
		}
		if (country.equalsIgnoreCase("Canada"))
		{
			armor[0] = new ItemStack(CTB.canHelm);
			
			if (CTBDataHandler.isDesertMap())
			{
				if (selClass == 0 || selClass == 2)
					armor[1] = new ItemStack(CTB.ukTunicRiKD);
				else
					armor[1] = new ItemStack(CTB.ukTunicKD);

				armor[2] = new ItemStack(CTB.ukShorts);
			}
			else
			{
				// Off desert maps, Canada uses its own shirts and pants while still taking British
				// boots below.
				if (selClass == 0 || selClass == 2)
					armor[1] = new ItemStack(CTB.canShirtRi);
				else
					armor[1] = new ItemStack(CTB.canShirt);

				armor[2] = new ItemStack(CTB.canPants);
			}

			armor[3] = new ItemStack(CTB.britBoots);
		}
		if (country.equalsIgnoreCase("Italy"))
		{
			// In both eras, class 2 replaces the default helmet with a field cap; the desert
			// default is the pith helmet.
			if (CTBDataHandler.isDesertMap())
			{
				armor[0] = new ItemStack(CTB.itHelmPith);
	
				if (selClass == 0)
					armor[1] = new ItemStack(CTB.itTunicRiTrop);
				else if (selClass == 1)
					armor[1] = new ItemStack(CTB.itTunicAsTrop);
				else if (selClass == 2)
				{
					armor[0] = new ItemStack(CTB.itFieldcapTrop);
					armor[1] = new ItemStack(CTB.itTunicTrop);
				}
				else if (selClass == 3)
					armor[1] = new ItemStack(CTB.itTunicSuTrop);
				else
					armor[1] = new ItemStack(CTB.itTunicTrop);
	
				armor[2] = new ItemStack(CTB.itPantsTrop);
			}
			else
			{
				armor[0] = new ItemStack(CTB.itHelm);
				if (selClass == 0)
					armor[1] = new ItemStack(CTB.itTunicRi);
				else if (selClass == 2)
				{
					armor[0] = new ItemStack(CTB.itFieldcap);
					armor[1] = new ItemStack(CTB.itTunic);
				}
				else if (selClass == 1)
					armor[1] = new ItemStack(CTB.itTunicAs);
				else if (selClass == 3)
					armor[1] = new ItemStack(CTB.itTunicSu);
				else
					armor[1] = new ItemStack(CTB.itTunic);
	
				armor[2] = new ItemStack(CTB.itPants);
			}

			armor[3] = new ItemStack(CTB.itBoots);
		}
		
		// A country with a registered progression class list overrides the whole hard-coded set,
		// but only when that list's first class has helmets. The shirt, pants and boots are drawn
		// from the same class without their own emptiness check. A new Random per call makes each
		// soldier's picks independent.
		if (ProgressionSystem.classes.containsKey(country))
		{
			Random rand = new Random();
			// Only the first class in the list is consulted, whatever selClass is, and get(0)
			// needs the list to be non-empty.
			CTB2Class ctbClass = ProgressionSystem.classes.get(country).get(0);
			if (!ctbClass.helmets.isEmpty())
			{
				armor[0] = new ItemStack(ctbClass.getHelmet(rand));
				armor[1] = new ItemStack(ctbClass.getShirt(rand));
				armor[2] = new ItemStack(ctbClass.getPants(rand));
				armor[3] = new ItemStack(ctbClass.getBoots(rand));
			}
		}

		// Feet, legs and chest are always passed, even when null because no country matched; head
		// is passed only when non-null.
		soldier.func_184201_a(EntityEquipmentSlot.FEET, armor[3]);
		soldier.func_184201_a(EntityEquipmentSlot.LEGS, armor[2]);
		soldier.func_184201_a(EntityEquipmentSlot.CHEST, armor[1]);
		if (armor[0] != null)
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, armor[0]);
	}
	
	/**
	 * Unlike the class-based method, the branches form an else-if chain, and the last two fall
	 * back on the side number. Side 2 with an unlisted country gets the German kit, and any other
	 * unlisted side gets the US kit. Each branch also puts a weapon in the main hand.
	 */
	public static void setSoldierArmorForSide(EntitySoldier soldier, int side)
	{
		// The country comes from the global side mapping, so the result follows CTBDataHandler's
		// current setup rather than anything on the soldier.
		String country = CTBDataHandler.getSide(side);
		
		if (country.equalsIgnoreCase("Norway"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.noHelm));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.noShirtRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.noPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.noBoots));
			// Once the weapon is set, its item is cast to ItemGun and createNBTData runs on that
			// same stack, so that step must follow the hand assignment. The cast only holds for
			// ItemGun items.
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.krag));
			((ItemGun)soldier.func_184614_ca().func_77973_b()).createNBTData(soldier.func_184614_ca());
		}
		else if (country.equalsIgnoreCase("Romania"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.roHelm));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.roShirtRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.roPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.roBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.vz24));
			((ItemGun)soldier.func_184614_ca().func_77973_b()).createNBTData(soldier.func_184614_ca());
		}
		else if (country.equalsIgnoreCase("Poland"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.poHelm));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.poShirtRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.poPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.poBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.krag));
			((ItemGun)soldier.func_184614_ca().func_77973_b()).createNBTData(soldier.func_184614_ca());
		}
		else if (country.equalsIgnoreCase("USSR"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushanka));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.ruBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.mosin));
			((ItemGun)soldier.func_184614_ca().func_77973_b()).createNBTData(soldier.func_184614_ca());
		}
		else if (country.equalsIgnoreCase("Japan"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaHelm));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaShirtRifleman));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.arisaka38));
		}
		else if (country.equalsIgnoreCase("Finland"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.finHelm));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.finShirtRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.finPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.finBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.m27));
		}
		else if (country.equalsIgnoreCase("UK"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.britHelm));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.enfield4));
		}
		else if (country.equalsIgnoreCase("Australia"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.auCapBrown));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.britShirtRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.britPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.enfield4));
		}
		else if (country.equalsIgnoreCase("Canada"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.canHelm));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.canShirtRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.canPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.britBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.enfield1));
		}
		else if (country.equalsIgnoreCase("Volkssturm"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.fedoraTan));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.vsJ1));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.vsPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.panzerfaust));
		}
		else if (country.equalsIgnoreCase("Italy"))
		{
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.itHelm));
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicRi));
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.itPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.itBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.carcano91));
		}
		else if (side == 2)
		{
			// Reached only when the side's country matches none of the names above and the side is
			// 2. Desert maps again win over the year check.
			if (CTBDataHandler.isDesertMap())
			{
				soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.stalhelmAK));
				soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.m43ncoAK));
				soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.gePantsAK));
				soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
				soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
			}
			else
			{
				soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
				// Here the late uniforms start at 1944, while setSoldierArmorForClass switches at
				// 1943. For example, year 1943 gives germanShirtNCO and germanPants.
				if (CTBDataHandler.year >= 1944)
				{
					soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanLShirtNCO));
					soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanLPants));
				}
				else
				{
					soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirtNCO));
					soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
				}
				soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
				soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
			}
		}
		else
		{
			// Catch-all for every other side: the US kit, using marine pieces and springfieldA1
			// when the axis country is Japan, otherwise the standard helmet, shirt and garand.
			boolean pacific = CTBDataHandler.axisCountry.equalsIgnoreCase("Japan");
			if (pacific)
			{
				soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelmMar));
				soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usMarRi));
			}
			else
			{
				soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
				soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtRi));
			}
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(pacific ? CTB.usPants : CTB.usBPants));
			soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
			soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(pacific ? CTB.springfieldA1 : CTB.garand));
			((ItemGun)soldier.func_184614_ca().func_77973_b()).createNBTData(soldier.func_184614_ca());
		}
		
		// Same progression override as in setSoldierArmorForClass, but it also replaces the
		// main-hand weapon and sets all four slots without a null check.
		if (ProgressionSystem.classes.containsKey(country))
		{
			Random rand = new Random();
			CTB2Class ctbClass = ProgressionSystem.classes.get(country).get(0);
			if (!ctbClass.helmets.isEmpty())
			{
				ItemStack[] armor = new ItemStack[4];
				armor[0] = new ItemStack(ctbClass.getHelmet(rand));
				armor[1] = new ItemStack(ctbClass.getShirt(rand));
				armor[2] = new ItemStack(ctbClass.getPants(rand));
				armor[3] = new ItemStack(ctbClass.getBoots(rand));
				
				soldier.func_184201_a(EntityEquipmentSlot.FEET, armor[3]);
				soldier.func_184201_a(EntityEquipmentSlot.LEGS, armor[2]);
				soldier.func_184201_a(EntityEquipmentSlot.CHEST, armor[1]);
				soldier.func_184201_a(EntityEquipmentSlot.HEAD, armor[0]);
				
				// The new gun stack is built from defaultGun's item alone rather than from the
				// defaultGun stack, and createNBTData then runs on the stack now held.
				soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ctbClass.defaultGun.getItem()));
				((ItemGun)soldier.func_184614_ca().func_77973_b()).createNBTData(soldier.func_184614_ca());
			}
		}
	}
}
