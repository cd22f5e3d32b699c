/*
 * Builds a static catalogue of equipment kits grouped into packs and indexed by nation, and finds
 * entries by numeric id. registerKits wipes the three shared collections and then feeds every pack
 * and kit through addKit. addKit keeps the flat list, the per-pack map and the per-nation map in
 * step. The lookup methods scan the flat list one entry at a time, so they see only what the last
 * registerKits call built and return null before it has run. Pack ids and kit ids come from one
 * running sequence, 0 to 92, with no value used twice.
 */
package ctb.handlers.api;

import ctb.CTB;

import java.util.ArrayList;
import java.util.HashMap;

public class KitRegistry {

	/**
	 * Flat list in insertion order that mixes KitPack and Kit objects; a Kit can be stored here
	 * only because Kit is a KitPack. A pack is appended just before its first kit, and each kit
	 * follows. A kit added to an existing pack later in registerKits lands after other packs: the
	 * Elite Finnish Support kit (id 28) sits after the Naval Infantry kits, not beside pack 5.
	 */
	public static ArrayList<KitPack> kits = new ArrayList();
	/**
	 * Kits of each pack, keyed by the pack object and filled in registration order. A pack gets
	 * its key only when its first kit is added, so a pack with no kits appears neither here nor in
	 * kits.
	 */
	public static HashMap<KitPack, ArrayList<Kit>> kit_map = new HashMap();
	/**
	 * Kits per nation string, exactly as passed to addKit. The same Kit reference goes into one
	 * nation list, one pack list and the flat list. Keys are compared as strings, so a differently
	 * spelled nation makes a separate bucket.
	 */
	public static HashMap<String, ArrayList<Kit>> kits_per_side = new HashMap();

	/**
	 * Rebuilds the whole catalogue with new KitPack and Kit objects on every call, so references
	 * kept from an earlier call are no longer in the collections.
	 */
	public static void registerKits() {
		// Clearing first makes a repeat call replace the entries rather than double them.
		// pack.kits needs no clearing because each pack below is freshly created.
		kits.clear();
		kit_map.clear();
		kits_per_side.clear();
		// The second argument is the id. The kits that follow take the next numbers, and the next
		// pack continues the same sequence.
		KitPack ww1 = new KitPack("WW1 Heroes", 0);
		addKit(ww1, new Kit("Trench Sweeper", 1, "ww1heroUS", CTB.thompsonann, CTB.colt, CTB.usBoots, CTB.usPantsWW1, CTB.usShirtWW1, CTB.brodieHelm), "US");
		addKit(ww1, new Kit("Trench Raider", 2, "ww1heroGE", CTB.kar98trench, CTB.lugerww1, CTB.germanBoots, CTB.germanPantsGW, CTB.germanShirtGW, CTB.germanHelmGW), "GERMANY");
		addKit(ww1, new Kit("Front-Line Scout", 3, "ww1heroJA", CTB.type2, CTB.type14a, CTB.jaBoots, CTB.jaPantsWW1, CTB.jaShirtWW1, CTB.jaCapWW1), "JAPAN");
		// Reuses the name and key string of kit 1 under id 4 and another nation. Lookups go by id,
		// so the two stay distinct.
		addKit(ww1, new Kit("Trench Sweeper", 4, "ww1heroUS", CTB.thompsonann, CTB.colt, CTB.noBoots, CTB.noPants, CTB.noShirt, CTB.noHelm), "NOWAY");

		KitPack elite = new KitPack("Elite Soldiers", 5);
		addKit(elite, new Kit("U.S. Marine", 6, "eliteUS", CTB.johnson, CTB.colt, CTB.usBoots, CTB.eMarPants, CTB.eMarTunic, CTB.eMarHelm), "US");
		addKit(elite, new Kit("Waffen-SS", 7, "eliteGE", CTB.ermaemp, CTB.ppk, CTB.germanBoots, CTB.wssPantsHBT, CTB.wssShirtHBT, CTB.wssHelm), "GERMANY");
		addKit(elite, new Kit("Bushi", 8, "eliteJA", CTB.elitekatana, CTB.type26, CTB.jaBoots, CTB.jaPantsNaval, CTB.jaShirtLate, CTB.jaCap), "JAPAN");
		addKit(elite, new Kit("Elite Support", 9, "eliteUS", CTB.johnson, CTB.colt, CTB.noBoots, CTB.noPants, CTB.noShirt, CTB.noHelm), "NOWAY");

		KitPack spec = new KitPack("Special Operatives", 10);
		addKit(spec, new Kit("O.S.S. Agent", 11, "OSS", CTB.greasegun, CTB.hiStandard, CTB.usLBoots, CTB.usLPants, CTB.ossWinter, CTB.usFieldCap), "US");
		addKit(spec, new Kit("SS Agent", 12, "SS", CTB.mp34, CTB.ppk, CTB.ssBoots, CTB.ssPants, CTB.ssShirt, CTB.ssCap), "GERMANY");
		addKit(spec, new Kit("Kenpeitai", 13, "Kenpeitai", CTB.type2b, CTB.type26, CTB.jaBoots, CTB.jaPantsNaval, CTB.kenpShirt, CTB.kenpHelm), "JAPAN");
		// null is passed for the last equipment argument, so this kit leaves that slot empty.
		addKit(spec, new Kit("O.S.S. Agent", 14, "OSS", CTB.greasegun, CTB.hiStandard, CTB.ssBoots, CTB.vsPantsBlack, CTB.noShirt, null), "NOWAY");
		addKit(spec, new Kit("NKVD", 15, "NKVD", CTB.as44, CTB.tt33, CTB.ruBoots, CTB.nkvdPants, CTB.ruShirt, CTB.nkvdCap), "USSR");

		KitPack snip = new KitPack("Sniper Heroes", 16);
		addKit(snip, new Kit("U.S. Elite Sniper", 17, "sniperUS", CTB.wm70, CTB.swm10, CTB.usBoots, CTB.usPantsSni, CTB.usShirtSni, CTB.usHelmSni), "US");
		addKit(snip, new Kit("Norwegian Elite Sniper", 18, "sniperNO", CTB.krag, CTB.colt, CTB.noBoots, CTB.noPants, CTB.noCoat, CTB.noCap), "NORWAY");
		addKit(snip, new Kit("Japan Elite Sniper", 19, "sniperJA", CTB.type4jungle, CTB.type14a, CTB.jaBoots, CTB.jaPantsNaval, CTB.jaShirtJungle, CTB.jaJungHelm), "JAPAN");
		addKit(snip, new Kit("German Elite Sniper", 20, "sniperGE", CTB.fg42v1, CTB.walp38, CTB.germanBoots, CTB.germanPantsCamo, CTB.germanShirtCamo, CTB.germanCapCamo), "GERMANY");
		addKit(snip, new Kit("Soviet Elite Sniper", 21, "sniperUSSR", CTB.mosinSnow, CTB.korovin, CTB.ruBoots, CTB.ruSnowPants, CTB.ruSnowShirt, CTB.ushankaSnow), "USSR");
		addKit(snip, new Kit("Finland Elite Sniper", 22, "sniperFin", CTB.m28, CTB.suomi, CTB.finBoots, CTB.finSnowPants, CTB.finSnowShirt, CTB.finSnowHood), "FINLAND");

		KitPack naval = new KitPack("Naval Infantry", 23);
		addKit(naval, new Kit("Kriegsmarine", 24, "navalGE", CTB.germachete, CTB.lugernaval, CTB.ssBoots, CTB.germanKriegPants, CTB.germanKriegShirt, CTB.germanKriegHelm), "GERMANY");
		addKit(naval, new Kit("Japanese Naval Infantry", 25, "navalJA", CTB.typehei, CTB.type14, CTB.jaBoots, CTB.jaPantsNaval, CTB.jaShirtNaval, CTB.jaHelm), "JAPAN");
		addKit(naval, new Kit("Soviet Naval Infantry", 26, "navalUSSR", CTB.avs36, CTB.korovin, CTB.ruBoots, CTB.ruNavalPants, CTB.ruNavalShirt, CTB.navalCap), "USSR");
		addKit(naval, new Kit("Polish Naval Infantry", 27, "navalPO", CTB.blyskawica, CTB.ruby, CTB.poBootsNaval, CTB.poPantsNaval, CTB.poShirtNaval, CTB.poNavalCap), "POLAND");

		// Added to the elite pack long after it was created. addKit finds the pack already in
		// kit_map and only appends the kit, making it the fifth entry of that pack's list while it
		// lands far from pack 5 in the flat list.
		addKit(elite, new Kit("Elite Finnish Support", 28, "eliteFin", CTB.lahti31, CTB.l35, CTB.finBoots, CTB.finPants, CTB.finShirt, CTB.finCap), "FINLAND");

		addKit(ww1, new Kit("Imperial Russian", 29, "ww1heroUSSR", CTB.avtomat, CTB.nagant, CTB.ww1RUBoots, CTB.ww1RUPants, CTB.ww1RUTunic, CTB.ruCap), "USSR");

		KitPack sp_inf = new KitPack("Special Infantry", 30);
		addKit(sp_inf, new Kit("U.S. AA Gunner", 31, "specialUS", CTB.barAA, CTB.colt, CTB.usBoots, CTB.usPants, CTB.usShirtSP, CTB.usHelm), "US");
		addKit(sp_inf, new Kit("German Radioman", 32, "specialGE", CTB.mp40i, CTB.walp38, CTB.germanBoots, CTB.germanLPants, CTB.germanShirtSpecial, CTB.germanLCap), "GERMANY");
		addKit(sp_inf, new Kit("British Special Infantry", 33, "specialBRIT", CTB.thompsoninline, CTB.webley, CTB.britBoots, CTB.britPants, CTB.britShirtSP, CTB.britHelm), "UK");
		addKit(sp_inf, new Kit("Romanian Special Infantry", 34, "specialRO", CTB.orita, CTB.beretta34, CTB.roBoots, CTB.roPants, CTB.roShirtSP, CTB.roCap), "ROMANIA");

		addKit(spec, new Kit("SOE Agent", 35, "SOE", CTB.stenmkvi, CTB.welrod, CTB.britBoots, CTB.britPants, CTB.britShirt, CTB.britSOECap), "UK");

		KitPack gassy = new KitPack("WW1 Gas Troops", 36);
		addKit(gassy, new Kit("U.S. WW1 Gas Trooper ", 37, "gasUS", CTB.enfieldM1917, CTB.m1917, CTB.usBoots, CTB.usPantsWW1, CTB.usShirtWW1, CTB.usHelmGas), "US");
		addKit(gassy, new Kit("German WW1 Gas Trooper", 38, "gasGE", CTB.mp18, CTB.c96, CTB.germanBoots, CTB.germanPantsGW, CTB.germanShirtGW, CTB.germanHelmGas), "GERMANY");
		addKit(gassy, new Kit("British WW1 Gas Trooper", 39, "gasBRIT", CTB.howell, CTB.webley, CTB.britBoots, CTB.britPants, CTB.britShirtRi, CTB.britHelmGas), "UK");
		addKit(gassy, new Kit("Russian WW1 Gas Trooper", 40, "gasUSSR", CTB.obrez2, CTB.nagant, CTB.ruBoots, CTB.ruPants, CTB.ruShirtRi, CTB.ruGasMask), "USSR");

		KitPack commonwealth = new KitPack("Commonwealth Heroes", 41);
		addKit(commonwealth, new Kit("Canadian Hero", 42, "coCAN", CTB.huot, CTB.hiPower, CTB.britBoots, CTB.canPants, CTB.canShirtSP, CTB.canHelm), "UK");
		addKit(commonwealth, new Kit("Australian Hero", 43, "coAU", CTB.austen, CTB.webley, CTB.britBoots, CTB.britPants, CTB.britShirt, CTB.auCapMedal), "UK");
		addKit(commonwealth, new Kit("New Zealand Hero", 44, "coNZ", CTB.charlton, CTB.enfieldRev, CTB.britBoots, CTB.nzPants, CTB.ukJacket, CTB.nzHat), "UK");
		addKit(commonwealth, new Kit("Indian Hero", 45, "coIN", CTB.vickersberthier, CTB.enfieldRevN, CTB.britBoots, CTB.inPants, CTB.inShirtSP, CTB.turban), "UK");

		addKit(sp_inf, new Kit("Polish Special Infantry", 46, "specialPO", CTB.mors, CTB.vis, CTB.poBoots, CTB.poPants, CTB.poSPTunic, CTB.poSPCap), "POLAND");

		addKit(elite, new Kit("Norwegian King's Guard", 47, "eliteNO", CTB.krag1930, CTB.coltkb, CTB.noBoots, CTB.noPants, CTB.noShirtKing, CTB.noHelm), "NORWAY");

		KitPack fierce_resistance = new KitPack("Fierce Defenders", 48);
		addKit(fierce_resistance, new Kit("Volkssturm War Hero", 49, "defGE", CTB.vg15, CTB.volkspistole, CTB.germanBoots, CTB.germanPants, CTB.germanShirtAward, CTB.germanLCap), "GERMANY");
		addKit(fierce_resistance, new Kit("British Home Guard", 50, "defBRIT", CTB.lanchester, CTB.enfieldRev, CTB.britBoots, CTB.britPantsHM, CTB.britShirtHM, CTB.britHelmHM), "UK");
		addKit(fierce_resistance, new Kit("Leningrad Defender", 51, "defUSSR", CTB.pps42, CTB.tt33, CTB.ruBoots, CTB.ruPants, CTB.ruWinterCoat, CTB.ru36Helm), "USSR");
		addKit(fierce_resistance, new Kit("Warsaw Hero", 52, "defPO", CTB.bechowiec, CTB.ruby, CTB.warsawBoots, CTB.warsawPants, CTB.warsawShirtNCO, CTB.warsawHelm), "POLAND");
		// Same name, key string and equipment as kit 49, but with id 53 and nation VOLKSSTURM, so
		// it goes into a separate nation bucket.
		addKit(fierce_resistance, new Kit("Volkssturm War Hero", 53, "defGE", CTB.vg15, CTB.volkspistole, CTB.germanBoots, CTB.germanPants, CTB.germanShirtAward, CTB.germanLCap), "VOLKSSTURM");

		KitPack italian = new KitPack("Italian Heroes", 54);
		addKit(italian, new Kit("Rifleman Hero", 55, "it_rifleman", CTB.armaguerra, CTB.bodeoOff, CTB.itBoots, CTB.itPants, CTB.itCoat, CTB.itHelm), "ITALY");
		addKit(italian, new Kit("WW1 Hero", 56, "it_ww1", CTB.ovp, CTB.bodeo, CTB.itBoots, CTB.itPantsWW1, CTB.itShirtWW1, CTB.itHelmWW1), "ITALY");
		addKit(italian, new Kit("Alpine Hero", 57, "it_alpine", CTB.og43, CTB.beretta34, CTB.itBoots, CTB.itPantsAlpine, CTB.itShirtAlpine, CTB.itHelmAlpine), "ITALY");
		addKit(italian, new Kit("Italian General", 58, "it_general", CTB.sosso, null, CTB.itBoots, CTB.itPantsGeneral, CTB.itShirtGeneral, CTB.itHelmGeneral), "ITALY");

		KitPack ss = new KitPack("Shadow Soldiers", 59);
		addKit(ss, new Kit("U.S. Shadow Soldier", 60, "shadowUS", CTB.m2carbine, CTB.coltvest, CTB.usLBoots, CTB.usLPants, CTB.usLShirt, CTB.usHelm), "US");
		addKit(ss, new Kit("German Shadow Soldier", 61, "shadowGE", CTB.sturmgewehr, CTB.walp38, CTB.germanBoots, CTB.germanLPants, CTB.ssCoat, CTB.ssCap), "GERMANY");
		addKit(ss, new Kit("British SAS Operative", 62, "shadowBRIT", CTB.delisle, CTB.webley, CTB.britBoots, CTB.britPants, CTB.britShirtSAS, CTB.britSASCap), "UK");
		addKit(ss, new Kit("Soviet Heavy Infantry", 63, "shadowUSSR", CTB.rd44, CTB.tt33, CTB.ruBoots, CTB.ruCamoPants, CTB.steelbib, CTB.ruHelm), "USSR");

		KitPack mercenaries = new KitPack("Mercenaries", 64);
		addKit(mercenaries, new Kit("Mexican Volunteer", 65, "merc_mex", CTB.mendoza, CTB.obregon, CTB.usBoots, CTB.mxTrousers, CTB.mxUniform, CTB.mxAdrianHelm), "US");
		addKit(mercenaries, new Kit("Swiss Mercenary", 66, "merc_swiss", CTB.k31, CTB.lugerSwiss, CTB.germanBoots, CTB.swPantsMerc, CTB.swTunicMerc, CTB.swHelmMerc), "GERMANY");
		addKit(mercenaries, new Kit("Social Republic Italian", 67, "merc_soc", CTB.tz45, CTB.beretta34, CTB.itBoots, CTB.vsPantsGray, CTB.itSocialTu, CTB.itHelm), "ITALY");
		addKit(mercenaries, new Kit("Co-Belligerent Italian", 68, "merc_cobel", CTB.tz45s, CTB.webley, CTB.britBoots, CTB.coBellpa, CTB.coBellTu, CTB.coBellHe), "UK");

		KitPack fund_france = new KitPack("French Forces", 69);
		addKit(fund_france, new Kit("Free French Soldier", 70, "ff", CTB.berthier1902, CTB.swm10, CTB.usBoots, CTB.usBPants, CTB.ffCoat, CTB.ffHelm), "UK");
		addKit(fund_france, new Kit("Foreign Legion Soldier", 71, "ffl", CTB.benetMercie, CTB.ruby, CTB.usBoots, CTB.usBPants, CTB.fflShirt, CTB.kepi), "UK");
		addKit(fund_france, new Kit("Vichy France Colonial", 72, "vf", CTB.mg13, CTB.luger, CTB.germanBoots, CTB.vfpantsAK, CTB.vfsupportAK, CTB.vfHelm), "GERMANY");
		addKit(fund_france, new Kit("Vichy Milice Officer", 73, "vf_off", CTB.mas38, CTB.ruby, CTB.vfBoots, CTB.vfOffPants, CTB.vfOffTunic, CTB.vfOffBeret), "GERMANY");
		addKit(fund_france, new Kit("Free French Soldier", 74, "ff2", CTB.berthier1902, CTB.swm10, CTB.usBoots, CTB.usBPants, CTB.ffCoat, CTB.ffHelm), "US");

		KitPack french_forces_2 = new KitPack("French Forces 2", 75);
		addKit(french_forces_2, new Kit("US Equipped FF Soldier", 76, "ff3", CTB.wm1907fr, CTB.colt, CTB.usBoots, CTB.ffPants, CTB.ffShirt, CTB.ffHelm2), "US");
		addKit(french_forces_2, new Kit("French SAS Operative", 77, "ffsas", CTB.welgun, CTB.enfieldRevN2, CTB.britBoots, CTB.ffPantsSAS, CTB.ffShirtSAS, CTB.ffSASCap), "UK");

		addKit(french_forces_2, new Kit("Franc-Garde permanente", 78, "vf2", CTB.mas40, CTB.maba, CTB.vfBoots, CTB.vfPants, CTB.vfTunic, CTB.vfHelm2), "GERMANY");
		addKit(french_forces_2, new Kit("Franc-Garde permanente 2", 79, "vf3", CTB.rscb, CTB.ruby, CTB.vfBoots, CTB.vfPants, CTB.vfCoat, CTB.vfHelm3), "GERMANY");

		KitPack defenders = new KitPack("Blitzkrieg Defenders", 80);
		addKit(defenders, new Kit("Senegalese Tirailleur", 81, "def_s", CTB.smachete, CTB.cr1918, CTB.frBoots, CTB.frPantsS, CTB.frTunicS, CTB.chechia), "FRANCE");
		addKit(defenders, new Kit("French Reservist", 82, "def_f", CTB.cr19182, CTB.ruby, CTB.frBoots, CTB.frPantsT, CTB.frTunicT, CTB.frAdrianT), "FRANCE");
		addKit(defenders, new Kit("Belgian Officer", 83, "def_b", CTB.chauchat1527, CTB.bayard, CTB.beBoots, CTB.beOffPants, CTB.beOffTunic, CTB.beOffHelm), "BELGIUM");
		addKit(defenders, new Kit("Luxembourg Soldier", 84, "def_l", CTB.fn1900, CTB.hiPower, CTB.beBoots, CTB.luxPants, CTB.luxShirt, CTB.luxHelm), "BELGIUM");
		addKit(defenders, new Kit("Norwegian Defender", 85, "def_n", CTB.eriksen25, CTB.coltkb, CTB.noBoots, CTB.noPants, CTB.noWinterTunic, CTB.noKepi), "NORWAY");
		// Like the Elite Finnish Support entry, these two extend packs created earlier and take
		// the append-only path in addKit.
		addKit(mercenaries, new Kit("Swedish Volunteer", 86, "merc_swedish", CTB.suomikpist, CTB.nagant, CTB.finBoots, CTB.swePants, CTB.sweShirt, CTB.sweHelm), "FINLAND");
		addKit(fierce_resistance, new Kit("Japanese Militia", 87, "def_j", CTB.ndr, CTB.bamSpear, CTB.jaBoots, CTB.vsPantsGray, CTB.jacketJa, CTB.fedoraJa), "JAPAN");

		KitPack pilots = new KitPack("Downed Pilots", 88);
		// Each pilot kit passes null as its second equipment argument.
		addKit(pilots, new Kit("U.S. Pilot", 89, "usPilot", CTB.colt_auto, null, CTB.usBoots, CTB.usPilotPants, CTB.usPilotTunic, CTB.usPilotCap), "US");
		addKit(pilots, new Kit("French Pilot", 90, "frPilot", CTB.union, null, CTB.frBoots, CTB.frPilotPants, CTB.frPilotTunic, CTB.frPilotCap), "FRANCE");
		addKit(pilots, new Kit("Italian Pilot", 91, "itPilot", CTB.frommer_auto, null, CTB.itBoots, CTB.itPilotPants, CTB.itPilotTunic, CTB.itPilotCap), "ITALY");
		addKit(pilots, new Kit("Japanese Pilot", 92, "jaPilot", CTB.hinoKomP, null, CTB.gerJckBoots, CTB.jaPilotPants, CTB.jaPilotTunic, CTB.jaPilotCap), "JAPAN");
	}

	/**
	 * Links one kit into all three indexes and records its pack; the nation string is used only as
	 * a map key. Passing the same kit twice lists it twice, since nothing checks for an existing
	 * entry.
	 */
	private static void addKit(KitPack pack, Kit kit, String nation) {
		// Sets the back-reference before any insertion, so every stored kit already carries its
		// pack's id.
		kit.packID = pack.id;
		pack.kits.add(kit);
		// First kit of this pack: creates the pack's list and appends the pack to kits, which
		// places the pack directly before this kit in the flat list.
		if (!kit_map.containsKey(pack)) {
			kit_map.put(pack, new ArrayList<Kit>());
			kits.add(pack);
		}
		kits.add(kit);
		kit_map.get(pack).add(kit);
		// Nation buckets are created the same way, on first use. Only nations that received a kit
		// have a key, and kits_per_side.get for any other nation returns null rather than an empty
		// list.
		if (!kits_per_side.containsKey(nation)) {
			kits_per_side.put(nation, new ArrayList<Kit>());
		}
		kits_per_side.get(nation).add(kit);
	}

	/**
	 * Returns the first entry in kits whose id matches, or null. Because kits also holds Kit
	 * objects, a kit's id returns that kit: getKitPackByID(1) yields the Trench Sweeper kit, while
	 * 0 yields the WW1 Heroes pack.
	 */
	public static KitPack getKitPackByID(int id) {
		for (int i = 0; i < kits.size(); i++) {
			if (kits.get(i).id == id) {
				return kits.get(i);
			}
		}
		return null;
	}

	/**
	 * Same linear scan, but it skips entries that are not Kit instances. A pack id such as 5
	 * therefore returns null, while 28 returns Elite Finnish Support.
	 */
	public static Kit getKitByID(int id) {
		for (int i = 0; i < kits.size(); i++) {
			// This check is what makes the cast below succeed; without it, a pack with the
			// requested id would throw ClassCastException.
			if (kits.get(i) instanceof Kit) {
				if (kits.get(i).id == id) {
					return (Kit) kits.get(i);
				}
			}
		}
		return null;
	}

}
