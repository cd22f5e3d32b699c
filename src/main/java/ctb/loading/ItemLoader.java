/*
 * Creates every item of the mod at pre-initialisation and stores each one in its CTB field.
 * loadItems runs in one fixed sequence because later calls take earlier fields as arguments:
 * cartridges feed magazines, both feed guns, and guns feed attachments and bayonets, so reordering
 * would pass nulls. The private helpers choose stats, weight and stack size by type. They route
 * plain items through register and registerItem, which set the registry id, the English name and,
 * on the client, the item JSON. Guns, attachments, melee weapons and separators are built without
 * register.
 */
package ctb.loading;

import com.evilnotch.lib.main.loader.LoaderMain;
import com.evilnotch.lib.minecraft.basicmc.auto.json.BasicItemJSON;
import com.evilnotch.lib.minecraft.basicmc.auto.json.JsonGen;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangRegistry;

import ctb.CTB;
import ctb.items.AmmoType;
import ctb.items.AttachmentType;
import ctb.items.GunStats;
import ctb.items.GunStats.FireModes;
import ctb.items.ItemAddWaveModeBase;
import ctb.items.ItemAmmo;
import ctb.items.ItemAmmoType;
import ctb.items.ItemAttachment;
import ctb.items.ItemBayonet;
import ctb.items.ItemBinoculars;
import ctb.items.ItemBreakStuff;
import ctb.items.ItemCTBArmor;
import ctb.items.ItemCalculationTool;
import ctb.items.ItemCompass;
import ctb.items.ItemCountrySeperator;
import ctb.items.ItemCure;
import ctb.items.ItemCyanide;
import ctb.items.ItemDrinkable;
import ctb.items.ItemEquipment;
import ctb.items.ItemGrenade;
import ctb.items.ItemGun;
import ctb.items.ItemGun.GunType;
import ctb.items.ItemHeal;
import ctb.items.ItemMelee;
import ctb.items.ItemParachute;
import ctb.items.ItemPathPointTool;
import ctb.items.ItemSPCTBArmor;
import ctb.items.ItemSatchelCharge;
import ctb.items.ItemSpecialGun;
import ctb.items.ItemWireCutters;
import ctb.items.food.ItemRation;
import ctb.renders.animations.BenetMercieReloadAnimation;
import ctb.renders.animations.BredaReloadAnimation;
import ctb.renders.animations.FP45ReloadAnimation;
import ctb.renders.animations.FiatModSReloadAnimation;
import ctb.renders.animations.MaximReloadAnimation;
import ctb.renders.animations.Type92ReloadAnimation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Fills the static item fields inherited from CTB, the counterpart of BlockLoader. Item fields
 * that no code reads are left null, unless a player needs the item for one of its jobs (smoke
 * grenades, satchel charge, cyanide, physics and wave base tools).
 */
public class ItemLoader extends CTB {

	/**
	 * Per-block thickness values, keyed by block instance; preInit fills it after loadItems.
	 */
	public static Map<Block, Float> thickness = new HashMap<Block, Float>();

	/**
	 * Each nation's items follow its ItemCountrySeperator, in the order of CTB.nations, so
	 * RecipeLoader gives them that nation's recipes. Cartridges and magazines come before the guns
	 * that take them, and guns before their attachments.
	 */
	public static void loadItems(FMLPreInitializationEvent event) {
		// Cartridges come first: every magazine, clip and belt is refilled from one of them.
		acp45 = bullet("acp45"); lr22 = bullet("lr22"); sBullet = bullet("sBullet"); cb30 = bullet("cb30");
		// Field names and registry names are the same string, so each registry id is that string
		// lowercased, e.g. kBullet becomes kbullet.
		mm9 = bullet("mm9"); ma30 = bullet("ma30"); acp32 = bullet("acp32"); acp25 = bullet("acp25");
		kBullet = bullet("kBullet"); mm33 = bullet("mm33"); mmR74 = bullet("mmR74"); web455 = bullet("web455");
		rev38 = bullet("rev38"); brit303 = bullet("brit303"); beau11350 = bullet("beau11350"); tokB = bullet("tokB");
		nagant762 = bullet("nagant762"); mosB = bullet("mosB"); namB = bullet("namB"); ari50Bullet = bullet("ari50Bullet");
		ari58Bullet = bullet("ari58Bullet"); krBullet = bullet("krBullet"); r6553 = bullet("r6553"); l76520mm = bullet("l76520mm");
		bel76553 = bullet("bel76553"); bodeo1035 = bullet("bodeo1035"); mm65 = bullet("mm65"); mm735 = bullet("mm735");
		lebel8mm = bullet("lebel8mm"); gras11mm = bullet("gras11mm"); frn7554 = bullet("frn7554"); gre6554 = bullet("gre6554");
		// ptrdammo and pznbammo carry the antitank flag, pnzrRock and the two bazooka rockets
		// carry impact, and trShell fires 8 pellets; each is still a one-round bullet.
		k31bull = bullet("k31bull"); ptrdammo = antitank("ptrdammo"); pznbammo = antitank("pznbammo"); pnzrRock = rocket("pnzrRock");
		m6a1Rocket = rocket("m6a1Rocket"); m6a3Rocket = rocket("m6a3Rocket"); trShell = shell("trShell");
		
		// Each load gets its round count and the cartridge that refills it, and all stack to 16;
		// t20Mag, for example, holds 20 acp45 rounds.
		t20Mag = ammo("t20Mag", AmmoType.mag, 20, acp45);
		t30Mag = ammo("t30Mag", AmmoType.mag, 30, acp45);
		t50Drum = ammo("t50Drum", AmmoType.mag, 50, acp45);
		t100Drum = ammo("t100Drum", AmmoType.mag, 100, acp45);
		coltMag = ammo("coltMag", AmmoType.mag, 7, acp45);
		coltvestMag = ammo("coltvestMag", AmmoType.mag, 6, acp25);
		hsMag = ammo("hsMag", AmmoType.mag, 10, lr22);
		// AmmoType, not the name, sets how a load behaves: kClip and sClip are sclip, while gClip,
		// berthierClip and carcanoClip are mag.
		sClip = ammo("sClip", AmmoType.sclip, 5, sBullet);
		barMag = ammo("barMag", AmmoType.mag, 20, sBullet);
		bar40Mag = ammo("bar40Mag", AmmoType.mag, 20, sBullet);
		joMag = ammo("joMag", AmmoType.mag, 20, sBullet);
		gClip = ammo("gClip", AmmoType.mag, 8, sBullet);
		// mp28mag feeds mp18 and mp28; mp40Mag feeds mp34, mp40, mp40i, mp41, mp3008 and orita.
		mp28mag = ammo("mp28mag", AmmoType.mag, 32, mm9);
		mp40Mag = ammo("mp40Mag", AmmoType.mag, 32, mm9);
		ermaMag = ammo("ermaMag", AmmoType.mag, 32, mm9);
		p38Mag = ammo("p38Mag", AmmoType.mag, 8, mm9);
		kClip = ammo("kClip", AmmoType.sclip, 5, kBullet);
		gewMag = ammo("gewMag", AmmoType.mag, 10, kBullet);
		sturmMag = ammo("sturmMag", AmmoType.mag, 30, mm33);
		k31Clip = ammo("k31Clip", AmmoType.sclip, 6, k31bull);
		lugMag = ammo("lugMag", AmmoType.mag, 8, mm9);
		lugDrum = ammo("lugDrum", AmmoType.mag, 32, mm9);
		m3Mag = ammo("m3Mag", AmmoType.mag, 30, acp45);
		// m1Mag and m2Mag hold 15 and 30 cb30 rounds; m2carbine takes both, the other carbines
		// only m1Mag.
		m1Mag = ammo("m1Mag", AmmoType.mag, 15, cb30);
		m2Mag = ammo("m2Mag", AmmoType.mag, 30, cb30);
		wm0710 = ammo("wm0710", AmmoType.mag, 10, cb30);
		// Belts use AmmoType.belt; mg42Drum and ds792 use the same kBullet round as the mg42 belts
		// but are of mag type.
		browningBelt = ammo("browningBelt", AmmoType.belt, 100, ma30);
		mg42Belt = ammo("mg42Belt", AmmoType.belt, 50, kBullet);
		mg42Belt100 = ammo("mg42Belt100", AmmoType.belt, 100, kBullet);
		mg42Drum = ammo("mg42Drum", AmmoType.mag, 50, kBullet);
		ds792 = ammo("ds792", AmmoType.mag, 75, kBullet);
		hpMag = ammo("hpMag", AmmoType.mag, 13, mm9);
		ppkMag = ammo("ppkMag", AmmoType.mag, 7, acp32);
		c96Clip = ammo("c96Clip", AmmoType.sclip, 10, mm9);
		c96Mag10 = ammo("c96Mag10", AmmoType.mag, 10, mm9);
		c96Mag = ammo("c96Mag", AmmoType.mag, 20, mm9);
		c96Mag40 = ammo("c96Mag40", AmmoType.mag, 40, mm9);
		// revClip holds 3 acp45 rounds for m1917, which also takes loose acp45.
		revClip = ammo("revClip", AmmoType.sclip, 3, acp45);
		reiMag = ammo("reiMag", AmmoType.mag, 20, acp45);
		fgMag = ammo("fgMag", AmmoType.mag, 20, kBullet);
		fgMag10 = ammo("fgMag10", AmmoType.mag, 10, kBullet);
		webClip = ammo("webClip", AmmoType.sclip, 6, web455);
		// stenMag feeds every sten, austen, lanchester, both welguns, blyskawica and bechowiec.
		stenMag = ammo("stenMag", AmmoType.mag, 32, mm9);
		owenMag = ammo("owenMag", AmmoType.mag, 33, mm9);
		wellMag = ammo("wellMag", AmmoType.mag, 32, mm9);
		enfieldClip = ammo("enfieldClip", AmmoType.sclip, 5, brit303);
		leeMag = ammo("leeMag", AmmoType.mag, 10, brit303);
		leeMag20 = ammo("leeMag20", AmmoType.mag, 20, brit303);
		huotMag = ammo("huotMag", AmmoType.mag, 30, brit303);
		// The two lewis drums hold 47 and 97; lewism20 takes only the larger.
		lewisdrum = ammo("lewisdrum", AmmoType.mag, 47, brit303);
		lewisdrum97 = ammo("lewisdrum97", AmmoType.mag, 97, brit303);
		// maximBelt holds 250 mosB rounds and feeds both pm1910 and vickersMG.
		maximBelt = ammo("maximBelt", AmmoType.belt, 250, mosB);
		brenMag = ammo("brenMag", AmmoType.mag, 30, brit303);
		bayardMag = ammo("bayardMag", AmmoType.mag, 6, mm9);
		m1935Mag = ammo("m1935Mag", AmmoType.mag, 8, l76520mm);
		mas38Mag = ammo("mas38Mag", AmmoType.mag, 32, l76520mm);
		// Three berthier loads share lebel8mm with 3, 5 and 8 rounds: berthierClip goes to
		// berthier1902, berthierClip5 to five French rifles, berthierClip8 to berthier190732 under
		// Greece.
		berthierClip = ammo("berthierClip", AmmoType.mag, 3, lebel8mm);
		berthierClip5 = ammo("berthierClip5", AmmoType.mag, 5, lebel8mm);
		berthierClip8 = ammo("berthierClip8", AmmoType.mag, 8, lebel8mm);
		frn7554clip = ammo("frn7554clip", AmmoType.sclip, 5, frn7554);
		fm2429Mag = ammo("fm2429Mag", AmmoType.mag, 25, frn7554);
		chauchat27Mag = ammo("chauchat27Mag", AmmoType.mag, 20, frn7554);
		hotchStrip24 = ammo("hotchStrip24", AmmoType.mag, 24, lebel8mm);
		hotchStrip30 = ammo("hotchStrip30", AmmoType.mag, 30, lebel8mm);
		bel76553clip = ammo("bel76553clip", AmmoType.sclip, 5, bel76553);
		r6553Clip = ammo("r6553Clip", AmmoType.mag, 5, r6553);
		gre6554clip = ammo("gre6554clip", AmmoType.sclip, 5, gre6554);
		tt33Mag = ammo("tt33Mag", AmmoType.mag, 8, tokB);
		tkMag = ammo("tkMag", AmmoType.mag, 8, acp25);
		mClip = ammo("mClip", AmmoType.sclip, 5, mosB);
		ppdMag = ammo("ppdMag", AmmoType.mag, 25, tokB);
		ppshMag = ammo("ppshMag", AmmoType.mag, 35, tokB);
		// ppshDrum holds 71 and is shared by ppd40, ppsh and ppsG.
		ppshDrum = ammo("ppshDrum", AmmoType.mag, 71, tokB);
		// dp28Drum holds 47 mosB rounds, rpdDrum 100.
		dp28Drum = ammo("dp28Drum", AmmoType.mag, 47, mosB);
		rpdDrum = ammo("rpdDrum", AmmoType.mag, 100, mosB);
		svtMag = ammo("svtMag", AmmoType.mag, 10, mosB);
		avsMag = ammo("avsMag", AmmoType.mag, 15, mosB);
		as44Mag = ammo("as44Mag", AmmoType.mag, 30, mm33);
		type14Mag = ammo("type14Mag", AmmoType.mag, 8, namB);
		hinoKomPMag = ammo("hinoKomPMag", AmmoType.mag, 8, namB);
		toMag = ammo("toMag", AmmoType.mag, 30, namB);
		toDrum = ammo("toDrum", AmmoType.mag, 50, namB);
		ari58Clip = ammo("ari58Clip", AmmoType.sclip, 5, ari58Bullet);
		ari50Clip = ammo("ari50Clip", AmmoType.sclip, 5, ari50Bullet);
		type96Mag = ammo("type96Mag", AmmoType.mag, 30, ari50Bullet);
		type99Mag = ammo("type99Mag", AmmoType.mag, 30, ari58Bullet);
		type92Strip = ammo("type92Strip", AmmoType.mag, 30, ari58Bullet);
		type100Mag = ammo("type100Mag", AmmoType.mag, 30, namB);
		type2Mag = ammo("type2Mag", AmmoType.mag, 30, namB);
		// carcanoClip also feeds typehei under Japan; carcanoClip735 is the only load of
		// carcano38.
		carcanoClip = ammo("carcanoClip", AmmoType.mag, 6, mm65);
		carcanoClip735 = ammo("carcanoClip735", AmmoType.mag, 6, mm735);
		visMag = ammo("visMag", AmmoType.mag, 8, mm9);
		ruMag = ammo("ruMag", AmmoType.mag, 9, acp32);
		morsMag = ammo("morsMag", AmmoType.mag, 24, mm9);
		krClip = ammo("krClip", AmmoType.sclip, 5, krBullet);
		// madsen takes both madsen loads; madsenShort takes only the 30.
		madsen30 = ammo("madsen30", AmmoType.mag, 30, kBullet);
		madsen40 = ammo("madsen40", AmmoType.mag, 40, kBullet);
		zbMag = ammo("zbMag", AmmoType.mag, 20, kBullet);
		l35Mag = ammo("l35Mag", AmmoType.mag, 8, mm9);
		suomiMag = ammo("suomiMag", AmmoType.mag, 20, mm9);
		suomiMag2 = ammo("suomiMag2", AmmoType.mag, 36, mm9);
		// suomiDrum also feeds lahti31, and suomiMag also feeds brondby37 under Norway.
		suomiDrum = ammo("suomiDrum", AmmoType.mag, 71, mm9);
		kpistMag56 = ammo("kpistMag56", AmmoType.mag, 56, mm9);
		lahtiMag = ammo("lahtiMag", AmmoType.mag, 20, mosB);
		lahtiDrum = ammo("lahtiDrum", AmmoType.mag, 75, mosB);
		b34Mag = ammo("b34Mag", AmmoType.mag, 7, acp32);
		sossoMag = ammo("sossoMag", AmmoType.mag, 21, mm9);
		berettaMag25 = ammo("berettaMag25", AmmoType.mag, 25, mm9);
		berettaMag20 = ammo("berettaMag20", AmmoType.mag, 20, mm9);
		berettaMag30 = ammo("berettaMag30", AmmoType.mag, 30, mm9);
		berettaMag40 = ammo("berettaMag40", AmmoType.mag, 40, mm9);
		glisentiMag = ammo("glisentiMag", AmmoType.mag, 25, mm9);
		bredaAmmo20 = ammo("bredaAmmo20", AmmoType.mag, 20, mm65);
		fiatrevelliBox = ammo("fiatrevelliBox", AmmoType.mag, 50, mm65);
		// The last loads feed mendoza and frommer_auto in the Britain section and union under
		// France.
		mendozaMag = ammo("mendozaMag", AmmoType.mag, 20, sBullet);
		unionHorseMag = ammo("unionHorseMag", AmmoType.mag, 7, acp32);
		fromMag = ammo("fromMag", AmmoType.mag, 7, acp32);
		fromMagEx = ammo("fromMagEx", AmmoType.mag, 15, acp32);
		
		// US
		usIcon = nation("US");
		// Each gun gets the full list of loads it accepts; thompsonM1928 takes four, the other
		// Thompsons only the two magazines.
		thompsonM1928 = gun("thompsonM1928", GunType.smg, t20Mag, t30Mag, t50Drum, t100Drum);
		thompsonM1A1 = gun("thompsonM1A1", GunType.smg, t20Mag, t30Mag);
		thompsoninline = gun("thompsoninline", GunType.smg, t20Mag, t30Mag);
		colt = gun("colt", GunType.pistol, coltMag);
		// specialGun adds a kit id as its third argument; 60 is also the kit of usLShirt below, so
		// one ownership covers both.
		coltvest = specialGun("coltvest", GunType.pistol, 60, coltvestMag);
		hiStandard = gun("hiStandard", GunType.pistol, hsMag);
		// Listing both sClip and sBullet lets the springfields take a clip or single rounds.
		springfield = gun("springfield", GunType.rifle, sClip, sBullet);
		springfieldA1 = gun("springfieldA1", GunType.rifle, sClip, sBullet);
		springfieldA4 = gun("springfieldA4", GunType.rifle, sClip, sBullet);
		enfieldM1917 = specialGun("enfieldM1917", GunType.rifle, 37, sClip, sBullet);
		wm70 = gun("wm70", GunType.rifle, sBullet);
		bar = gun("bar", GunType.lmg, barMag);
		barAA = specialGun("barAA", GunType.lmg, 31, barMag);
		johnson = gun("johnson", GunType.lmg, joMag);
		garand = gun("garand", GunType.rifle, gClip);
		garandt26 = gun("garandt26", GunType.rifle, gClip);
		garandt20 = gun("garandt20", GunType.rifle, barMag);
		// fp45 takes loose acp45 rounds only; its reload is the coded FP45ReloadAnimation set in
		// loadReloadAnimations.
		fp45 = gun("fp45", GunType.pistol, acp45);
		greasegun = gun("greasegun", GunType.smg, m3Mag);
		m1carbine = gun("m1carbine", GunType.rifle, m1Mag);
		m1a1carbine = gun("m1a1carbine", GunType.rifle, m1Mag);
		m2carbine = gun("m2carbine", GunType.rifle, m2Mag, m1Mag);
		// The three Brownings share browningBelt, 100 ma30 rounds.
		m2Browning = gun("m2Browning", GunType.mg, browningBelt);
		m1917Browning = gun("m1917Browning", GunType.mg, browningBelt);
		m1919a4 = gun("m1919a4", GunType.mg, browningBelt);
		// bazookaA1 takes either rocket; both are impact loads.
		bazookaA1 = gun("bazookaA1", GunType.rocket, m6a1Rocket, m6a3Rocket);
		m1917 = gun("m1917", GunType.revolver, revClip, acp45);
		swm10 = gun("swm10", GunType.revolver, rev38);
		reising = gun("reising", GunType.smg, reiMag);
		reising55 = gun("reising55", GunType.smg, reiMag);
		// The shotguns all take trShell; doublebarrel and m30Drilling get setCapacity(2) straight
		// after they are built, and panzerfaust later gets 1.
		doublebarrel = gun("doublebarrel", GunType.shotgun, trShell);
		((ItemGun) doublebarrel).setCapacity(2);
		trenchgun = gun("trenchgun", GunType.shotgun, trShell);
		trenchgunlong = gun("trenchgunlong", GunType.shotgun, trShell);
		bauto5 = gun("bauto5", GunType.shotgun, trShell);
		// thompsonann uses kit 1, shared with brodieHelm, usShirtWW1 and usPantsWW1.
		thompsonann = specialGun("thompsonann", GunType.smg, 1, t20Mag, t30Mag);
		scar = gun("scar", GunType.rifle, barMag);
		colt_auto = specialGun("colt_auto", GunType.pistol, 89, coltMag);
		// No ammo arguments, so the varargs array is empty, as for the einstoss flamethrower.
		brandt = gun("brandt", GunType.mortar);
		// Only usIcon keeps a separator; the returns of this call and of every later nation call
		// are discarded.
		nationArmor("US");
		// specialArmor pieces carry a kit id as special guns do; eMarHelm, eMarTunic and eMarPants
		// all use 6.
		eMarHelm = specialArmor("eMarHelm", EntityEquipmentSlot.HEAD, 6);
		eMarTunic = specialArmor("eMarTunic", EntityEquipmentSlot.CHEST, 6);
		eMarPants = specialArmor("eMarPants", EntityEquipmentSlot.LEGS, 6);
		usFieldCap = specialArmor("usFieldCap", EntityEquipmentSlot.HEAD, 11);
		ossWinter = specialArmor("ossWinter", EntityEquipmentSlot.CHEST, 11);
		// Plain armour has no kit id.
		usHelm = armor("usHelm", EntityEquipmentSlot.HEAD);
		usHelmSni = armor("usHelmSni", EntityEquipmentSlot.HEAD);
		usHelmMar = armor("usHelmMar", EntityEquipmentSlot.HEAD);
		usHelmGas = specialArmor("usHelmGas", EntityEquipmentSlot.HEAD, 37);
		usShirt = armor("usShirt", EntityEquipmentSlot.CHEST);
		usShirtRi = armor("usShirtRi", EntityEquipmentSlot.CHEST);
		usShirtSupport = armor("usShirtSupport", EntityEquipmentSlot.CHEST);
		usShirtNCO = armor("usShirtNCO", EntityEquipmentSlot.CHEST);
		// Kit 17 is shared by usShirtSni and usPantsSni.
		usShirtSni = specialArmor("usShirtSni", EntityEquipmentSlot.CHEST, 17);
		usShirtSP = specialArmor("usShirtSP", EntityEquipmentSlot.CHEST, 31);
		usLShirt = specialArmor("usLShirt", EntityEquipmentSlot.CHEST, 60);
		usMarShirt = armor("usMarShirt", EntityEquipmentSlot.CHEST);
		usMarRi = armor("usMarRi", EntityEquipmentSlot.CHEST);
		usMarSupport = armor("usMarSupport", EntityEquipmentSlot.CHEST);
		usMarNCO = armor("usMarNCO", EntityEquipmentSlot.CHEST);
		usPants = armor("usPants", EntityEquipmentSlot.LEGS);
		// Kit 11 covers usFieldCap, ossWinter, usLPants and usLBoots.
		usLPants = specialArmor("usLPants", EntityEquipmentSlot.LEGS, 11);
		usLBoots = specialArmor("usLBoots", EntityEquipmentSlot.FEET, 11);
		usBPants = armor("usBPants", EntityEquipmentSlot.LEGS);
		usPantsSni = specialArmor("usPantsSni", EntityEquipmentSlot.LEGS, 17);
		usBoots = armor("usBoots", EntityEquipmentSlot.FEET);
		usHelmPara = armor("usHelmPara", EntityEquipmentSlot.HEAD);
		usShirtPara = armor("usShirtPara", EntityEquipmentSlot.CHEST);
		usPantsPara = armor("usPantsPara", EntityEquipmentSlot.LEGS);
		usBootsPara = armor("usBootsPara", EntityEquipmentSlot.FEET);
		// Kit 65 is shared with the mendoza gun in the Britain section, so kit sets cross the
		// nation blocks.
		mxAdrianHelm = specialArmor("mxAdrianHelm", EntityEquipmentSlot.HEAD, 65);
		mxUniform = specialArmor("mxUniform", EntityEquipmentSlot.CHEST, 65);
		mxTrousers = specialArmor("mxTrousers", EntityEquipmentSlot.LEGS, 65);
		brodieHelm = specialArmor("brodieHelm", EntityEquipmentSlot.HEAD, 1);
		usShirtWW1 = specialArmor("usShirtWW1", EntityEquipmentSlot.CHEST, 1);
		usPantsWW1 = specialArmor("usPantsWW1", EntityEquipmentSlot.LEGS, 1);
		// Kit 89 covers the usPilot set and colt_auto.
		usPilotCap = specialArmor("usPilotCap", EntityEquipmentSlot.HEAD, 89);
		usPilotTunic = specialArmor("usPilotTunic", EntityEquipmentSlot.CHEST, 89);
		usPilotPants = specialArmor("usPilotPants", EntityEquipmentSlot.LEGS, 89);
		// The ushankas sit in the US armour block; ushankaSnow carries kit 21, the same as
		// korovin, ruSnowShirt and ruSnowPants under USSR.
		ushanka = armor("ushanka", EntityEquipmentSlot.HEAD);
		ushankaOp = armor("ushankaOp", EntityEquipmentSlot.HEAD);
		ushankaSnow = specialArmor("ushankaSnow", EntityEquipmentSlot.HEAD, 21);
		
		// Germany
		nation("Germany");
		mp18 = gun("mp18", GunType.smg, mp28mag);
		mp28 = gun("mp28", GunType.smg, mp28mag);
		mp34 = gun("mp34", GunType.smg, mp40Mag);
		mp40 = gun("mp40", GunType.smg, mp40Mag);
		mp40i = gun("mp40i", GunType.smg, mp40Mag);
		mp41 = gun("mp41", GunType.smg, mp40Mag);
		ermaemp = gun("ermaemp", GunType.smg, ermaMag);
		gewehr98 = gun("gewehr98", GunType.rifle, kClip);
		kar98 = gun("kar98", GunType.rifle, kClip);
		kar98b = gun("kar98b", GunType.rifle, kClip);
		// Kit 2 covers kar98trench, lugerww1 and the germanHelmGW, germanShirtGW and germanPantsGW
		// set.
		kar98trench = specialGun("kar98trench", GunType.rifle, 2, kClip);
		gewehr41 = gun("gewehr41", GunType.rifle, kClip);
		gewehr41m = gun("gewehr41m", GunType.rifle, kClip);
		gewehr43 = gun("gewehr43", GunType.rifle, gewMag);
		// luger takes lugMag and the 32-round lugDrum; lugernaval takes only lugMag, with kit 24
		// like the germanKrieg set.
		luger = gun("luger", GunType.pistol, lugMag, lugDrum);
		lugerww1 = specialGun("lugerww1", GunType.pistol, 2, lugMag, lugDrum);
		lugernaval = specialGun("lugernaval", GunType.pistol, 24, lugMag);
		m30Drilling = gun("m30Drilling", GunType.shotgun, trShell);
		((ItemGun) m30Drilling).setCapacity(2);
		// pznb39 fires the antitank pznbammo, which wz35 under Poland also takes.
		pznb39 = gun("pznb39", GunType.rifle, pznbammo);
		mg08 = gun("mg08", GunType.mg, mg42Belt);
		// mg13 is an lmg with kit 72, the kit of vfHelm, vfsupportAK and vfpantsAK under
		// Volkssturm.
		mg13 = specialGun("mg13", GunType.lmg, 72, mg42Drum);
		// mg34 takes both belts, the 50-round drum and ds792; the lafette versions take the belts
		// only.
		mg34 = gun("mg34", GunType.mg, mg42Belt, mg42Belt100, mg42Drum, ds792);
		mg34lafette = gun("mg34lafette", GunType.mg, mg42Belt, mg42Belt100);
		mg42 = gun("mg42", GunType.mg, mg42Belt, mg42Belt100, mg42Drum);
		mg42lafette = gun("mg42lafette", GunType.mg, mg42Belt, mg42Belt100);
		walp38 = gun("walp38", GunType.pistol, p38Mag);
		ppk = gun("ppk", GunType.pistol, ppkMag);
		// sturmMag feeds sturmgewehr, mkb42 and vg15; as44Mag uses the same mm33 round.
		sturmgewehr = gun("sturmgewehr", GunType.rifle, sturmMag);
		mkb42 = gun("mkb42", GunType.rifle, sturmMag);
		// c96 accepts the clip and three magazine sizes and uses kit 38, shared with
		// germanHelmGas.
		c96 = specialGun("c96", GunType.pistol, 38, c96Clip, c96Mag10, c96Mag, c96Mag40);
		c96Carbine = gun("c96Carbine", GunType.rifle, c96Clip);
		// panzerfaust fires pnzrRock and gets setCapacity(1) on the next line.
		panzerfaust = gun("panzerfaust", GunType.rocket, pnzrRock);
		((ItemGun) panzerfaust).setCapacity(1);
		fg42 = gun("fg42", GunType.rifle, fgMag, fgMag10);
		fg42v1 = gun("fg42v1", GunType.rifle, fgMag, fgMag10);
		// Kit 66 is used by k31 and lugerSwiss here and by swHelmMerc, swTunicMerc and swPantsMerc
		// under Italy.
		k31 = specialGun("k31", GunType.rifle, 66, k31Clip);
		k31k = gun("k31k", GunType.rifle, k31Clip);
		lugerSwiss = specialGun("lugerSwiss", GunType.pistol, 66, lugMag);
		nationArmor("Germany");
		germanM38Cap = armor("germanM38Cap", EntityEquipmentSlot.HEAD);
		germanCapCamo = specialArmor("germanCapCamo", EntityEquipmentSlot.HEAD, 20);
		germanKriegHelm = specialArmor("germanKriegHelm", EntityEquipmentSlot.HEAD, 24);
		germanLCap = armor("germanLCap", EntityEquipmentSlot.HEAD);
		germanHelm = armor("germanHelm", EntityEquipmentSlot.HEAD);
		germanHelmGas = specialArmor("germanHelmGas", EntityEquipmentSlot.HEAD, 38);
		wssHelm = specialArmor("wssHelm", EntityEquipmentSlot.HEAD, 7);
		wssHelmAlt = armor("wssHelmAlt", EntityEquipmentSlot.HEAD);
		germanShirt = armor("germanShirt", EntityEquipmentSlot.CHEST);
		// germanShirtAward has kit 49, shared with volkspistole under Volkssturm.
		germanShirtAward = specialArmor("germanShirtAward", EntityEquipmentSlot.CHEST, 49);
		germanKriegShirt = specialArmor("germanKriegShirt", EntityEquipmentSlot.CHEST, 24);
		germanShirtRifleman = armor("germanShirtRifleman", EntityEquipmentSlot.CHEST);
		germanLShirtRifleman = armor("germanLShirtRifleman", EntityEquipmentSlot.CHEST);
		germanShirtSupport = armor("germanShirtSupport", EntityEquipmentSlot.CHEST);
		germanLShirtSupport = armor("germanLShirtSupport", EntityEquipmentSlot.CHEST);
		germanShirtSpecial = specialArmor("germanShirtSpecial", EntityEquipmentSlot.CHEST, 32);
		germanShirtCamo = specialArmor("germanShirtCamo", EntityEquipmentSlot.CHEST, 20);
		germanShirtNCO = armor("germanShirtNCO", EntityEquipmentSlot.CHEST);
		germanLShirtNCO = armor("germanLShirtNCO", EntityEquipmentSlot.CHEST);
		germanHelmFal = armor("germanHelmFal", EntityEquipmentSlot.HEAD);
		germanShirtFal = armor("germanShirtFal", EntityEquipmentSlot.CHEST);
		germanPantsFal = armor("germanPantsFal", EntityEquipmentSlot.LEGS);
		germanHelmGW = specialArmor("germanHelmGW", EntityEquipmentSlot.HEAD, 2);
		germanShirtGW = specialArmor("germanShirtGW", EntityEquipmentSlot.CHEST, 2);
		germanPantsGW = specialArmor("germanPantsGW", EntityEquipmentSlot.LEGS, 2);
		wssShirtHBT = specialArmor("wssShirtHBT", EntityEquipmentSlot.CHEST, 7);
		wssShirtHBTAlt = armor("wssShirtHBTAlt", EntityEquipmentSlot.CHEST);
		germanPants = armor("germanPants", EntityEquipmentSlot.LEGS);
		germanKriegPants = specialArmor("germanKriegPants", EntityEquipmentSlot.LEGS, 24);
		germanBoots = armor("germanBoots", EntityEquipmentSlot.FEET);
		gerJckBoots = armor("gerJckBoots", EntityEquipmentSlot.FEET);
		germanPantsCamo = specialArmor("germanPantsCamo", EntityEquipmentSlot.LEGS, 20);
		germanLShirt = armor("germanLShirt", EntityEquipmentSlot.CHEST);
		germanLPants = armor("germanLPants", EntityEquipmentSlot.LEGS);
		wssPantsHBT = specialArmor("wssPantsHBT", EntityEquipmentSlot.LEGS, 7);
		wssPantsHBTAlt = armor("wssPantsHBTAlt", EntityEquipmentSlot.LEGS);
		stalhelmAK = armor("stalhelmAK", EntityEquipmentSlot.HEAD);
		germanCapAK = armor("germanCapAK", EntityEquipmentSlot.HEAD);
		m43feldbluseAK = armor("m43feldbluseAK", EntityEquipmentSlot.CHEST);
		m43riflemanAK = armor("m43riflemanAK", EntityEquipmentSlot.CHEST);
		m43supportAK = armor("m43supportAK", EntityEquipmentSlot.CHEST);
		m43ncoAK = armor("m43ncoAK", EntityEquipmentSlot.CHEST);
		gePantsAK = armor("gePantsAK", EntityEquipmentSlot.LEGS);
		ssCap = armor("ssCap", EntityEquipmentSlot.HEAD);
		// Kit 12 covers ssShirt, ssPants and ssBoots; ssCap is plain and ssCoat has kit 61.
		ssShirt = specialArmor("ssShirt", EntityEquipmentSlot.CHEST, 12);
		ssCoat = specialArmor("ssCoat", EntityEquipmentSlot.CHEST, 61);
		ssPants = specialArmor("ssPants", EntityEquipmentSlot.LEGS, 12);
		ssBoots = specialArmor("ssBoots", EntityEquipmentSlot.FEET, 12);
		
		// Japan
		nation("Japan");
		type14 = gun("type14", GunType.pistol, type14Mag);
		// type14a shares kit 3 with jaShirtWW1 and jaPantsWW1.
		type14a = specialGun("type14a", GunType.pistol, 3, type14Mag);
		// type26 takes loose namB rounds and has kit 8, like jaShirtLate and jaPantsNaval.
		type26 = specialGun("type26", GunType.revolver, 8, namB);
		// hinoKomP has kit 92, the kit of jaPilotTunic and jaPilotPants; jaPilotCap is plain.
		hinoKomP = specialGun("hinoKomP", GunType.pistol, 92, hinoKomPMag);
		tokyoM1927 = gun("tokyoM1927", GunType.smg, toMag, toDrum);
		arisaka99 = gun("arisaka99", GunType.rifle, ari58Clip);
		arisaka38 = gun("arisaka38", GunType.rifle, ari50Clip);
		// ndr has kit 87 like jacketJa.
		ndr = specialGun("ndr", GunType.rifle, 87, ari50Clip);
		type4 = gun("type4", GunType.rifle, ari58Clip);
		type4jungle = gun("type4jungle", GunType.rifle, ari58Clip);
		type96 = gun("type96", GunType.lmg, type96Mag);
		type99 = gun("type99", GunType.lmg, type99Mag);
		// type92 is fed by type92Strip and gets a coded reload.
		type92 = gun("type92", GunType.mg, type92Strip);
		type100 = gun("type100", GunType.smg, type100Mag);
		type10044 = gun("type10044", GunType.smg, type100Mag);
		// typehei takes the Italian carcanoClip.
		typehei = gun("typehei", GunType.rifle, carcanoClip);
		type2 = gun("type2", GunType.smg, type2Mag);
		// type2b shares kit 13 with kenpShirt.
		type2b = specialGun("type2b", GunType.smg, 13, type2Mag);
		nationArmor("Japan");
		jaCap = armor("jaCap", EntityEquipmentSlot.HEAD);
		jaHelm = armor("jaHelm", EntityEquipmentSlot.HEAD);
		jaJungHelm = specialArmor("jaJungHelm", EntityEquipmentSlot.HEAD, 19);
		kenpHelm = armor("kenpHelm", EntityEquipmentSlot.HEAD);
		jaShirt = armor("jaShirt", EntityEquipmentSlot.CHEST);
		jacketJa = specialArmor("jacketJa", EntityEquipmentSlot.CHEST, 87);
		jaShirtRifleman = armor("jaShirtRifleman", EntityEquipmentSlot.CHEST);
		jaShirtSMG = armor("jaShirtSMG", EntityEquipmentSlot.CHEST);
		jaShirtJungle = specialArmor("jaShirtJungle", EntityEquipmentSlot.CHEST, 19);
		kenpShirt = specialArmor("kenpShirt", EntityEquipmentSlot.CHEST, 13);
		jaShirtLate = specialArmor("jaShirtLate", EntityEquipmentSlot.CHEST, 8);
		jaCapWW1 = armor("jaCapWW1", EntityEquipmentSlot.HEAD);
		jaShirtWW1 = specialArmor("jaShirtWW1", EntityEquipmentSlot.CHEST, 3);
		jaPantsWW1 = specialArmor("jaPantsWW1", EntityEquipmentSlot.LEGS, 3);
		jaPants = armor("jaPants", EntityEquipmentSlot.LEGS);
		jaBoots = armor("jaBoots", EntityEquipmentSlot.FEET);
		jaShirtNaval = specialArmor("jaShirtNaval", EntityEquipmentSlot.CHEST, 25);
		jaPantsNaval = specialArmor("jaPantsNaval", EntityEquipmentSlot.LEGS, 8);
		jaPilotCap = armor("jaPilotCap", EntityEquipmentSlot.HEAD);
		jaPilotTunic = specialArmor("jaPilotTunic", EntityEquipmentSlot.CHEST, 92);
		jaPilotPants = specialArmor("jaPilotPants", EntityEquipmentSlot.LEGS, 92);
		
		// Finland
		nation("Finland");
		// l35 and lahti31 share kit 28; lahti31 is an smg fed by suomiDrum.
		l35 = specialGun("l35", GunType.pistol, 28, l35Mag);
		drupal8 = gun("drupal8", GunType.rifle, mClip);
		m27 = gun("m27", GunType.rifle, mClip);
		// m28 has kit 22 like finSnowHood.
		m28 = specialGun("m28", GunType.rifle, 22, mClip);
		suomi = gun("suomi", GunType.smg, suomiMag, suomiMag2, suomiDrum);
		// suomikpist takes suomiMag or the 56-round kpistMag56, with kit 86 like the swe set
		// below.
		suomikpist = specialGun("suomikpist", GunType.smg, 86, suomiMag, kpistMag56);
		lahti = gun("lahti", GunType.lmg, lahtiMag, lahtiDrum);
		lahti31 = specialGun("lahti31", GunType.smg, 28, suomiDrum);
		ag42 = gun("ag42", GunType.rifle, krClip);
		nationArmor("Finland");
		finCap = armor("finCap", EntityEquipmentSlot.HEAD);
		finHelm = armor("finHelm", EntityEquipmentSlot.HEAD);
		finShirt = armor("finShirt", EntityEquipmentSlot.CHEST);
		finShirtRi = armor("finShirtRi", EntityEquipmentSlot.CHEST);
		finPants = armor("finPants", EntityEquipmentSlot.LEGS);
		finSnowHood = specialArmor("finSnowHood", EntityEquipmentSlot.HEAD, 22);
		finSnowShirt = armor("finSnowShirt", EntityEquipmentSlot.CHEST);
		finSnowPants = armor("finSnowPants", EntityEquipmentSlot.LEGS);
		finBoots = armor("finBoots", EntityEquipmentSlot.FEET);
		sweHelm = specialArmor("sweHelm", EntityEquipmentSlot.HEAD, 86);
		sweShirt = specialArmor("sweShirt", EntityEquipmentSlot.CHEST, 86);
		swePants = specialArmor("swePants", EntityEquipmentSlot.LEGS, 86);
		
		// Norway
		nation("Norway");
		// krag and krag1930 take the clip or loose krBullet; krClip also feeds eriksen25 and ag42.
		krag = gun("krag", GunType.rifle, krClip, krBullet);
		// Kit 47 covers krag1930, coltkb and noShirtKing.
		krag1930 = specialGun("krag1930", GunType.rifle, 47, krClip, krBullet);
		eriksen25 = gun("eriksen25", GunType.rifle, krClip);
		madsen = gun("madsen", GunType.lmg, madsen30, madsen40);
		madsenShort = gun("madsenShort", GunType.lmg, madsen30);
		// colt29 and wz30 reuse the US browningBelt, and brondby37 the suomiMag.
		colt29 = gun("colt29", GunType.mg, browningBelt);
		coltkb = specialGun("coltkb", GunType.pistol, 47, coltMag);
		brondby37 = gun("brondby37", GunType.smg, suomiMag);
		nationArmor("Norway");
		noCap = armor("noCap", EntityEquipmentSlot.HEAD);
		noKepi = specialArmor("noKepi", EntityEquipmentSlot.HEAD, 85);
		noHelm = armor("noHelm", EntityEquipmentSlot.HEAD);
		noHelmLion = armor("noHelmLion", EntityEquipmentSlot.HEAD);
		noShirt = armor("noShirt", EntityEquipmentSlot.CHEST);
		noShirtRi = armor("noShirtRi", EntityEquipmentSlot.CHEST);
		noShirtSu = armor("noShirtSu", EntityEquipmentSlot.CHEST);
		noCoat = specialArmor("noCoat", EntityEquipmentSlot.CHEST, 18);
		noShirtKing = specialArmor("noShirtKing", EntityEquipmentSlot.CHEST, 47);
		noWinterTunic = specialArmor("noWinterTunic", EntityEquipmentSlot.CHEST, 85);
		noPants = armor("noPants", EntityEquipmentSlot.LEGS);
		noBoots = armor("noBoots", EntityEquipmentSlot.FEET);
		
		// Poland
		nation("Poland");
		vis = specialGun("vis", GunType.pistol, 46, visMag);
		// ruby has kit 27, shared with the poNaval pieces and poBootsNaval.
		ruby = specialGun("ruby", GunType.pistol, 27, ruMag);
		// wz29, wz98a, karabinek26, karabinek269 and kbsp take the German kClip.
		wz29 = gun("wz29", GunType.rifle, kClip);
		wz98a = gun("wz98a", GunType.rifle, kClip);
		wz35 = gun("wz35", GunType.rifle, pznbammo);
		karabinek26 = gun("karabinek26", GunType.rifle, kClip);
		karabinek269 = gun("karabinek269", GunType.rifle, kClip);
		// Kit 46 covers vis, mors, poSPCap and poSPTunic.
		mors = specialGun("mors", GunType.smg, 46, morsMag);
		blyskawica = gun("blyskawica", GunType.smg, stenMag);
		// bechowiec shares kit 52 with the warsaw set.
		bechowiec = specialGun("bechowiec", GunType.smg, 52, stenMag);
		kbsp = gun("kbsp", GunType.rifle, kClip);
		wz28 = gun("wz28", GunType.lmg, barMag);
		wz30 = gun("wz30", GunType.mg, browningBelt);
		nationArmor("Poland");
		poHelm = armor("poHelm", EntityEquipmentSlot.HEAD);
		poSPCap = specialArmor("poSPCap", EntityEquipmentSlot.HEAD, 46);
		poSPTunic = specialArmor("poSPTunic", EntityEquipmentSlot.CHEST, 46);
		poShirt = armor("poShirt", EntityEquipmentSlot.CHEST);
		poShirtRi = armor("poShirtRi", EntityEquipmentSlot.CHEST);
		poPants = armor("poPants", EntityEquipmentSlot.LEGS);
		westRi = armor("westRi", EntityEquipmentSlot.CHEST);
		poNavalCap = specialArmor("poNavalCap", EntityEquipmentSlot.HEAD, 27);
		poShirtNaval = specialArmor("poShirtNaval", EntityEquipmentSlot.CHEST, 27);
		poPantsNaval = specialArmor("poPantsNaval", EntityEquipmentSlot.LEGS, 27);
		poBoots = armor("poBoots", EntityEquipmentSlot.FEET);
		poBootsNaval = specialArmor("poBootsNaval", EntityEquipmentSlot.FEET, 27);
		warsawHelm = specialArmor("warsawHelm", EntityEquipmentSlot.HEAD, 52);
		warsawShirtNCO = specialArmor("warsawShirtNCO", EntityEquipmentSlot.CHEST, 52);
		warsawPants = specialArmor("warsawPants", EntityEquipmentSlot.LEGS, 52);
		warsawBoots = specialArmor("warsawBoots", EntityEquipmentSlot.FEET, 52);
		
		// USSR
		nation("USSR");
		// nagant fires loose nagant762 rounds; kit 29 is shared with ruCap and the ww1RU set.
		nagant = specialGun("nagant", GunType.revolver, 29, nagant762);
		tt33 = gun("tt33", GunType.pistol, tt33Mag);
		// korovin has kit 21, like ruSnowShirt, ruSnowPants and ushankaSnow.
		korovin = specialGun("korovin", GunType.pistol, 21, tkMag);
		obrez = gun("obrez", GunType.rifle, mClip);
		// obrez2 has kit 40 like ruGasMask.
		obrez2 = specialGun("obrez2", GunType.rifle, 40, mClip);
		ppd40 = gun("ppd40", GunType.smg, ppdMag, ppshDrum);
		ppsh = gun("ppsh", GunType.smg, ppshMag, ppshDrum);
		ppsG = gun("ppsG", GunType.smg, ppshDrum);
		pps42 = gun("pps42", GunType.smg, ppshMag);
		pps43 = gun("pps43", GunType.smg, ppshMag);
		mosin = gun("mosin", GunType.rifle, mClip);
		mosinM38 = gun("mosinM38", GunType.rifle, mClip);
		mosinPU = gun("mosinPU", GunType.rifle, mClip);
		mosinSnow = gun("mosinSnow", GunType.rifle, mClip);
		dp28 = gun("dp28", GunType.lmg, dp28Drum);
		// rd44 takes rpdDrum and kit 63, the kit of steelbib and ruCamoPants.
		rd44 = specialGun("rd44", GunType.lmg, 63, rpdDrum);
		// pm1910 takes maximBelt and gets a coded reload.
		pm1910 = gun("pm1910", GunType.mg, maximBelt);
		svt38 = gun("svt38", GunType.rifle, svtMag);
		svt40 = gun("svt40", GunType.rifle, svtMag);
		svt40k = gun("svt40k", GunType.rifle, svtMag);
		// avtomat is fed by the Japanese ari50Clip.
		avtomat = gun("avtomat", GunType.rifle, ari50Clip);
		avs36 = gun("avs36", GunType.rifle, avsMag);
		// as44 uses kit 15, like nkvdCap and nkvdPants.
		as44 = specialGun("as44", GunType.rifle, 15, as44Mag);
		ptrd = gun("ptrd", GunType.rifle, ptrdammo);
		nationArmor("USSR");
		ruHelm = armor("ruHelm", EntityEquipmentSlot.HEAD);
		// Kit 51 covers ru36Helm and ruWinterCoat.
		ru36Helm = specialArmor("ru36Helm", EntityEquipmentSlot.HEAD, 51);
		ruGasMask = specialArmor("ruGasMask", EntityEquipmentSlot.HEAD, 40);
		ruCap = specialArmor("ruCap", EntityEquipmentSlot.HEAD, 29);
		ruPilotka = armor("ruPilotka", EntityEquipmentSlot.HEAD);
		ww1RUTunic = specialArmor("ww1RUTunic", EntityEquipmentSlot.CHEST, 29);
		ww1RUPants = specialArmor("ww1RUPants", EntityEquipmentSlot.LEGS, 29);
		ww1RUBoots = specialArmor("ww1RUBoots", EntityEquipmentSlot.FEET, 29);
		nkvdCap = specialArmor("nkvdCap", EntityEquipmentSlot.HEAD, 15);
		nkvdPants = specialArmor("nkvdPants", EntityEquipmentSlot.LEGS, 15);
		ruShirt = armor("ruShirt", EntityEquipmentSlot.CHEST);
		ruShirtRi = armor("ruShirtRi", EntityEquipmentSlot.CHEST);
		ruShirtPP = armor("ruShirtPP", EntityEquipmentSlot.CHEST);
		ruShirtSu = armor("ruShirtSu", EntityEquipmentSlot.CHEST);
		ruWinterCoat = specialArmor("ruWinterCoat", EntityEquipmentSlot.CHEST, 51);
		ruPants = armor("ruPants", EntityEquipmentSlot.LEGS);
		ruSnowHood = armor("ruSnowHood", EntityEquipmentSlot.HEAD);
		ruSnowShirt = specialArmor("ruSnowShirt", EntityEquipmentSlot.CHEST, 21);
		ruSnowPants = specialArmor("ruSnowPants", EntityEquipmentSlot.LEGS, 21);
		ruHelmLate = armor("ruHelmLate", EntityEquipmentSlot.HEAD);
		ruPantsLate = armor("ruPantsLate", EntityEquipmentSlot.LEGS);
		ruShirtLate = armor("ruShirtLate", EntityEquipmentSlot.CHEST);
		ruShirtRiLate = armor("ruShirtRiLate", EntityEquipmentSlot.CHEST);
		ruShirtPPLate = armor("ruShirtPPLate", EntityEquipmentSlot.CHEST);
		ruShirtSuLate = armor("ruShirtSuLate", EntityEquipmentSlot.CHEST);
		ruBoots = armor("ruBoots", EntityEquipmentSlot.FEET);
		navalCap = specialArmor("navalCap", EntityEquipmentSlot.HEAD, 26);
		ruNavalShirt = specialArmor("ruNavalShirt", EntityEquipmentSlot.CHEST, 26);
		ruNavalPants = specialArmor("ruNavalPants", EntityEquipmentSlot.LEGS, 26);
		steelbib = specialArmor("steelbib", EntityEquipmentSlot.CHEST, 63);
		ruCamoPants = specialArmor("ruCamoPants", EntityEquipmentSlot.LEGS, 63);
		
		// UK
		nation("UK");
		webley = gun("webley", GunType.revolver, webClip, web455);
		enfieldRev = gun("enfieldRev", GunType.revolver, rev38);
		// enfieldRevN2 has kit 77, the kit of ffSASCap, ffShirtSAS and ffPantsSAS under France.
		enfieldRevN2 = specialGun("enfieldRevN2", GunType.revolver, 77, rev38);
		enfieldRevN = specialGun("enfieldRevN", GunType.revolver, 45, rev38);
		// welrod takes loose acp32 rounds.
		welrod = gun("welrod", GunType.pistol, acp32);
		sten = gun("sten", GunType.smg, stenMag);
		stenmk3 = gun("stenmk3", GunType.smg, stenMag);
		stenmkv = gun("stenmkv", GunType.smg, stenMag);
		stenmkvi = gun("stenmkvi", GunType.smg, stenMag);
		austen = gun("austen", GunType.smg, stenMag);
		// Kit 50 is shared by lanchester and the britHelmHM, britShirtHM and britPantsHM set.
		lanchester = specialGun("lanchester", GunType.smg, 50, stenMag);
		owen = gun("owen", GunType.smg, owenMag);
		welgun = gun("welgun", GunType.smg, wellMag, stenMag);
		welgun_folded = gun("welgun_folded", GunType.smg, wellMag, stenMag);
		enfield1 = gun("enfield1", GunType.rifle, enfieldClip);
		enfield4 = gun("enfield4", GunType.rifle, enfieldClip);
		enfield5 = gun("enfield5", GunType.rifle, enfieldClip);
		// delisle is a rifle fed by the US coltMag; its kit 62 matches britSASCap and
		// britShirtSAS.
		delisle = specialGun("delisle", GunType.rifle, 62, coltMag);
		// howell shares kit 39 with britHelmGas.
		howell = specialGun("howell", GunType.rifle, 39, enfieldClip);
		charlton = gun("charlton", GunType.rifle, leeMag, leeMag20);
		// huot shares kit 42 with canShirtSP.
		huot = specialGun("huot", GunType.lmg, 42, huotMag);
		lewis = gun("lewis", GunType.lmg, lewisdrum, lewisdrum97);
		lewism20 = gun("lewism20", GunType.lmg, lewisdrum97);
		vickersMG = gun("vickersMG", GunType.mg, maximBelt);
		// Kit 45 covers enfieldRevN, vickersberthier, turban, inShirtSP and inPants.
		vickersberthier = specialGun("vickersberthier", GunType.lmg, 45, brenMag);
		nationArmor("UK");
		turban = specialArmor("turban", EntityEquipmentSlot.HEAD, 45);
		nzHat = specialArmor("nzHat", EntityEquipmentSlot.HEAD, 44);
		britHelm = armor("britHelm", EntityEquipmentSlot.HEAD);
		britHelmGas = specialArmor("britHelmGas", EntityEquipmentSlot.HEAD, 39);
		britSOECap = specialArmor("britSOECap", EntityEquipmentSlot.HEAD, 35);
		britSASCap = specialArmor("britSASCap", EntityEquipmentSlot.HEAD, 62);
		britHelmHM = specialArmor("britHelmHM", EntityEquipmentSlot.HEAD, 50);
		britShirt = armor("britShirt", EntityEquipmentSlot.CHEST);
		britShirtSAS = specialArmor("britShirtSAS", EntityEquipmentSlot.CHEST, 62);
		britShirtRi = armor("britShirtRi", EntityEquipmentSlot.CHEST);
		britShirtSP = specialArmor("britShirtSP", EntityEquipmentSlot.CHEST, 33);
		britShirtHM = specialArmor("britShirtHM", EntityEquipmentSlot.CHEST, 50);
		britPants = armor("britPants", EntityEquipmentSlot.LEGS);
		britPantsHM = specialArmor("britPantsHM", EntityEquipmentSlot.LEGS, 50);
		britBoots = armor("britBoots", EntityEquipmentSlot.FEET);
		britHelmPara = armor("britHelmPara", EntityEquipmentSlot.HEAD);
		britShirtPara = armor("britShirtPara", EntityEquipmentSlot.CHEST);
		britPantsPara = armor("britPantsPara", EntityEquipmentSlot.LEGS);
		ukShorts = armor("ukShorts", EntityEquipmentSlot.LEGS);
		ukTunicKD = armor("ukTunicKD", EntityEquipmentSlot.CHEST);
		ukTunicRiKD = armor("ukTunicRiKD", EntityEquipmentSlot.CHEST);
		canHelm = armor("canHelm", EntityEquipmentSlot.HEAD);
		canShirt = armor("canShirt", EntityEquipmentSlot.CHEST);
		canShirtRi = armor("canShirtRi", EntityEquipmentSlot.CHEST);
		canShirtSP = specialArmor("canShirtSP", EntityEquipmentSlot.CHEST, 42);
		canPants = armor("canPants", EntityEquipmentSlot.LEGS);
		auCapBrown = armor("auCapBrown", EntityEquipmentSlot.HEAD);
		auCapMedal = specialArmor("auCapMedal", EntityEquipmentSlot.HEAD, 43);
		inShirtSP = specialArmor("inShirtSP", EntityEquipmentSlot.CHEST, 45);
		inPants = specialArmor("inPants", EntityEquipmentSlot.LEGS, 45);
		ukJacket = specialArmor("ukJacket", EntityEquipmentSlot.CHEST, 44);
		nzPants = specialArmor("nzPants", EntityEquipmentSlot.LEGS, 44);
		
		// Volkssturm
		nation("Volkssturm");
		// volkspistole takes p38Mag; mp3008 takes mp40Mag, vg1 gewMag and vg15 sturmMag.
		volkspistole = specialGun("volkspistole", GunType.pistol, 49, p38Mag);
		mp3008 = gun("mp3008", GunType.smg, mp40Mag);
		vg1 = gun("vg1", GunType.rifle, gewMag);
		vg15 = gun("vg15", GunType.rifle, sturmMag);
		// einstoss has no ammo arguments and gets the flamethrower stats and a weight of 12.
		einstoss = gun("einstoss", GunType.flamethrower);
		nationArmor("Volkssturm");
		vfHelm = specialArmor("vfHelm", EntityEquipmentSlot.HEAD, 72);
		vfsupportAK = specialArmor("vfsupportAK", EntityEquipmentSlot.CHEST, 72);
		vfpantsAK = specialArmor("vfpantsAK", EntityEquipmentSlot.LEGS, 72);
		// Kit 78 is shared with maba and mas40 under France.
		vfHelm2 = specialArmor("vfHelm2", EntityEquipmentSlot.HEAD, 78);
		vfHelm3 = armor("vfHelm3", EntityEquipmentSlot.HEAD);
		vfTunic = specialArmor("vfTunic", EntityEquipmentSlot.CHEST, 78);
		vfCoat = armor("vfCoat", EntityEquipmentSlot.CHEST);
		vfPants = armor("vfPants", EntityEquipmentSlot.LEGS);
		vfBoots = armor("vfBoots", EntityEquipmentSlot.FEET);
		vfOffBeret = specialArmor("vfOffBeret", EntityEquipmentSlot.HEAD, 73);
		vfOffTunic = specialArmor("vfOffTunic", EntityEquipmentSlot.CHEST, 73);
		vfOffPants = specialArmor("vfOffPants", EntityEquipmentSlot.LEGS, 73);
		vsM44Shirt = armor("vsM44Shirt", EntityEquipmentSlot.CHEST);
		vsM44Pants = armor("vsM44Pants", EntityEquipmentSlot.LEGS);
		vsM44Cap = armor("vsM44Cap", EntityEquipmentSlot.HEAD);
		fedora = armor("fedora", EntityEquipmentSlot.HEAD);
		fedoraB2 = armor("fedoraB2", EntityEquipmentSlot.HEAD);
		fedoraGray = armor("fedoraGray", EntityEquipmentSlot.HEAD);
		fedoraBlack = armor("fedoraBlack", EntityEquipmentSlot.HEAD);
		fedoraTan = armor("fedoraTan", EntityEquipmentSlot.HEAD);
		vsShirt = armor("vsShirt", EntityEquipmentSlot.CHEST);
		vsShirtG = armor("vsShirtG", EntityEquipmentSlot.CHEST);
		vsJ1 = armor("vsJ1", EntityEquipmentSlot.CHEST);
		vsJ1Gray = armor("vsJ1Gray", EntityEquipmentSlot.CHEST);
		vsJ1DGray = armor("vsJ1DGray", EntityEquipmentSlot.CHEST);
		vsJ1Black = armor("vsJ1Black", EntityEquipmentSlot.CHEST);
		vsJ2 = armor("vsJ2", EntityEquipmentSlot.CHEST);
		vsJ2Gray = armor("vsJ2Gray", EntityEquipmentSlot.CHEST);
		vsJ2DGray = armor("vsJ2DGray", EntityEquipmentSlot.CHEST);
		vsJ2Black = armor("vsJ2Black", EntityEquipmentSlot.CHEST);
		vsPants = armor("vsPants", EntityEquipmentSlot.LEGS);
		vsPantsGray = armor("vsPantsGray", EntityEquipmentSlot.LEGS);
		vsPantsDarkGray = armor("vsPantsDarkGray", EntityEquipmentSlot.LEGS);
		vsPantsBlack = armor("vsPantsBlack", EntityEquipmentSlot.LEGS);
		fedoraJa = armor("fedoraJa", EntityEquipmentSlot.HEAD);
		
		// Romania
		nation("Romania");
		vz24 = gun("vz24", GunType.rifle, kClip);
		// orita has kit 34, shared with roShirtSP here and beretta34 under Italy.
		orita = specialGun("orita", GunType.smg, 34, mp40Mag);
		zb26 = gun("zb26", GunType.lmg, zbMag);
		zb30 = gun("zb30", GunType.lmg, zbMag);
		nationArmor("Romania");
		roCap = armor("roCap", EntityEquipmentSlot.HEAD);
		roHelm = armor("roHelm", EntityEquipmentSlot.HEAD);
		roShirt = armor("roShirt", EntityEquipmentSlot.CHEST);
		roShirtRi = armor("roShirtRi", EntityEquipmentSlot.CHEST);
		roShirtSP = specialArmor("roShirtSP", EntityEquipmentSlot.CHEST, 34);
		roPants = armor("roPants", EntityEquipmentSlot.LEGS);
		roBoots = armor("roBoots", EntityEquipmentSlot.FEET);
		
		// Italy
		nation("Italy");
		// Kit 56 covers bodeo, ovp and the itHelmWW1 set; kit 55 covers bodeoOff and itCoat.
		bodeo = specialGun("bodeo", GunType.revolver, 56, bodeo1035);
		bodeoOff = specialGun("bodeoOff", GunType.revolver, 55, bodeo1035);
		beretta34 = specialGun("beretta34", GunType.pistol, 34, b34Mag);
		// sosso has kit 58, used by nothing else here.
		sosso = specialGun("sosso", GunType.pistol, 58, sossoMag);
		beretta1918 = gun("beretta1918", GunType.smg, berettaMag25);
		// beretta38 takes three magazine sizes; fnab43, tz45 and og43 take only the 40-round one.
		beretta38 = gun("beretta38", GunType.smg, berettaMag20, berettaMag30, berettaMag40);
		beretta42 = gun("beretta42", GunType.smg, berettaMag20, berettaMag40);
		berettamod1 = gun("berettamod1", GunType.smg, berettaMag20);
		fnab43 = gun("fnab43", GunType.smg, berettaMag40);
		tz45 = gun("tz45", GunType.smg, berettaMag40);
		// tz45s shares kit 68 with coBellTu, coBellpa and coBellHe.
		tz45s = specialGun("tz45s", GunType.smg, 68, berettaMag40);
		og43 = gun("og43", GunType.smg, berettaMag40);
		ovp = specialGun("ovp", GunType.smg, 56, glisentiMag);
		armaguerra = gun("armaguerra", GunType.rifle, carcanoClip);
		carcano91 = gun("carcano91", GunType.rifle, carcanoClip);
		carcano38 = gun("carcano38", GunType.rifle, carcanoClip735);
		carcano41 = gun("carcano41", GunType.rifle, carcanoClip);
		// breda5c and fiatmods get coded reload animations in loadReloadAnimations.
		breda5c = gun("breda5c", GunType.lmg, bredaAmmo20);
		fiatmods = gun("fiatmods", GunType.smg, glisentiMag);
		fiatrev35 = gun("fiatrev35", GunType.mg, fiatrevelliBox);
		nationArmor("Italy");
		itHelm = armor("itHelm", EntityEquipmentSlot.HEAD);
		itPants = armor("itPants", EntityEquipmentSlot.LEGS);
		itBoots = armor("itBoots", EntityEquipmentSlot.FEET);
		itHelmAlpine = specialArmor("itHelmAlpine", EntityEquipmentSlot.HEAD, 57);
		itShirtAlpine = specialArmor("itShirtAlpine", EntityEquipmentSlot.CHEST, 57);
		itPantsAlpine = specialArmor("itPantsAlpine", EntityEquipmentSlot.LEGS, 57);
		itHelmWW1 = specialArmor("itHelmWW1", EntityEquipmentSlot.HEAD, 56);
		itShirtWW1 = specialArmor("itShirtWW1", EntityEquipmentSlot.CHEST, 56);
		itPantsWW1 = specialArmor("itPantsWW1", EntityEquipmentSlot.LEGS, 56);
		itHelmGeneral = armor("itHelmGeneral", EntityEquipmentSlot.HEAD);
		itShirtGeneral = armor("itShirtGeneral", EntityEquipmentSlot.CHEST);
		itPantsGeneral = armor("itPantsGeneral", EntityEquipmentSlot.LEGS);
		itFieldcap = armor("itFieldcap", EntityEquipmentSlot.HEAD);
		itFieldcapTrop = armor("itFieldcapTrop", EntityEquipmentSlot.HEAD);
		itHelmPith = armor("itHelmPith", EntityEquipmentSlot.HEAD);
		coBellTu = specialArmor("coBellTu", EntityEquipmentSlot.CHEST, 68);
		coBellpa = specialArmor("coBellpa", EntityEquipmentSlot.LEGS, 68);
		coBellHe = specialArmor("coBellHe", EntityEquipmentSlot.HEAD, 68);
		itSocialTu = specialArmor("itSocialTu", EntityEquipmentSlot.CHEST, 67);
		swHelmMerc = specialArmor("swHelmMerc", EntityEquipmentSlot.HEAD, 66);
		swTunicMerc = specialArmor("swTunicMerc", EntityEquipmentSlot.CHEST, 66);
		swPantsMerc = specialArmor("swPantsMerc", EntityEquipmentSlot.LEGS, 66);
		itCoat = specialArmor("itCoat", EntityEquipmentSlot.CHEST, 55);
		itTunicTrop = armor("itTunicTrop", EntityEquipmentSlot.CHEST);
		itTunic = armor("itTunic", EntityEquipmentSlot.CHEST);
		itTunicAs = armor("itTunicAs", EntityEquipmentSlot.CHEST);
		itTunicAsTrop = armor("itTunicAsTrop", EntityEquipmentSlot.CHEST);
		itTunicRi = armor("itTunicRi", EntityEquipmentSlot.CHEST);
		itTunicRiTrop = armor("itTunicRiTrop", EntityEquipmentSlot.CHEST);
		itTunicSu = armor("itTunicSu", EntityEquipmentSlot.CHEST);
		itTunicSuTrop = armor("itTunicSuTrop", EntityEquipmentSlot.CHEST);
		itPantsTrop = armor("itPantsTrop", EntityEquipmentSlot.LEGS);
		// Kit 91 is shared with frommer_auto in the Britain section.
		itPilotCap = specialArmor("itPilotCap", EntityEquipmentSlot.HEAD, 91);
		itPilotTunic = specialArmor("itPilotTunic", EntityEquipmentSlot.CHEST, 91);
		itPilotPants = specialArmor("itPilotPants", EntityEquipmentSlot.LEGS, 91);
		
		// France
		nation("France");
		// Kit 83 covers bayard, chauchat1527 and the beOff set under Belgium.
		bayard = specialGun("bayard", GunType.pistol, 83, bayardMag);
		maba = specialGun("maba", GunType.pistol, 78, m1935Mag);
		lebel = gun("lebel", GunType.rifle, lebel8mm);
		berthier16 = gun("berthier16", GunType.rifle, berthierClip5);
		// berthier1902 has kit 70, the kit of ffHelm and ffCoat.
		berthier1902 = specialGun("berthier1902", GunType.rifle, 70, berthierClip);
		berthier0716 = gun("berthier0716", GunType.rifle, berthierClip5);
		berthier34 = gun("berthier34", GunType.rifle, frn7554clip);
		berthierChaut = gun("berthierChaut", GunType.rifle, berthierClip5);
		mas36 = gun("mas36", GunType.rifle, frn7554clip);
		mas40 = specialGun("mas40", GunType.rifle, 78, frn7554clip);
		// mas38 has kit 73, as vfOffBeret, vfOffTunic and vfOffPants under Volkssturm do.
		mas38 = specialGun("mas38", GunType.smg, 73, mas38Mag);
		cr1918 = gun("cr1918", GunType.smg, fm2429Mag);
		cr19182 = gun("cr19182", GunType.smg, fm2429Mag);
		rsc = gun("rsc", GunType.rifle, berthierClip5);
		rscb = gun("rscb", GunType.rifle, berthierClip5);
		fm2429 = gun("fm2429", GunType.lmg, fm2429Mag);
		chauchat1527 = specialGun("chauchat1527", GunType.lmg, 83, chauchat27Mag);
		// benetMercie and hot22 take hotchStrip30; hotchkiss14 is an mg on hotchStrip24.
		benetMercie = gun("benetMercie", GunType.lmg, hotchStrip30);
		hotchkiss14 = gun("hotchkiss14", GunType.mg, hotchStrip24);
		hot22 = gun("hot22", GunType.lmg, hotchStrip30);
		// Kit 90 is shared by union and the frPilot set; kit 76 by wm1907fr and ffHelm2, ffShirt
		// and ffPants.
		union = specialGun("union", GunType.pistol, 90, unionHorseMag);
		wm1907fr = specialGun("wm1907fr", GunType.rifle, 76, wm0710);
		nationArmor("France");
		ffHelm = specialArmor("ffHelm", EntityEquipmentSlot.HEAD, 70);
		ffCoat = specialArmor("ffCoat", EntityEquipmentSlot.CHEST, 70);
		kepi = specialArmor("kepi", EntityEquipmentSlot.HEAD, 71);
		fflShirt = specialArmor("fflShirt", EntityEquipmentSlot.CHEST, 71);
		ffHelm2 = specialArmor("ffHelm2", EntityEquipmentSlot.HEAD, 76);
		ffShirt = specialArmor("ffShirt", EntityEquipmentSlot.CHEST, 76);
		ffPants = specialArmor("ffPants", EntityEquipmentSlot.LEGS, 76);
		ffSASCap = specialArmor("ffSASCap", EntityEquipmentSlot.HEAD, 77);
		ffShirtSAS = specialArmor("ffShirtSAS", EntityEquipmentSlot.CHEST, 77);
		ffPantsSAS = specialArmor("ffPantsSAS", EntityEquipmentSlot.LEGS, 77);
		frPilotCap = specialArmor("frPilotCap", EntityEquipmentSlot.HEAD, 90);
		frPilotTunic = specialArmor("frPilotTunic", EntityEquipmentSlot.CHEST, 90);
		frPilotPants = specialArmor("frPilotPants", EntityEquipmentSlot.LEGS, 90);
		frAdrian = armor("frAdrian", EntityEquipmentSlot.HEAD);
		frRifleman = armor("frRifleman", EntityEquipmentSlot.CHEST);
		frSupport = armor("frSupport", EntityEquipmentSlot.CHEST);
		frTunic = armor("frTunic", EntityEquipmentSlot.CHEST);
		frPants = armor("frPants", EntityEquipmentSlot.LEGS);
		frBoots = armor("frBoots", EntityEquipmentSlot.FEET);
		chechia = armor("chechia", EntityEquipmentSlot.HEAD);
		frTunicS = specialArmor("frTunicS", EntityEquipmentSlot.CHEST, 81);
		frPantsS = specialArmor("frPantsS", EntityEquipmentSlot.LEGS, 81);
		frAdrianT = specialArmor("frAdrianT", EntityEquipmentSlot.HEAD, 82);
		frTunicT = specialArmor("frTunicT", EntityEquipmentSlot.CHEST, 82);
		frPantsT = specialArmor("frPantsT", EntityEquipmentSlot.LEGS, 82);
		
		// Belgium
		nation("Belgium");
		b1889 = gun("b1889", GunType.rifle, bel76553clip);
		b1889c = gun("b1889c", GunType.rifle, bel76553clip);
		b1935 = gun("b1935", GunType.rifle, bel76553clip);
		// barfnmd and fn30 take bar40Mag, a 20-round sBullet magazine.
		barfnmd = gun("barfnmd", GunType.lmg, bar40Mag);
		fn30 = gun("fn30", GunType.lmg, bar40Mag);
		// fn1900 reuses ruMag, the load of ruby, and has kit 84, the kit of the lux set.
		fn1900 = specialGun("fn1900", GunType.pistol, 84, ruMag);
		hiPower = gun("hiPower", GunType.pistol, hpMag);
		nationArmor("Belgium");
		beHelm = armor("beHelm", EntityEquipmentSlot.HEAD);
		beRifleman = armor("beRifleman", EntityEquipmentSlot.CHEST);
		beTunic = armor("beTunic", EntityEquipmentSlot.CHEST);
		bePants = armor("bePants", EntityEquipmentSlot.LEGS);
		beBoots = armor("beBoots", EntityEquipmentSlot.FEET);
		beOffHelm = specialArmor("beOffHelm", EntityEquipmentSlot.HEAD, 83);
		beOffTunic = specialArmor("beOffTunic", EntityEquipmentSlot.CHEST, 83);
		beOffPants = specialArmor("beOffPants", EntityEquipmentSlot.LEGS, 83);
		luxHelm = specialArmor("luxHelm", EntityEquipmentSlot.HEAD, 84);
		luxShirt = specialArmor("luxShirt", EntityEquipmentSlot.CHEST, 84);
		luxPants = specialArmor("luxPants", EntityEquipmentSlot.LEGS, 84);
		
		// Netherlands
		nation("Netherlands");
		// All four mannM95 versions take r6553Clip.
		mannM95 = gun("mannM95", GunType.rifle, r6553Clip);
		mannM95c3 = gun("mannM95c3", GunType.rifle, r6553Clip);
		mannM95c4 = gun("mannM95c4", GunType.rifle, r6553Clip);
		mannM95c5 = gun("mannM95c5", GunType.rifle, r6553Clip);
		nationArmor("Netherlands");
		neCap = armor("neCap", EntityEquipmentSlot.HEAD);
		neHelm = armor("neHelm", EntityEquipmentSlot.HEAD);
		neSupport = armor("neSupport", EntityEquipmentSlot.CHEST);
		neRifleman = armor("neRifleman", EntityEquipmentSlot.CHEST);
		neTunic = armor("neTunic", EntityEquipmentSlot.CHEST);
		nePants = armor("nePants", EntityEquipmentSlot.LEGS);
		neBoots = armor("neBoots", EntityEquipmentSlot.FEET);
		
		// Greece
		nation("Greece");
		// berthier190732 takes the 8-round berthierClip8; the mann03 rifles take gre6554clip.
		berthier190732 = gun("berthier190732", GunType.rifle, berthierClip8);
		hot26 = gun("hot26", GunType.lmg, hotchStrip30);
		mann03 = gun("mann03", GunType.rifle, gre6554clip);
		mann0314 = gun("mann0314", GunType.rifle, gre6554clip);
		mann031427 = gun("mann031427", GunType.rifle, gre6554clip);
		mann031430 = gun("mann031430", GunType.rifle, gre6554clip);
		nationArmor("Greece");
		greHelm = armor("greHelm", EntityEquipmentSlot.HEAD);
		greTunic = armor("greTunic", EntityEquipmentSlot.CHEST);
		greTunicRi = armor("greTunicRi", EntityEquipmentSlot.CHEST);
		greTunicSup = armor("greTunicSup", EntityEquipmentSlot.CHEST);
		grePants = armor("grePants", EntityEquipmentSlot.LEGS);
		greBoots = armor("greBoots", EntityEquipmentSlot.FEET);
		
		// Britain
		nation("Britain");
		// Britain has guns but no nationArmor call, so no armour separator follows.
		beaumont88 = gun("beaumont88", GunType.rifle, beau11350);
		mendoza = specialGun("mendoza", GunType.lmg, 65, mendozaMag);
		obregon = gun("obregon", GunType.pistol, coltMag);
		frommer_auto = specialGun("frommer_auto", GunType.pistol, 91, fromMag, fromMagEx);
		
		// Colonies
		nation("Colonies");
		// Colonies holds only gras, on loose gras11mm rounds.
		gras = gun("gras", GunType.rifle, gras11mm);
		// Runs only after all six guns with coded reloads exist; an earlier call would find null
		// fields. A server leaves reloadAnimation unset for them.
		if (LoaderMain.isClient)
			loadReloadAnimations();
		
		// Attachments, each listing the guns it fits
		tgrip = attachment("tgrip", AttachmentType.grip, 0F, thompsonM1928, thompsonM1A1, thompsoninline, thompsonann);
		// zoom is 0 for grips, stocks and barrel parts and the sight's power otherwise, e.g. 8 for
		// unertlScope.
		collimator = attachment("collimator", AttachmentType.rsight, 1.5F, lewis);
		unertlScope = attachment("unertlScope", AttachmentType.rsight, 8F, springfield, springfieldA1);
		t3Scope = attachment("t3Scope", AttachmentType.rsight, 4F, m2carbine);
		m1para = attachment("m1para", AttachmentType.stock, 0F, m1a1carbine);
		repara = attachment("repara", AttachmentType.stock, 0F, reising);
		c96stock = attachment("c96stock", AttachmentType.stock, 0F, c96);
		zf4Scope = attachment("zf4Scope", AttachmentType.rsight, 4F, gewehr43);
		zfg42Scope = attachment("zfg42Scope", AttachmentType.rsight, 4F, fg42, fg42v1);
		vampirScope = attachment("vampirScope", AttachmentType.rsight, 4F, sturmgewehr);
		goluchScope = attachment("goluchScope", AttachmentType.rsight, 3F, wz29);
		schies = attachment("schies", AttachmentType.barrel, 0F, kar98);
		m3Supp = attachment("m3Supp", AttachmentType.barrel, 0F, greasegun);
		stenSupp = attachment("stenSupp", AttachmentType.barrel, 0F, sten, stenmk3);
		kragScope = attachment("kragScope", AttachmentType.rsight, 4F, krag);
		// puScope fits mosin, mosinPU and svt40; mosin also takes pemScope, so one gun can appear
		// in several sight lists.
		puScope = attachment("puScope", AttachmentType.rsight, 3.5F, mosin, mosinPU, svt40);
		pemScope = attachment("pemScope", AttachmentType.rsight, 4F, mosin);
		ari2x = attachment("ari2x", AttachmentType.rsight, 2.5F, arisaka99);
		// After the list the barrel pieces get flags: m3Supp and stenSupp become suppressors,
		// schies and t2g get gl, and t3Scope and vampirScope get night vision type 0.
		t2g = attachment("t2g", AttachmentType.barrel, 0F, arisaka99);
		((ItemAttachment) m3Supp).suppressor = true;
		((ItemAttachment) stenSupp).suppressor = true;
		((ItemAttachment) schies).gl = true;
		((ItemAttachment) t2g).gl = true;
		((ItemAttachment) t3Scope).setNightVisionType(0);
		((ItemAttachment) vampirScope).setNightVisionType(0);
		
		// Bayonets, then the other melee weapons
		tokarevBayo = bayonet("tokarevBayo", avs36, avtomat, svt38, svt40, svt40k);
		// Bayonets are listed with the rifles they fit; karaBayo reaches across nations to wz29
		// and vz24.
		mosBayo = bayonet("mosBayo", mosin, mosinM38, mosinSnow);
		t30Bayo = bayonet("t30Bayo", arisaka38, arisaka99, type4);
		karaBayo = bayonet("karaBayo", kar98, kar98b, gewehr98, wz29, vz24);
		// Melee weapons share one set of values and get no gun list.
		bamSpear = melee("bamSpear"); katana = melee("katana"); elitekatana = melee("elitekatana");
		knifeBoot = melee("knifeBoot"); germachete = melee("germachete"); masClub = melee("masClub");
		smachete = melee("smachete"); ricepaddle = melee("ricepaddle"); uruSword = melee("uruSword");
		broom = melee("broom"); shield = melee("shield"); etool = melee("etool");
		psaber = melee("psaber"); plance = melee("plance"); cavaSword = melee("cavaSword");
		
		// Grenades
		fragGrenade = grenade("fragGrenade"); millBomb = grenade("millBomb"); rgdGrenade = grenade("rgdGrenade");
		// Each grenade is registered under its name; smoke() registers the same way and then sets
		// smoke.
		stielGrenade = grenade("stielGrenade"); type97Grenade = grenade("type97Grenade"); srcm35 = grenade("srcm35");
		m18Smoke = smoke("m18Smoke"); no79Smoke = smoke("no79Smoke"); nebelGrenade = smoke("nebelGrenade"); srcm35smoke = smoke("srcm35smoke");
		// satchelCharge goes straight through register, as do the healing items and tools below.
		satchelCharge = register(new ItemSatchelCharge("satchelCharge", false, "satchelCharge"), "satchelCharge");
		
		// Healing, tools and equipment
		cure = register(new ItemCure(), "cure");
		cyanide = register(new ItemCyanide(), "cyanide");
		// The second ItemHeal value goes 2, 4, 8 and 20 from rag to medKit; morphine alone has
		// false as its third argument.
		rag = register(new ItemHeal(1F, 2F, true, 1), "rag");
		bandage = register(new ItemHeal(1F, 4F, true, 2), "bandage");
		// func_77625_d returns the item, so the stack limit of 2 is set before register names it.
		morphine = register(new ItemHeal(1F, 8F, false, 0).func_77625_d(2), "morphine");
		medKit = register(new ItemHeal(1F, 20F, true, 3), "medKit");
		parachute = register(new ItemParachute(), "parachute");
		wirecutters = register(new ItemWireCutters(), "wirecutters");
		// breakTool and physicsTool are two ItemBreakStuff instances told apart only by their
		// names.
		breakTool = register(new ItemBreakStuff(), "breakTool");
		physicsTool = register(new ItemBreakStuff(), "physicsTool");
		waveBaseS = register(new ItemAddWaveModeBase(), "waveBaseS");
		pathPointTool = register(new ItemPathPointTool(), "pathPointTool");
		calculationTool = register(new ItemCalculationTool(), "calculationTool");
		binocsUS = register(new ItemBinoculars(), "binocsUS");
		compassCTB = register(new ItemCompass(), "compassCTB");
		// The equipment items are constructed directly and not passed to register, so no registry
		// id or name is set for them here.
		holster = new ItemEquipment("holster"); magPouch = new ItemEquipment("magPouch"); grenPouch = new ItemEquipment("grenPouch"); medPouch = new ItemEquipment("medPouch"); bino = new ItemEquipment("bino");
		
		// Food and drink
		biscuit = register(new ItemRation(), "biscuit"); fruitBar = register(new ItemRation(), "fruitBar");
		// Each ration is its own ItemRation. Its name becomes the lowercased registry id and,
		// through getTextureName, a texture name that keeps its case: kRationBreakfast against
		// krationbreakfast.
		dRation = register(new ItemRation(), "dRation"); cannedHamAndEggs = register(new ItemRation(), "cannedHamAndEggs");
		cannedVeal = register(new ItemRation(), "cannedVeal"); cannedLuncheon = register(new ItemRation(), "cannedLuncheon");
		cannedLoafSausage = register(new ItemRation(), "cannedLoafSausage"); cannedCheese = register(new ItemRation(), "cannedCheese");
		kRationBreakfast = register(new ItemRation(), "kRationBreakfast"); kRationDinner = register(new ItemRation(), "kRationDinner");
		kRationSupper = register(new ItemRation(), "kRationSupper"); coffeePacket = register(new ItemRation(), "coffeePacket");
		// Both canteen cups are ItemDrinkable and differ only in name.
		canteenCup = register(new ItemDrinkable(), "canteenCup"); canteenCupCoffee = register(new ItemDrinkable(), "canteenCupCoffee");
		
		// The ammunition kinds of the survival modes
		pistolAmmo = new ItemAmmoType("pistolAmmo", "pistolAmmo"); revolverAmmo = new ItemAmmoType("revolverAmmo", "revolverAmmo");
		// The ammunition kinds are constructed directly, not through register.
		smgAmmo = new ItemAmmoType("smgAmmo", "smgAmmo"); rifleAmmo = new ItemAmmoType("rifleAmmo", "rifleAmmo");
		arAmmo = new ItemAmmoType("arAmmo", "arAmmo"); lmgAmmo = new ItemAmmoType("lmgAmmo", "lmgAmmo");
	}

	/**
	 * Mirrors BlockLoader.registerBlock: the id is the name set with func_77655_b, lowercased. The
	 * unlocalized name stays "item.<name>", which BlockMedicalBox reads back. BlockLoader calls it
	 * for the door items before loadItems runs.
	 */
	public static void registerItem(Item item, String name) {
		// The unlocalized name has the form item.<name>, so index 1 after splitting on the dot is
		// the name: item.mp40Mag gives mp40mag. A name with a dot in it would be cut short, and
		// func_77655_b must have run first.
		String id = item.func_77658_a().split("\\.")[1].toLowerCase();
		item.setRegistryName(id);
		// The English display name is the raw name with its case, e.g. mp40Mag.
		LangRegistry.registerLang(item, new LangEntry[] { new LangEntry("en_us", name) });
		// Item model JSON is gathered only on the client.
		if (LoaderMain.isClient)
			JsonGen.items.add(new BasicItemJSON(item));
		// Ids must stay unique after lowercasing; two names differing only in case would share one
		// id here.
		ForgeRegistries.ITEMS.register(item);
	}

	/**
	 * The reloads built in code; every other gun reads its reload from an animation file. Client
	 * only, as the animations reach the client's classes.
	 */
	public static void loadReloadAnimations() {
		((ItemGun) fp45).reloadAnimation = new FP45ReloadAnimation();
		((ItemGun) type92).reloadAnimation = new Type92ReloadAnimation();
		((ItemGun) fiatmods).reloadAnimation = new FiatModSReloadAnimation();
		((ItemGun) benetMercie).reloadAnimation = new BenetMercieReloadAnimation();
		((ItemGun) breda5c).reloadAnimation = new BredaReloadAnimation();
		((ItemGun) pm1910).reloadAnimation = new MaximReloadAnimation();
	}

	/**
	 * Names a plain item after its field and registers it under that name.
	 */
	private static Item register(Item item, String name) {
		// The name is set before registerItem reads it back from the unlocalized name.
		item.func_77655_b(name);
		registerItem(item, name);
		return item;
	}

	/**
	 * The gun-tab separator that starts a nation's items, and the one of its armour.
	 */
	private static Item nation(String nation) {
		// The two-argument separator heads a nation's guns; the three-argument one with armor
		// heads its clothing.
		return new ItemCountrySeperator(nation, nation);
	}

	private static Item nationArmor(String nation) {
		return new ItemCountrySeperator(nation, nation, "armor");
	}

	/**
	 * Loose rounds: a bullet-type ammo is its own cartridge.
	 */
	private static Item bullet(String name) {
		// maxAmmo is 1 and the cartridge null; ammo gives bullets a stack size of 64.
		return ammo(name, AmmoType.bullet, 1, null);
	}

	private static Item antitank(String name) {
		// Each variant is an ordinary bullet with one field set after registration.
		Item item = bullet(name);
		((ItemAmmo) item).antitank = true;
		return item;
	}

	/**
	 * Rockets and shells burst where they hit.
	 */
	private static Item rocket(String name) {
		Item item = bullet(name);
		((ItemAmmo) item).impact = true;
		return item;
	}

	private static Item shell(String name) {
		Item item = bullet(name);
		((ItemAmmo) item).pellets = 8;
		return item;
	}

	private static Item ammo(String name, AmmoType type, int maxAmmo, Item cartridge) {
		// Bullets stack to 64 and every other load to 16; the name serves as resource name, short
		// name and registry name.
		return register(new ItemAmmo(name, type, maxAmmo, type == AmmoType.bullet ? 64 : 16, cartridge, name), name);
	}

	private static Item gun(String name, GunType type, Item... ammo) {
		// Stats and weight depend only on the gun type, so two guns of one type start alike.
		return new ItemGun(name, stats(type), type, ammo, weight(type), name);
	}

	/**
	 * A gun of a kit: only owners of the kit with this id may use it.
	 */
	private static Item specialGun(String name, GunType type, int kit, Item... ammo) {
		// Same as gun apart from the kit id passed on to ItemSpecialGun.
		return new ItemSpecialGun(name, stats(type), type, ammo, weight(type), name, kit);
	}

	/**
	 * One plain set of stats per gun type, built fresh for each gun. Submachine guns and light
	 * machine guns switch between automatic and single fire.
	 */
	private static GunStats stats(GunType type) {
		// rocket, mortar and any type not named fall to default, which is single fire.
		switch (type) {
		case pistol:
		case revolver:
			// pistol and revolver share one case; every case calls damage() twice, which gives two
			// separate tables.
			return new GunStats(new float[] { 2F, 1F }, new FireModes[] { FireModes.single }, new int[] { 4 }, damage(), damage(), 2F, false, 0.5D);
		case smg:
			// smg and lmg differ only in the last value, 1 against 1.5.
			return new GunStats(new float[] { 1F, 1F }, new FireModes[] { FireModes.auto, FireModes.single }, new int[] { 2, 4 }, damage(), damage(), 3F, true, 1D);
		case lmg:
			return new GunStats(new float[] { 1F, 1F }, new FireModes[] { FireModes.auto, FireModes.single }, new int[] { 2, 4 }, damage(), damage(), 3F, true, 1.5D);
		case mg:
			// mg is automatic only.
			return new GunStats(new float[] { 1F, 1F }, new FireModes[] { FireModes.auto }, new int[] { 2 }, damage(), damage(), 3F, true, 1.5D);
		case shotgun:
			// shotgun uses pump fire and rifle uses bolt.
			return new GunStats(new float[] { 4F, 1F }, new FireModes[] { FireModes.pump }, new int[] { 15 }, damage(), damage(), 5F, false, 1.5D);
		case flamethrower:
			// flamethrower has a zero first array and automatic fire.
			return new GunStats(new float[] { 0F, 0F }, new FireModes[] { FireModes.auto }, new int[] { 1 }, damage(), damage(), 2F, false, 1.5D);
		case rifle:
			return new GunStats(new float[] { 3F, 1F }, new FireModes[] { FireModes.bolt }, new int[] { 20 }, damage(), damage(), 1F, false, 1.5D);
		default:
			return new GunStats(new float[] { 3F, 1F }, new FireModes[] { FireModes.single }, new int[] { 20 }, damage(), damage(), 2F, false, 1.5D);
		}
	}

	/**
	 * The damage table GunStats starts with.
	 */
	private static float[][] damage() {
		// A new array on each call, so changing one gun's table never alters another's.
		return new float[][] { { 15, 2 }, { 13, 4, 100 }, { 7, 8, 200 } };
	}

	private static double weight(GunType type) {
		// pistol and revolver weigh 1, lmg 9, mg, mortar and flamethrower 12, rocket 6, and every
		// other type, such as smg, rifle or shotgun, 4.
		switch (type) {
		case pistol:
		case revolver:
			return 1D;
		case lmg:
			return 9D;
		case mg:
		case mortar:
		case flamethrower:
			return 12D;
		case rocket:
			return 6D;
		default:
			return 4D;
		}
	}

	private static Item attachment(String name, AttachmentType type, float zoom, Item... guns) {
		// The constructor takes type, guns, zoom, then the name twice; attachments skip register.
		return new ItemAttachment(type, guns, zoom, name, name);
	}

	/**
	 * A bayonet fits the guns given, as a barrel attachment.
	 */
	private static Item bayonet(String name, Item... guns) {
		// Bayonets share one set of values and differ from melee() only in the third, 3 against
		// 2.5.
		ItemBayonet bayonet = new ItemBayonet(6F, 10, 3F, 1F, name, name);
		// The list is set through both the ItemBayonet and the ItemAttachment type, so code
		// reading guns through either one sees it.
		bayonet.guns = guns;
		((ItemAttachment) bayonet).guns = guns;
		return bayonet;
	}

	private static Item melee(String name) {
		return new ItemMelee(6F, 10, 2.5F, 1F, name, name);
	}

	private static Item grenade(String name) {
		// All grenades share the same constructor values and are registered under their name.
		return register(new ItemGrenade(name, true, name, 80), name);
	}

	/**
	 * A smoke grenade gives smoke where it lands and never explodes.
	 */
	private static Item smoke(String name) {
		ItemGrenade item = (ItemGrenade) grenade(name);
		// smoke is set after registration, on the instance that grenade returned.
		item.smoke = true;
		return item;
	}

	private static Item armor(String name, EntityEquipmentSlot slot) {
		// Plain armour uses ARMORLIGHT from CTB and passes the name three times.
		return register(new ItemCTBArmor(ARMORLIGHT, 0, slot, name, name, name), name);
	}

	/**
	 * A uniform piece of a kit, with the kit's id.
	 */
	private static Item specialArmor(String name, EntityEquipmentSlot slot, int kit) {
		// Same as armor with the kit id added, so the piece can be checked for ownership.
		return register(new ItemSPCTBArmor(ARMORLIGHT, 0, slot, name, name, name, kit), name);
	}
}
