/*
 * Forge mod entry point that keeps the mod's shared state in static fields and drives its setup
 * through the FML lifecycle. Pre-initialization registers the player capability, builds the
 * network channel and numbers each message by call order, reads the config file, runs the block,
 * item, recipe and entity loaders, fills the per-block thickness table and registers two potions.
 * Initialization then wires renderers, sounds, the server ticker, the GUI handler, tab names and
 * event handlers, and the server-starting hook adds the chat commands. Several static fields are
 * read later in the same setup, so the order of steps inside preInit matters.
 */
package ctb;

import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangRegistry;
import com.mojang.authlib.GameProfile;

import ctb.command.CommandCTBGameRules;
import ctb.command.CommandPlayback;
import ctb.command.CommandResetValues;
import ctb.command.CommandSetSide;
import ctb.command.CommandSpawnBots;
import ctb.command.CommandSpecial;
import ctb.command.CommandStartGame;
import ctb.command.CommandStopGame;
import ctb.ctbplayer.CTBPlayer;
import ctb.ctbplayer.CTBPlayerStorage;
import ctb.ctbplayer.ICTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.CTBEventHandler;
import ctb.handlers.DataRecieveClient;
import ctb.handlers.api.BattalionRegistry;
import ctb.handlers.api.KitAPI;
import ctb.handlers.api.KitRegistry;
import ctb.handlers.api.SkinRegistry;
import ctb.loading.BlockLoader;
import ctb.loading.EntityLoader;
import ctb.loading.ItemLoader;
import ctb.loading.RecipeLoader;
import ctb.loading.SoundLoader;
import ctb.misc.CTBDamageSource;
import ctb.misc.CTBTab;
import ctb.misc.DamageSourceCTB;
import ctb.misc.EntityDamageSourceIndirectCTB;
import ctb.misc.PotionBlood;
import ctb.misc.PotionZombie;
import ctb.packet.client.PacketAddSmoke;
import ctb.packet.client.PacketAftershock;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketExplodeClient;
import ctb.packet.client.PacketGunClient;
import ctb.packet.client.PacketHolsterClient;
import ctb.packet.client.PacketIsolationBorder;
import ctb.packet.client.PacketJoinFailed;
import ctb.packet.client.PacketKillFeed;
import ctb.packet.client.PacketKitSync;
import ctb.packet.client.PacketLevelUp;
import ctb.packet.client.PacketMGClient;
import ctb.packet.client.PacketOpenGuiClient;
import ctb.packet.client.PacketParticle;
import ctb.packet.client.PacketRagdollClient;
import ctb.packet.client.PacketRequestKits;
import ctb.packet.client.PacketSightedClient;
import ctb.packet.client.PacketSoundClient;
import ctb.packet.client.PacketSpawnClient;
import ctb.packet.client.PacketStanceClient;
import ctb.packet.client.PacketSyncClass;
import ctb.packet.client.PacketSyncStatueClient;
import ctb.packet.client.PacketTeamCount;
import ctb.packet.client.PacketTileClient;
import ctb.packet.client.PacketUpdateEntity;
import ctb.packet.client.PacketVoteClient;
import ctb.packet.client.PacketXPClient;
import ctb.packet.frontline.PacketRequestForwardPoint;
import ctb.packet.server.PacketArtillery;
import ctb.packet.server.PacketAttackEntities;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketClass;
import ctb.packet.server.PacketGrenade;
import ctb.packet.server.PacketGunFire;
import ctb.packet.server.PacketGunServer;
import ctb.packet.server.PacketHolster;
import ctb.packet.server.PacketInteract;
import ctb.packet.server.PacketKill;
import ctb.packet.server.PacketKitSyncServer;
import ctb.packet.server.PacketMGServer;
import ctb.packet.server.PacketMelee;
import ctb.packet.server.PacketMisc;
import ctb.packet.server.PacketOpenGui;
import ctb.packet.server.PacketReload;
import ctb.packet.server.PacketRequestPlayerData;
import ctb.packet.server.PacketSighted;
import ctb.packet.server.PacketSkin;
import ctb.packet.server.PacketSound;
import ctb.packet.server.PacketStance;
import ctb.packet.server.PacketSyncClassServer;
import ctb.packet.server.PacketSyncStatue;
import ctb.packet.server.PacketTile;
import ctb.packet.server.PacketVerifyKits;
import ctb.packet.server.PacketVoteServer;
import ctb.packet.squad.PacketMemberPositions;
import ctb.packet.squad.PacketRequestSpawn;
import ctb.packet.squad.PacketRequestSquad;
import ctb.packet.squad.PacketSendSquads;
import ctb.physics.RagdollEventHandler;
import ctb.progression.ProgressionSystem;

import ctbextras.CTBExtras;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSlab;
import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Session;
import net.minecraftforge.client.model.obj.OBJLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventHandler;
import net.minecraftforge.fml.common.Mod.Instance;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

/**
 * FML loads this mod after melnonix, ctbadministration and ctbextras when they are present, and
 * refuses to load without evilnotchlib because of the required-after entry. The version comes from
 * the ctb_version constant, which an annotation can only accept because it is a compile-time
 * constant.
 */
@Mod(modid = "ctb", version = CTB.ctb_version, name = "Call to Battle 2", dependencies = "after:melnonix;after:ctbadministration;after:ctbextras;required-after:evilnotchlib", acceptedMinecraftVersions = "[1.12.2]")
public class CTB
{
	/**
	 * FML fills this field before preInit runs, with a ClientProxy on the client and a CommonProxy
	 * on a dedicated server, so every proxy call below dispatches to side-specific code without
	 * explicit side checks.
	 */
	@SidedProxy(clientSide = "ctb.ClientProxy", serverSide = "ctb.CommonProxy")
	public static CommonProxy proxy;

	public static final String ctb_version = "1.0";
	public static final String RESOURCE_LOCATION = "ctb";
	public static final String VEHICLE_RESOURCE_LOCATION = "ctbvehicles";
	/**
	 * The unboxing cast needs the launch blackboard to hold a Boolean under this key when the
	 * class initializes; a missing key would throw during static initialization.
	 */
	public static final boolean developerEnvironment = (boolean) Launch.blackboard.get("fml.deobfuscatedEnvironment");

	/**
	 * Public static handles shared with the rest of the mod, all starting as null. This class only
	 * reads a few of them, as tab icons in registerCreativeTabs, so that method has to run after
	 * whatever assigns those fields.
	 */
	public static Item anim, thompsonM1928, m2flame, flammenwerfer, thompsonM1A1, thompsoninline, colt, cm1903, coltvest,
			hiStandard, springfield, springfieldA1, springfieldA1ex, springfieldA4, springfieldA4ex, springfieldex,
			springfieldBush, enfieldM1917, wm70, m30Drilling, m2hyde, thompsonT2, bar, barAA, monitor, johnson, garand,
			garandt26, garandt20, garandt20E2, garandt20E2S, t31bullpup, m45a, mp18, mp28, mp34, mp38, mp40, mp40i,
			mp41, mp41r, ermaemp, volkspistole, mp3008, gewehr98, vg1, vk98, vg15, einstoss, k31, k31k, kar98, kar98b,
			kar98c, kar98az, gewehr41, gewehr41m, gewehr43, luger, lugerww1, lugerSwiss, lugernaval, fp45, greasegun, m3a1,
			m1carbine, m1a1carbine, wm1907, wm1907fr, m2carbine, m2Browning, m1917Browning, m1919a4, m1919a4_jeep, m1919a6,
			boysAT, grnb41, solothurn, ptrd, pznb39, ptrdammo, pznbammo, mm20, soloMag, tokarevBayo,

			mg08, mg13, mg34, mg34lafette, mg34_folded, mg42, mg42lafette,

			hiPower, walp38, ppk,

			bazooka, bazookaA1, brandt, panzershreck, sturmgewehr, mkb42, c96, m712, c96Carbine, m1917,

			ccom, swm10, fixbase, reising, reising55, panzerfaust, fg42, fg42v1,

			webley, enfieldRev, enfieldRevN2, enfieldRevN, welrod, sten, stenmk3, stenmkv, stenmkvi, austen, lanchester,
			owen, welgun, welgun_folded, enfield1, enfield4, enfield5, ross, delisle,

			howell, charlton, huot, bren, brenMK1, brenMK3, lewis, lewism20, lewisdrum, lewisdrum97, vickersMG, p14,
			vickersberthier, piat, lifebuoy,

			bayard, mas35, maba, lebel, lebelM27, lebelR35, berthier, berthier16, berthier1902, berthier1907, berthier0716,
			berthier34, berthierChaut, mas36, mas40, cr39, mas38, cr1918, cr19182, rsc, rscb, chauchat, fm2429,

			benetMercie, hotchkiss14, hot22,

			berthierClip, berthierClip5, berthierClip8, mas38Mag, chauchatMag, fm2429Mag, chauchat27Mag,

			b1889, b1889c, b1889c16, b1889c16c, b1889c36, b1935, barfnmd,

			chauchat1527,

			mannM95, mannM95c3, mannM95c4, mannM95c5, berthier190732, hot26,

			gras, mann03, mann0314, mann031427, mann031430,

			yatahan, nagant, tt33, korovin, obrez, obrez2,

			ppd34, ppd40, ppsh, pps42, pps43, mosin, mosinLong, mosinM38, mosinM44, mosinPU, mosinCb, dp28, dpm, dtm,
			rpd, rd44, pm1910, svt38, svt40, svt40k, avtomat, avs36, as44, mosinSnow,

			doublebarrel, trenchgun, trenchgunlong, trenchgunso, waltog,

			bauto5, type14, type14a, type14b, type26,

			hinoKomP, tokyoM1927, arisaka30, arisaka99, arisaka99Long, arisaka38, arisaka38Cav, arisaka38Carbine, arisaka97,
			arisaka99Sniper, arisaka44,

			carcanoI, ndr, type4, type4jungle, type11,

			type96, type97, type99, type92, type100, type10044, miroku, typehei, type89mortar, twoinchpara,

			nagantwz, vis, ruby, wz29, wz29c, wz98a, wz35,

			karabinek26, karabinek269,

			mors, blyskawica, bechowiec, kbsp,

			wz28, wz30, coltkb, krag, kragcar, krag1904e, kragcarb, krag1930, ag42,

			brondby37, madsen, madsen14n, madsenShort,

			eriksen25, colt29,

			mannM93, vz24, orita, zb26, zb30,

			fn30, fn1900,

			l35, drupal8, m27, m27rv, m39, m28, suomi, suomitrench, suomikpist, lahti, lahti31,

			bodeo, bodeoOff, beretta17, beretta34, glisenti, sosso, beretta1918, beretta1930, beretta38, beretta42,
			berettamod1, fnab43, tz45, tz45s,

			og43, og44,

			ovp, armaguerra, beaumont88, carcano91, carcano38, carcanoTerni, carcanoCavalry, carcano24, carcanoTs, carcano41,

			beretta37, breda30, breda5c,

			fiatmods, fiatrev35,

			kaiShek, obregon, mendoza,

			thompsonann, kar98trench,

			type2, type2b, type64,

			thomM, thomS, cheG, cheGC, ppsG, m2S, werke, mosinS,

			tgrip, cutts, ltSight, collimator, unertlScope, weaverScope, m82scope, m84scope, otoScope, t3Scope, m3Scope,
			m1gren, m7gren, m1convert, m1para, m1scope, repara, barbipod, barhandle, c96stock, sighthood, zf41Scope,
			zf39Scope, zf42Scope, zf4Scope, zfg42Scope, vampirScope, goluchScope, schies, hub23, m3Supp, heavyMGBolt,
			stenSupp, leeScope, kragScope, bramit, puScope, pemScope, svtconvert, t100bipod, ari2x, ari4x, tperiscope,
			t97scope, monopod, t2g, m91bayonet, b30bayo, cavaSword,

			lugMag, lugDrum, gClip, t20Mag, t30Mag, t50Drum, t100Drum, coltMag, chMag, coltvestMag, hsMag, barMag, bar40Mag,
			joMag, mp40Mag, ermaMag, trShell, m3Mag, m1Mag, m2Mag, sturmMag, fedMag, browningBelt, mg42Drum, mg42Belt100,
			mg42Belt, hpMag, gewMag, p38Mag, ppkMag, sClip, kClip, k31Clip, c96Clip, c96Mag10, c96Mag, c96Mag40, revClip,
			spClip, reiMag, fgMag10, fgMag, boyMag, webClip, enfieldClip, leeMag, leeMag20, leeMag30, huotMag, wellMag,
			stenMag, clip303, brenMag,

			tt33Mag, tkMag, ppdMag, ppshMag, ppshDrum, dp28Drum, dtmDrum, maximBelt, svtMag, avsMag, mClip,

			type14Mag, type14bMag, hinoKomPMag, toMag, toDrum, type2Mag, type96Mag, type99Mag, type92Strip, type100Mag,

			ari50Clip, ari58Clip,

			owenMag, rpdDrum, fromMag, fromMagEx, unionHorseMag, coltMagEx, gras11mm, frn7554, frn7554clip, gre6554,
			gre6554clip,

			mendozaMag, mp28mag, k31bull,

			l35Mag, suomiMag, suomiMag2, suomiDrum, lahtiMag, lahtiDrum,

			ruMag, visMag, morsMag, b34Mag, zbMag, lebel8mm, hotchStrip24, hotchStrip30, b17Mag, sossoMag, glisentiMag,

			berettaMag25, berettaMag20, berettaMag30, berettaMag40, carcanoClip, carcanoClip735, bredaAmmo20, bredaAmmo30,
			fiatrevelliBox,

			acp45, sp38, lr22, sBullet, cb30, mm9, ma30, acp32, acp25, kBullet, mm33, mmR74, pnzrRock,

			m6a1Rocket, m6a3Rocket, web455, rev38, brit303, boys55, beau11350, tokB, nagant762, as44Mag, mosB, bayardMag,
			namB, namB7, ari50Bullet, ari58Bullet, krBullet, krClip,

			ds792, kpistMag56,

			madsen30, madsen40,

			r6553, r6553Clip, wm0710, wm0720, l76520mm, m1935Mag, bel76553, bel76553clip,

			bodeo1035, mm65, mm735,

			g17, scar, etechrifle, musketpistol,

			usIcon, fragGrenade, m18Smoke, millBomb, no69Grenade, no79Smoke, rgdGrenade, f1Grenade, sGrenade, rgd2,
			frnF1Grenade, man39, stielGrenade, nebelGrenade, eggGrenade, eggGrenadeY, eggGrenadeR, type97Grenade,

			srcm35, srcm35smoke, rookGranaat, eiGranaat, schokGranaat, satchelCharge, bamSpear,

			katana, elitekatana, knifeUS, knifeUS3, sprinBayo, garaBayo, garaBayo1, carbBayo, trenBayo,

			knifeBoot, karaBayo, germachete, leeBayo, leeBayo1907, masClub, lebelBayo, berthierBayo, masBayo, smachete,

			ricepaddle, uruSword, broom, shield,

			mosBayo, mosCBayo, t30Bayo, kragBayo,

			etool, getool, puuko, wz27Bayo, psaber, plance,

			eMarHelm, eMarTunic, eMarPants,

			usFieldCap, ossWinter,

			usMHelm, usHelm, usHelmSni, usHelmMar, usHelmGas, usShirt, usShirtRi, usShirtSupport, usShirtNCO, usShirtSni,
			usShirtSP, usLShirt, usMarShirt, usMarRi, usMarSupport, usMarNCO, usPants, usLPants, usLBoots, usBPants,
			usPantsSni, usBoots, usHelmPara, usShirtPara, usPantsPara, usBootsPara, mxAdrianHelm, mxUniform, mxTrousers,

			brodieHelm, usShirtWW1, usPantsWW1,

			germanM38Cap, germanCapCamo, germanKriegHelm, germanLCap, germanMHelm, germanHelm, germanHelmGas, wssHelm,
			wssHelmAlt, germanShirt, germanShirtAward, germanKriegShirt, germanShirtRifleman, germanLShirtRifleman,
			germanShirtSupport, germanLShirtSupport, germanShirtSpecial, germanShirtCamo, germanShirtNCO, germanLShirtNCO,
			germanHelmFal, germanShirtFal, germanPantsFal, germanHelmGW, germanShirtGW, germanPantsGW, wssShirtHBT,
			wssShirtHBTAlt, germanPants, germanKriegPants, germanBoots, gerJckBoots, germanPantsCamo, germanLShirt,
			germanLPants, wssPantsHBT, wssPantsHBTAlt,

			stalhelmAK, germanCapAK, m43feldbluseAK, m43riflemanAK, m43supportAK, m43ncoAK, gePantsAK,

			vfstalhelm, vfShirt, vfHelm, vfsupportAK, vfpantsAK, vfHelm2, vfHelm3, vfTunic, vfCoat, vfPants, vfBoots,
			vfBeret, vfOffBeret, vfOffTunic, vfOffPants,

			ffHelm, ffCoat, kepi, kepi2, kepi3, fflShirt, ffHelm2, ffShirt, ffPants, ffSASCap, ffShirtSAS, ffPantsSAS,

			finCap, finCapOpen, finHelm, finShirt, finShirtRi, finPants, finSnowHood, finSnowShirt, finSnowPants, finBoots,

			sweHelm, sweShirt, swePants,

			vsM44Shirt, vsM44Pants, vsM44Cap,

			fedora, fedoraB2, fedoraGray, fedoraBlack, fedoraTan, vsShirt, vsShirtG, vsJ1, vsJ1Gray, vsJ1DGray, vsJ1Black,
			vsJ2, vsJ2Gray, vsJ2DGray, vsJ2Black, vsPants, vsPantsGray, vsPantsDarkGray, vsPantsBlack,

			jaCap, jaHelm, jaJungHelm, kenpHelm, jaShirt, fedoraJa, jacketJa, jaShirtRifleman, jaShirtSMG,
			jaShirtSMGT2, jaShirtJungle, kenpShirt, jaShirtLate, jaCapWW1, jaShirtWW1, jaPantsWW1, jaPants, jaBoots,
			jaShirtNaval, jaPantsNaval,

			noCap, noKepi, noHelm, noHelmLion, noShirt, noShirtRi, noShirtSu, noCoat, noShirtKing, noWinterTunic, noPants,
			noBoots,

			poHelm, poSPCap, poSPTunic, poShirt, poShirtRi, poPants, west, westRi, poNavalCap, poShirtNaval, poPantsNaval,
			poBoots, poBootsNaval,

			itHelm, itPants, itBoots, itHelmAlpine, itShirtAlpine, itPantsAlpine, itHelmWW1, itShirtWW1, itPantsWW1,
			itHelmGeneral, itShirtGeneral, itPantsGeneral, itFieldcap, itFieldcapTrop, itHelmPith, coBellTu, coBellpa,
			coBellHe, itSocialTu, swHelmMerc, swTunicMerc, swPantsMerc, itCoat, itTunicTrop, itTunic, itTunicAs,
			itTunicAsTrop, itTunicRi, itTunicRiTrop, itTunicSu, itTunicSuTrop, itPantsTrop, itPilotCap, itPilotTunic,
			itPilotPants, frPilotCap, frPilotTunic, frPilotPants, jaPilotCap, jaPilotTunic, jaPilotPants, usPilotCap,
			usPilotTunic, usPilotPants,

			colt_auto, frommer, frommer_auto, union, angry, angryCollar,

			fresan,

			warsawHelm, warsawShirt, warsawShirtNCO, warsawPants, warsawBoots,

			ssCap, ssShirt, ssCoat, ssPants, ssBoots,

			frAdrian, frRifleman, frSupport, frTunic, frPants, frBoots, chechia, frTunicS, frPantsS, frAdrianT, frTunicT, frPantsT,

			beHelm, beRifleman, beTunic, bePants, beBoots, beOffHelm, beOffTunic, beOffPants,

			luxHelm, luxShirt, luxPants,

			neCap, neHelm, neSupport, neRifleman, neTunic, nePants, neBoots,

			greCap, greHelm, greTunic, greTunicRi, greTunicRiWinter, greTunicWinter, greTunicSup, greTunicWinterSup, grePants, greBoots,

			turban, nzHat, britHelm, britHelmGas, britSOECap, britSASCap, britHelmHM, britShirt, britShirtSAS, britShirtRi,
			britShirtSP, britShirtHM, britPants, britPantsHM, britBoots, britHelmPara, britShirtPara, britPantsPara,

			ukShorts, ukTunicKD, ukTunicRiKD,

			canHelm, canShirt, canShirtRi, canShirtSP, canPants,

			auCapBrown, auCapMedal,

			inShirtSP, inPants,

			ukJacket, nzPants, canBoots,

			ushanka, ushankaOp, ushankaSnow, ruHelm, ru36Helm, ruGasMask, ruCap, ruPilotka, ww1RUTunic, ww1RUPants, ww1RUBoots,

			nkvdCap, nkvdPants, ruShirt, ruShirtRi, ruShirtPP, ruShirtSu, ruWinterCoat, ruPants, ruSnowHood, ruSnowShirt,
			ruSnowPants,

			ruHelmLate, ruPantsLate, ruShirtLate, ruShirtRiLate, ruShirtPPLate, ruShirtSuLate,

			pink, ruBoots, navalCap, ruNavalShirt, ruNavalPants, steelbib, ruCamoPants, ruCape,

			roCap, roHelm, roShirt, roShirtRi, roShirtSP, roPants, roBoots,

			cyanide, cure, rag, bandage, morphine, waveBaseS, parachute, wirecutters, breakTool, physicsTool, snowTool,
			pathPointTool, calculationTool, binocsUS, compassCTB, biscuit, fruitBar, dRation, cannedHamAndEggs, cannedVeal,
			cannedLuncheon, cannedLoafSausage, cannedCheese, kRationBreakfast, kRationDinner, kRationSupper, coffeePacket,
			canteenCup, canteenCupCoffee,

			pistolAmmo, revolverAmmo, smgAmmo, rifleAmmo, arAmmo, lmgAmmo, shotgunAmmo;

	/**
	 * Index positions matter: allyNations and axisNations are built by index into this array at
	 * class init, so reordering or inserting entries here silently changes both faction lists.
	 */
	public static String[] nations = new String[] { "US", "Germany", "Japan", "Finland", "Norway", "Poland", "USSR",
			"UK", "Volkssturm", "Romania", "Italy", "France", "Belgium", "Netherlands", "Greece", "Britain", "Colonies" };
	/**
	 * Resolves by index at class init: 0, 7, 4, 5, 10, 6 give US, UK, Norway, Poland, Italy and
	 * USSR.
	 */
	public static String[] allyNations = new String[] { nations[0], nations[7], nations[4], nations[5], nations[10],
			nations[6] };
	/**
	 * Resolves by index at class init: 1, 2, 9, 3, 10, 8 give Germany, Japan, Romania, Finland,
	 * Italy and Volkssturm.
	 */
	public static String[] axisNations = new String[] { nations[1], nations[2], nations[9], nations[3], nations[10],
			nations[8] };

	/**
	 * Static block handles that start as null; preInit reads several of them as keys of the
	 * thickness table, so their values at that moment are what gets stored.
	 */
	public static Block gravel, target, targetS, crate, crate2, fgCrate, zombieSpawner, zombieSpawner2, shop, bItem,
			barbedWire, barbedWireFence, weaponGrave, wC, cP, hedgehog, sandbaghf, sandbag, hitbox, buy, graveCross,
			sgraveCross;
	public static Block bunker_lamp, foldyChair, mortar, allyFP, axisFP, japFP, allyRadio, axisRadio, bannerPropGermany,
			bannerPropItaly, bannerPropJapan, gerM24box, bricks, bricks_slab, bricks_stairs, cbricks, sbricks,
			sbricks_slab, sbricks_stairs, csbricks, brick_pile_small, brick_pile_medium, brick_pile_large,
			sbrick_pile_small, sbrick_pile_medium, sbrick_pile_large, concrete,
			concrete_stairs, cracked_concrete, euro_stone, euro_stone_polished, euro_stone_stairs,
			euro_bricks, euro_bricks_slab, euro_bricks_stairs, asphalt,
			camo_net, camo_net_slab, canvas_green, canvas_green_slab,
			canvas_brown, canvas_brown_slab, canvas_grey, canvas_grey_slab,
			canvas_tan, canvas_tan_slab, wrdirt, grassdirt, grassdirt2,
			lightdirt, heavydirt, dead_grass, sand, wood_fence, wood_fence_corner, wood_fence_corner_inv, picket_fence,
			burnPlank, burnPlank_slab, burnPlank_stairs, burnLog, genBurnPlank, genBurnPlank_slab,
			genBurnLog, craftStation, spawnProtect, barrier, bunkerDoor, heavyBunkerDoor,
			ctbFire, stepLadder, distAR, medicalBox, ammoBox, pAmmoBox, pAmmoBoxC, pAmmoBoxT, gAmmoBox, gAmmoBoxC,
			battlefieldPickup, civCrate, milCrate, specCrate, protoCrate, barrelProp, usProp1, germanProp1, germanProp2,
			germanProp3, germanProp4, germanProp5, germanProp6, germanProp7, japProp1, ussrProp1, ussrProp2, ussrProp3,
			ussrProp4, ussrProp5, ussrProp6;
	/**
	 * Double-slab and some single-slab handles are typed as BlockSlab rather than Block, so code
	 * holding them can use slab-specific methods without a cast.
	 */
	public static BlockSlab bricks_slab_double, sbricks_slab_double, concrete_slab, concrete_slab_double,
			euro_stone_slab, euro_stone_slab_double, euro_bricks_slab_double, camo_net_slab_double,
			canvas_green_slab_double, canvas_brown_slab_double, canvas_grey_slab_double, canvas_tan_slab_double,
			burnPlank_slab_double, genBurnPlank_slab_double;

	public static Item itemBunkerDoor, itemHeavyBunkerDoor;

	public static Item usSold, usCorp, geSold, geCorp, geSS, vsSold, vsCorp, ukSold, ukCorp, ruSold, ruCorp, finSold,
			finCorp, jaSold, jaCorp, itSold, itCorp, poSold, noSold, unarmedBot;

	public static Item g17Mag, holster, magPouch, grenPouch, specPouch, medPouch, bino, medKit;
	
	public static ArrayList<Block> nationStations = new ArrayList<Block>();

	/**
	 * Each tab calls CreativeTabs.getNextID while the class initializes, in declaration order, so
	 * guntab takes the first free ID and tabmisc the last. Their icons stay unset until
	 * registerCreativeTabs runs in preInit.
	 */
	public static CTBTab guntab = new CTBTab(CreativeTabs.getNextID(), "ctb.ctbguns"),
			tabammo = new CTBTab(CreativeTabs.getNextID(), "ctb.ctbammo"),
			tabarmor = new CTBTab(CreativeTabs.getNextID(), "ctb.ctbarmor"),
			tabweapons = new CTBTab(CreativeTabs.getNextID(), "ctb.ctbweapons"),
			tabexplosives = new CTBTab(CreativeTabs.getNextID(), "ctb.ctbexplosives"),
			tabblocks = new CTBTab(CreativeTabs.getNextID(), "ctb.ctbblocks"),
			tabprops = new CTBTab(CreativeTabs.getNextID(), "ctb.ctbprops"),
			tabmisc = new CTBTab(CreativeTabs.getNextID(), "ctb.ctbmisc");

	/**
	 * Shared damage sources built once at class init and reused for every hit; the string passed
	 * in is the damage type name. smoke is the only one built without the func_76348_h call.
	 */
	public static DamageSource suic = (new CTBDamageSource("suic")).func_76348_h();
	public static DamageSource suic2 = (new CTBDamageSource("suic2")).func_76348_h();
	public static DamageSource desert = (new CTBDamageSource("desert")).func_76348_h();
	public static DamageSource bled = (new CTBDamageSource("bled")).func_76348_h();
	public static DamageSource zombies = (new CTBDamageSource("zom")).func_76348_h();
	public static DamageSource smoke = new CTBDamageSource("smoke");
	public static DamageSource gun = (new CTBDamageSource("gun")).func_76348_h();
	public static DamageSource runover = (new CTBDamageSource("runover")).func_76348_h();
	public static DamageSource grenade = (new CTBDamageSource("gren")).func_76348_h();
	public static DamageSource melee = (new CTBDamageSource("melee")).func_76348_h();
	public static DamageSource gmelee = (new CTBDamageSource("gmelee")).func_76348_h();
	public static DamageSource bmelee = (new CTBDamageSource("bmelee")).func_76348_h();

	/**
	 * Adds a new armor material enum value through Forge, with durability -1, per-slot reductions
	 * 2, 1, 1, 1, enchantability 10 and toughness 10.0; the "WUT" string is the texture name as
	 * given.
	 */
	public static ItemArmor.ArmorMaterial ARMORLIGHT = EnumHelper.addArmorMaterial("ARMORLIGHT", "WUT", -1,
			new int[] { 2, 1, 1, 1 }, 10, SoundEvents.field_187728_s, 10.0F);

	/**
	 * disableKeys and disableMoves start true, but preInit overwrites both from the config with a
	 * default of false, so the initial values only hold before config load. replaceNormZom is not
	 * written in this class.
	 */
	public static boolean replaceNormZom = false;
	public static boolean disableKeys = true;
	public static boolean disableMoves = true;
	public static boolean reclamation;
	public static boolean enableRecording;
	public static boolean autoFullscreen;
	/**
	 * Set from the config's "Corpse Life" entry in preInit, defaulting to 1200 when the key is
	 * absent.
	 */
	public static int ragdollLife;
	public static String ssString;
	public static String cusString;

	/**
	 * FMLCommonHandler reports the physical side, so this is true only on a dedicated server; a
	 * single-player world's integrated server still reports CLIENT.
	 */
	public static boolean isServer() {
		return FMLCommonHandler.instance().getSide() == Side.SERVER;
	}

	/**
	 * Exact, case-sensitive match against the nations array: "USSR" passes, "ussr" and "Soviet
	 * Union" do not, and null returns false because the array holds no null.
	 */
	public static boolean isValidNation(String nation) {
		return Arrays.asList(nations).contains(nation);
	}

	/**
	 * Instance rather than static, so the counter lives on the mod object FML creates and starts
	 * at 0 for the first registerMessage call in preInit.
	 */
	private int packetID;
	/**
	 * Post-increment hands out the current value and then advances it: the first call returns 0
	 * and leaves 1, the next returns 1, and so on.
	 */
	private int getNextPacketID() {
		return packetID++;
	}

	/**
	 * Builds a fresh indirect source per call with a caller-chosen type string, linking the direct
	 * entity and the indirect one; only func_76348_h is applied, unlike the two-argument overload.
	 */
	public static DamageSource causeIndirectDamage(Entity entity, Entity indirectEntity, String type) {
		return (new EntityDamageSourceIndirectCTB(type, entity, indirectEntity)).func_76348_h();
	}

	/**
	 * Two-argument form fixes the type to "gren", matching the static grenade source, and applies
	 * func_76349_b on top of func_76348_h.
	 */
	public static DamageSource causeIndirectDamage(Entity entity, Entity indirectEntity) {
		return (new EntityDamageSourceIndirectCTB("gren", entity, indirectEntity)).func_76348_h().func_76349_b();
	}

	/**
	 * Takes its type string from the vanilla field_76370_b source through func_76355_l, so it
	 * carries the vanilla fire type name while being bound to the given entity.
	 */
	public static DamageSource causeFireDamage(Entity entity) {
		return (new DamageSourceCTB(DamageSource.field_76370_b.func_76355_l(), entity)).func_76348_h()
				.func_76349_b();
	}

	/**
	 * This and the following builders create a new source per call, tied to the given entity,
	 * unlike the shared static sources above. Each reuses the type string of its static
	 * counterpart, such as "suic" here and "gun" for causeGunDamage, and applies the same two
	 * calls.
	 */
	public static DamageSource causeSuicDamage(Entity entity) {
		return (new DamageSourceCTB("suic", entity)).func_76348_h().func_76349_b();
	}

	public static DamageSource causeGunDamage(Entity entity) {
		return (new DamageSourceCTB("gun", entity)).func_76348_h().func_76349_b();
	}

	public static DamageSource causeRunOverDamage(Entity entity) {
		return (new DamageSourceCTB("runover", entity)).func_76348_h().func_76349_b();
	}

	public static DamageSource causeMeleeDamage(Entity entity) {
		return (new DamageSourceCTB("melee", entity)).func_76348_h().func_76349_b();
	}

	public static DamageSource causeGMeleeDamage(Entity entity) {
		return (new DamageSourceCTB("gmelee", entity)).func_76348_h().func_76349_b();
	}

	public static DamageSource causeBlockMeleeDamage(Entity entity) {
		return (new DamageSourceCTB("bmelee", entity)).func_76348_h().func_76349_b();
	}
	/**
	 * Assigned only on the client in preInit from the current session, so it stays null on a
	 * dedicated server.
	 */
	public static GameProfile gameProfile;

	/**
	 * Written at several lifecycle points: from the config in preInit, again in load, and in
	 * serverStart when func_71262_S is true. Each later write replaces the earlier value.
	 */
	public static boolean officialServer = false;
	public static boolean cauldron = false;
	/**
	 * mcDir and directory are both set in preInit to the parent of the mod config directory, so
	 * they hold the same path; saves is not assigned in this class.
	 */
	public static File mcDir, directory, saves;
	/**
	 * Created in preInit; any send before that point would find it null.
	 */
	public static SimpleNetworkWrapper ctbChannel;
	public static ArrayList<Item> itemList = new ArrayList<Item>();
	public static ArrayList<Block> blockList = new ArrayList<Block>();
	public static ArrayList<Integer> localKits = new ArrayList<Integer>();
	/**
	 * FML injects the mod object by matching this value to the modid; load passes it to
	 * registerGuiHandler.
	 */
	@Instance(value = RESOURCE_LOCATION)
	public static CTB instance;

	/**
	 * Only blood and zombie are assigned here, when preInit registers them; dying and numb are not
	 * written in this class.
	 */
	public static Potion zombie, blood, dying, numb;

	/**
	 * Runs as the server starts, after preInit and load, so the commands and the officialServer
	 * change apply to that server instance.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	@EventHandler
	public void serverStart(FMLServerStartingEvent event) {
		MinecraftServer server = event.getServer();
		// The cast requires the server's command manager to be a ServerCommandManager; any other
		// implementation would throw ClassCastException before any command is added.
		ICommandManager command = server.func_71187_D();
		ServerCommandManager manager = (ServerCommandManager) command;
		// Each command is registered through func_71560_a on the manager; the eight calls add the
		// game-rule, side, start, bot-spawn, reset, stop, playback and special commands.
		manager.func_71560_a(new CommandCTBGameRules());
		manager.func_71560_a(new CommandSetSide());
		manager.func_71560_a(new CommandStartGame());
		manager.func_71560_a(new CommandSpawnBots());
		manager.func_71560_a(new CommandResetValues());
		manager.func_71560_a(new CommandStopGame());
		manager.func_71560_a(new CommandPlayback());
		manager.func_71560_a(new CommandSpecial());

		// Only when func_71262_S returns true is officialServer forced to true, overriding
		// whatever config and load left there.
		if (event.getServer().func_71262_S()) {
			boolean isServerAllowed = false;
			// When the ctbextras classes are absent at runtime, resolving CTBExtras throws a
			// LinkageError, which is caught so server start carries on with isServerAllowed left
			// false.
			try {
				if (CTBExtras.class != null)
					isServerAllowed = CTBExtras.isServerAllowed();
			} catch (LinkageError e) {}
			officialServer = true;
		}
	}

	/**
	 * Runs before load. The steps depend on order: the channel and capability come first, config
	 * values are read before the loaders, and the loaders run before the thickness table and tab
	 * icons that read their fields.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	@EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// Proxy events are registered before anything else, so they are already listening while
		// the rest of preInit runs.
		proxy.registerEvents();

		// OBJLoader lives in client code, so the model domain is only added on the client side.
		if (event.getSide() == Side.CLIENT)
			OBJLoader.INSTANCE.addDomain(RESOURCE_LOCATION);

		// Registers the player capability with CTBPlayerStorage for saving and loading and
		// CTBPlayer as the default implementation; it must exist before any entity receives the
		// capability.
		CapabilityManager.INSTANCE.register(ICTBPlayer.class, new CTBPlayerStorage(), CTBPlayer.class);

		ctbChannel = NetworkRegistry.INSTANCE.newSimpleChannel("ctbChannel");
		// Each message's discriminator is the order of its registerMessage call: PacketGunServer
		// gets 0, PacketGunClient 1 and PacketMelee 2. Client and server must run the same
		// sequence, so inserting or removing a line shifts every ID after it and breaks pairing
		// with a build that has the old order. Appending new messages at the end keeps existing
		// IDs.
		ctbChannel.registerMessage(PacketGunServer.Handler.class, PacketGunServer.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketGunClient.Handler.class, PacketGunClient.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketMelee.Handler.class, PacketMelee.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketGrenade.Handler.class, PacketGrenade.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketOpenGui.Handler.class, PacketOpenGui.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketOpenGuiClient.Handler.class, PacketOpenGuiClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketSound.Handler.class, PacketSound.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketKill.Handler.class, PacketKill.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketStance.Handler.class, PacketStance.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketStanceClient.Handler.class, PacketStanceClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketSighted.Handler.class, PacketSighted.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketSightedClient.Handler.class, PacketSightedClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketHolster.Handler.class, PacketHolster.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketHolsterClient.Handler.class, PacketHolsterClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketMGServer.Handler.class, PacketMGServer.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketMGClient.Handler.class, PacketMGClient.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketCTBPlayer.Handler.class, PacketCTBPlayer.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketCTBPlayerClient.Handler.class, PacketCTBPlayerClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketRequestPlayerData.Handler.class, PacketRequestPlayerData.class,
				getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketSyncClass.Handler.class, PacketSyncClass.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketSyncClassServer.Handler.class, PacketSyncClassServer.class, getNextPacketID(),
				Side.SERVER);
		ctbChannel.registerMessage(PacketClass.Handler.class, PacketClass.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(CTBDataHandler.Handler.class, CTBDataHandler.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(DataRecieveClient.Handler.class, DataRecieveClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketTile.Handler.class, PacketTile.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketMisc.Handler.class, PacketMisc.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketParticle.Handler.class, PacketParticle.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketTileClient.Handler.class, PacketTileClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketSoundClient.Handler.class, PacketSoundClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketVoteClient.Handler.class, PacketVoteClient.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketVoteServer.Handler.class, PacketVoteServer.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketArtillery.Handler.class, PacketArtillery.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketGunFire.Handler.class, PacketGunFire.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketReload.Handler.class, PacketReload.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketRagdollClient.Handler.class, PacketRagdollClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketSyncStatue.Handler.class, PacketSyncStatue.class, getNextPacketID(),
				Side.SERVER);
		ctbChannel.registerMessage(PacketSyncStatueClient.Handler.class, PacketSyncStatueClient.class,
				getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketLevelUp.Handler.class, PacketLevelUp.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketInteract.Handler.class, PacketInteract.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketTeamCount.Handler.class, PacketTeamCount.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketSkin.Handler.class, PacketSkin.class, getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketSpawnClient.Handler.class, PacketSpawnClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketXPClient.Handler.class, PacketXPClient.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketRequestSquad.Handler.class, PacketRequestSquad.class, getNextPacketID(),
				Side.SERVER);
		ctbChannel.registerMessage(PacketJoinFailed.Handler.class, PacketJoinFailed.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketSendSquads.Handler.class, PacketSendSquads.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketMemberPositions.Handler.class, PacketMemberPositions.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketRequestSpawn.Handler.class, PacketRequestSpawn.class, getNextPacketID(),
				Side.SERVER);
		ctbChannel.registerMessage(PacketRequestForwardPoint.Handler.class, PacketRequestForwardPoint.class,
				getNextPacketID(), Side.SERVER);
		ctbChannel.registerMessage(PacketKillFeed.Handler.class, PacketKillFeed.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketKitSync.Handler.class, PacketKitSync.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketKitSyncServer.Handler.class, PacketKitSyncServer.class, getNextPacketID(),
				Side.SERVER);
		ctbChannel.registerMessage(PacketAttackEntities.Handler.class, PacketAttackEntities.class, getNextPacketID(),
				Side.SERVER);
		ctbChannel.registerMessage(PacketUpdateEntity.Handler.class, PacketUpdateEntity.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketAddSmoke.Handler.class, PacketAddSmoke.class, getNextPacketID(), Side.CLIENT);
		ctbChannel.registerMessage(PacketExplodeClient.Handler.class, PacketExplodeClient.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketAftershock.Handler.class, PacketAftershock.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketIsolationBorder.Handler.class, PacketIsolationBorder.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketRequestKits.Handler.class, PacketRequestKits.class, getNextPacketID(),
				Side.CLIENT);
		ctbChannel.registerMessage(PacketVerifyKits.Handler.class, PacketVerifyKits.class, getNextPacketID(),
				Side.SERVER);

		// Stays null on a dedicated server and is passed as-is to RecipeLoader.registerRecipes
		// later.
		String playerName = null;
		if (event.getSide() == Side.CLIENT) {
			// The session and its profile are only available on the client, which is why this
			// block is guarded by the side check.
			Session session = Minecraft.func_71410_x().func_110432_I();
			gameProfile = session.func_148256_e();
			playerName = gameProfile.getName();
			// up to 8 attempts to fetch the player's kits
			for (int i = 0; i < 8; i++) {
				if (KitAPI.fetchKits(gameProfile.getName()))
					break;
			}
			// Kits are registered right after the fetch attempts, whether or not one succeeded,
			// and registerKits runs again at the end of preInit on both sides.
			KitRegistry.registerKits();
		}

		// The config directory normally sits inside the game directory, so its parent gives the
		// game directory root.
		mcDir = event.getModConfigurationDirectory().getParentFile();

		// The suggested file is the mod's own config file; load reads existing values, and each
		// get call below creates a missing key with the default shown.
		Configuration config = new Configuration(event.getSuggestedConfigurationFile());
		config.load();
		// Defaults are false here, which replaces the true these two fields held at class init on
		// any run without the key set.
		disableKeys = config.get("general", "Disable Keys", false).getBoolean(false);
		disableMoves = config.get("general", "Disable Moves", false).getBoolean(false);
		reclamation = config.get("general", "Iron Reclamation", false).getBoolean(false);
		enableRecording = config.get("general", "Enable Recording", false).getBoolean(false);
		autoFullscreen = config.get("general", "Auto Fullscreen", false).getBoolean(false);
		// Both the entry default and the getInt fallback are 1200, so a missing or unparsable
		// value yields 1200.
		ragdollLife = config.get("general", "Corpse Life", 1200).getInt(1200);
		ssString = config.get("general", "SS", "").getString();
		cusString = config.get("general", "errormsg", "couldn't find").getString();
		// Sets officialServer from the config; load and serverStart may replace it later.
		officialServer = config.get("general", "Server", false).getBoolean(false);
		
		if (event.getSide() == Side.CLIENT) {
			// ClientProxy is only referenced inside the client branch, so the dedicated server
			// never needs this field.
			ClientProxy.fixShaders = config.get("general", "ShaderFix", false).getBoolean();
		}
		// Saving writes back any keys the get calls just created, so a first run leaves a file
		// that lists every option with its default.
		config.save();

		directory = event.getModConfigurationDirectory().getParentFile();

		// Sounds are added through the proxy before blocks and items load.
		proxy.addSounds();

		// Blocks load before items, and items receive the event itself.
		BlockLoader.loadBlocks();
		ItemLoader.loadItems(event);
		// Each put reads the block field's value at this moment, so these lines must stay after
		// the loaders above; a field still unset here would store a key that never matches the
		// block used later.
		ItemLoader.thickness.put(bunker_lamp, 0.1f);
		ItemLoader.thickness.put(bricks, 4f);
		ItemLoader.thickness.put(cbricks, 3f);
		ItemLoader.thickness.put(csbricks, 3f);
		ItemLoader.thickness.put(sbricks, 4f);
		ItemLoader.thickness.put(gravel, 0.3f);
		ItemLoader.thickness.put(burnPlank, 0.3f);
		ItemLoader.thickness.put(hedgehog, 5f);
		ItemLoader.thickness.put(sandbag, 5f);
		ItemLoader.thickness.put(sandbaghf, 5f);
		ItemLoader.thickness.put(crate, 5f);
		ItemLoader.thickness.put(crate2, 5f);
		ItemLoader.thickness.put(civCrate, 5f);
		ItemLoader.thickness.put(milCrate, 5f);
		ItemLoader.thickness.put(protoCrate, 5f);
		ItemLoader.thickness.put(specCrate, 5f);
		ItemLoader.thickness.put(sand, 0.2f);
		ItemLoader.thickness.put(lightdirt, 0.5f);
		ItemLoader.thickness.put(wrdirt, 0.7f);
		ItemLoader.thickness.put(grassdirt, 0.7f);
		ItemLoader.thickness.put(grassdirt2, 0.7f);
		ItemLoader.thickness.put(heavydirt, 0.4f);
		// Tile entities are registered after the blocks exist, and recipes follow with the
		// client's player name, or null on a server.
		BlockLoader.registerTileEntities();
		RecipeLoader.registerRecipes(playerName);
		EntityLoader.registerEntities();

		// Must follow ItemLoader.loadItems, because it reads item fields as tab icons.
		registerCreativeTabs();

		Potion.class.getDeclaredFields();
		// Each potion is constructed, configured through func_76399_b with its own pair of values,
		// named under the ctb domain and stored in its static field in the same expression as
		// registration.
		ForgeRegistries.POTIONS.register(blood = new PotionBlood(true, 0x8A0303).func_76399_b(0, 0).setRegistryName(RESOURCE_LOCATION, "blood"));
		ForgeRegistries.POTIONS.register(zombie = new PotionZombie(true, 0x4E7A27).func_76399_b(1, 0).setRegistryName(RESOURCE_LOCATION, "zombie"));

		// Client-only proxy setup and the window override run after all shared registration above.
		if (event.getSide() == Side.CLIENT) {
			proxy.preInit(event);
			WindowOverride.init();
		}

		// Battalions, kits and skins are registered last on both sides; on the client this is the
		// second registerKits call of preInit.
		BattalionRegistry.registerBattalions();
		KitRegistry.registerKits();
		SkinRegistry.registerSkins();
	}

	/**
	 * Runs after preInit, so the proxy, channel, tabs and items it uses already exist.
	 */
	@EventHandler
	public void load(FMLInitializationEvent event) {
		// Renders register through the proxy on every side, while sound registration is limited to
		// the client.
		proxy.registerRenders();
		if (event.getSide() == Side.CLIENT)
			SoundLoader.registerAllSounds();

		// The server ticker goes on the FML bus, the one that receives tick events.
		FMLCommonHandler.instance().bus().register(new CTBServerTicker());
		// The proxy doubles as the GUI handler, so GUI requests resolve to side-specific code tied
		// to this mod instance.
		NetworkRegistry.INSTANCE.registerGuiHandler(instance, proxy);
		ProgressionSystem.registerClasses();

		// Gives each tab its en_us display name; each tab is paired with exactly one entry.
		LangRegistry.registerLang(guntab, new LangEntry[] { new LangEntry("en_us", "CtB WW2 Guns") });
		LangRegistry.registerLang(tabammo, new LangEntry[] { new LangEntry("en_us", "CtB Ammo") });
		LangRegistry.registerLang(tabarmor, new LangEntry[] { new LangEntry("en_us", "CtB Clothing") });
		LangRegistry.registerLang(tabweapons, new LangEntry[] { new LangEntry("en_us", "CtB Melee/Attachments") });
		LangRegistry.registerLang(tabexplosives, new LangEntry[] { new LangEntry("en_us", "CtB Explosives") });
		LangRegistry.registerLang(tabmisc, new LangEntry[] { new LangEntry("en_us", "CtB Misc") });
		LangRegistry.registerLang(tabblocks, new LangEntry[] { new LangEntry("en_us", "CtB Blocks") });
		LangRegistry.registerLang(tabprops, new LangEntry[] { new LangEntry("en_us", "CtB Props") });

		// One handler instance is put on both buses, so any state it holds is shared between Forge
		// and FML events.
		CTBEventHandler ctbh = new CTBEventHandler();
		MinecraftForge.EVENT_BUS.register(ctbh);
		FMLCommonHandler.instance().bus().register(ctbh);

		// Two separate RagdollEventHandler instances are created, one per bus, so they do not
		// share any instance state.
		MinecraftForge.EVENT_BUS.register(new RagdollEventHandler());
		FMLCommonHandler.instance().bus().register(new RagdollEventHandler());

		// on a dedicated server the client class is missing and the LinkageError leaves the flag untouched
		try {
			officialServer = Minecraft.class == null;
		} catch (LinkageError e) {}

		if (CTB.developerEnvironment)
		{
		}
	}

	public static boolean ctbvInstalled;

	/**
	 * Sets the icon each tab displays; six tabs take an item and two take a block, reading fields
	 * that the loaders and the vanilla Blocks class provide.
	 */
	private void registerCreativeTabs() {
		guntab.item = usIcon;
		tabammo.item = sClip;
		tabarmor.item = finShirtRi;
		tabmisc.item = wirecutters;
		tabweapons.item = elitekatana;
		tabexplosives.item = fragGrenade;
		// This tab uses a vanilla block as its icon, while tabprops uses the mod's own usProp1
		// block.
		tabblocks.block = Blocks.field_150348_b;
		tabprops.block = usProp1;
	}
}
