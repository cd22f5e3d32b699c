/*
 * Holds a map's game settings as shared static fields and converts them to and from a "WWIIData"
 * NBT compound, for map saves and for network transfer. writeFile and readFile move the full
 * settings, including bases, broken blocks, MGs, path points and bounds. The packet path sends one
 * section at a time: an int type, an int count, then a compound. The static type, base, clas and
 * points fields choose what toBytes writes, so they must be set before a message is sent. readFile
 * rebuilds the squads last, so squad names follow the countries just loaded.
 */
package ctb.handlers;

import ctb.CTB;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.CTBClass;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.handlers.gamemodes.SavedMG;
import ctb.handlers.squads.Squad;
import ctb.items.ItemSpecialGun;

import io.netty.buffer.ByteBuf;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class CTBDataHandler implements IMessage
{
	/**
	 * Every field here is static, so all callers read and write one shared game state;
	 * setDefaultValues resets most of it.
	 */
	public static int requiredPlayerCount = 10;
	public static boolean shotsFired = false;
	/**
	 * Only western gets an explicit false here; the other flags in this declaration start at
	 * Java's default false until setDefaultValues or readFile sets them.
	 */
	public static boolean nametags, zombieReal, giveMoney, placeFlames, explosionBreak, western = false;
	public static boolean teamDamage, realismMode, bleed, breakGlass, tdmenu, fullWeight;
	public static boolean infMgs, allowHunger;
	public static String mapType = "normal";
	public static String gameType = "None";
	public static String allyIcon = "US";
	public static String axisIcon = "Germany";
	public static Position lobbySpawn = new Position(), centralPoint = new Position();
	public static ArrayList<Position> spawnPosTDM = new ArrayList<Position>();

	public static ArrayList<Position> attackSpawns = new ArrayList<Position>(), defendSpawns = new ArrayList<Position>();
	public static ArrayList<Position> allySpawns = new ArrayList<Position>(), axisSpawns = new ArrayList<Position>();
	public static ArrayList<Position> allyPathPoints = new ArrayList<Position>(), axisPathPoints = new ArrayList<Position>();
	/**
	 * Compared against 1 by getDefendingSide; 1 and 2 are the two sides used by the forward-point
	 * and airborne helpers.
	 */
	public static int attackingSide;
	public static int axisBotCount, allyBotCount;
	public static int allyLifePool;
	public static int axisLifePool;
	public static boolean countBotDeaths = true;
	public static int genBotCount, allyLives, axisLives, ffaKillCount;
	public static int baseWorth, mapBounds;

	public static int AIPathWidth = 10;
	public static int AIPathHeight = 4;

	public static ArrayList<CTBBase> bases = new ArrayList<CTBBase>();
	public static ArrayList<CTBClass> classes = new ArrayList<CTBClass>();
	public static ArrayList<SavedBlock> brokenBlocks = new ArrayList<SavedBlock>();
	public static ArrayList<Position> removeBlocks = new ArrayList<Position>();
	public static ArrayList<SavedMG> brokenMGs = new ArrayList<SavedMG>();
	public static ArrayList<ArrayList<Position>> destructionBounds = new ArrayList<ArrayList<Position>>();
	public static ArrayList<ArrayList<Position>> physicsBounds = new ArrayList<ArrayList<Position>>();

	public static String pic = "placeholder";
	public static String mapName = "";
	public static String playlist = "generic_ambiance";
	
	public static int fogDistance = 0;
	public static int nightChance = 0;

	public static int layer = 0;
	public static int allyAirborne = 0, axisAirborne = 0;
	
	public static int direction = 0;
	public static int matchTimer = 0;
	public static String allyCountry = "US";
	public static String axisCountry = "Germany";
	public static String secondaryAllies = "", secondaryAxis = "";
	public static Position maxBounds = new Position(), minBounds = new Position();
	public static String starter = "m1917";
	/**
	 * Support type codes per side, named by getSupportTypeName; setDefaultValues leaves each list
	 * holding one 0, which maps to "Artillery".
	 */
	public static ArrayList<Integer> alArtyTypes = new ArrayList<Integer>();
	public static ArrayList<Integer> axArtyTypes = new ArrayList<Integer>();
	public static int year = 1945;
	/**
	 * Of these cooldowns, only cooldownMarksman and cooldownSpecialist are written to and read
	 * from NBT; the others keep their current values across writeFile and readFile.
	 */
	public static int cooldownMarksman = 300;
	public static int cooldownSpecialist = 120;
	public static int cooldownUtility = 60;
	public static int cooldownTransport = 30;
	public static int cooldownArmoredCar = 90;
	public static int cooldownLightTank = 90;
	public static int cooldownMediumTank = 120;
	public static int cooldownHeavyTank = 200;

	/**
	 * Eleven squads per side; createDefaultSquads fills every slot from an eleven-name array, so
	 * the name arrays must never be shorter than these.
	 */
	public static Squad[] allySquads = new Squad[11], axisSquads = new Squad[11];

	public static boolean weakWeapons = false;

	public static ArrayList<ForwardPoint> forwardPoints = new ArrayList<ForwardPoint>();

	/**
	 * Resets the shared state before a map is configured; the reassigned lists are new objects, so
	 * any reference a caller held to an old list no longer sees updates.
	 */
	public static void setDefaultValues()
	{
		requiredPlayerCount = 10;
		shotsFired = false;
		nametags = true;
		zombieReal = true;
		giveMoney = false;
		placeFlames = true;
		explosionBreak = false;
		countBotDeaths = true;
		western = false;
		teamDamage = false;
		realismMode = false;
		breakGlass = true;
		tdmenu = false;
		fullWeight = false;
		infMgs = false;
		mapType = "normal";
		allowHunger = false;
		weakWeapons = false;
		matchTimer = 0;
		year = 1945;
		baseWorth = 0;
		direction = 0;
		gameType = "None";
		allyIcon = "US";
		allyCountry = "US";
		axisIcon = "Germany";
		axisCountry = "Germany";
		tdmenu = true;
		ffaKillCount = 20;
		lobbySpawn = new Position();
		mapBounds = 100;
		AIPathWidth = 10;
		AIPathHeight = 4;
		allyAirborne = axisAirborne = 0;
		spawnPosTDM = new ArrayList<Position>();
		attackSpawns = new ArrayList<Position>();
		defendSpawns = new ArrayList<Position>();
		attackingSide = 1;
		axisBotCount = 8;
		allyBotCount = 8;
		genBotCount = 4;
		allyLifePool = 50;
		allyLives = 50;
		axisLifePool = 50;
		axisLives = 50;
		bases = new ArrayList<CTBBase>();
		classes = new ArrayList<CTBClass>();
		pic = "placeholder";
		mapName = "";
		playlist = "generic_ambiance";
		fogDistance = 0;
		nightChance = 0;
		layer = 50;
		starter = "m1917";

		secondaryAllies = secondaryAxis = "";
		// The artillery lists are cleared and reseeded with code 0 rather than replaced, so each
		// side always has at least one support type after a reset.
		alArtyTypes.clear();
		alArtyTypes.add(0);
		axArtyTypes.clear();
		axArtyTypes.add(0);

		bases.clear();
		brokenBlocks.clear();
		removeBlocks.clear();
		destructionBounds.clear();
		physicsBounds.clear();
		cooldownMarksman = 300;
		cooldownSpecialist = 120;
		cooldownUtility = 60;
		cooldownTransport = 30;
		cooldownArmoredCar = 90;
		cooldownLightTank = 90;
		cooldownMediumTank = 120;
		cooldownHeavyTank = 200;

		allyPathPoints.clear();
		axisPathPoints.clear();

		forwardPoints.clear();

		// Squads are rebuilt last so their names follow the allyCountry and axisCountry set just
		// above.
		createDefaultSquads();
	}

	/**
	 * Builds fresh Squad objects for both sides, picking the name set from the current country;
	 * for example, allyCountry "ussr" matches case-insensitively and gives the first allied squad
	 * the name "Anna".
	 */
	public static void createDefaultSquads()
	{
		//Default to words
		String[] allySquadNames = new String[] { "Able",
				"Baker",
				"Charlie",
				"Dog",
				"Easy",
				"Fox",
				"George",
				"How",
				"Item",
				"Jig",
				"King" };

		if(allyCountry.equalsIgnoreCase("USSR")) allySquadNames = new String[]
		{ "Anna",
		"Boris",
		"Vasily",
		"Gregory",
		"Dmitri",
		"Yelena",
		"Zhenya",
		"Zinaida",
		"Ivan",
		"Konstatin",
		"Leonid" };

		// Indexes the name array by squad slot, so both arrays must hold at least
		// allySquads.length names.
		for(int i = 0; i < allySquads.length; i++)
			allySquads[i] = new Squad(allySquadNames[i]);

		String[] axisSquadNames = new String[] { "Anton",
				"Berta",
				"Casar",
				"Dora",
				"Emil",
				"Friedrich",
				"Gustav",
				"Heinrich",
				"Ida",
				"Julius",
				"Konrad" };

		if(axisCountry.equalsIgnoreCase("Japan")) axisSquadNames = new String[] { "Dekiru",
				"Pan-ya",
				"Chari",
				"Inu",
				"Kantan",
				"Kitsune",
				"Joji",
				"Do yatte",
				"Komoku",
				"Jigu",
				"Kingu" };

		for(int i = 0; i < axisSquads.length; i++)
			axisSquads[i] = new Squad(axisSquadNames[i]);
	}

	/**
	 * Public entry point that always writes the full set, including bases, saved blocks and
	 * bounds.
	 */
	public static void writeFile(NBTTagCompound cmp)
	{
		writeFile(cmp, true);
	}

	/**
	 * Attaches a new "WWIIData" child to cmp and fills it; with full false only the general
	 * settings and spawn lists go in, which is the form sendCTBDataPacket uses for type 0.
	 */
	private static void writeFile(NBTTagCompound cmp, boolean full)
	{
		if (cmp == null) return;
		NBTTagCompound compound = new NBTTagCompound();
		// The child is attached before it is filled; the later puts still reach cmp because the
		// same compound object is stored.
		cmp.func_74782_a("WWIIData", compound);
		compound.func_74757_a("nametags", nametags);
		compound.func_74757_a("realisticZombies", zombieReal);
		compound.func_74757_a("allowMoney", giveMoney);
		compound.func_74757_a("placeFlames", placeFlames);
		compound.func_74757_a("explosionBreak", explosionBreak);
		compound.func_74757_a("countBotDeaths", countBotDeaths);
		compound.func_74757_a("western", western);
		compound.func_74757_a("teamDamage", teamDamage);
		// realismMode is stored under the key "arcadeMode", and readFile reads it back from that
		// same key.
		compound.func_74757_a("arcadeMode", realismMode);
		compound.func_74757_a("fullWeight", fullWeight);
		compound.func_74757_a("bleeding", bleed);
		compound.func_74757_a("breakGlass", breakGlass);
		compound.func_74757_a("tdmenu", tdmenu);
		compound.func_74757_a("infMgs", infMgs);
		compound.func_74778_a("mapType", mapType);
		compound.func_74757_a("shotsFired", shotsFired);
		compound.func_74757_a("weakWeapons", weakWeapons);
		compound.func_74757_a("allowHunger", allowHunger);
		compound.func_74778_a("gameType", gameType);
		compound.func_74778_a("allyIcon", allyIcon);
		compound.func_74778_a("axisIcon", axisIcon);
		compound.func_74778_a("pic", pic);
		compound.func_74778_a("mapName", mapName);
		compound.func_74778_a("playlist", playlist);
		compound.func_74778_a("starterWeapon", starter);
		compound.func_74768_a("requiredPlayerCount", requiredPlayerCount);

		writePos(compound, "lobpos", lobbySpawn);
		writePos(compound, "centralPoint", centralPoint);

		writePos(compound, "boundsMin", minBounds);
		writePos(compound, "boundsMax", maxBounds);

		// Each position list is split into three int arrays, one per axis, with index i of each
		// array belonging to the i-th position; readFile joins them back axis by axis.
		writeArray(compound, "attackSPosX", Position.writeAxisToArray(attackSpawns, 0));
		writeArray(compound, "attackSPosY", Position.writeAxisToArray(attackSpawns, 1));
		writeArray(compound, "attackSPosZ", Position.writeAxisToArray(attackSpawns, 2));

		writeArray(compound, "defendSPosX", Position.writeAxisToArray(defendSpawns, 0));
		writeArray(compound, "defendSPosY", Position.writeAxisToArray(defendSpawns, 1));
		writeArray(compound, "defendSPosZ", Position.writeAxisToArray(defendSpawns, 2));

		writeArray(compound, "allySPosX", Position.writeAxisToArray(allySpawns, 0));
		writeArray(compound, "allySPosY", Position.writeAxisToArray(allySpawns, 1));
		writeArray(compound, "allySPosZ", Position.writeAxisToArray(allySpawns, 2));

		writeArray(compound, "axisSPosX", Position.writeAxisToArray(axisSpawns, 0));
		writeArray(compound, "axisSPosY", Position.writeAxisToArray(axisSpawns, 1));
		writeArray(compound, "axisSPosZ", Position.writeAxisToArray(axisSpawns, 2));

		writeArray(compound, "tdmPosX", Position.writeAxisToArray(spawnPosTDM, 0));
		writeArray(compound, "tdmPosY", Position.writeAxisToArray(spawnPosTDM, 1));
		writeArray(compound, "tdmPosZ", Position.writeAxisToArray(spawnPosTDM, 2));

		writeArray(compound, "alArtyTypes", alArtyTypes);
		writeArray(compound, "axArtyTypes", axArtyTypes);

		compound.func_74768_a("year", year);
		compound.func_74768_a("axisBots", axisBotCount);
		compound.func_74768_a("allyBots", allyBotCount);
		compound.func_74768_a("attackingSide", attackingSide);
		compound.func_74768_a("axisLifePool", axisLifePool);
		compound.func_74768_a("allyLifePool", allyLifePool);
		compound.func_74768_a("axisLives", axisLives);
		compound.func_74768_a("allyLives", allyLives);
		compound.func_74768_a("baseWorth", baseWorth);
		compound.func_74768_a("makillcount", ffaKillCount);
		compound.func_74768_a("genbcount", genBotCount);
		compound.func_74768_a("mapbounds", mapBounds);
		compound.func_74768_a("fogDistance", fogDistance);
		compound.func_74768_a("nightChance", nightChance);
		compound.func_74768_a("layer", layer);
		compound.func_74768_a("allyAirborne", allyAirborne);
		compound.func_74768_a("axisAirborne", axisAirborne);
		compound.func_74768_a("direction", direction);
		compound.func_74768_a("matchTimer", matchTimer);
		compound.func_74768_a("cooldownMarksman", cooldownMarksman);
		compound.func_74768_a("cooldownSpecialist", cooldownSpecialist);
		compound.func_74778_a("secondaryAllies", secondaryAllies);
		compound.func_74778_a("secondaryAxis", secondaryAxis);
		// Everything below is left out of the packet form; readFile with full false skips the same
		// keys, so the two halves must stay in step.
		if (full)
		{
			compound.func_74768_a("AIPathWidth", AIPathWidth);
			compound.func_74768_a("AIPathHeight", AIPathHeight);

			NBTTagCompound savedBlocks = new NBTTagCompound();
			// Each list section stores its count first and then one entry per index, e.g.
			// "brokenblock_0" through "brokenblock_2" for a count of 3; the read loops depend on
			// that count.
			savedBlocks.func_74768_a("savedAmount", brokenBlocks.size());
			for (int i = 0; i < brokenBlocks.size(); i++)
				brokenBlocks.get(i).writeToNBT("brokenblock_" + i, savedBlocks);
			compound.func_74782_a("savedBlocks", savedBlocks);

			NBTTagCompound removeBlock = new NBTTagCompound();
			removeBlock.func_74768_a("removeAmount", removeBlocks.size());
			for (int i = 0; i < removeBlocks.size(); i++)
				removeBlocks.get(i).writeToNBT("removeblock_" + i, removeBlock);
			compound.func_74782_a("removeBlocks", removeBlock);

			NBTTagCompound savedMGs = new NBTTagCompound();
			savedMGs.func_74768_a("savedMGCount", brokenMGs.size());
			for (int i = 0; i < brokenMGs.size(); i++)
				brokenMGs.get(i).writeToNBT("brokenmg_" + i, savedMGs);
			compound.func_74782_a("savedMGs", savedMGs);

			NBTTagCompound baseComp = new NBTTagCompound();
			baseComp.func_74768_a("baseAmount", bases.size());
			for (int i = 0; i < bases.size(); i++)
				writeBase(baseComp, "ww2Base" + i, bases.get(i));
			compound.func_74782_a("bases", baseComp);

			writePathPoints(compound);
			writeDestructionBounds(compound);
			writePhysicsBounds(compound);
		}
	}

	/**
	 * Stores the total number of bound entries, but only entries with at least two positions get
	 * "min_i" and "max_i" keys; the first two positions are taken as min and max.
	 */
	private static void writeDestructionBounds(NBTTagCompound cmp)
	{
		NBTTagCompound destroyComp = new NBTTagCompound();
		destroyComp.func_74768_a("destroyBoundsSize", destructionBounds.size());
		for (int i = 0; i < destructionBounds.size(); i++)
		{
			if (destructionBounds.get(i).size() > 1)
			{
				destructionBounds.get(i).get(0).writeToNBT("min_" + i, destroyComp);
				destructionBounds.get(i).get(1).writeToNBT("max_" + i, destroyComp);
			}
		}
		cmp.func_74782_a("destructionBounds", destroyComp);
	}

	/**
	 * Same layout as writeDestructionBounds under its own keys, so readPhysicsBounds can share the
	 * read logic.
	 */
	private static void writePhysicsBounds(NBTTagCompound cmp)
	{
		NBTTagCompound destroyComp = new NBTTagCompound();
		destroyComp.func_74768_a("physicsBoundsSize", physicsBounds.size());
		for (int i = 0; i < physicsBounds.size(); i++)
		{
			if (physicsBounds.get(i).size() > 1)
			{
				physicsBounds.get(i).get(0).writeToNBT("min_" + i, destroyComp);
				physicsBounds.get(i).get(1).writeToNBT("max_" + i, destroyComp);
			}
		}
		cmp.func_74782_a("physicsBounds", destroyComp);
	}

	/**
	 * Splits the ally and axis AI path points into per-axis int arrays; readPathPoints expects
	 * these six exact keys.
	 */
	private static void writePathPoints(NBTTagCompound compound)
	{
		writeArray(compound, "allyPathPointsX", Position.writeAxisToArray(allyPathPoints, 0));
		writeArray(compound, "allyPathPointsY", Position.writeAxisToArray(allyPathPoints, 1));
		writeArray(compound, "allyPathPointsZ", Position.writeAxisToArray(allyPathPoints, 2));

		writeArray(compound, "axisPathPointsX", Position.writeAxisToArray(axisPathPoints, 0));
		writeArray(compound, "axisPathPointsY", Position.writeAxisToArray(axisPathPoints, 1));
		writeArray(compound, "axisPathPointsZ", Position.writeAxisToArray(axisPathPoints, 2));
	}

	/**
	 * Read-ahead limit passed to mark in readBoolean and readFloat; BufferedReader can only reset
	 * if no more than this many characters were read since the mark.
	 */
	private static int BUFFER_SIZE = 10000;

	public static void readFile(NBTTagCompound cmp)
	{
		readFile(cmp, true);
	}

	/**
	 * Reads only the picture name without loading the rest; a null compound gives "f1".
	 */
	public static String readPic(NBTTagCompound cmp)
	{
		if (cmp == null) return "f1";
		NBTTagCompound compound = cmp.func_74775_l("WWIIData");
		return compound.func_74779_i("pic");
	}

	/**
	 * Reads only the game type; a null compound gives "none", which hasGame treats as no game.
	 */
	public static String readType(NBTTagCompound cmp)
	{
		if (cmp == null) return "none";
		NBTTagCompound compound = cmp.func_74775_l("WWIIData");
		return compound.func_74779_i("gameType");
	}

	/**
	 * A null compound gives 10, matching the default in setDefaultValues.
	 */
	public static int readRequiredPlayerCount(NBTTagCompound cmp)
	{
		if (cmp == null) return 10;
		NBTTagCompound compound = cmp.func_74775_l("WWIIData");
		return compound.func_74762_e("requiredPlayerCount");
	}

	/**
	 * Mirror of writeFile: each key is read into its static field, so a key the compound lacks
	 * leaves the value that NBT returns for a missing key rather than the current one.
	 */
	private static void readFile(NBTTagCompound cmp, boolean full)
	{
		if (cmp == null) return;
		NBTTagCompound compound = cmp.func_74775_l("WWIIData");
		nametags = compound.func_74767_n("nametags");
		zombieReal = compound.func_74767_n("realisticZombies");
		giveMoney = compound.func_74767_n("allowMoney");
		placeFlames = compound.func_74767_n("placeFlames");
		explosionBreak = compound.func_74767_n("explosionBreak");
		countBotDeaths = compound.func_74767_n("countBotDeaths");
		western = compound.func_74767_n("western");
		teamDamage = compound.func_74767_n("teamDamage");
		realismMode = compound.func_74767_n("arcadeMode");
		fullWeight = compound.func_74767_n("fullWeight");
		bleed = compound.func_74767_n("bleeding");
		breakGlass = compound.func_74767_n("breakGlass");
		tdmenu = compound.func_74767_n("tdmenu");
		infMgs = compound.func_74767_n("infMgs");
		// A true "coldMap" flag forces the map type to "snow"; otherwise the stored "mapType"
		// string is used.
		mapType = compound.func_74767_n("coldMap") ? "snow" : compound.func_74779_i("mapType");
		shotsFired = compound.func_74767_n("shotsFired");
		weakWeapons = compound.func_74767_n("weakWeapons");
		allowHunger = compound.func_74767_n("allowHunger");
		gameType = compound.func_74779_i("gameType");
		allyIcon = compound.func_74779_i("allyIcon");
		axisIcon = compound.func_74779_i("axisIcon");
		pic = compound.func_74779_i("pic");
		mapName = compound.func_74779_i("mapName");
		playlist = compound.func_74779_i("playlist");
		starter = compound.func_74779_i("starterWeapon");
		requiredPlayerCount = compound.func_74762_e("requiredPlayerCount");

		// An empty or missing icon falls back to the default side, and the countries are then
		// copied from the icons, so the country fields always follow what was loaded.
		if (allyIcon == null || allyIcon.equalsIgnoreCase("")) allyIcon = "US";
		if (axisIcon == null || axisIcon.equalsIgnoreCase("")) axisIcon = "Germany";
		axisCountry = axisIcon;
		allyCountry = allyIcon;

		lobbySpawn = readPos(compound, "lobpos");
		centralPoint = readPos(compound, "centralPoint");

		minBounds = readPos(compound, "boundsMin");
		maxBounds = readPos(compound, "boundsMax");

		// Spawn lists are cleared first because readAxisFromArray fills the given list and would
		// otherwise mix with old entries.
		attackSpawns.clear();
		defendSpawns.clear();
		allySpawns.clear();
		axisSpawns.clear();
		spawnPosTDM.clear();

		Position.readAxisFromArray(attackSpawns, readArray(compound, "attackSPosX"), 0);
		Position.readAxisFromArray(attackSpawns, readArray(compound, "attackSPosY"), 1);
		Position.readAxisFromArray(attackSpawns, readArray(compound, "attackSPosZ"), 2);

		Position.readAxisFromArray(defendSpawns, readArray(compound, "defendSPosX"), 0);
		Position.readAxisFromArray(defendSpawns, readArray(compound, "defendSPosY"), 1);
		Position.readAxisFromArray(defendSpawns, readArray(compound, "defendSPosZ"), 2);

		Position.readAxisFromArray(allySpawns, readArray(compound, "allySPosX"), 0);
		Position.readAxisFromArray(allySpawns, readArray(compound, "allySPosY"), 1);
		Position.readAxisFromArray(allySpawns, readArray(compound, "allySPosZ"), 2);

		Position.readAxisFromArray(axisSpawns, readArray(compound, "axisSPosX"), 0);
		Position.readAxisFromArray(axisSpawns, readArray(compound, "axisSPosY"), 1);
		Position.readAxisFromArray(axisSpawns, readArray(compound, "axisSPosZ"), 2);

		Position.readAxisFromArray(spawnPosTDM, readArray(compound, "tdmPosX"), 0);
		Position.readAxisFromArray(spawnPosTDM, readArray(compound, "tdmPosY"), 1);
		Position.readAxisFromArray(spawnPosTDM, readArray(compound, "tdmPosZ"), 2);

		// These lists are replaced with new objects built by readArray, not refilled in place.
		alArtyTypes = readArray(compound, "alArtyTypes");
		axArtyTypes = readArray(compound, "axArtyTypes");

		year = compound.func_74762_e("year");
		axisBotCount = compound.func_74762_e("axisBots");
		allyBotCount = compound.func_74762_e("allyBots");
		attackingSide = compound.func_74762_e("attackingSide");
		axisLifePool = compound.func_74762_e("axisLifePool");
		allyLifePool = compound.func_74762_e("allyLifePool");
		axisLives = compound.func_74762_e("axisLives");
		allyLives = compound.func_74762_e("allyLives");
		baseWorth = compound.func_74762_e("baseWorth");
		ffaKillCount = compound.func_74762_e("makillcount");
		genBotCount = compound.func_74762_e("genbcount");
		mapBounds = compound.func_74762_e("mapbounds");
		fogDistance = compound.func_74762_e("fogDistance");
		nightChance = compound.func_74762_e("nightChance");
		layer = compound.func_74762_e("layer");

		cooldownMarksman = compound.func_74762_e("cooldownMarksman");
		cooldownSpecialist = compound.func_74762_e("cooldownSpecialist");
		
		allyAirborne = compound.func_74762_e("allyAirborne");
		axisAirborne = compound.func_74762_e("axisAirborne");

		secondaryAllies = compound.func_74779_i("secondaryAllies");
		secondaryAxis = compound.func_74779_i("secondaryAxis");

		direction = compound.func_74762_e("direction");
		matchTimer = compound.func_74762_e("matchTimer");
		if (full)
		{
			AIPathWidth = compound.func_74762_e("AIPathWidth");
			AIPathHeight = compound.func_74762_e("AIPathHeight");

			// In the full path, broken blocks, remove blocks, MGs and bases are appended to the
			// current lists without clearing them, so callers reloading a map need
			// setDefaultValues first to avoid duplicates.
			NBTTagCompound savedBlocks = compound.func_74775_l("savedBlocks");
			int savedSize = savedBlocks.func_74762_e("savedAmount");
			for (int i = 0; i < savedSize; i++)
			{
				SavedBlock block = new SavedBlock();
				block.readFromNBT("brokenblock_" + i, savedBlocks);
				brokenBlocks.add(block);
			}

			NBTTagCompound removeBlock = compound.func_74775_l("removeBlocks");
			int removeSize = removeBlock.func_74762_e("removeAmount");
			for (int i = 0; i < removeSize; i++)
			{
				Position block = new Position();
				block.readFromNBT("removeblock_" + i, removeBlock);
				removeBlocks.add(block);
			}

			NBTTagCompound savedMGs = compound.func_74775_l("savedMGs");
			int savedMSize = savedMGs.func_74762_e("savedMGCount");
			for (int i = 0; i < savedMSize; i++)
			{
				SavedMG block = new SavedMG();
				block.readFromNBT("brokenmg_" + i, savedMGs);
				brokenMGs.add(block);
			}

			NBTTagCompound baseComp = compound.func_74775_l("bases");
			int baseSize = baseComp.func_74762_e("baseAmount");
			for (int i = 0; i < baseSize; i++)
			{
				bases.add(readBase(baseComp, "ww2Base" + i));
			}

			readPathPoints(compound);
			readDestructionBounds(compound);
			readPhysicsBounds(compound);
		}
		// Runs in both full and packet reads, after the countries are set, so squad names match
		// the loaded sides.
		createDefaultSquads();
	}

	/**
	 * Rebuilds the list from scratch: for each counted index it reads "min_i" and "max_i" and
	 * stores them as a two-element list, index 0 as min and index 1 as max.
	 */
	private static void readDestructionBounds(NBTTagCompound cmp)
	{
		destructionBounds.clear();
		NBTTagCompound destroyComp = cmp.func_74775_l("destructionBounds");
		int desroyBoundsSize = destroyComp.func_74762_e("destroyBoundsSize");
		for (int i = 0; i < desroyBoundsSize; i++)
		{
			ArrayList<Position> bounds = new ArrayList<Position>();
			Position min = new Position();
			min.readFromNBT("min_" + i, destroyComp);
			Position max = new Position();
			max.readFromNBT("max_" + i, destroyComp);
			bounds.add(min);
			bounds.add(max);
			destructionBounds.add(bounds);
		}
	}

	/**
	 * Clears both path lists and rebuilds them from the per-axis arrays written by
	 * writePathPoints.
	 */
	private static void readPathPoints(NBTTagCompound compound)
	{
		allyPathPoints.clear();
		axisPathPoints.clear();
		Position.readAxisFromArray(allyPathPoints, readArray(compound, "allyPathPointsX"), 0);
		Position.readAxisFromArray(allyPathPoints, readArray(compound, "allyPathPointsY"), 1);
		Position.readAxisFromArray(allyPathPoints, readArray(compound, "allyPathPointsZ"), 2);

		Position.readAxisFromArray(axisPathPoints, readArray(compound, "axisPathPointsX"), 0);
		Position.readAxisFromArray(axisPathPoints, readArray(compound, "axisPathPointsY"), 1);
		Position.readAxisFromArray(axisPathPoints, readArray(compound, "axisPathPointsZ"), 2);
	}

	/**
	 * Same rebuild as readDestructionBounds, reading the "physicsBounds" child and its size key.
	 */
	private static void readPhysicsBounds(NBTTagCompound cmp)
	{
		physicsBounds.clear();
		NBTTagCompound destroyComp = cmp.func_74775_l("physicsBounds");
		int desroyBoundsSize = destroyComp.func_74762_e("physicsBoundsSize");
		for (int i = 0; i < desroyBoundsSize; i++)
		{
			ArrayList<Position> bounds = new ArrayList<Position>();
			Position min = new Position();
			min.readFromNBT("min_" + i, destroyComp);
			Position max = new Position();
			max.readFromNBT("max_" + i, destroyComp);
			bounds.add(min);
			bounds.add(max);
			physicsBounds.add(bounds);
		}
	}

	/** Saves a list of integers to NBT. */
	private static void writeArray(NBTTagCompound compound, String name, ArrayList<Integer> list)
	{
		// Unboxes the list into an int array because the NBT int-array tag needs primitives; a
		// null element would throw during unboxing.
		compound.func_74783_a(name, convertIntegers(list));
	}

	private static int[] convertIntegers(List<Integer> integers)
	{
		int[] ret = new int[integers.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = integers.get(i).intValue();
		return ret;
	}

	/** Reads a list of integers from NBT. */
	private static ArrayList<Integer> readArray(NBTTagCompound compound, String name)
	{
		// Boxes the stored int array into a new, resizable ArrayList, so callers can add to or
		// remove from the result.
		return new ArrayList<Integer>(Arrays.asList(toObject(compound.func_74759_k(name))));
	}

	private static Integer[] toObject(int[] intArray)
	{
		Integer[] result = new Integer[intArray.length];
		for (int i = 0; i < intArray.length; i++)
		{
			result[i] = intArray[i];
		}
		return result;
	}

	/**
	 * Writes one "name: value;" line, the format readBoolean and readFloat parse.
	 */
	public static void writeBoolean(BufferedWriter writer, String name, boolean value) throws IOException
	{
		writer.write(name + ": " + value + ";");
		writer.newLine();
	}

	/**
	 * Scans forward from the mark until the end of input or a blank line, taking the first line
	 * that contains name anywhere; the text between the first ':' and the first ';' is parsed. The
	 * reader is reset both on a match and on a miss, so each lookup starts from the same place. An
	 * absent key yields true. Because matching is by substring, a name such as "bleed" would also
	 * match a line for "bleeding".
	 */
	public static boolean readBoolean(BufferedReader reader, String name) throws IOException
	{
		reader.mark(BUFFER_SIZE);
		String line;
		while ((line = reader.readLine()) != null && !line.isEmpty())
		{
			if (line.contains(name))
			{
				boolean value = Boolean.parseBoolean(line.substring(line.indexOf(":") + 1, line.indexOf(";")).trim());
				reader.reset();
				return value;
			}
		}
		reader.reset();
		return true;
	}

	/**
	 * Stores a position as three doubles keyed by name plus "x", "y" and "z", so "lobpos" becomes
	 * "lobposx", "lobposy" and "lobposz".
	 */
	private static void writePos(NBTTagCompound compound, String name, Position pos)
	{
		compound.func_74780_a(name + "x", pos.x);
		compound.func_74780_a(name + "y", pos.y);
		compound.func_74780_a(name + "z", pos.z);
	}

	/**
	 * Always returns a new Position built from the three suffixed keys written by writePos.
	 */
	private static Position readPos(NBTTagCompound compound, String name)
	{
		Position pos = new Position(0, 0, 0);
		pos.x = compound.func_74769_h(name + "x");
		pos.y = compound.func_74769_h(name + "y");
		pos.z = compound.func_74769_h(name + "z");
		return pos;
	}

	public static void writeFloat(BufferedWriter writer, String name, float value) throws IOException
	{
		writer.write(name + ": " + value + ";");
		writer.newLine();
	}

	/**
	 * Same scan and reset as readBoolean, but a missing key yields 0.0F; a value between ':' and
	 * ';' that is not a number makes parseFloat throw NumberFormatException.
	 */
	public static float readFloat(BufferedReader reader, String name) throws IOException
	{
		reader.mark(BUFFER_SIZE);
		String line;
		while ((line = reader.readLine()) != null && !line.isEmpty())
		{
			if (line.contains(name))
			{
				float value = Float.parseFloat(line.substring(line.indexOf(":") + 1, line.indexOf(";")).trim());
				reader.reset();
				return value;
			}
		}
		reader.reset();
		return 0.0F;
	}

	/**
	 * Writes one forward point into its own child compound under name; readFPoint reads the same
	 * four keys plus the "pos" position.
	 */
	private static void writeFPoint(NBTTagCompound cmp, String name, ForwardPoint point)
	{
		NBTTagCompound compound = new NBTTagCompound();
		cmp.func_74782_a(name, compound);

		compound.func_74768_a("side", point.side);
		compound.func_74768_a("squad", point.squad);
		compound.func_74776_a("health", point.health);
		compound.func_74768_a("delay", point.delay);

		writePos(compound, "pos", point.position);
	}

	/**
	 * Builds a placeholder point and then overwrites every stored field, including the position.
	 */
	private static ForwardPoint readFPoint(NBTTagCompound cmp, String name)
	{
		NBTTagCompound compound = cmp.func_74775_l(name);
		ForwardPoint point = new ForwardPoint(new Position(0, 0, 0), 0);

		point.side = compound.func_74762_e("side");
		point.squad = compound.func_74762_e("squad");
		point.health = compound.func_74760_g("health");
		point.delay = compound.func_74762_e("delay");

		point.position = readPos(compound, "pos");
		return point;
	}

	/**
	 * The base's progress is stored under the key "health". Each spawn list is written as a count
	 * key followed by indexed positions, e.g. "spawn0", "spawn1", which readBase reads back in the
	 * same order.
	 */
	private static void writeBase(NBTTagCompound cmp, String name, CTBBase base)
	{
		NBTTagCompound compound = new NBTTagCompound();
		cmp.func_74782_a(name, compound);

		compound.func_74768_a("originalSide", base.originalSide);
		compound.func_74768_a("side", base.side);
		compound.func_74768_a("health", base.progress);
		compound.func_74768_a("layer", base.layer);
		compound.func_74778_a("name", base.name);

		writePos(compound, "pos", base.position);
		compound.func_74768_a("spawns", base.spawns.size());
		compound.func_74768_a("enSpawns", base.enSpawns.size());
		compound.func_74768_a("vehicleSpawns", base.vehicleSpawns.size());
		compound.func_74768_a("enVehicleSpawns", base.enVehicleSpawns.size());
		compound.func_74768_a("garrison", base.garrison);
		for (int i = 0; i < base.spawns.size(); i++)
		{
			writePos(compound, "spawn" + i, base.spawns.get(i));
		}

		for (int i = 0; i < base.enSpawns.size(); i++)
		{
			writePos(compound, "enSpawn" + i, base.enSpawns.get(i));
		}

		for (int i = 0; i < base.vehicleSpawns.size(); i++)
		{
			writePos(compound, "vehicleSpawn" + i, base.vehicleSpawns.get(i));
		}

		for (int i = 0; i < base.enVehicleSpawns.size(); i++)
		{
			writePos(compound, "enVehicleSpawn" + i, base.enVehicleSpawns.get(i));
		}

		writePos(compound, "min", base.min);
		writePos(compound, "max", base.max);
	}

	/**
	 * Starts from a blank base and appends each stored spawn to the base's lists, so the result
	 * holds exactly the counted positions.
	 */
	private static CTBBase readBase(NBTTagCompound cmp, String name)
	{
		NBTTagCompound compound = cmp.func_74775_l(name);
		CTBBase base = new CTBBase(new Position(0, 0, 0), 0);
		base.originalSide = compound.func_74762_e("originalSide");
		base.side = compound.func_74762_e("side");
		base.progress = compound.func_74762_e("health");
		base.layer = compound.func_74762_e("layer");
		base.name = compound.func_74779_i("name");
		base.position = readPos(compound, "pos");
		int sSize = compound.func_74762_e("spawns");
		for (int i = 0; i < sSize; i++)
		{
			Position pos = readPos(compound, "spawn" + i);
			base.spawns.add(pos);
		}
		int esSize = compound.func_74762_e("enSpawns");
		for (int i = 0; i < esSize; i++)
		{
			Position pos = readPos(compound, "enSpawn" + i);
			base.enSpawns.add(pos);
		}
		int vhSize = compound.func_74762_e("vehicleSpawns");
		for (int i = 0; i < vhSize; i++)
		{
			Position pos = readPos(compound, "vehicleSpawn" + i);
			base.vehicleSpawns.add(pos);
		}
		int evhSize = compound.func_74762_e("enVehicleSpawns");
		for (int i = 0; i < evhSize; i++)
		{
			Position pos = readPos(compound, "enVehicleSpawn" + i);
			base.enVehicleSpawns.add(pos);
		}
		base.garrison = compound.func_74762_e("garrison");

		base.min = readPos(compound, "min");
		base.max = readPos(compound, "max");
		return base;
	}

	/**
	 * Maps attackingSide 1 to 2 and any other value to 1; for example attackingSide 2 gives
	 * defender 1, and an unset 0 also gives 1.
	 */
	public static int getDefendingSide()
	{
		return attackingSide == 1 ? 2 : 1;
	}

	/**
	 * Reads three doubles in x, y, z order, so the sender must write them in that order.
	 */
	public static Position getPosition(ByteBuf stream)
	{
		Position pos = new Position();
		pos.x = stream.readDouble();
		pos.y = stream.readDouble();
		pos.z = stream.readDouble();
		return pos;
	}

	/**
	 * Uses the static type field, so the section written depends on what the last sender stored
	 * there.
	 */
	static void sendCTBDataPacket(ByteBuf buffer)
	{
		sendCTBDataPacket(buffer, type);
	}

	/**
	 * Packet layout: the int type, then an int count, then one NBT compound. Count is base for
	 * type 1, clas for type 2, points for type 5 and -1 otherwise. Type 0 writes the general
	 * settings without the full sections, 1 bases, 2 classes, 3 destruction bounds, 4 path points,
	 * 5 forward points; any other type sends an empty compound.
	 */
	static void sendCTBDataPacket(ByteBuf buffer, int type)
	{
		PacketBuffer buf = new PacketBuffer(buffer);
		buf.writeInt(type);
		buf.writeInt(type == 1 ? base : (type == 2 ? clas : (type == 5 ? points : -1)));
		NBTTagCompound cmp = new NBTTagCompound();
		if (type == 0)
		{
			writeFile(cmp, false);
		}
		else if (type == 1)
		{
			// Loops up to the static base count rather than bases.size(), so base must not exceed
			// the list size or get throws.
			for (int i = 0; i < base; i++)
			{
				writeBase(cmp, "base_" + i, bases.get(i));
			}
		}
		else if (type == 2)
		{
			for (int i = 0; i < clas; i++)
			{
				classes.get(i).write(cmp, "class_" + i);
			}
		}
		else if (type == 3)
		{
			writeDestructionBounds(cmp);
		}
		else if (type == 4)
		{
			writePathPoints(cmp);
		}
		else if (type == 5)
		{
			for (int i = 0; i < points; i++)
			{
				writeFPoint(cmp, "fpoint_" + i, forwardPoints.get(i));
			}
		}
		// The compound goes last so readPacket can read the two ints before decoding the tag.
		buf.func_150786_a(cmp);
	}

	/**
	 * The no-argument form sends nothing; the message system can build an empty instance before
	 * calling fromBytes.
	 */
	public CTBDataHandler()
	{
		this(false);
	}

	/**
	 * With packet true, sends three messages in order: settings (type 0), bases (type 1) with base
	 * set to the list size, and classes (type 2) with clas set. toBytes reads these static fields
	 * rather than instance state, so they must hold the intended values when each message is
	 * encoded; afterwards all three are reset to 0.
	 */
	public CTBDataHandler(boolean packet)
	{
		if (packet)
		{
			type = 0;
			CTB.ctbChannel.sendToServer(this);
			type = 1;
			base = bases.size();
			CTB.ctbChannel.sendToServer(this);
			type = 2;
			clas = classes.size();
			CTB.ctbChannel.sendToServer(this);
			type = 0;
			base = 0;
			clas = 0;
		}
	}

	/**
	 * Section counts and type for the next outgoing message; the constructor sets base and clas,
	 * while points is not set there and must be assigned before a type 5 message is sent.
	 */
	public static int base = 0;
	public static int points = 0;
	public static int clas = 0;
	public static int type = 0;

	/**
	 * Reverses sendCTBDataPacket: reads the type and count, then the compound, and replaces the
	 * matching section of the shared state. Types 1, 2 and 5 clear their list and rebuild exactly
	 * count entries; type 0 goes through readFile in packet form, which also rebuilds the squads.
	 */
	static void readPacket(ByteBuf buf)
	{
		int type = buf.readInt();
		int count = buf.readInt();
		NBTTagCompound cmp = ByteBufUtils.readTag(buf);
		if (type == 0)
		{
			readFile(cmp, false);
		}
		else if (type == 1)
		{
			bases.clear();
			for (int i = 0; i < count; i++)
			{
				// A placeholder is added first so that set(i, ...) has an index to replace; the
				// final list holds count bases read from "base_i".
				bases.add(new CTBBase(new Position(), 0));
				bases.set(i, readBase(cmp, "base_" + i));
			}
		}
		else if (type == 2)
		{
			classes.clear();
			for (int i = 0; i < count; i++)
			{
				classes.add(new CTBClass());
				classes.get(i).read(cmp, "class_" + i);
			}
		}
		else if (type == 3)
		{
			readDestructionBounds(cmp);
		}
		else if (type == 4)
		{
			readPathPoints(cmp);
		}
		else if (type == 5)
		{
			forwardPoints.clear();
			for (int i = 0; i < count; i++)
			{
				forwardPoints.add(new ForwardPoint(new Position(), 0));
				forwardPoints.set(i, readFPoint(cmp, "fpoint_" + i));
			}
		}
	}

	/**
	 * Independent copy of the received bytes, kept so the handler can parse them after fromBytes
	 * returns.
	 */
	private ByteBuf byteBuf;

	/**
	 * Returns early without copying when the server instance's world check is true, leaving
	 * byteBuf null; otherwise copies the readable bytes, since the given buffer is not kept after
	 * decoding.
	 */
	@Override
	public void fromBytes(ByteBuf buf)
	{
		if (FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_72995_K) return;
		byteBuf = buf.copy();
	}

	/**
	 * Encodes whatever section the static type currently selects.
	 */
	@Override
	public void toBytes(ByteBuf buf)
	{
		sendCTBDataPacket(buf, type);
	}

	/**
	 * Server-side receiver for these messages; it only applies data from players listed in
	 * ItemSpecialGun.devs.
	 */
	public static class Handler implements IMessageHandler<CTBDataHandler, IMessage>
	{
		/**
		 * Takes the sending player from the server handler and passes a lambda calling readMessage
		 * to that player's server object instead of doing the work here; returning null sends no
		 * reply.
		 */
		@Override
		public IMessage onMessage(final CTBDataHandler message, MessageContext ctx)
		{
			final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}

		/**
		 * Applies the packet only if the sender's name appears in the devs array and the world
		 * check is false, then calls CTBEventHandler.writeData so the change is stored.
		 */
		private static void readMessage(final CTBDataHandler message, EntityPlayerMP player)
		{
			if (Arrays.asList(ItemSpecialGun.devs).contains(player.func_70005_c_()) && !player.field_70170_p.field_72995_K)
			{
				readPacket(message.byteBuf);
				CTBEventHandler.writeData();
			}
		}
	}

	/**
	 * False for null, an empty string or "none" in any case; those are the values readType and
	 * setDefaultValues use for no game.
	 */
	public static boolean hasGame()
	{
		return gameType != null && !gameType.equalsIgnoreCase("none") && !gameType.equalsIgnoreCase("");
	}

	public static boolean isCoOp()
	{
		return gameType.equalsIgnoreCase("ZombieSurv") || gameType.equalsIgnoreCase("Wave") || gameType.equalsIgnoreCase("ZombieWave") || gameType.equalsIgnoreCase("ZombieAssault");
	}

	/**
	 * Unlike the other mode checks this is a case-sensitive substring test, so "ZombieSurv",
	 * "ZombieWave" and "ZombieAssault" all match but "zombiesurv" does not.
	 */
	public static boolean isZombieMode()
	{
		return gameType.contains("Zombie");
	}

	public static boolean isFFA()
	{
		return gameType.equalsIgnoreCase("ArmsRace") || gameType.equalsIgnoreCase("Isolation");
	}

	public static boolean isClassGamemode()
	{
		// Game types that use the class list; "ZombieAssault" is a base mode but not a class mode,
		// while "KOTH" is a class mode but not a base mode.
		return gameType.equalsIgnoreCase("Assault") || gameType.equalsIgnoreCase("Engagement") || gameType.equalsIgnoreCase("Warzone") || gameType.equalsIgnoreCase("Escort") ||
				gameType.equalsIgnoreCase("KOTH") || gameType.equalsIgnoreCase("FinalStand");
	}

	public static boolean isBaseGamemode()
	{
		return gameType.equalsIgnoreCase("Assault") || gameType.equalsIgnoreCase("ZombieAssault") || gameType.equalsIgnoreCase("Engagement") || gameType.equalsIgnoreCase("Warzone") || gameType.equalsIgnoreCase("Escort") ||
				gameType.equalsIgnoreCase("FinalStand");
	}

	/**
	 * Side 2 checks the axis setting and any other side the allied one; a value of 2 means
	 * airborne only, while hasAirborne accepts any value above 0.
	 */
	public static boolean airborneOnly(int side)
	{
		return side == 2 ? axisAirborne == 2 : allyAirborne == 2;
	}

	public static boolean hasAirborne(int side)
	{
		return side == 2 ? axisAirborne > 0 : allyAirborne > 0;
	}

	/**
	 * Any side other than 2 returns the allied country.
	 */
	public static String getSide(int s)
	{
		return s == 2 ? axisCountry : allyCountry;
	}

	/**
	 * Linear scan of the remove list; if the list changes during iteration the
	 * ConcurrentModificationException is caught and the answer is false.
	 */
	public static boolean removeContains(Position pos)
	{
		try
		{
			for (Position removeBlock : removeBlocks)
				if (removeBlock.isEqualTo(pos)) return true;
		}
		catch (ConcurrentModificationException e)
		{
			return false;
		}
		return false;
	}

	/**
	 * Same scan as removeContains over the broken-block positions, with the same false result when
	 * the list changes mid-iteration.
	 */
	public static boolean savedBlocksContains(Position pos)
	{
		try
		{
			for (SavedBlock brokenBlock : brokenBlocks)
				if (brokenBlock.pos.isEqualTo(pos)) return true;
		}
		catch (ConcurrentModificationException e)
		{
			return false;
		}
		return false;
	}

	/**
	 * Maps support codes 1 to 6 to names; 0 and any other value give "Artillery".
	 */
	public static String getSupportTypeName(int i)
	{
		return i == 1 ? "Mortar" : (i == 2 ? "Naval Strike" : (i == 3 ? "Bombing Run" : (i == 4 ? "Strafing Run" : (i == 5 ? "Nebelwerfer" : (i == 6 ? "Banzai Charge" : "Artillery")))));
	}

	/**
	 * Returns the bases side should fight at next. Warzone returns every base the side holds.
	 * Otherwise the held bases are sorted so captured ones (side differs from originalSide) come
	 * first, captured by descending layer and original by ascending layer, and only bases on the
	 * first entry's layer are kept. For example, if side 1 holds original bases at layers 2 and 3
	 * and a captured base at layer 5, the result is just the layer-5 base; with no captured bases,
	 * all layer-2 bases are returned.
	 */
	public static ArrayList<CTBBase> getNextCP(int side)
	{
		ArrayList<CTBBase> points = new ArrayList<CTBBase>(), allyBases = new ArrayList<CTBBase>();
		for (int i = 0; i < bases.size(); i++)
		{
			CTBBase cp = bases.get(i);
			if (cp != null)
			{
				if (cp.side == side) allyBases.add(cp);
			}
		}
		if (gameType.equalsIgnoreCase("Warzone"))
		{
			points.addAll(allyBases);
			return points;
		}
		Collections.sort(allyBases, new Comparator<CTBBase>()
		{
			// Captured before original; among captured the higher layer wins, among original the
			// lower layer wins; equal layers fall through to the last line.
			@Override
			public int compare(CTBBase is1, CTBBase is2)
			{
				if (is1.side != is1.originalSide && is2.side == is2.originalSide) return -1;
				if (is1.side == is1.originalSide && is2.side != is2.originalSide) return 1;
				if (is1.side != is1.originalSide)
				{
					if (is1.layer < is2.layer) return 1;
					if (is1.layer > is2.layer) return -1;
				}
				else
				{
					if (is1.layer > is2.layer) return 1;
					if (is1.layer < is2.layer) return -1;
				}
				return is1.side != is1.originalSide ? 1 : -1;
			}
		});
		if (!allyBases.isEmpty())
		{
			int lowest = allyBases.get(0).layer;
			// When the first base is original, no captured bases exist, so every base on that
			// layer is kept; otherwise only captured ones on that layer are.
			boolean og = allyBases.get(0).side == allyBases.get(0).originalSide;
			for (CTBBase base : allyBases)
			{
				if (base.layer == lowest)
				{
					if (base.side != base.originalSide || og) points.add(base);
				}
			}
		}
		return points;
	}

	/**
	 * Each list entry is cast to EntityLivingBase, so the list must hold only living entities or
	 * the cast throws. An entity is kept only when its position is strictly inside the box on all
	 * three axes, so one lying exactly on a face is left out.
	 */
	public static ArrayList<EntityLivingBase> getEntitiesWithinBoundingBox(List entitiesToCheck, AxisAlignedBB aabb)
	{
		ArrayList<EntityLivingBase> collidingEntities = new ArrayList<EntityLivingBase>();
		for (int i = 0; i < entitiesToCheck.size(); i++)
		{
			EntityLivingBase living = (EntityLivingBase) entitiesToCheck.get(i);
			if (living.field_70165_t > aabb.field_72340_a && living.field_70165_t < aabb.field_72336_d)
			{
				if (living.field_70163_u > aabb.field_72338_b && living.field_70163_u < aabb.field_72337_e)
				{
					if (living.field_70161_v > aabb.field_72339_c && living.field_70161_v < aabb.field_72334_f)
					{
						collidingEntities.add(living);
					}
				}
			}

		}
		return collidingEntities;
	}

	/**
	 * Straight-line distance between the two entities' positions.
	 */
	public static double distBetween(Entity entity, Entity entity2)
	{
		double xDiff = entity.field_70165_t - entity2.field_70165_t;
		double yDiff = entity.field_70163_u - entity2.field_70163_u;
		double zDiff = entity.field_70161_v - entity2.field_70161_v;
		return Math.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
	}

	public static double distBetween(Entity entity, Position pos)
	{
		double xDiff = entity.field_70165_t - pos.x;
		double yDiff = entity.field_70163_u - pos.y;
		double zDiff = entity.field_70161_v - pos.z;
		return Math.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
	}

	public static double distBetween(Position pos1, Position pos2)
	{
		double xDiff = pos1.x - pos2.x;
		double yDiff = pos1.y - pos2.y;
		double zDiff = pos1.z - pos2.z;
		return Math.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
	}

	/**
	 * Measures to the tile entity's block corner coordinates, not the block centre.
	 */
	public static double distBetween(Entity entity, TileEntity te)
	{
		BlockPos pos = te.func_174877_v();
		double xDiff = entity.field_70165_t - pos.func_177958_n();
		double yDiff = entity.field_70163_u - pos.func_177956_o();
		double zDiff = entity.field_70161_v - pos.func_177952_p();
		return Math.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
	}

	/**
	 * Uses |dx| + |dy|/2 + |dz| with vertical distance counted at half weight; for example dx 4,
	 * dy 6, dz 2 gives 4 + 3 + 2 = 9, which is under 10 and counts as near. Always false in
	 * ZombieAssault or for a null player.
	 */
	public static boolean nearSpawn(EntityPlayer player, ArrayList<Position> spawns)
	{
		if (gameType.equalsIgnoreCase("ZombieAssault") || player == null) return false;

		for (Position pos : spawns)
		{
			double dist = Math.abs(player.field_70165_t - pos.x) + Math.abs(player.field_70163_u - pos.y) / 2.0 + Math.abs(player.field_70161_v - pos.z);
			if (dist < 10) return true;
		}
		return false;
	}

	/**
	 * Same distance measure as nearSpawn with a radius of 5; there is no game-type or null check
	 * here.
	 */
	public static boolean nearSpawnProtection(EntityPlayer player, ArrayList<Position> spawns)
	{
		for (Position pos : spawns)
		{
			double dist = Math.abs(player.field_70165_t - pos.x) + Math.abs(player.field_70163_u - pos.y) / 2.0 + Math.abs(player.field_70161_v - pos.z);
			if (dist < 5) return true;
		}
		return false;
	}

	/**
	 * Same distance measure with a radius of 20.
	 */
	public static boolean nearSpawnArty(EntityPlayer player, ArrayList<Position> spawns)
	{
		for (Position pos : spawns)
		{
			double dist = Math.abs(player.field_70165_t - pos.x) + Math.abs(player.field_70163_u - pos.y) / 2.0 + Math.abs(player.field_70161_v - pos.z);
			if (dist < 20) return true;
		}
		return false;
	}

	public static boolean isSnowMap()
	{
		return mapType.equalsIgnoreCase("snow");
	}

	public static boolean isDesertMap()
	{
		return mapType.equalsIgnoreCase("desert");
	}

	public static String getAllyCountry()
	{
		return getAllyCountry(false);
	}

	/**
	 * Australia and Canada are reported as "UK" unless getSubNation is true, in which case the
	 * stored country is returned unchanged.
	 */
	public static String getAllyCountry(boolean getSubNation)
	{
		return !getSubNation && (allyCountry.equalsIgnoreCase("Australia") || allyCountry.equalsIgnoreCase("Canada")) ? "UK" : allyCountry;
	}

	public static String getBaseAllyCountry()
	{
		return allyCountry;
	}

	public static String getAlliesName()
	{
		// The Finland-versus-USSR pairing is checked before the Britain case, so that pairing
		// always gets its own name.
		if (axisCountry.equalsIgnoreCase("Finland") && allyCountry.equalsIgnoreCase("USSR")) return "Soviet Invaders";
		if (axisCountry.equalsIgnoreCase("Britain")) return "Thirteen Colonies";
		return "Allies";
	}

	public static String getAxisName()
	{
		if (axisCountry.equalsIgnoreCase("Finland") && allyCountry.equalsIgnoreCase("USSR")) return "Finland";
		if (axisCountry.equalsIgnoreCase("USSR")) return "Soviet Invaders";
		if (axisCountry.equalsIgnoreCase("Britain")) return "Great Britain";
		return "Axis";
	}

	public static boolean useLineFormation()
	{
		return allyCountry.equalsIgnoreCase("Colonies") || axisCountry.equalsIgnoreCase("Britain");
	}

	/**
	 * Reads the icons straight from the given compound instead of the static fields, so it can
	 * classify a map without loading it; null gives "classic".
	 */
	public static String getMapSection(NBTTagCompound map)
	{
		if (map != null)
		{
			NBTTagCompound compound = map.func_74775_l("WWIIData");
			String allyNation = compound.func_74779_i("allyIcon");
			String axisNation = compound.func_74779_i("axisIcon");
			if (allyNation.equalsIgnoreCase("USSR") || allyNation.equalsIgnoreCase("Poland") || axisNation.equalsIgnoreCase("Finland")) return "war-in-the-east";
		}
		return "classic";
	}

	/**
	 * Normalizes the text and then replaces spaces with underscores; for example "Château d"
	 * becomes "Chateau_d".
	 */
	public static String getURLString(String string)
	{
		return getNormalizedString(string).replace(" ", "_");
	}

	/** Strips accents and any other non-ASCII characters. */
	private static String getNormalizedString(String string)
	{
		// The output array is sized from the input before normalization and j counts only the
		// characters kept.
		char[] out = new char[string.length()];
		// NFD splits an accented letter into its base letter plus a combining mark, so "é" becomes
		// "e" followed by a mark above 0x7F, which the loop drops.
		string = Normalizer.normalize(string, Normalizer.Form.NFD);
		int j = 0;
		for (int i = 0, n = string.length(); i < n; ++i)
		{
			char c = string.charAt(i);
			if (c <= '\u007F') out[j++] = c;
		}
		return new String(out, 0, j);
	}

	/**
	 * Compares only the first allied and first axis spawn and returns 1 when they differ more
	 * along z than along x, otherwise 0; for example ally (0, _, 100) against axis (10, _, 0)
	 * gives xDiff -10 and zDiff 100, so 1. Equal differences and empty lists give 0. The casts
	 * drop fractional parts before comparing.
	 */
	public static int getBattleDirection()
	{
		if (allySpawns.isEmpty() || axisSpawns.isEmpty()) return 0;
		int xDiff = (int) (allySpawns.get(0).x - axisSpawns.get(0).x);
		int zDiff = (int) (allySpawns.get(0).z - axisSpawns.get(0).z);
		return Math.abs(zDiff) > Math.abs(xDiff) ? 1 : 0;
	}

	public static Position getAverageAlliedLine()
	{
		return getAveragePosition(allySpawns);
	}

	public static Position getAverageAxisLine()
	{
		return getAveragePosition(axisSpawns);
	}

	/**
	 * Averages the positions of forward points on side 1; with none, getAveragePosition divides by
	 * zero.
	 */
	public static Position getAverageAlliedFrontline()
	{
		ArrayList<Position> positions = new ArrayList<Position>();
		for (int i = 0; i < forwardPoints.size(); i++)
			if (forwardPoints.get(i).side == 1) positions.add(forwardPoints.get(i).position);
		return getAveragePosition(positions);
	}

	public static Position getAverageAxisFrontline()
	{
		ArrayList<Position> positions = new ArrayList<Position>();
		for (int i = 0; i < forwardPoints.size(); i++)
			if (forwardPoints.get(i).side == 2) positions.add(forwardPoints.get(i).position);
		return getAveragePosition(positions);
	}

	/**
	 * Sums each axis and divides by the count; for an empty list the doubles become 0/0, which
	 * yields NaN in every component rather than an exception.
	 */
	private static Position getAveragePosition(ArrayList<Position> positions)
	{
		Position average = new Position();
		for (Position position : positions)
		{
			average.x += position.x;
			average.y += position.y;
			average.z += position.z;
		}
		average.x /= positions.size();
		average.y /= positions.size();
		average.z /= positions.size();
		return average;
	}

	/**
	 * Filters forward points on side 1 into a new list; if the shared list changes during
	 * iteration the exception is swallowed and the points found so far are returned.
	 */
	public static ArrayList<ForwardPoint> getAlliedPoints()
	{
		ArrayList<ForwardPoint> fPoints = new ArrayList<ForwardPoint>();
		try
		{
			for (ForwardPoint forwardPoint : forwardPoints)
			{
				if (forwardPoint.side == 1) fPoints.add(forwardPoint);
			}
		}
		catch (ConcurrentModificationException e)
		{}
		return fPoints;
	}

	/**
	 * Same filter for side 2, with the same partial result when iteration is interrupted.
	 */
	public static ArrayList<ForwardPoint> getAxisPoints()
	{
		ArrayList<ForwardPoint> fPoints = new ArrayList<ForwardPoint>();
		try
		{
			for (ForwardPoint forwardPoint : forwardPoints)
			{
				if (forwardPoint.side == 2) fPoints.add(forwardPoint);
			}
		}
		catch (ConcurrentModificationException e)
		{}

		return fPoints;
	}
}
