/*
 * Implements the /ctbGamerule command, which reads or changes the static match settings held in
 * CTBDataHandler. With a name and a value, it checks the name against the known list. It then lets
 * only players on the ItemSpecialGun.devs list touch names outside the restricted list, and picks
 * a setter branch by the value's shape: true/false, int, or other text. Each accepted change ends
 * by building a DataRecieveClient with true and null. With only a name, it reports the current
 * value through explicit cases or a reflective lookup of a public field of that name, and tab
 * completion depends on argument position and sender.
 */
package ctb.command;

import ctb.CTBServerTicker;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemSpecialGun;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class CommandCTBGameRules extends CommandBase{

	@Override
	public int func_82362_a()
	{
		return 2;
	}

	@Override
	public String func_71517_b() {
		return "ctbGamerule";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/ctbGamerule <Name> <Value>";
	}

	/**
	 * Every name the setter path accepts; any other first argument is rejected before the
	 * permission check. The trailing numbers are running counts. A listed name still needs a
	 * matching branch for the type of value given, or the sender gets an error and nothing
	 * changes.
	 */
	private String[] tabCompleteNames = {
			"aiPathWidth","aiPathHeight","allowHunger","allyAirborne","allyBotCount","allyCountry","allyLifePool","attackingSide", //8
			"axisAirborne","axisBotCount","axisCountry","axisLifePool","baseWorth","bleeding","blockDestruction","breakGlass",//16
			"cooldownMarksman","cooldownUtility","cooldownTransport","cooldownArmoredCar","cooldownLightTank","cooldownMediumTank","cooldownHeavyTank",//23
			"cooldownSpecialist","direction","ffaKillCount","fogDistance","gameType","giveMoney","infiniteMgs","matchTimer", //31
			"mapType","mapBounds","minBounds","maxBounds","mapPic","nametags","nightChance","placeFlames", "playlist", //40
			"realismMode","requiredPlayerCount","starter","teamDamage","fullWeight","secondaryAllies","secondaryAxis","addSupport","removeSupport","addSupportAX","removeSupportAX","weakWeapons","year"}; //53
	/**
	 * The subset any sender may change. A sender not on ItemSpecialGun.devs, including any
	 * non-player, is limited to these names and also sees only these in tab completion.
	 */
	private String[] tabCompleteRG = {"allowHunger", "allyBotCount","allyCountry", "allyLifePool","axisBotCount", "axisCountry", "axisLifePool","bleeding","blockDestruction","breakGlass","infiniteMgs","placeFlames","realismMode", "teamDamage","fullWeight","weakWeapons"};
	/**
	 * Accepted gameType values, compared without regard to case.
	 */
	private String[] tabCompleteGames = {// Insert enabled gamemodes here
			"none","ArmsRace","Assault","Escort","Engagement","FinalStand","FFA","Frontline","TDM","Isolation","Warzone","Wave","ZombieWave","ZombieSurv","ZombieAssault","ZombieClear","KOTH"};
	/**
	 * Used only as tab completions for the two country rules; the setter stores whatever text is
	 * given.
	 */
	private String[] countries = {"US", "Germany", "Japan", "UK"};

	/**
	 * Overwritten with the sender on every execution, so it holds the sender of the latest call.
	 */
	ICommandSender send;

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] split)
	{
		send = sender;
		FMLCommonHandler.instance().getMinecraftServerInstance();
		// Read only by the reflective lookup in the one-argument query path.
		CTBDataHandler data = new CTBDataHandler();
		// Two or more arguments set a value; anything past the second argument is ignored.
		if(split.length >= 2)
		{
			String name = split[0];
			// This check is case-sensitive: year passes but Year fails here, although the branches
			// below match names while ignoring case.
			if(!Arrays.asList(tabCompleteNames).contains(name))
			{
				CTBServerTicker.sendMessage(TextFormatting.RED+"Invalid gamerule name");
				return;
			}
			// Passes if the sender is a player named in ItemSpecialGun.devs, or if the name is in
			// tabCompleteRG. For example, the console is refused when setting year but may set
			// bleeding.
			if((!(sender instanceof EntityPlayer) || !Arrays.asList(ItemSpecialGun.devs).contains(((EntityPlayer)sender).func_70005_c_())) && !Arrays.asList(tabCompleteRG).contains(name))
			{
				CTBServerTicker.sendMessage("This gamerule is not available.", TextFormatting.RED);
				return;
			}
			// Text that is neither an int nor true/false goes to the string branch. That includes
			// an int outside 32-bit range, which isInteger rejects.
			if(isInteger(split[1]) || isBoolean(split[1]))
			{
				// Boolean branch: a listed name with no case here, such as year given true, ends
				// in Invalid value with nothing changed.
				if(isBoolean(split[1]))
				{
					// parseBoolean also ignores case, matching isBoolean, so TRUE sets true.
					boolean value = Boolean.parseBoolean(split[1]);
					if(name.equalsIgnoreCase("nametags"))
					{
						CTBDataHandler.nametags = value;
					}
					else if(name.equalsIgnoreCase("weakWeapons"))
					{
						CTBDataHandler.weakWeapons = value;
					}
					else if(name.equalsIgnoreCase("allowHunger"))
					{
						CTBDataHandler.allowHunger = value;
					}
					else if(name.equalsIgnoreCase("realisticZombies"))
					{
						CTBDataHandler.zombieReal = value;
					}
					else if(name.equalsIgnoreCase("giveMoney"))
					{
						CTBDataHandler.giveMoney = value;
					}
					else if(name.equalsIgnoreCase("placeFlames"))
					{
						CTBDataHandler.placeFlames = value;
					}
					else if(name.equalsIgnoreCase("blockDestruction"))
					{
						// blockDestruction writes explosionBreak. Several names map to fields with
						// other names, such as bleeding to bleed and infiniteMgs to infMgs, which
						// is why the query path has explicit cases for them.
						CTBDataHandler.explosionBreak = value;
					}
					else if(name.equalsIgnoreCase("countBotDeaths"))
					{
						CTBDataHandler.countBotDeaths = value;
					}
					else if(name.equalsIgnoreCase("oldwest"))
					{
						CTBDataHandler.western = value;
					}
					else if(name.equalsIgnoreCase("teamDamage"))
					{
						CTBDataHandler.teamDamage = value;
					}
					else if(name.equalsIgnoreCase("realismMode"))
					{
						CTBDataHandler.realismMode = value;
					}
					else if(name.equalsIgnoreCase("bleeding"))
					{
						CTBDataHandler.bleed = value;
					}
					else if(name.equalsIgnoreCase("tdmmenu"))
					{
						CTBDataHandler.tdmenu = value;
					}
					else if(name.equalsIgnoreCase("fullWeight"))
					{
						CTBDataHandler.fullWeight = value;
					}
					else if(name.equalsIgnoreCase("breakGlass"))
					{
						CTBDataHandler.breakGlass = value;
					}
					else if(name.equalsIgnoreCase("infiniteMgs"))
					{
						CTBDataHandler.infMgs = value;
					}
					else{
						CTBServerTicker.sendMessage(TextFormatting.RED+"Invalid value");
						return;
					}
					// Reached only after a branch assigned a value; unmatched names have already
					// returned without this confirmation.
					CTBServerTicker.sendMessage("CTB Gamerule updated");
					new DataRecieveClient(true, null);
				}
				else if(isInteger(split[1]))
				{
					// isInteger already showed this string parses, so no exception can come from
					// here.
					int value = Integer.parseInt(split[1]);
					if(name.equalsIgnoreCase("year"))
					{
						CTBDataHandler.year = value;
					}
					else if(name.equalsIgnoreCase("matchTimer"))
					{
						CTBDataHandler.matchTimer = value;
					}
					else if(name.equalsIgnoreCase("addSupport"))
					{
						// Appends without a duplicate check, so adding 3 twice stores 3 twice.
						CTBDataHandler.alArtyTypes.add(value);
					}
					else if(name.equalsIgnoreCase("removeSupport"))
					{
						// Only the first match is removed, so with [2,5,2], removing 2 leaves
						// [5,2]; a value that is not present changes nothing.
						if(CTBDataHandler.alArtyTypes.contains(value))
							CTBDataHandler.alArtyTypes.remove(CTBDataHandler.alArtyTypes.indexOf(value));
					}
					else if(name.equalsIgnoreCase("addSupportAX"))
					{
						CTBDataHandler.axArtyTypes.add(value);
					}
					else if(name.equalsIgnoreCase("removeSupportAX"))
					{
						// Same first-occurrence removal for the axis list.
						if(CTBDataHandler.axArtyTypes.contains(value))
							CTBDataHandler.axArtyTypes.remove(CTBDataHandler.axArtyTypes.indexOf(value));
					}
					else if(name.equalsIgnoreCase("attackingSide"))
					{
						CTBDataHandler.attackingSide = value; 
					}
					else if(name.equalsIgnoreCase("axisBotCount"))
					{
						CTBDataHandler.axisBotCount = value; 
					}
					else if(name.equalsIgnoreCase("allyBotCount"))
					{
						CTBDataHandler.allyBotCount = value; 
					}
					else if(name.equalsIgnoreCase("axisLifePool"))
					{
						CTBDataHandler.axisLifePool = value; 
					}
					else if(name.equalsIgnoreCase("allyLifePool"))
					{
						CTBDataHandler.allyLifePool = value; 
					}
					else if(name.equalsIgnoreCase("axisAirborne"))
					{
						CTBDataHandler.axisAirborne = value; 
					}
					else if(name.equalsIgnoreCase("allyAirborne"))
					{
						CTBDataHandler.allyAirborne = value; 
					}
					else if(name.equalsIgnoreCase("ffaKillCount"))
					{
						CTBDataHandler.ffaKillCount = value; 
					}
					else if(name.equalsIgnoreCase("baseWorth"))
					{
						CTBDataHandler.baseWorth = value; 
					}
					else if(name.equalsIgnoreCase("cooldownMarksman"))
					{
						CTBDataHandler.cooldownMarksman = value; 
					}
					else if(name.equalsIgnoreCase("cooldownSpecialist"))
					{
						CTBDataHandler.cooldownSpecialist = value; 
					}
					else if(name.equalsIgnoreCase("cooldownUtility"))
					{
						CTBDataHandler.cooldownUtility = value; 
					}
					else if(name.equalsIgnoreCase("cooldownTransport"))
					{
						CTBDataHandler.cooldownTransport = value; 
					}
					else if(name.equalsIgnoreCase("cooldownArmoredCar"))
					{
						CTBDataHandler.cooldownArmoredCar = value; 
					}
					else if(name.equalsIgnoreCase("cooldownLightTank"))
					{
						CTBDataHandler.cooldownLightTank = value; 
					}
					else if(name.equalsIgnoreCase("cooldownMediumTank"))
					{
						CTBDataHandler.cooldownMediumTank = value; 
					}
					else if(name.equalsIgnoreCase("cooldownHeavyTank"))
					{
						CTBDataHandler.cooldownHeavyTank = value; 
					}
					else if(name.equalsIgnoreCase("genericBotCount"))
					{
						CTBDataHandler.genBotCount = value; 
					}
					else if(name.equalsIgnoreCase("mapBounds"))
					{
						// mapBounds takes an int here, while minBounds and maxBounds take
						// positions from the sender in the string branch.
						CTBDataHandler.mapBounds = value; 
					}
					else if(name.equalsIgnoreCase("aiPathWidth"))
					{
						CTBDataHandler.AIPathWidth = value; 
					}
					else if(name.equalsIgnoreCase("aiPathHeight"))
					{
						CTBDataHandler.AIPathHeight = value; 
					}
					else if(name.equalsIgnoreCase("fogDistance"))
					{
						CTBDataHandler.fogDistance = value; 
					}
					else if(name.equalsIgnoreCase("layer"))
					{
						CTBDataHandler.layer = value; 
					}
					else if(name.equalsIgnoreCase("nightChance"))
					{
						CTBDataHandler.nightChance = value; 
					}
					else if(name.equalsIgnoreCase("direction"))
					{
						CTBDataHandler.direction = value;
					}
					else if(name.equalsIgnoreCase("requiredPlayerCount"))
					{
						CTBDataHandler.requiredPlayerCount = value;
					}
					else{
						CTBServerTicker.sendMessage(TextFormatting.RED+"Invalid value");
						return;
					}
					CTBServerTicker.sendMessage("CTB Gamerule updated");
					new DataRecieveClient(true, null);
				}
			}
			else
			{
				// Handles values that are neither ints nor booleans: gameType, the two bound
				// markers, and the free-text rules.
				boolean failed = true;
				if(name.equalsIgnoreCase("gameType"))
				{
					// The value is stored as typed, not in the list's casing, so tdm is saved as
					// tdm. failed stays true only if no entry matched.
					for(int i = 0; i < tabCompleteGames.length; i++)
					{
						if(split[1].equalsIgnoreCase(tabCompleteGames[i]))
						{
							CTBDataHandler.gameType = split[1];
							// Any accepted game other than none also switches fullWeight on;
							// choosing none leaves fullWeight as it was.
							if(!CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish") && !CTBDataHandler.gameType.equalsIgnoreCase("NONE"))
							{
								CTBDataHandler.fullWeight = true; // enforce full weight for all gamemodes
							}
							CTBServerTicker.sendMessage("CTB Gamerule updated");
							new DataRecieveClient(true, null);
							failed = false;
						}
					}
					if(failed)
					{
						CTBServerTicker.sendMessage(TextFormatting.RED+"Invalid game name");
					}
				}
				else if(name.equalsIgnoreCase("maxBounds"))
				{
					// The second argument is ignored and the corner is taken from the sender.
					// Non-player senders get no change and no message.
					if(sender instanceof EntityPlayer)
					{
						EntityPlayer p = (EntityPlayer)sender;
						// Built from the player's three coordinate fields, so the corner is
						// wherever the sender stands.
						CTBDataHandler.maxBounds = new Position(p.field_70165_t, p.field_70163_u, p.field_70161_v);
						if(CTBDataHandler.minBounds != null)
						{
							// Width is on x and length on z, each truncated to int: a max x of
							// 110.7 and a min x of 10.2 give 100. Red marks a non-square area and
							// blue a square one, for example 100x100.
							int width = (int)Math.abs(CTBDataHandler.maxBounds.x - CTBDataHandler.minBounds.x);
							int length = (int)Math.abs(CTBDataHandler.maxBounds.z - CTBDataHandler.minBounds.z);
							if(width != length)
								CTBServerTicker.sendMessage(TextFormatting.RED+"Size: "+width+"x"+length);
							else
								CTBServerTicker.sendMessage(TextFormatting.BLUE+"Size: "+width+"x"+length);
						}
						new DataRecieveClient(true, null);
					}
				}
				else if(name.equalsIgnoreCase("minBounds"))
				{
					if(sender instanceof EntityPlayer)
					{
						EntityPlayer p = (EntityPlayer)sender;
						// Mirrors maxBounds: the size report appears once both corners exist,
						// whichever corner was set first.
						CTBDataHandler.minBounds = new Position(p.field_70165_t, p.field_70163_u, p.field_70161_v);
						if(CTBDataHandler.maxBounds != null)
						{
							int width = (int)Math.abs(CTBDataHandler.maxBounds.x - CTBDataHandler.minBounds.x);
							int length = (int)Math.abs(CTBDataHandler.maxBounds.z - CTBDataHandler.minBounds.z);
							if(width != length)
								CTBServerTicker.sendMessage(TextFormatting.RED+"Size: "+width+"x"+length);
							else
								CTBServerTicker.sendMessage(TextFormatting.BLUE+"Size: "+width+"x"+length);
						}
						new DataRecieveClient(true, null);
					}
				}
				else
				{
					String value = split[1];
					if(name.equalsIgnoreCase("starter"))
					{
						CTBDataHandler.starter = value;
					}
					else if(name.equalsIgnoreCase("allyCountry"))
					{
						// The icon and country fields receive the same text, with no check against
						// the countries array.
						CTBDataHandler.allyIcon = value; 
						CTBDataHandler.allyCountry = value;
					}
					else if(name.equalsIgnoreCase("axisCountry"))
					{
						CTBDataHandler.axisIcon = value; 
						CTBDataHandler.axisCountry = value;
					}
					else if(name.equalsIgnoreCase("mapPic"))
					{
						CTBDataHandler.pic = value; 
					}
					else if(name.equalsIgnoreCase("secondaryAllies"))
					{
						CTBDataHandler.secondaryAllies = value; 
						// none, in any case, clears the secondary side to an empty string.
						if(value.equalsIgnoreCase("none"))
							CTBDataHandler.secondaryAllies = "";
					}
					else if(name.equalsIgnoreCase("secondaryAxis"))
					{
						CTBDataHandler.secondaryAxis = value; 
						if(value.equalsIgnoreCase("none"))
							CTBDataHandler.secondaryAxis = "";
					}
					else if(name.equalsIgnoreCase("playlist"))
					{
						CTBDataHandler.playlist = value; 
					} 
					else if(name.equalsIgnoreCase("mapType"))
					{
						CTBDataHandler.mapType = value; 
					} else{
						// Listed names with no text handler land here, such as year given abc.
						CTBServerTicker.sendMessage(TextFormatting.RED+"Invalid gamerule name!");
						return;
					}
					// Unlike the other setter branches, this branch sends no updated message.
					new DataRecieveClient(true, null);
				}
			}
		}
		else if(split.length >= 1)
		{
			// Exactly one argument reports the current value. The name list and permission checks
			// of the setter path are not applied here.
			String name = split[0];
			// The explicit cases mostly cover names whose field has a different name or casing,
			// such as aiPathWidth for AIPathWidth, because the reflective lookup below matches
			// exact field names only.
			if(name.equalsIgnoreCase("realisticZombies"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.zombieReal);
			}
			else if(name.equalsIgnoreCase("blockDestruction"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.explosionBreak);
			}
			else if(name.equalsIgnoreCase("bleeding"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.bleed);
			}
			else if(name.equalsIgnoreCase("ffaKillCount"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.ffaKillCount);
			}
			else if(name.equalsIgnoreCase("genericBotCount"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.genBotCount);
			}
			else if(name.equalsIgnoreCase("oldwest"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.western);
			}
			else if(name.equalsIgnoreCase("tdmmenu"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.tdmenu);
			}
			else if(name.equalsIgnoreCase("infiniteMgs"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.infMgs);
			}
			else if(name.equalsIgnoreCase("aiPathWidth"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.AIPathWidth);
			}
			else if(name.equalsIgnoreCase("aiPathHeight"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.AIPathHeight);
			}
			else if(name.equalsIgnoreCase("mapPic"))
			{
				CTBServerTicker.sendMessage(name+": "+CTBDataHandler.pic);
			}
			else
			{
				try {
					// getField finds only public fields with this exact name, and for a static
					// field the data instance is ignored. A name with no such field reports an
					// invalid name.
					CTBServerTicker.sendMessage(name+": "+data.getClass().getField(name).get(data));
				} catch (NoSuchFieldException e) {
					CTBServerTicker.sendMessage(TextFormatting.RED+"Invalid gamerule name!");
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		else
		{
			// With no arguments, the command only prints usage.
			CTBServerTicker.sendMessage(TextFormatting.RED+"Usage: /ctbGamerule <Name> <Value>");
		}
	}

	public boolean isBoolean(String s)
	{
		// Accepts only the words true and false in any case; 1, yes or empty text do not count.
		return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
	}

	public boolean isInteger(String s)
	{
		// Any parse failure counts as not an integer. That includes values outside int range:
		// 2147483648 returns false, while -5 and +5 return true.
		try
		{
			Integer.parseInt(s);
			return true;
		} catch (Exception ex){
			return false;
		}
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
			@Nullable BlockPos targetPos)
	{
		// The dev check is by player name; a non-player sender always gets the restricted list.
		boolean beardie = (sender instanceof EntityPlayer ? Arrays.asList(ItemSpecialGun.devs).contains(sender.func_70005_c_()) : false);
		// The first argument completes rule names. The second completes game types for gameType,
		// countries for either country rule, and true/false for every other name, numeric ones
		// included. Any later argument gets null.
		return args.length == 1 ? func_71530_a(args, beardie ? tabCompleteNames : tabCompleteRG) : args.length == 2? (args[0].equalsIgnoreCase("gameType") ? func_71530_a(args, tabCompleteGames) : ((args[0].equalsIgnoreCase("allyCountry") || args[0].equalsIgnoreCase("axisCountry")) ? func_71530_a(args, countries) : func_71530_a(args,  new String[]{"true","false"}))) : null;
	}

}
