/*
 * Builds randomized five-member loadouts for bot squads from the nation, the squad type and the
 * year in CTBDataHandler.year. Each member builder starts from a default gun and runs pickFromRate
 * rolls in order, and each success replaces the gun, so later rolls win. Guns come from
 * getGunStack, and each loadout carries a stielGrenade with 1 to 5 grenades.
 */
package ctb.handlers.squads;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemGun;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import scala.util.Random;

/**This class uses the given enum to
 * determine the equipment for a given
 * squad of bots by nation and year*/
public class BotSquadTypes 
{
	/**
	 * One generator is shared by all calls; nextInt(n) yields 0 to n-1.
	 */
	private static Random random = new Random();
	
	public enum BotSquadType
	{
		/** This squad type is a standard infantry with
		 * year specific gear. 1 SMG, 1 LMG, 3 riflemen (one may carry a rifle grenade launcher)
		 */
		infantry,
		
		/** This squad type is an elite infantry with
		 * year specific gear. 2 SMG, 1 LMG, 2 riflemen
		 */
		eliteinfantry,
		
		/** This squad type is a infantry for end of 
		 * war squads with year specific gear. 1 SMG, 1 LMG, 1 semi-automatic rifle, 2 assault rifles with panzerfausts
		 */
		latewarinfantry
	}
	
	/**
	 * Lower-cased first, so "Germany" matches too. Only "germany" is matched; any other nation
	 * gives null.
	 */
	public static BotEquipment[] getSquadEquipmentForNationByType(String nation, BotSquadType type)
	{
		// A null nation throws here.
		nation = nation.toLowerCase();
		
		switch(nation)
		{
			case "germany":
				return getGermanSquadEquipmentByType(type);
		}
		return null;
	}
	
	private static BotEquipment[] getGermanSquadEquipmentByType(BotSquadType type)
	{
		// Slot 0 gets NCO gear, matching Squad's leader slot. A null type throws at type.equals,
		// and an unhandled type leaves all five entries null.
		BotEquipment[] equipment = new BotEquipment[5];
		
		// The year is read once so that all five members roll against the same year.
		int year = CTBDataHandler.year;
		
		if(type.equals(BotSquadType.infantry))
		{
			equipment[0] = getGermanNCOEquipment(year);
			equipment[1] = getGermanMGEquipment(year);
			
			// This stack is built on every infantry call, even when slot 2 ends up a plain
			// rifleman.
			ItemStack rfg_k98 = getGunStack(CTB.kar98);
			// Writes a barrelAttach entry naming CTB.schies into the tag data that createNBTData
			// gave this stack.
			rfg_k98.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.schies).toString());
			
			// Before 1942 slot 2 is always a plain rifleman. In 1942, nextInt(3) != 0 keeps that
			// with a 2 in 3 chance. From 1943 on, slot 2 always gets the fitted kar98 and no
			// sidearm.
			if(year < 1942 || (year == 1942 && random.nextInt(3) != 0))
				equipment[2] = getGermanRiflemanEquipment(year);
			else 
				equipment[2] = new BotEquipment(rfg_k98, null, new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
			
			equipment[3] = getGermanRiflemanEquipment(year);
			equipment[4] = getGermanRiflemanEquipment(year);
		}
		else if(type.equals(BotSquadType.eliteinfantry))
		{
			equipment[0] = getWSSNCOEquipment(year);
			equipment[1] = getWSSNCOEquipment(year);
			equipment[2] = getWSSMGEquipment(year);
			equipment[3] = getWSSSoldierEquipment(year);
			equipment[4] = getWSSSoldierEquipment(year);
		}
		else if(type.equals(BotSquadType.latewarinfantry))
		{
			equipment[0] = getGermanNCOEquipment(year);
			equipment[1] = getGermanMGEquipment(year);
			equipment[2] = new BotEquipment(getGunStack(CTB.gewehr43), getGunStack(CTB.luger), new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
			equipment[3] = new BotEquipment(getGunStack(CTB.sturmgewehr), getGunStack(CTB.panzerfaust), new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
			equipment[4] = new BotEquipment(getGunStack(CTB.sturmgewehr), getGunStack(CTB.panzerfaust), new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
		}
		return equipment;
	}
	
	private static BotEquipment getWSSSoldierEquipment(int year)
	{
		ItemStack primary = getGunStack(CTB.kar98);
		
		// Rolls happen in order and the last success wins; for example, in 1943 a successful
		// gewehr43 roll at 20% overrides a kar98b or gewehr41 result.
		if(pickFromRate(15))
			primary = getGunStack(CTB.kar98b);
		
		if(year == 1941)
		{
			if(pickFromRate(15))
				primary = getGunStack(CTB.gewehr41);
			
			if(pickFromRate(5))
				primary = getGunStack(CTB.gewehr41m);
		}
		else if(year == 1942)
		{
			if(pickFromRate(25))
				primary = getGunStack(CTB.gewehr41);
			
			if(pickFromRate(3))
				primary = getGunStack(CTB.gewehr41m);
		}
		else if(year == 1943)
		{
			if(pickFromRate(15))
				primary = getGunStack(CTB.gewehr41);
			
			if(pickFromRate(20))
				primary = getGunStack(CTB.gewehr43);
		}
		else
		{
			// Any year other than 1941 to 1943, including 1939, 1940 and 1944 on, always gives
			// gewehr41, which also replaces the kar98b roll above.
			primary = getGunStack(CTB.gewehr41);
		}
		
		return new BotEquipment(primary, getGunStack(CTB.walp38), new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
	}
	
	private static BotEquipment getWSSMGEquipment(int year)
	{
		// The base gun is zb30 on a 45% roll, otherwise zb26.
		ItemStack primary = getGunStack(pickFromRate(45) ? CTB.zb30 : CTB.zb26);
		
		// The rate is 5 in 1939, 10 in 1940 and 20 for any other year.
		if(pickFromRate(year == 1939 ? 5 : year == 1940 ? 10 : 20))
			primary = getGunStack(CTB.mg34);
		
		// From 1942 on, an mg42 roll overrides everything before it; for example, in 1943 mg42
		// comes out 30% of the time and mg34 0.20 × 0.70 = 14%.
		if(year >= 1942 && pickFromRate(year == 1942 ? 15 : year == 1943 ? 30 : 50))
			primary = getGunStack(CTB.mg42);
		
		return new BotEquipment(primary, null, new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
	}
	
	private static BotEquipment getWSSNCOEquipment(int year)
	{
		// Each roll below can replace the last one, so mp40 stays only when all four rolls fail.
		ItemStack primary = getGunStack(CTB.mp40);
		
		if(pickFromRate(15))
			primary = getGunStack(CTB.mp34);
		
		if(pickFromRate(10))
			primary = getGunStack(CTB.ermaemp);
		
		if(pickFromRate(5))
			primary = getGunStack(CTB.mp28);
		
		if(pickFromRate(1))
			primary = getGunStack(CTB.mp18);
		
		return new BotEquipment(primary, getGunStack(CTB.walp38), new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
	}
	
	private static BotEquipment getGermanRiflemanEquipment(int year)
	{
		ItemStack primary = getGunStack(CTB.kar98);
		
		if(year == 1941)
		{
			if(pickFromRate(7))
				primary = getGunStack(CTB.gewehr41);
			
			if(pickFromRate(1))
				primary = getGunStack(CTB.gewehr41m);
		}
		else if(year == 1942)
		{
			if(pickFromRate(10))
				primary = getGunStack(CTB.gewehr41);
			
			if(pickFromRate(1))
				primary = getGunStack(CTB.gewehr41m);
		}
		else if(year == 1943)
		{
			if(pickFromRate(15))
				primary = getGunStack(CTB.gewehr43);
			
			if(pickFromRate(4))
				primary = getGunStack(CTB.gewehr41);
			
			if(pickFromRate(1))
				primary = getGunStack(CTB.mkb42);
		}
		else if(year > 1943)
		{
			if(pickFromRate(35))
				primary = getGunStack(CTB.gewehr43);
			
			if(pickFromRate(2))
				primary = getGunStack(CTB.sturmgewehr);
		}
		return new BotEquipment(primary, null, new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
	}
	
	private static BotEquipment getGermanMGEquipment(int year)
	{
		ItemStack primary = getGunStack(CTB.mg34);
		
		// Before 1942 this is always mg34; after that, mg42 replaces it at 25% in 1942, 50% in
		// 1943 and 80% in later years.
		if(year >= 1942 && pickFromRate(year == 1942 ? 25 : year == 1943 ? 50 : 80))
			primary = getGunStack(CTB.mg42);
		
		return new BotEquipment(primary, getGunStack(CTB.luger), new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
	}
	
	private static BotEquipment getGermanNCOEquipment(int year)
	{
		ItemStack primary = getGunStack(CTB.mp40);
		
		ItemStack secondary = getGunStack(CTB.luger);
		
		// The chance of swapping the luger for a walp38 rises by year: 5% up to 1939, then 11, 15
		// and 20%, and 25% from 1943 on.
		if(pickFromRate(year <= 1939 ? 5 : year == 1940 ? 11 : year == 1941 ? 15 : year == 1942 ? 20 : 25))
			secondary = getGunStack(CTB.walp38);
		
		return new BotEquipment(primary, secondary, new ItemStack(CTB.stielGrenade), 1+random.nextInt(5));
	}
	
	private static ItemStack getGunStack(Item gun)
	{
		ItemStack stack = null;
		
		// Any item that is not an ItemGun, null included, is replaced by CTB.garand; the cast
		// below relies on garand being an ItemGun.
		if (gun instanceof ItemGun)
		{
			stack = new ItemStack(gun);
		}
		else
		{
			gun = CTB.garand;
			stack = new ItemStack(gun);
		}
		
		((ItemGun)gun).createNBTData(stack);
		
		return stack;
	}
	
	/**
	 * @return true if it's below the rate
	 * given out of 100
	 */
	private static boolean pickFromRate(int chance)
	{
		// For example, chance 15 succeeds on draws 0 to 14; 0 never succeeds and 100 always does.
		return random.nextInt(100) < chance;
	}
}
