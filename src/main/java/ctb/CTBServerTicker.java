/*
 * Runs the server side of the match loop on Forge tick events. onServerTick calls sTick once per
 * server tick. sTick prunes the soldier registry, counts players per side and runs any map vote in
 * progress. It then fires queued artillery and support calls, updates the active Gamemode, adjusts
 * bot numbers, drops supply crates and releases queued soldiers into loaded chunks. onPlayerTick
 * applies per-player effects on each player tick. Most state sits in static fields shared with
 * other classes. createGamemode, resetGame, loadMap and startVote reset it between matches: a
 * finished match leads to startVote, and when the vote timer runs out, loadMap and resetGame start
 * the next match.
 */
package ctb;

import ctb.blocks.BlockBunkerDoor;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityArtillery;
import ctb.entity.EntityCTBZombie;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntityParachute;
import ctb.entity.EntitySoldier;
import ctb.handlers.Artillery;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.CTBEventHandler;
import ctb.handlers.DataRecieveClient;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Gamemode;
import ctb.handlers.gamemodes.GamemodeArmsRace;
import ctb.handlers.gamemodes.GamemodeAssault;
import ctb.handlers.gamemodes.GamemodeEngagement;
import ctb.handlers.gamemodes.GamemodeFinalStand;
import ctb.handlers.gamemodes.GamemodeFrontline;
import ctb.handlers.gamemodes.GamemodeIsolation;
import ctb.handlers.gamemodes.GamemodeKingOfTheHill;
import ctb.handlers.gamemodes.GamemodeQuickSkirmish;
import ctb.handlers.gamemodes.GamemodeWarzone;
import ctb.handlers.gamemodes.GamemodeZombieAssault;
import ctb.handlers.gamemodes.GamemodeZombieSurvival;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.handlers.gamemodes.SavedMG;
import ctb.handlers.raytrace.AttackHelper;
import ctb.handlers.squads.Squad;
import ctb.items.ItemGun;
import ctb.loading.SoundLoader;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketOpenGuiClient;
import ctb.packet.client.PacketSoundClient;
import ctb.packet.client.PacketVoteClient;
import ctb.packet.squad.PacketMemberPositions;
import ctb.packet.squad.PacketSendSquads;
import ctb.renders.utility.VideoTools;

import ctbextras.CTBExtras;
import ctbextras.ExtrasServer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.UserListBansEntry;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.commons.lang3.StringUtils;

public class CTBServerTicker {

	private static HashMap<String, HashMap<String, Integer>> packetsSent = new HashMap<String, HashMap<String, Integer>>();
	
	/**
	 * Bot allowance for the ally side as of the previous tick. sTick compares it with the current
	 * allowance to decide whether to spawn more soldiers or mark some queued ones for removal.
	 */
	public static int prevBotsPerSide = 0;
	public static int prevBotsPerSideAx = 0;
	/**
	 * Counts of queued soldiers per side still to be dropped from spawnQueue. sTick removes at
	 * most one soldier of each side per tick while the queue is not empty.
	 */
	public static int allyBotsToRemove = 0, axisBotsToRemove = 0;
	/**
	 * Position of the current player in this tick's player loop, passed to ExtrasServer.sendStats.
	 */
	public static int index = 0;
	/**
	 * Set by sTick when the extras classes link. When true, stats go through ExtrasServer, and the
	 * rest of the tick is skipped while running is false and a game exists.
	 */
	public static boolean extrasAvailable;
    public static CTBServerTicker instance;
    public static ArrayList<String> specialNames = new ArrayList<String>();
    /**
     * Pending artillery and support calls, processed in order by sTick. An entry is removed once
     * its shells reach zero, and resetGame and startVote clear the whole list.
     */
    public static ArrayList<Artillery> artys = new ArrayList<Artillery>();
    public static boolean search = true;
    public static EntityPlayer vip;
    private static int nextMatchTime = -1;
    /**
     * Set to 300 by resetGame at each match start.
     */
    public static int spawnTime = 150;
    public static int zombies = 0;
    private static Random rand = new Random();
    /**
     * Ticks left until the next airborne crate drop. sTick resets it to 600, which is 30 seconds
     * at the standard 20 ticks per second.
     */
    private static int timeTillNextAirdrop = 0;
    public static int country = 0;
    public static int sendTime = 0;
    /**
     * Vote totals, one slot per option. An index below maps.size() names that map, and any higher
     * index means replaying the current map. startVote replaces the array with a fresh one.
     */
    public static int[] votes = new int[17];
    /** Each player's vote in the current ballot, by player id; cleared with votes. */
    public static HashMap<UUID, Integer> playerVotes = new HashMap<UUID, Integer>();
    /**
     * Sent with every full vote packet. sTick sets it to 0 when a vote ends and to 1 before
     * forcing a vote on an official server.
     */
    public static int winner = 0;
    /**
     * While true, sTick counts down voteTime and returns before artillery, gamemode and bot
     * handling.
     */
    public static boolean voting = false;
    /**
     * Per-side artillery cooldowns in ticks. sTick lowers each by one per tick down to zero, and
     * resetGame zeroes them.
     */
    private static int allyArtyCool = 0;
    private static int axisArtyCool = 0;
    public static int xpMultiplyer = 1;
    /**
     * Ticks left in the match. It also serves as the tick clock for periodic work: entity-list
     * checks every 150 ticks, squad positions every 60 and queue releases every 20. The default of
     * 21600 ticks is 18 minutes.
     */
    public static int matchTimer = 21600;
    private static int banTimer = 18000;
    /**
     * Lobby spawn positions gathered by loadMap, one per distinct lobby spawn seen.
     */
    public static ArrayList<Position> lobbyChunks = new ArrayList<Position>();

    /**
     * Builds a ban entry from the player's profile and name with the given reason, adds it to the
     * server's ban list, and disconnects the player with that reason. The player must be a
     * server-side player, since the cast to EntityPlayerMP throws otherwise.
     */
    public static void banPlayer(EntityPlayer player, MinecraftServer server, String banReason)
    {
        UserListBansEntry userlistbansentry = new UserListBansEntry(player.func_146103_bH(), null, player.func_70005_c_(), null, banReason);
        server.func_184103_al().func_152608_h().func_152687_a(userlistbansentry);
        ((EntityPlayerMP)player).field_71135_a.func_194028_b(new TextComponentString("You are permanently banned from this server.\n\nReason: " + banReason));
    }
    
    /**
     * maps, gamemodes and pics are parallel lists filled by startVote: one index gives the name,
     * game type and picture of one vote option, and that index matches the slot in votes.
     */
    private static ArrayList<String> maps = new ArrayList<String>();
    private static ArrayList<String> gamemodes = new ArrayList<String>();
    private static ArrayList<String> pics = new ArrayList<String>();
    /**
     * Soldiers that have been built and positioned but not yet added to the world. sTick adds them
     * every 20 ticks once their block is loaded.
     */
    private static ArrayList<EntitySoldier> spawnQueue = new ArrayList<EntitySoldier>();
    /**
     * One key per block inside a destruction region, formatted "x - y - z", mapped to that
     * region's two corner positions. resetGame rebuilds it at each match start.
     */
    public static HashMap<String, ArrayList<Position>> destroyBounds = new HashMap<String, ArrayList<Position>>();
    /**
     * Same layout as destroyBounds, built from CTBDataHandler.physicsBounds.
     */
    public static HashMap<String, ArrayList<Position>> physicsBounds = new HashMap<String, ArrayList<Position>>();
    /**
     * Active match rules. Null until createGamemode matches a game type name.
     */
    public static Gamemode gamemode = null;
    /**
     * resetBlocks uses it to force-load the chunk of each machine gun it restores.
     */
    public static ForgeChunkManager.Ticket chunkLoadTicket = null;

    /**
     * Sets the shared instance and clears the airdrop countdown. The event methods below are
     * instance methods, but all state they touch is static.
     */
    public CTBServerTicker()
    {
    	timeTillNextAirdrop = 0;
        instance = this;
    }

    /**
     * Resets the default squads, empties the soldier registry and then picks the Gamemode by
     * case-insensitive name. A name that matches none of the listed types, such as "TDM", leaves
     * gamemode as it was. The squads are sent to every client last, so clients receive the reset
     * squads.
     */
    private static void createGamemode(String gameType)
    {
        CTBDataHandler.createDefaultSquads();
        EntitySoldier.soldiers.clear();

        if(gameType.equalsIgnoreCase("Assault")){
            gamemode = new GamemodeAssault();
        }
        
        if(gameType.equalsIgnoreCase("FinalStand")){
            gamemode = new GamemodeFinalStand();
        }

        if(gameType.equalsIgnoreCase("Engagement")){
            gamemode = new GamemodeEngagement();
        }
        
        if(gameType.equalsIgnoreCase("QuickSkirmish")){
            gamemode = new GamemodeQuickSkirmish();
        }
        
        if(gameType.equalsIgnoreCase("ZombieSurv")){
            gamemode = new GamemodeZombieSurvival();
        }
        
        if (gameType.equalsIgnoreCase("ZombieAssault"))
        {
            gamemode = new GamemodeZombieAssault();
        }
        
        if (gameType.equalsIgnoreCase("KOTH"))
        {
            gamemode = new GamemodeKingOfTheHill();
        }
        
        if (gameType.equalsIgnoreCase("Warzone"))
        {
            gamemode = new GamemodeWarzone();
        }
        
        if (gameType.equalsIgnoreCase("Isolation"))
        {
            gamemode = new GamemodeIsolation();
        }
        
        if (gameType.equalsIgnoreCase("ArmsRace"))
        {
            gamemode = new GamemodeArmsRace();
        }
        
        if (gameType.equalsIgnoreCase("Frontline"))
        {
            gamemode = new GamemodeFrontline();
        }

        CTB.ctbChannel.sendToAll(new PacketSendSquads());
    }
    
    /**
     * If the block at the given position is of the type compared against, it is recorded in
     * brokenBlocks so resetBlocks can put it back. This happens only while a game exists and the
     * position is not in the remove list. On the server the block is then removed and a break
     * effect is played. The player also gets a 10-tick effect at amplifier 3 unless it is already
     * active.
     */
    private void checkForIce(EntityPlayer player, int x, int y, int z)
    {
    	World world = player.field_70170_p;
    	BlockPos pos = new BlockPos(x, y, z);
    	IBlockState state = world.func_180495_p(pos);
    	Block block = state.func_177230_c();
        if(block == Blocks.field_150432_aD)
        {
	        SavedBlock bl = new SavedBlock();
	        bl.blockState = state;
	        bl.pos = new Position(x, y, z);
	        if (!CTBDataHandler.removeContains(bl.pos) && CTBDataHandler.hasGame() && bl.blockState.func_177230_c() != Blocks.field_150350_a)
	        {
	            CTBDataHandler.brokenBlocks.add(bl);
	        }
	        if(!world.field_72995_K)
	        {
	        	world.func_175698_g(pos);
		        // fsIce is set true on every player tick, so the effect plays for each block
		        // removed.
		        if(fsIce){
		            world.func_175718_b(2001, pos, Block.func_176210_f(state));
		            fsIce = true;
		        }
	        }
	        if(!player.func_70644_a(MobEffects.field_76421_d))
	        {
	            player.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 10, 3, false, false));
	        }
        }
    }

    private boolean fsIce = true;

    /**
     * Works only in the START phase of each player tick, so every step below runs once per player
     * per tick.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        if(event.phase == TickEvent.Phase.START)
        {
            CTBPlayer p = CTBPlayer.get(event.player);
            EntityPlayer player = event.player;

            if(CTBDataHandler.hasGame())
            {
                // Only on the map named "bulge": looks at the block under the player's feet.
                if(CTBDataHandler.mapName.equalsIgnoreCase("bulge"))
                {
                	Block block = player.field_70170_p.func_180495_p(new BlockPos((int)player.field_70165_t, (int)player.field_70163_u - 1, (int)player.field_70161_v)).func_177230_c();
                    if(block == Blocks.field_150432_aD)
                    {
	                    // Checks the centre block and its four horizontal neighbours one layer
	                    // below the player, and only when the centre block already matches.
	                    checkForIce(player, (int)player.field_70165_t, (int)player.field_70163_u - 1, (int)player.field_70161_v);
	                    checkForIce(player, (int)(player.field_70165_t + 1.0), (int)player.field_70163_u - 1, (int)player.field_70161_v);
	                    checkForIce(player, (int)(player.field_70165_t - 1.0), (int)player.field_70163_u - 1, (int)player.field_70161_v);
	                    checkForIce(player, (int)player.field_70165_t, (int)player.field_70163_u - 1, (int)(player.field_70161_v + 1.0));
	                    checkForIce(player, (int)player.field_70165_t, (int)player.field_70163_u - 1, (int)(player.field_70161_v - 1.0));
                    }
                }
            }
            fsIce = true;

            // With hunger disabled, tops the food level back to 20 with no saturation. For
            // example, a level of 14 gets 6 added.
            if(CTBDataHandler.hasGame() && player.func_71024_bL().func_75116_a() < 20 && !CTBDataHandler.allowHunger)
            {
                player.func_71024_bL().func_75122_a(20 - player.func_71024_bL().func_75116_a(), 0.0F);
            }

            // "firef" on the held gun counts down by one per tick and stops at zero. A value of 5
            // reaches 0 after five ticks of holding the gun.
            if(player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun && player.func_184614_ca().func_77978_p() != null)
            {
            	ItemStack stack = player.func_184614_ca();
                if(stack.func_77978_p().func_74762_e("firef") > 0)
                {
                	stack.func_77978_p().func_74768_a("firef", stack.func_77978_p().func_74762_e("firef") - 1);
                }
            }

            // Adds a fixed +0.01 additive modifier to this attribute. It is looked up by UUID
            // first, so each player receives it once instead of once per tick.
            if(player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(xSpeedUUID) == null)
            {
             	AttributeModifier modifier = new AttributeModifier(xSpeedUUID, "ww2xSpeed", 0.01, 0);
             	modifier.func_111168_a(false);
             	player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111121_a(modifier);
            }

            if(p != null)
            {
    			// One modifier object is created lazily and shared by all players. Adding and
    			// removing it by its UUID stops it from stacking.
    			if(bipModifier == null)
    			{
    				bipModifier = new AttributeModifier(bipSpeed, "ww2bipod", -0.1D, 0);
    				bipModifier.func_111168_a(false);
    			}

            	// Counts as mounted when the held gun's tag has "mgItem" set, unless the player
            	// sits in a vehicle seat from the vehicle add-on.
            	boolean mounted = false;
                if(player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun && player.func_184614_ca().func_77978_p() != null && player.func_184614_ca().func_77978_p().func_74767_n("mgItem"))
                {
                	if(!(CTB.ctbvInstalled && CTBVConnector.inSeat(player)))
                	{
                		mounted = true;
                	}
                }

                // Not mounted removes the -0.1 modifier if it is present. Mounted adds it if it is
                // absent, so the penalty lasts only while the item is held outside a seat.
                if(!mounted)
                {
        			if(player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(bipSpeed) != null)
        			{
        				player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111124_b(bipModifier);
        			}
                }
                else
                {
        			if(player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(bipSpeed) == null)
        			{
        				player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111121_a(bipModifier);
        			}
                }
            }
            
        }
    }
    
    /**
     * Created on first use in onPlayerTick.
     */
    private AttributeModifier bipModifier = null;
    /**
     * Identifies the mounted-gun modifier on the attribute, both to check for it and to remove it.
     */
    private UUID bipSpeed = UUID.fromString("B9366B59-9566-4102-BC3F-2EE3A246D632");
    
    /**
     * Identifies the +0.01 modifier that onPlayerTick adds once per player.
     */
    private UUID xSpeedUUID = UUID.fromString("B9366B59-9566-4102-BC6F-2EE3A246D636");

    /**
     * Runs sTick once per server tick, in the END phase.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END)
        {
        	sTick();
        }
    }

    /**
     * Starts a fresh match on the current map using the settings CTBDataHandler already holds.
     * Does nothing if the world has no server.
     */
    public static void resetGame(World world)
    {
    	MinecraftServer server = world.func_73046_m();
        if(server == null)
        {
        	return;
        }
        CTBDataHandler.shotsFired = false;
        CTB.ctbChannel.sendToAll(new PacketSoundClient("anthem"));

        // createGamemode empties the soldier registry before any new bots are spawned below.
        createGamemode(CTBDataHandler.gameType);
        artys.clear();
        allyArtyCool = 0;
        axisArtyCool = 0;
        timeTillNextAirdrop = 600;

        // matchTimer comes from a setting in seconds times 20: a setting of 600 gives 12000 ticks.
        // A negative setting gives 1728000 ticks, which is 24 hours. Zero picks a default by game
        // type: 15600 ticks (13 minutes) for Engagement and Warzone, otherwise 21600 ticks (18
        // minutes).
        if(CTBDataHandler.matchTimer > 0)
        {
            matchTimer = CTBDataHandler.matchTimer * 20;
        }
        else if(CTBDataHandler.matchTimer < 0)
        {
            matchTimer = 1728000;
        }
        else
        {
            if(CTBDataHandler.gameType.equalsIgnoreCase("Engagement") || CTBDataHandler.gameType.equalsIgnoreCase("Warzone"))
            {
                matchTimer = 15600;
            }
            else
            {
                matchTimer = 21600;
            }
        }

        // Gives every base back to the side that held it when the map loaded.
        for(int i = 0; i < CTBDataHandler.bases.size(); i++)
        {
        	CTBBase ctbBase = CTBDataHandler.bases.get(i);
            ctbBase.side = ctbBase.originalSide;
        }

        // A nightChance of -1 always sets the time to 16000. Otherwise a roll from 1 to 100 must
        // be strictly below the chance: with a chance of 30, only rolls 1 to 29 give night, so 29
        // percent. Otherwise the time is 1000.
        if(CTBDataHandler.nightChance == -1)
        {
            world.func_72877_b(16000);
        }
        else
        {
            int night = rand.nextInt(100) + 1;
            if(CTBDataHandler.nightChance > 0 && night < CTBDataHandler.nightChance)
            {
                world.func_72877_b(16000);
            }
            else
            {
                world.func_72877_b(1000);
            }
        }

        // Expands each region into one key per block. Corners are truncated to int and sorted per
        // axis, and the max side is excluded. Corners (0,0,0) and (2,1,1) give the keys "0 - 0 -
        // 0" and "1 - 0 - 0". Corners equal on any axis give no keys.
        destroyBounds.clear();
        if(CTBDataHandler.destructionBounds != null)
        {
            if(!CTBDataHandler.destructionBounds.isEmpty())
            {
                for(int i = 0; i < CTBDataHandler.destructionBounds.size(); i ++)
                {
                    Position min = CTBDataHandler.destructionBounds.get(i).get(0);
                    Position max = CTBDataHandler.destructionBounds.get(i).get(1);

                    int mix = (int) (min.x < max.x ? min.x : max.x);
                    int mx = (int) (min.x > max.x ? min.x : max.x);
                    int miy = (int) (min.y < max.y ? min.y : max.y);
                    int my = (int) (min.y > max.y ? min.y : max.y);
                    int miz = (int) (min.z < max.z ? min.z : max.z);
                    int mz = (int) (min.z > max.z ? min.z : max.z);

                    for(int x = mix; x < mx; x++)
                    {
                        for(int y = miy; y < my; y++)
                        {
                            for(int z = miz; z < mz; z++)
                            {
                                destroyBounds.put(x + " - " + y + " - " + z, CTBDataHandler.destructionBounds.get(i));
                            }
                        }
                    }
                }
            }
        }

        // Same expansion as above, for the physics regions.
        physicsBounds.clear();
        if(CTBDataHandler.physicsBounds != null)
        {
            if(!CTBDataHandler.physicsBounds.isEmpty())
            {
                for(int i = 0; i < CTBDataHandler.physicsBounds.size(); i ++)
                {
                    Position min = CTBDataHandler.physicsBounds.get(i).get(0);
                    Position max = CTBDataHandler.physicsBounds.get(i).get(1);

                    int mix = (int) (min.x < max.x ? min.x : max.x);
                    int mx = (int) (min.x > max.x ? min.x : max.x);
                    int miy = (int) (min.y < max.y ? min.y : max.y);
                    int my = (int) (min.y > max.y ? min.y : max.y);
                    int miz = (int) (min.z < max.z ? min.z : max.z);
                    int mz = (int) (min.z > max.z ? min.z : max.z);

                    for(int x = mix; x < mx; x++)
                    {
                        for(int y = miy; y < my; y++)
                        {
                            for(int z = miz; z < mz; z++)
                            {
                                physicsBounds.put(x + " - " + y + " - " + z, CTBDataHandler.physicsBounds.get(i));
                            }
                        }
                    }
                }
            }
        }

        voting = false;
        spawnTime = 300;

        // The match is started before any bots exist, so the soldiers spawned below take their
        // matchId from the gamemode once it has started.
        if(gamemode != null)
        {
            gamemode.startMatch();
        }
        
        // Free-for-all and zombie survival add genBotCount bots with side 0.
        if(CTBDataHandler.isFFA())
        {
        	for(int i = 0; i < CTBDataHandler.genBotCount; i++)
        	{
        		spawnSoldier(0, world);
        	}
        }
        else if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv"))
        {
        	for(int i = 0; i < CTBDataHandler.genBotCount; i++)
        	{
        		spawnSoldier(0, world);
        	}
        }

        // Zombie assault puts genBotCount bots on side 1. Every other type adds each side's
        // allowance from getAllowedBotsPerSide.
        if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
        {
        	for(int i = 0; i < CTBDataHandler.genBotCount; i++)
        	{
        		spawnSoldier(1, world);
        	}
        }
        else
        {
        	int botsToAdd = getAllowedBotsPerSide(world, 1);
        	int botsToAddAx = getAllowedBotsPerSide(world, 2);
        	
        	for(int i = 0; i < botsToAdd; i++)
        	{
        		spawnSoldier(1, world);
        	}
        	for(int i = 0; i < botsToAddAx; i++)
        	{
        		spawnSoldier(2, world);
        	}
        }

        int playerCount = server.func_184103_al().func_72394_k();

        // In ArmsRace, every online player goes through a full resetPlayer.
        if (CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace"))
        {
        	for(int i = 0; i < playerCount; i++)
            {
        		EntityPlayer player = server.func_184103_al().func_181057_v().get(i);
                resetPlayer(player);
            }
        }
        else if(CTBDataHandler.gameType.equalsIgnoreCase("TDM"))
        {
            for(int i = 0; i < playerCount; i++)
            {
            	EntityPlayer player = server.func_184103_al().func_181057_v().get(i);

                CTBPlayer wwp = CTBPlayer.get(player);

                if(wwp.side == 1)
                {
                    if(!CTBDataHandler.allySpawns.isEmpty())
                    {
                        Position pos = CTBDataHandler.allySpawns.get(rand.nextInt(CTBDataHandler.allySpawns.size()));
                        player.func_70634_a(pos.x, pos.y, pos.z);
                    }
                }
                else if(wwp.side == 2)
                {
                    if(!CTBDataHandler.axisSpawns.isEmpty())
                    {
                        Position pos = CTBDataHandler.axisSpawns.get(rand.nextInt(CTBDataHandler.axisSpawns.size()));
                        player.func_70634_a(pos.x, pos.y, pos.z);
                    }
                }
            }

            CTBDataHandler.allyLives = CTBDataHandler.allyLifePool;
            CTBDataHandler.axisLives = CTBDataHandler.axisLifePool;
        } else if (CTBDataHandler.isFFA()){
        	for (int i = 0; i < CTBDataHandler.genBotCount; i++) {
        		spawnSoldier(0, world);
        	}
        	for (int i = 0; i < playerCount; i++) {
        	    if (!CTBDataHandler.spawnPosTDM.isEmpty()) {
        	        Position pos = CTBDataHandler.spawnPosTDM.get(rand.nextInt(CTBDataHandler.spawnPosTDM.size()));
        	        server.func_184103_al().func_181057_v().get(i).func_70634_a(pos.x, pos.y, pos.z);

        	        CTBPlayer wwp = CTBPlayer.get(server.func_184103_al().func_181057_v().get(i));
        	        wwp.kills = 0;
        	    }
        	}
        	
        	CTBDataHandler.allyLives = CTBDataHandler.allyLifePool;
        	CTBDataHandler.axisLives = CTBDataHandler.axisLifePool;
        }
        

        // Restores the arena before the client data is sent. The two DataRecieveClient objects are
        // constructed only for what their constructors do, and neither is kept.
        resetBlocks();
        new DataRecieveClient(true, null);
        new DataRecieveClient(true, null, 3);
    }

    /**
     * Picks one anchor position for the side, then lays the soldiers out around it in rows of ten
     * and queues them. Nothing is spawned when no anchor is found. gamemode must be set before
     * this is called, since each soldier reads its match id.
     */
    public static void spawnSoldierFormation(World world, int side, int amount)
    {
        Position pos = null;

        // Attackers in Assault start at the enemy vehicle spawns of the defending side's next
        // points, or of the points it holds, until the first shot. After the first shot they use
        // getAttackerSpawn.
        if(CTBDataHandler.gameType.equalsIgnoreCase("Assault") && side == CTBDataHandler.attackingSide)
        {
            if(!CTBDataHandler.shotsFired)
            {
                ArrayList<CTBBase> points = getNextCP(CTBDataHandler.getDefendingSide());
                if(points.isEmpty())
                {
                    points = getFriendlyCP(CTBDataHandler.getDefendingSide());
                }

                if(!points.isEmpty())
                {
                    ArrayList<Position> spawns = points.get(rand.nextInt(points.size())).enVehicleSpawns;

                    if(!spawns.isEmpty())
                    {
                        pos = spawns.get(rand.nextInt(spawns.size()));
                    }
                }
            }
            else
            {
                ArrayList<Position> points = getAttackerSpawn();
                if(!points.isEmpty())
                {
                	pos = points.get(rand.nextInt(points.size()));
                }
            }
        }
        else if(CTBDataHandler.isBaseGamemode())
        {
            ArrayList<CTBBase> points = getNextCP(side);
            if(points.isEmpty())
            {
                points = getFriendlyCP(side);
            }
            
            if(!points.isEmpty()){
	            ArrayList<Position> spawns = (!CTBDataHandler.shotsFired ? points.get(rand.nextInt(points.size())).getVehicleSpawnPos() : points.get(rand.nextInt(points.size())).getSpawnPos());
	            
	            if(!spawns.isEmpty())
	            {
	                pos = spawns.get(rand.nextInt(spawns.size()));
	            }
            }
        }

        if(pos != null)
        {
            // direction and side choose which axis the rows grow along and which way the soldiers
            // face. Columns run across the anchor, from -5 to +4 (or -4 to +5).
            int direction = CTBDataHandler.direction;

            int column = 0;
            int row = 1;

            for(int i = 0; i < amount; i++)
            {
                EntitySoldier soldier = new EntitySoldier(world);
                if(direction == 0)
                {
                    if(side == 1)
                    {
                        soldier.field_70759_as = 180F;
                        soldier.func_70634_a(pos.x + (double)(column) - 5, pos.y, pos.z - row);
                    }
                    else
                    {
                        soldier.func_70634_a(pos.x + (double)(column) - 5, pos.y, pos.z + row);
                    }
                }
                else if(direction == 1)
                {
                    if(side == 1)
                    {
                        soldier.field_70759_as = -90F;
                        soldier.func_70634_a(pos.x + row, pos.y, pos.z + (double)(column) - 4);
                    }
                    else
                    {
                        soldier.field_70759_as = 90F;
                        soldier.func_70634_a(pos.x - row, pos.y, pos.z + (double)(column) - 4);
                    }
                }
                else if(direction == 2)
                {
                    if(side == 1)
                    {
                        soldier.func_70634_a(pos.x + (double)(column) - 5, pos.y, pos.z + row);
                    }
                    else
                    {
                        soldier.field_70759_as = 180F;
                        soldier.func_70634_a(pos.x + (double)(column) - 5, pos.y, pos.z - row);
                    }
                }
                else if(direction == 3)
                {
                    if(side == 1)
                    {
                        soldier.field_70759_as = 90F;
                        soldier.func_70634_a(pos.x - row, pos.y, pos.z + (double)(column) - 4);
                    }
                    else
                    {
                        soldier.field_70759_as = -90F;
                        soldier.func_70634_a(pos.x + row, pos.y, pos.z + (double)(column) - 4);
                    }
                }

                // The second rotation field is copied from the one set above, so both face the
                // same way.
                soldier.field_70761_aq = soldier.field_70759_as;
                soldier.setSide(side);
                soldier.matchId = gamemode.getMatchID();
                // Every second soldier in the formation (even i) has respawn set.
                soldier.respawn = i % 2 == 0;
                soldier.func_180482_a(world.func_175649_E(new BlockPos(soldier)), (IEntityLivingData)null);
                // Queued instead of added to the world. sTick adds it once its block is loaded.
                addBotToSpawnQueue(soldier);
                
                // column is compared before it is incremented, so the tenth soldier closes the
                // row. With 23 soldiers, rows 1 and 2 hold ten each and row 3 holds three.
                if(column++ == 9)
                {
                    column = 0;
                    row++;
                }
            }
        }
    }

    /**
     * Builds one bot for the side and queues it if tryToSpawn accepts it, on the server only.
     * gamemode must be set, since the bot reads its match id.
     */
    public static void spawnSoldier(int side, World world)
    {
        EntitySoldier soldier = new EntitySoldier(world);
        soldier.setSide(side);
        soldier.matchId = gamemode.getMatchID();
        boolean shouldSpawn = soldier.tryToSpawn(soldier);
        soldier.func_180482_a(world.func_175649_E(new BlockPos(soldier)), (IEntityLivingData)null);
        int air = 0;
        // For airborne-only sides, counts the air blocks among the 25 below the soldier. More than
        // 20, except on "remagen", moves it 20 blocks down. With 22 air blocks it drops 20 and
        // later gets a parachute.
        if(CTBDataHandler.airborneOnly(soldier.getSide()))
        {
            for(int i = 0; i < 25; i++)
            {
                if(world.func_175623_d(new BlockPos((int)soldier.field_70165_t, (int)soldier.field_70163_u - i, (int)soldier.field_70161_v)))
                {
                    air++;
                }
            }
            if(air > 20 && !CTBDataHandler.mapName.equalsIgnoreCase("remagen"))
            {
                soldier.func_70107_b(soldier.field_70165_t, soldier.field_70163_u - 20, soldier.field_70161_v);
            }
        }

        if(shouldSpawn && !world.field_72995_K)
        {
            if(air > 20 && !CTBDataHandler.mapName.equalsIgnoreCase("remagen"))
            {
                soldier.parachute = true;
            }
            // Polish soldiers on "Krojanty" are flagged to receive a horse when sTick releases
            // them from the queue.
            if(CTBDataHandler.mapName.equalsIgnoreCase("Krojanty") && CTBDataHandler.getSide(side).equalsIgnoreCase("Poland"))
            {
                soldier.horsey = true;
            }
            addBotToSpawnQueue(soldier);
        }
    }

    /**
     * Puts the player at a random TDM spawn, then at a random spawn of their side, which replaces
     * the first spot. Side 0 uses the lobby spawn and is also sent to the lobby. The inventory is
     * then cleared and a kit is handed out.
     */
    public static void resetTDM(EntityPlayer p)
    {
        CTBPlayer wwp = CTBPlayer.get(p);
        if(wwp.side == 0)
        {
            CTBEventHandler.setSpawnLob(p, true);
        }

        if(!CTBDataHandler.spawnPosTDM.isEmpty())
        {
            Position pos = CTBDataHandler.spawnPosTDM.get(rand.nextInt(CTBDataHandler.spawnPosTDM.size()));
            p.func_70634_a(pos.x, pos.y, pos.z);
        }
        ArrayList<Position> list = new ArrayList<Position>();
        list.add(CTBDataHandler.lobbySpawn);
        // Sides other than 1 and 2 use a one-entry list that holds the lobby spawn.
        ArrayList<Position> list2 = (wwp.side == 1) ? CTBDataHandler.allySpawns : ((wwp.side == 2) ? CTBDataHandler.axisSpawns : list);
        if(!list2.isEmpty())
        {
            Position pos = list2.get(rand.nextInt(list2.size()));
            p.func_70634_a(pos.x, pos.y, pos.z);
        }

        p.field_71071_by.func_174888_l();

        // On western maps without the TDM menu, gives a full m1917 loaded to the maximum of its
        // first ammo type, plus one full stack of that ammo.
        if(!CTBDataHandler.tdmenu && CTBDataHandler.western)
        {
            ItemStack stack = new ItemStack(CTB.m1917);
            ItemGun gun = (ItemGun)stack.func_77973_b();
            gun.createNBTData(stack);
            stack.func_77978_p().func_74768_a("ammo", gun.ammo[0].maxAmmo);
            p.field_71071_by.func_70441_a(stack);
            ItemStack ammotack = new ItemStack(gun.ammo[0], gun.ammo[0].getItemStackLimit(null));
            ammotack.field_77994_a = ammotack.func_77976_d();
            p.field_71071_by.func_70441_a(ammotack);
        }

        // Side 1 gets the US uniform. Every other side, including 0, gets the German one.
        if (wwp.side == 1){
        	p.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
        	p.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));
        	p.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirt));
        	p.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
        }else{
        	p.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));
        	p.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));
        	p.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirt));
        	p.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
        }
    }

    /**
     * Detaches a player from the match and sends them to the lobby for the current game type. A
     * ridden vehicle from the vehicle add-on is destroyed even for training players, who are then
     * left alone.
     */
    public static void resetPlayer(EntityPlayer p)
    {
        if(CTB.ctbvInstalled && p.func_184187_bx() != null)
        {
        	CTBVConnector.destroy(p.func_184187_bx());
        }
        CTBPlayer ctbPlayer = CTBPlayer.get(p);
        if(ctbPlayer.training)
        {
        	return;
        }
        // Side 2 players leave an axis squad and everyone else leaves an ally squad. The index
        // check skips players who are in no squad (-1) or whose squad number is out of range.
        Squad[] squads = ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
        if(ctbPlayer.squad >= 0 && ctbPlayer.squad < squads.length)
        {
        	Squad prev_squad = squads[ctbPlayer.squad];
        	prev_squad.removeMember(ctbPlayer.squadSlot);
        }
        ctbPlayer.squadSlot = -1;
        ctbPlayer.squad = -1;
        ctbPlayer.side = 0;
        ctbPlayer.selNation = 0;
        ctbPlayer.blood = 100;
        ctbPlayer.money = 0;
        ctbPlayer.armsLevel = 0;
        ctbPlayer.kills = 0;
        // Every client receives the cleared player data.
        CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(p));
        p.func_71024_bL().func_75122_a(20 - p.func_71024_bL().func_75116_a(), 0.0F);
        p.func_70674_bp();
        // Health is set to 20 only for a player who is neither dead nor in the death animation.
        if(!p.field_70128_L && p.field_70725_aQ <= 0)
        {
            p.func_70606_j(20.0F);
        }
        if(p.func_184187_bx() != null)
        {
            p.func_184187_bx().func_184226_ay();
            p.func_184210_p();
        }
        
        // Isolation does not send players to the lobby here, while every other type does.
        CTBEventHandler.setSpawnLob(p, !CTBDataHandler.gameType.equalsIgnoreCase("Isolation"));

        if(CTBDataHandler.gameType.equalsIgnoreCase("TDM"))
        {
            resetTDM(p);
        }

        if(CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") || CTBDataHandler.gameType.equalsIgnoreCase("Escort"))
        {
            if(ctbPlayer.side == 0)
            {
                CTBEventHandler.setSpawnLob(p, true);
            }
        }
        else if(CTBDataHandler.gameType.equalsIgnoreCase("Engagement") || CTBDataHandler.gameType.equalsIgnoreCase("Warzone") || CTBDataHandler.gameType.equalsIgnoreCase("Frontline"))
        {
            if(ctbPlayer.side == 0)
            {
                CTBEventHandler.setSpawnLob(p, true);
            }
        }
    }

    /**
     * Passes the call to CTBDataHandler.getNextCP.
     */
    public static ArrayList<CTBBase> getNextCP(int side)
    {
        return CTBDataHandler.getNextCP(side);
    }

    /**
     * Returns the bases currently held by the side, in base order. The list is empty when no base
     * matches.
     */
    public static ArrayList<CTBBase> getFriendlyCP(int side)
    {
    	ArrayList<CTBBase> points = new ArrayList<CTBBase>();
        if(!CTBDataHandler.bases.isEmpty())
        {
            for(int i = 0; i < CTBDataHandler.bases.size(); i++)
            {
            	CTBBase cp = CTBDataHandler.bases.get(i);
                if(cp.side == side)
                {
                    points.add(cp);
                }
            }
        }

        return points;
    }

    /**
     * Collects the infantry spawns of the attacking side's next points. It falls back to the map's
     * fixed attack spawns when those give none.
     */
    public static ArrayList<Position> getAttackerSpawn()
    {
    	ArrayList<Position> points = new ArrayList<Position>();
        ArrayList<CTBBase> b = getNextCP(CTBDataHandler.attackingSide);

        if(!b.isEmpty())
        {
            for(CTBBase base : b)
            {
                points.addAll(base.getSpawnPos());
            }
        }

        if(points.isEmpty())
        {
            points.addAll(CTBDataHandler.attackSpawns);
        }

        return points;
    }

    /**
     * Returns a new list holding the map's defend spawns.
     */
    public static ArrayList<Position> getDefenderSpawn()
    {
    	ArrayList<Position> points = new ArrayList<Position>();

        if(points.isEmpty())
        {
            points.addAll(CTBDataHandler.defendSpawns);
        }

        return points;
    }

    /**
     * Loads a map's settings, with the message for a plain load rather than a map change.
     */
    public static void loadMap(String name)
    {
        loadMap(name, false);
    }

    /**
     * Resets every setting to its default before reading, so a map whose files cannot be read runs
     * on the defaults. The file is "<name>_settings.dat" under ctb/maps in the current save root.
     */
    private static void loadMap(String name, boolean changed)
    {    	
    	NBTTagCompound compound = null;
        CTBDataHandler.setDefaultValues();

        String fileName = "/ctb/maps/" + name + "_settings";
        File f;
        File dir = DimensionManager.getCurrentSaveRootDirectory();
        File folder = new File(dir, "/ctb/maps/");
        folder.mkdirs();
        f = new File(dir, fileName + ".dat");
        boolean failed = true;

        if(f.exists())
        {
            try
            {
            	// A settings file that fails to read is deleted before the backup is tried.
            	compound = CompressedStreamTools.func_74796_a(new FileInputStream(f));
                failed = false;
            }
            catch (Exception e)
            {
                failed = true;
                f.delete();
                System.out.println("<<<ERROR>>> Call to Battle settings.dat failed to load. Switching to backup. It is recommended to save a copy of the backup");
            }
        }

        // The ".dat_old" backup is looked up under CTB.mcDir or CTB.saves, not the save root.
        // "File not found!" goes to players only when no backup exists. A backup that fails to
        // read is reported only on the console.
        if(failed)
        {
            f = new File(CTB.cauldron ? CTB.mcDir : CTB.saves, fileName + ".dat_old");
            if(f.exists())
            {
                try
                {
                	compound = CompressedStreamTools.func_74796_a(new FileInputStream(f));
                }
                catch (Exception e)
                {
                	System.out.println("<<<ERROR>>> Call to Battle backup settings.dat failed to load! I hope you made your own backup.....");
                }
            }
            else
            {
                sendMessage("File not found!", TextFormatting.RED);
            }
        }

        if(compound != null)
        {
            if(changed)
            {
                sendMessage("Map changed to \"" + name + "\"", TextFormatting.GREEN);
            }else
            {
                sendMessage("Map \"" + name + "\" successfully loaded", TextFormatting.GREEN);
            }

            CTBDataHandler.readFile(compound);
        }

        // Client data is sent even when nothing loaded.
        search = true;
        CTB.ctbChannel.sendToAll(new DataRecieveClient(true, null));
        // Adds the lobby spawn to lobbyChunks unless isEqualTo reports it already matches the
        // list.
        if(!CTBDataHandler.lobbySpawn.isEqualTo(lobbyChunks)){
        	lobbyChunks.add(CTBDataHandler.lobbySpawn);
        }
    }
    
    /**
     * Sends one packet to all clients with an entry per player: name, side, squad, squad slot, x,
     * y, z, whether the player drives a vehicle, and class name. Fields are joined by commas and
     * entries by " ~ ". Two players give "A,1,0,2,10.5,64.0,-3.2,false,<class> ~ B,...". Nothing
     * is sent for an empty list.
     */
    public static void sendSquadPositions(List players){
    	StringBuilder playerPositionString = new StringBuilder();
    	
    	for(Object o : players){
    		EntityPlayer player = (EntityPlayer) o;
    		
    		CTBPlayer ctbPlayer = CTBPlayer.get(player);
    		
    		if(playerPositionString.length() > 0) playerPositionString.append(" ~ ");
    		
    		playerPositionString.append(
    				player.func_70005_c_()
    				).append(",").append(
    						ctbPlayer.side).append(",").append(
    						ctbPlayer.squad).append(",").append(
    						ctbPlayer.squadSlot).append(",").append(
    						player.field_70165_t).append(",").append(
    						player.field_70163_u).append(",").append(
    						player.field_70161_v).append(",").append(
    						(CTB.ctbvInstalled && CTBVConnector.drivingVehicle(player))).append(",").append(
    						ctbPlayer.getClassName());
    	}
    	
    	if(playerPositionString.length() > 0){
    		CTB.ctbChannel.sendToAll(new PacketMemberPositions(playerPositionString.toString()));
    	}
    }

    /**
     * One server tick of match logic. The order matters: players are counted before the vote
     * check, a running vote returns before gamemode work, and bot allowances are saved last for
     * the next tick's comparison.
     */
    private void sTick(){
    	// An official server with no game and no vote forces Assault and opens a vote. This
    	// repeats every tick until one of the two exists.
    	if(CTB.officialServer && !CTBDataHandler.hasGame() && !voting){
			winner = 1;
			CTBDataHandler.gameType = "Assault";
			new DataRecieveClient(true, null);
            new DataRecieveClient(true, null, 3);
            startVote();
    	}

    	if(VideoTools.recordedPlayer != null){
    		VideoTools.update(VideoTools.recordedPlayer);
    	}
    	
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        WorldServer world = (WorldServer)server.func_130014_f_();

        // Referencing the extras class throws a LinkageError when it cannot be linked. The catch
        // leaves extrasAvailable unchanged.
        try
        {
        	if(CTBExtras.class != null)
        	{
        		extrasAvailable = true;
        	}
        }
        catch (LinkageError e){}

        if(fixLightTimer > 0){
        	fixLightTimer--;
        }
        if(banTimer > 0){
        	banTimer--;
        }
        List players = server.func_130014_f_().field_73010_i;
        int size = players.size();

        if(extrasAvailable)
        {
            ExtrasServer.handleToggles(world);
        }

        // The world's entity list is scanned only when matchTimer is a multiple of 150, so the
        // linear contains check runs rarely.
        boolean checkEntityList = matchTimer % 150 == 0;

        for(int i = 0; i < EntitySoldier.soldiers.size(); i++)
        {
        	EntitySoldier soldier = EntitySoldier.soldiers.get(i);

        	// Dead soldiers are removed every tick. Soldiers missing from the world are removed
        	// only on check ticks. The i-- keeps the loop from skipping the next entry after a
        	// removal.
        	if(!soldier.func_70089_S() || (checkEntityList && !world.field_72996_f.contains(soldier)))
        	{
        		EntitySoldier.soldiers.remove(i);
        		i--;
        	}
        }

        axisPlayerCount = 0;
        allyPlayerCount = 0;

        // Any ConcurrentModificationException in this block is swallowed. That ends the block for
        // this tick, and the remaining work waits for the next one.
        try
        {
            index = 0;
			for(Object o : players)
			{
				EntityPlayer player = (EntityPlayer) o;

				CTBPlayer ctbPlayer = CTBPlayer.get(player);

				// Training players and players without data are not counted and are not sent to
				// the lobby.
				if(ctbPlayer == null || ctbPlayer.training)
				{
					continue;
				}

				// In team modes, a player with no side or with an earlier match id is sent to the
				// lobby.
				if(player.field_70170_p != null && gamemode != null && !player.field_70170_p.field_72995_K && CTBDataHandler.hasGame() && !CTBDataHandler.isCoOp() && !CTBDataHandler.isFFA())
				{
					if(ctbPlayer.side == 0 || ctbPlayer.matchId != gamemode.getMatchID())
					{
						CTBEventHandler.setSpawnLob(player, true);
					}
				}

				if(ctbPlayer.side == 1)
				{
					allyPlayerCount++;
				}
				else if(ctbPlayer.side == 2)
				{
					axisPlayerCount++;
				}

				if(extrasAvailable)
				{
					ExtrasServer.sendStats(ctbPlayer, index);
				}
				else
				{
					// Without extras, stats are recorded only with at least six players and when
					// the server check passes.
					ctbPlayer.statsRecorded = size >= 6 && server.func_71262_S();
				}

				index++;
			}

			if(matchTimer % 60 == 0)
			{
				sendSquadPositions(players);
			}

			// Each entry counts down one per tick. When it reaches 1, the player receives every
			// other player's data and the entry is removed, so a start value of 3 sends two ticks
			// later. Entries at zero or below are removed without sending.
			for(EntityPlayer p : sendPlayers.keySet())
			{
				if(sendPlayers.get(p) > 0)
				{
					sendPlayers.put(p, sendPlayers.get(p) - 1);

					if(sendPlayers.get(p) == 1)
					{
						for(Object player : players)
						{
							EntityPlayer play = (EntityPlayer)player;
							if(play != p)
							{
								CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(play), (EntityPlayerMP)p);
							}
						}
						sendPlayers.remove(p);
					}
				}
				else
				{
					sendPlayers.remove(p);
				}
			}
        }
        catch(java.util.ConcurrentModificationException ce){}

        // With extras present and a game loaded, running set to false stops everything below,
        // including the gamemode.
        if(!running && CTBDataHandler.hasGame() && (extrasAvailable))
        {
            return;
        }

        if(voting)
        {
        	voteTime--;

        	// Sends the seconds left each time a whole second passes, skipping the final zero.
        	if(voteTime % 20 == 0 && voteTime != 0)
        	{
        		CTB.ctbChannel.sendToAll(new PacketVoteClient(1, voteTime / 20));
        	}

            // Tally: a strictly higher count takes the lead and clears the ties. An equal count
            // joins the tie, except at index 8. A random tie member wins. With votes
            // [0,3,3,0,...], indices 1 and 2 tie, and one is chosen at random.
            if(voteTime <= 0)
            {
                CTB.ctbChannel.sendToAll(new PacketOpenGuiClient(-1));
                winner = 0;
                int highest = -1;
                int num = -1;
                ArrayList<Integer> winners = new ArrayList<Integer>();
                for(int i = 0; i < votes.length; i ++)
                {
                    if(votes[i] > num)
                    {
                        highest = i;
                        num = votes[i];
                        winners.clear();
                    }
                    else if(votes[i] == num && i != 8)
                    {
                        if(!winners.contains(highest))
                        {
                            winners.add(highest);
                        }
                        winners.add(i);
                    }
                }
                // With no votes at all, every index except 8 ties. With 12 maps, that means one of
                // 16 indices, and 12 through 16 replay the current map.
                if(!winners.isEmpty())
                {
                    highest = winners.get(rand.nextInt(winners.size()));
                }

                // Blocks are restored before a new map's settings replace the saved block lists.
                resetBlocks();

                // With no options, the current map restarts and the method returns. resetGame has
                // already cleared voting.
                if(maps.isEmpty())
                {
                    resetGame(server.func_130014_f_());
                    sendMessage("Map restarted!", TextFormatting.GREEN);
                    return;
                }
                else
                {
                    if(highest == -1)
                    {
                        highest = rand.nextInt(6);
                        loadMap(maps.get(highest), true);
                    }
                    else
                    {
                        // An index at or past the end of maps replays the current map with the
                        // settings already loaded.
                        if(highest < maps.size())
                        {
                            loadMap(maps.get(highest), true);
                        }
                        else
                        {
                            sendMessage("Map restarted!", TextFormatting.GREEN);
                        }
                    }
                    voting = false;
                    resetGame(server.func_130014_f_());
                    CTB.ctbChannel.sendToAll(new PacketVoteClient(1, 0));
                }
            }
            // While the vote runs, nothing after this point runs.
            if(voting)
            {
            	return;
            }
        }

        if(!artys.isEmpty())
        {
            for(int i = 0; i < artys.size(); i++)
            {
            	Artillery arty = artys.get(i);

                // fDelay is a one-time wait before the first shell. After it, delay counts down
                // between shells and is reset to delayBase plus a random value below delayMax,
                // which must be positive for nextInt.
                if(arty.fDelay > 0)
                {
                    arty.fDelay--;
                }
                else
                {
                    if(arty.delay > 0)
                    {
                        arty.delay--;
                    }
                    else
                    {
                        arty.delay = arty.delayBase + rand.nextInt(arty.delayMax);
                        arty.shells--;

                        // Type 4 makes four attacks per firing: two at the call position and two
                        // 10 blocks toward -x. It lowers rp by 0.5 twice and uses two shells. A
                        // call with 6 shells fires three times.
                        if(arty.type == 4)
                        {
                            AttackHelper helper = new AttackHelper(CTB.m2Browning);
                            helper.arty = arty;
                            helper.width = 2F;
                            helper.attack(arty.caller, 200D);
                            double ppos = arty.pos.x;
                            arty.pos.x -= 10;
                            helper.attack(arty.caller, 200D);
                            arty.pos.x = ppos;
                            world.func_184134_a(arty.pos.x, arty.pos.y + 20, arty.pos.z, SoundLoader.getSoundEvent("ctb:support4Distant"), SoundCategory.PLAYERS, 10F, 1.0F, false);
                            arty.rp -= 0.5F;
                            helper.attack(arty.caller, 200D);
                            arty.pos.x = arty.pos.x - 10;
                            helper.attack(arty.caller, 200D);
                            arty.pos.x = ppos;
                            arty.rp -= 0.5F;
                            arty.shells --;
                        }
                        else if(arty.type == 3)
                        {
                            double ppos = arty.pos.x;
                            arty.pos.x = arty.pos.x - 10;
                            EntityArtillery ea = arty.caller != null ? new EntityArtillery(world, arty.caller) : new EntityArtillery(world);
                            ea.type = arty.type;
                            ea.smoke = arty.smoke;

                            Random rand = new Random(System.currentTimeMillis() * System.nanoTime());
                            Random rand2 = new Random(System.currentTimeMillis() + System.nanoTime());
                            // Spread is nextInt(accuracy) minus half the accuracy. An accuracy of
                            // 20 lands each shell from -10 to +9 blocks on x and z.
                            ea.func_70080_a(arty.pos.x + (rand.nextInt(arty.accuracy) - arty.accuracy / 2F), arty.pos.y + 100, arty.pos.z + (rand2.nextInt(arty.accuracy) - arty.accuracy / 2F), 1.0F, 1.0F);

                            if (!world.field_72995_K)
                            {
                                world.func_72838_d(ea);
                            }

                            arty.pos.x = ppos;
                            arty.pos.x = arty.pos.x - 10;
                            EntityArtillery eax = arty.caller != null ? new EntityArtillery(world, arty.caller) : new EntityArtillery(world);
                            eax.type = arty.type;
                            eax.smoke = arty.smoke;

                            rand = new Random(System.currentTimeMillis() * System.nanoTime());
                            rand2 = new Random(System.currentTimeMillis() + System.nanoTime());
                            eax.func_70080_a(arty.pos.x + (rand.nextInt(arty.accuracy) - arty.accuracy / 2F), arty.pos.y + 110, arty.pos.z + (rand2.nextInt(arty.accuracy) - arty.accuracy / 2F), 1.0F, 1.0F);

                            if (!world.field_72995_K)
                            {
                                world.func_72838_d(eax);
                            }

                            arty.pos.x = ppos;
                            arty.pos.z = arty.pos.z + 10;
                        }
                        else if(arty.type == 6)
                        {
                        	if(arty.caller != null)
                        	{
                                String country = arty.side == 2 ? CTBDataHandler.axisCountry : CTBDataHandler.getAllyCountry();
                            	EntitySoldier soldier = new EntitySoldier(world);
                                soldier.func_180482_a(world.func_175649_E(new BlockPos(soldier)), (IEntityLivingData)null);
                                soldier.setSide(arty.side);
                                if (gamemode != null) soldier.matchId = gamemode.getMatchID();

                                soldier.charging = true;

                                // Tries up to 100 spots within 2 blocks of the caller on x and z
                                // and 0 to 1 blocks up, stopping at the first that passes the
                                // spawn check. If none passes, the last spot tried is used.
                                for(int x = 0; x < 100; x++)
                                {
                                    soldier.func_70107_b(arty.caller.field_70165_t + (rand.nextInt(3) * (rand.nextInt(2) == 0 ? 1 : -1)), arty.caller.field_70163_u + rand.nextInt(2), arty.caller.field_70161_v + (rand.nextInt(3) * (rand.nextInt(2) == 0 ? 1 : -1)));
                                	if(soldier.func_70601_bi())
                                	{
                                		break;
                                	}
                                }

                                if (arty.type == 6)
                                {
                                    if(country.equalsIgnoreCase("Japan"))
                                    {
                                    	soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaHelm));
                                    	soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaShirtRifleman));
                                    	soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
                                    	soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
                                    	soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.arisaka99));

                                    	soldier.createGun();
                                    	soldier.func_184614_ca().func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.t30Bayo).toString());
                                    }
                                    else if(country.equalsIgnoreCase("USSR"))
                                    {
                                    	// A USSR soldier wears the first headgear one time in
                                    	// three. Its weapon is the first one in three cases.
                                    	// Otherwise one in four gives the pistol, which is 1/6
                                    	// overall, and the rifle with a bayonet takes the
                                    	// remaining 1/2.
                                    	soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(rand.nextInt(3) == 0 ? CTB.ushanka : CTB.ruHelm));
                                    	soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.ruPants));
                                    	soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.ruBoots));

                                    	Random rand2 = new Random();
                                        if(rand.nextInt(3) == 0)
                                        {
                                        	soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtPP));
                                        	soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.ppsh));
                                        }
                                        else if(rand2.nextInt(4) == 0)
                                        {
                                        	soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirt));
                                        	soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.tt33));
                                        }
                                        else
                                        {
                                        	soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.ruShirtRi));
                                        	soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.mosin));
                                        }

                                    	soldier.createGun();

                                        if(soldier.func_184614_ca().func_77973_b() == CTB.mosin)
                                        {
                                        	soldier.func_184614_ca().func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.mosBayo).toString());
                                        }
                                    }
                                }

                                world.func_72838_d(soldier);
                                // The soldier is given the call position through setX, setY and
                                // setZ after it enters the world.
                                soldier.setX((float)arty.pos.x);
                                soldier.setY((float)arty.pos.y);
                                soldier.setZ((float)arty.pos.z);
                        	}
                        }
                        else
                        {
                            EntityArtillery ea = arty.caller != null ? new EntityArtillery(world, arty.caller) : new EntityArtillery(world);
                            ea.type = arty.type;
                            ea.smoke = arty.smoke;

                            Random rand = new Random(System.currentTimeMillis() * System.nanoTime());
                            Random rand2 = new Random(System.currentTimeMillis() + System.nanoTime());
                            int startOffset = 100;
                            if(arty.type == 777)
                            {
                            	startOffset = 40;
                            }
                            ea.func_70080_a(arty.pos.x + (rand.nextInt(arty.accuracy) - arty.accuracy / 2F), arty.pos.y + startOffset, arty.pos.z + (rand2.nextInt(arty.accuracy) - arty.accuracy / 2F), 1.0F, 1.0F);

                            if(!world.field_72995_K)
                            {
                                world.func_72838_d(ea);
                            }

                            if(arty.type != 3)
                            {
                                world.func_184134_a(ea.field_70165_t, ea.field_70163_u, ea.field_70161_v, SoundLoader.getSoundEvent("ctb:support" + arty.type), SoundCategory.PLAYERS, 20F, 1.0F, false);
                            }
                        }

                        // A call is removed after the firing that uses its last shell. The i--
                        // keeps the next call from being skipped.
                        if(arty.shells <= 0)
                        {
                            artys.remove(i);
                            i --;
                        }
                    }
                }
            }
        }

        if(allyArtyCool > 0)
        {
        	allyArtyCool--;
        }
        if(axisArtyCool > 0)
        {
        	axisArtyCool--;
        }

        if(gamemode != null)
        {
            gamemode.update();

            // infMgs is forced on for every tick a gamemode exists, whatever the map settings set.
            if(!CTBDataHandler.infMgs)
            {
                CTBDataHandler.infMgs = true;
            }

            // A smaller allowance than last tick marks the difference for removal from the queue,
            // and a larger one spawns the difference at once. With 10 ally bots configured, a
            // fifth player changes the allowance from 10-2=8 to 10-2=8, but a sixth makes it
            // 10-3=7, so one bot is marked.
            int botsPerSide = getAllowedBotsPerSide(world, 1);
            int botsPerSideAx = getAllowedBotsPerSide(world, 2);
            
            if(prevBotsPerSide > botsPerSide)
            {
            	allyBotsToRemove = prevBotsPerSide - botsPerSide;
            }
            else if(prevBotsPerSide < botsPerSide)
            {
            	int botsToAdd = botsPerSide - prevBotsPerSide;
            	for(int i = 0; i < botsToAdd; i++)
            	{
            		spawnSoldier(1, world);
            	}
            	prevBotsPerSide = getAllowedBotsPerSide(world, 1);
            }
            
            if(prevBotsPerSideAx > botsPerSideAx)
            {
            	axisBotsToRemove = prevBotsPerSideAx - botsPerSideAx;
            }
            else if(prevBotsPerSideAx < botsPerSideAx)
            {
            	int botsToAdd = botsPerSideAx - prevBotsPerSideAx;
            	for(int i = 0; i < botsToAdd; i++)
            	{
            		spawnSoldier(2, world);
            	}
            	prevBotsPerSideAx = getAllowedBotsPerSide(world, 2);
            }
            
            if(timeTillNextAirdrop > 0)
            {
            	timeTillNextAirdrop --;
            }
            
            // Supply crates drop every 600 ticks, and only when side 2 is airborne-only.
            if(CTBDataHandler.airborneOnly(2) && timeTillNextAirdrop <= 0)
            {
                timeTillNextAirdrop = 600;
                ArrayList<Position> spawns = new ArrayList<Position>();
                
                if(!CTBDataHandler.gameType.equalsIgnoreCase("Assault") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") && !CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))
                {
                	ArrayList<CTBBase> bases = getNextCP(2);
                	try
                	{
	                	for(CTBBase base : bases)
	                	{
	                		// A base still held by its original side gives its own spawns, and a
	                		// captured one gives its enemy spawns.
	                		spawns.addAll(base.originalSide == base.side ? base.spawns : base.enSpawns);
	                	}
                	}
                    catch(java.util.ConcurrentModificationException ce){}
                	// In Warzone, with no usable next bases, the spawns of every base that side 2
                	// held at the start are used.
                	if((CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) && spawns.isEmpty())
                    {
                		ArrayList<CTBBase> bases2 = CTBDataHandler.bases;
	                	for(CTBBase bs : bases2)
	                	{
	                		if(bs.originalSide == 2){
	                		spawns.addAll(bs.spawns);
	                		}
	                	}
                    }
                }
                else
                {
                    spawns.addAll(getAttackerSpawn());
                }
                
                // Keep only spawns with enough open air below for a drop
                for(int sp = 0; sp < spawns.size(); sp ++)
                {
                	Position spawn = spawns.get(sp);
                    int air = 0;
                    for(int i = 0; i < 25; i++)
                    {
                        if(world.func_175623_d(new BlockPos((int)spawn.x, (int)spawn.y - i, (int)spawn.z)))
                        {
                            air++;
                        }
                    }
                    // A spawn needs at least 23 air blocks among the 25 below it. Removal is by
                    // object, with sp-- so the next entry is not skipped.
                    if(air <= 22)
                    {
                        spawns.remove(spawn);
                        sp --;
                    }
                }

                // Each remaining spawn gets a crate 20 blocks below it with a parachute, added
                // only where that block is loaded.
                if(!spawns.isEmpty())
                {
                	try
                	{
	                    for(Position spawn : spawns)
	                    {
	                        EntityFallschirmjagerCrate crate = new EntityFallschirmjagerCrate(world);
	                        crate.addItems();
	                        crate.func_70107_b(spawn.x, spawn.y - 20, spawn.z);
	                        if(world.func_175667_e(new BlockPos((int)crate.field_70165_t, (int)crate.field_70163_u, (int)crate.field_70161_v)))
	                        {
		                        world.func_72838_d(crate);
		                        world.func_72838_d(new EntityParachute(world, crate));
	                        }
	                    }
                	}
                	catch(java.util.ConcurrentModificationException ce){}
                }
            }

            if(!spawnQueue.isEmpty())
            {
            	// At most one queued ally and one queued axis soldier are dropped per tick. With
            	// allyBotsToRemove at 3, three ticks are needed. Soldiers already in the world are
            	// not touched.
            	if(allyBotsToRemove > 0)
                {
            		for(int i = 0; i < spawnQueue.size(); i++)
            		{
            			EntitySoldier soldier = spawnQueue.get(i);
            			if(soldier.getSide() == 1)
            			{
            				spawnQueue.remove(i);
            				allyBotsToRemove--;
            				break;
            			}
            			
            		}
                }
            	
            	if(axisBotsToRemove > 0)
                {
            		for(int i = 0; i < spawnQueue.size(); i++)
            		{
            			EntitySoldier soldier = spawnQueue.get(i);
            			if(soldier.getSide() == 2)
            			{
            				spawnQueue.remove(i);
            				axisBotsToRemove--;
            				break;
            			}
            		}
                }
            }
            
            // The queue is released only when matchTimer is a multiple of 20, once per second.
            if (matchTimer % 20 == 0)
            {
                for (int i = 0; i < spawnQueue.size(); i++)
                {
                    EntitySoldier soldier = spawnQueue.get(i);
                    int range = 15;
                    
                    // In Frontline, a soldier stays queued while any player of another side, side
                    // 0 included, is inside a cube reaching 15 blocks from it in each direction.
                    if(CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) {
	                    boolean enemiesNear = false;
	                    
	            		ArrayList<EntityLivingBase> nearbyPlayers = CTBDataHandler.getEntitiesWithinBoundingBox(world.field_73010_i, 
	            				new AxisAlignedBB(
	        						soldier.field_70165_t - range,
	        						soldier.field_70163_u - range,
	        						soldier.field_70161_v - range,
	        						soldier.field_70165_t + range,
	        						soldier.field_70163_u + range,
	        						soldier.field_70161_v + range));
	            		for(Object pObj : nearbyPlayers)
	            		{
	            			EntityPlayer nearbyPlayer = (EntityPlayer)pObj;
	            			
	            			CTBPlayer nbP = CTBPlayer.get(nearbyPlayer);
	            			
	            			if(nbP.side != soldier.getSide()){
	            				enemiesNear = true;
	            			}
	            		}
	            		if(enemiesNear) continue;
	                }
                    
                    // A soldier leaves the queue only once its block is loaded. Otherwise it waits
                    // for a later release tick.
                    if (world.func_175667_e(new BlockPos((int)soldier.field_70165_t, (int)soldier.field_70163_u, (int)soldier.field_70161_v)))
                    {
                        soldier.func_180482_a(world.func_175649_E(new BlockPos(soldier)), (IEntityLivingData)null);

                        world.func_72838_d(soldier);

                        if(soldier.parachute)
                        {
                            world.func_72838_d(new EntityParachute(world, soldier));
                        }

                        // The horse gets a +20 additive health modifier, 20 points of healing and
                        // a variant from 0 to 6. It is then added to the world, given an item and
                        // ridden by the soldier.
                        if(soldier.horsey)
                        {
                            UUID healthUUID = UUID.fromString("B9366B59-9577-4102-BC6F-2EE2A276D816");
                            EntityHorse horse = new EntityHorse(world);
                            horse.func_110234_j(true);
                            horse.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111121_a(new AttributeModifier(healthUUID, "ww2health", 20, 0));
                            horse.func_70691_i(20F);
                            horse.func_110235_q(rand.nextInt(7));
                            horse.func_70634_a(soldier.field_70165_t, soldier.field_70163_u, soldier.field_70161_v);
                            if(!world.field_72995_K)
                            {
                                world.func_72838_d(horse);
                            }
                            horse.func_146086_d(new ItemStack(Items.field_151138_bX));
                            soldier.func_184220_m(horse);
                        }

                        spawnQueue.remove(i);
                        i --;
                    }
                }
            }

            if(matchTimer > 0)
            {
                matchTimer--;
            }

            // At the end of a match, startMatch(false) and endMatch run first. Isolation then sets
            // running to false, Quick Skirmish restarts the same map at once, and every other type
            // opens a map vote.
            if(gamemode.checkMatchStatus())
            {
                gamemode.startMatch(false);
                gamemode.endMatch();
                if(gamemode instanceof GamemodeIsolation)
                {
                	running = false;
                }
                else
                {
                    if(!(gamemode instanceof GamemodeQuickSkirmish)){
                        startVote();
                    } else {
                        resetGame(server.func_130014_f_());
                    }
                }
            }

            // Saved for the comparison in the next tick.
            prevBotsPerSide = getAllowedBotsPerSide(world, 1);
            prevBotsPerSideAx = getAllowedBotsPerSide(world, 2);
        }
        else if(CTBDataHandler.hasGame())
        {
            createGamemode(CTBDataHandler.gameType);
        }

        if(sendTime > 0)
        {
        	sendTime--;
        }

        if(nextMatchTime > 0)
        {
        	nextMatchTime--;
        }
        if(nextMatchTime == 0)
        {
        	nextMatchTime = 1;
        }
    }

    /**
     * Ticks left in the current vote. startVote sets 400, which is 20 seconds.
     */
    private static int voteTime = 0;
    /**
     * Players mapped to the number of ticks before they receive every other player's data. sTick
     * counts the values down and removes each entry when it sends or when the value is zero or
     * less.
     */
    public static HashMap<EntityPlayer, Integer> sendPlayers = new HashMap<EntityPlayer, Integer>();

    /**
     * Set to false when an Isolation match ends.
     */
    public static boolean running = true;

    /**
     * Recounted at the start of every sTick from players who are not training.
     */
    public static int axisPlayerCount = 0;
    public static int allyPlayerCount = 0;
    /**
     * Counted down by sTick while above zero.
     */
    public static int fixLightTimer = 0;

    /**
     * Puts the arena back to its saved state. Blocks listed for removal are cleared, broken blocks
     * are restored, and missing machine guns are placed again. All three lists are then emptied,
     * so a second call does nothing.
     */
    public static void resetBlocks()
    {
        World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
        for(int i = 0; i < CTBDataHandler.removeBlocks.size(); i ++)
        {
            Position pos = CTBDataHandler.removeBlocks.get(i);
            world.func_175698_g(new BlockPos((int)pos.x, (int)pos.y, (int)pos.z));
        }

        for(int i = 0; i < CTBDataHandler.brokenBlocks.size(); i ++)
        {
        	SavedBlock block = CTBDataHandler.brokenBlocks.get(i);
            // A door saved as its lower half is written at its position, with an upper-half state
            // one block above. Door entries saved as their upper half are not rewritten.
            if(block.blockState.func_177230_c() instanceof BlockBunkerDoor){
            	if(block.blockState.func_177229_b(BlockDoor.field_176523_O) == BlockDoor.EnumDoorHalf.LOWER){
                    block.blockState.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER);
                    world.func_180501_a(new BlockPos((int)block.pos.x, (int)block.pos.y, (int)block.pos.z), block.blockState, 2);
                    IBlockState ibs = block.blockState;
                    ibs.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER);
                    world.func_180501_a(new BlockPos((int)block.pos.x, (int)block.pos.y + 1, (int)block.pos.z), ibs.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), 2);
            	}
            }else{
            	world.func_180501_a(new BlockPos((int)block.pos.x, (int)block.pos.y, (int)block.pos.z), block.blockState, 2);
            }
        }

        for(int i = 0; i < CTBDataHandler.brokenMGs.size(); i ++)
        {
            SavedMG mg = CTBDataHandler.brokenMGs.get(i);
            // Each saved machine gun whose item is a gun has its chunk force-loaded. A new gun is
            // placed unless a live placed gun already sits on the same block.
            if(mg.gunStack != ItemStack.field_190927_a && mg.gunStack.func_77973_b() instanceof ItemGun)
            {
                Position pos = mg.pos;

    			ChunkPos chunk = new ChunkPos(new BlockPos((int)pos.x, (int)pos.y, (int)pos.z));
    			ForgeChunkManager.forceChunk(chunkLoadTicket, chunk);

                boolean shouldSpawnGun = true;

                for(EntityMachineGun mg2 : EntityMachineGun.placed_mgs)
                {
                    if(mg2.blockX == (int)pos.x && mg2.blockY == (int)pos.y && mg2.blockZ == (int)pos.z && !mg2.field_70128_L)
                    {
                        shouldSpawnGun = false;
                        break;
                    }
                }

                if(shouldSpawnGun)
                {
                    EntityMachineGun emg = new EntityMachineGun(world, (int)pos.x, (int)pos.y, (int)pos.z, mg.dir);
                    emg.gunStack = mg.gunStack;
                    world.func_72838_d(emg);
                }
            }
        }

        CTBDataHandler.removeBlocks.clear();
        CTBDataHandler.brokenBlocks.clear();
        CTBDataHandler.brokenMGs.clear();
    }

    /**
     * Ends the current match and opens a map vote. The method clears pending artillery and the old
     * options, kills every soldier and zombie, and resets the tallies. It then draws up to 12 maps
     * from the settings files in ctb/maps under the save root. When no map qualifies, the current
     * map restarts without a vote.
     */
    public static void startVote()
    {
    	MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();

        artys.clear();
        maps.clear();
        pics.clear();
        gamemodes.clear();

        // Remove all soldiers and zombies
        for(int i = 0; i < server.func_130014_f_().field_72996_f.size(); i ++)
        {
        	Entity e = server.func_130014_f_().field_72996_f.get(i);
            if(e instanceof EntitySoldier || e instanceof EntityCTBZombie)
            {
                e.func_70106_y();
            }
        }

        votes = new int[17];
        playerVotes.clear();

        String zombieFile = "/ctb/maps";
        File f;
        File dir = DimensionManager.getCurrentSaveRootDirectory();
        File folder = new File(dir, zombieFile);
        folder.mkdirs();
        f = folder;
        File[] mapFiles = f.listFiles();
        String[] showcasedMaps = new String[0];

        int playerCount = server.func_71233_x();

        if(mapFiles != null)
        {
            ArrayList<File> classic = new ArrayList<File>();
            for(File file : Arrays.asList(mapFiles))
            {
                String name = file.getName();
                // Only "_settings.dat" files count, and names containing "_old" are excluded.
                if(name.toUpperCase().endsWith("_SETTINGS.DAT") && !name.toUpperCase().contains("_OLD"))
                {
                    try
                    {
                        NBTTagCompound compound = CompressedStreamTools.func_74796_a(new FileInputStream(file));
                        boolean shouldAdd = true;

                        // Under 10 online players, Warzone and Frontline maps need their required
                        // player count. A count of 0 becomes 10 for Frontline and 7 otherwise.
                        // With 8 players, a Frontline map with no count is left out and a Warzone
                        // map is kept.
                        if (playerCount < 10){
                            String type = CTBDataHandler.readType(compound);
                            int requiredPlayerCount = CTBDataHandler.readRequiredPlayerCount(compound);
                            if (requiredPlayerCount == 0) {
                            	if (type.equalsIgnoreCase("Frontline")) {
                            		requiredPlayerCount = 10;
                            	} else {
                            		requiredPlayerCount = 7;
                            	}
                            }
                            if (playerCount < requiredPlayerCount && (type.equalsIgnoreCase("Warzone") || type.equalsIgnoreCase("Frontline"))) {
                                shouldAdd = false;
                            }
                        }
                        
                        if(shouldAdd)
                        {
                            try
                            {
                            	for(String showcasedMap : showcasedMaps)
                            	{
                            		if(StringUtils.containsIgnoreCase(name, showcasedMap))
                            		{
                            			shouldAdd = false;
                            			break;
                            		}
                            	}
                            }
                            catch(java.util.ConcurrentModificationException ce){}
                        }

                        if(shouldAdd)
                        {
                            classic.add(file);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            if(!classic.isEmpty())
            {
                // Draws until 12 entries, or until no usable file is left. Files that cannot be
                // offered are dropped from the pool. The first draw is always redrawn. Duplicates
                // are redrawn up to 50 times, and "omaha" is skipped half the time without
                // counting a try.
                // With fewer distinct files, names repeat after the 50 tries.
                while(maps.size() < 12 && !classic.isEmpty())
                {
                	ArrayList<File> files = classic;
                    int tries = 0;
                    Random rand = new Random();
                    File f2 = files.get(rand.nextInt(files.size()));
                    // The option name is the file name in lower case without "_settings.dat".
                    String name = f2.getName().toLowerCase().replace("_settings.dat", "");
                    while(tries == 0 || containsIgnoreCase(maps, name))
                    {
                        if(tries >= 50)
                        {
                            break;
                        }

                        f2 = files.get(rand.nextInt(files.size()));
                        name = f2.getName().toLowerCase().replace("_settings.dat", "");
                        if(name.contains("omaha") && rand.nextInt(2) != 0)
                        {
                            continue;
                        }

                        tries++;
                    }

                    try
                    {
                        NBTTagCompound compound = CompressedStreamTools.func_74796_a(new FileInputStream(f2));
                        String pic = CTBDataHandler.readPic(compound);
                        String type = CTBDataHandler.readType(compound);

                        // Zombie survival maps are offered only with at most 12 players in the
                        // world. Otherwise the file leaves the pool. A file that cannot be read
                        // also leaves the pool, so the loop keeps going.
                        if(!type.equalsIgnoreCase("ZombieSurv") || server.func_130014_f_().field_73010_i.size() <= 12)
                        {
	                        maps.add(name);
	                        pics.add(pic);
	                        gamemodes.add(type);
                        }
                        else
                        {
                            classic.remove(f2);
                        }
                    }
                    catch(Exception e)
                    {
                        classic.remove(f2);
                        System.out.println("<<<ERROR>>> Map Voting - Failed to read map: " + f2.getName());
                    }
                }
            }
        }

        // Without any pictures, six "f1" placeholders are used.
        if(pics.isEmpty())
        {
            for(int i = 0; i < 6; i ++)
            {
                pics.add("f1");
            }
        }

        if(maps.isEmpty())
        {
            resetBlocks();
            resetGame(server.func_130014_f_());
            return;
        }

        // The full option list goes out first. The countdown then starts at 400 ticks and is sent
        // as 20 seconds.
        voting = true;
        CTB.ctbChannel.sendToAll(new PacketVoteClient(winner, maps, pics, gamemodes, votes));
        voteTime = 400;
        CTB.ctbChannel.sendToAll(new PacketVoteClient(1, voteTime / 20));
        resetBlocks();
    }

    /**
     * Resends the current options and tallies to every client.
     */
    public static void sendVoteData()
    {
        CTB.ctbChannel.sendToAll(new PacketVoteClient(winner, maps, pics, gamemodes, votes));
    }

    /**
     * True when any entry equals the value, ignoring case.
     */
    private static boolean containsIgnoreCase(ArrayList<String> list, String value)
    {
        for(String item : list)
        {
            if(value.equalsIgnoreCase(item))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Broadcasts the message without formatting.
     */
    public static void sendMessage(String message)
    {
        sendMessage(message, TextFormatting.RESET);
    }

    /**
     * Sends a styled message to every player. Failures, such as there being no server, are printed
     * and not thrown.
     */
    public static void sendMessage(String message, TextFormatting formatting)
    {
        try
        {
            TextComponentString tex = new TextComponentString(message);
            Style style = new Style();
            style.func_150238_a(formatting);
            tex.func_150255_a(style);
            FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148539_a(tex);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Queued soldiers enter the world only through the release step in sTick.
	 */
	public static void addBotToSpawnQueue(EntitySoldier soldier)
	{
        spawnQueue.add(soldier);
	}

	/**
	 * Subtracts half the players in the world, rounded down and counted on all sides, from the
	 * side's configured bot count, never going below zero. With 10 bots and 7 players this gives
	 * 10-3=7, and with 25 players it gives 0.
	 */
	public static int getAllowedBotsPerSide(World world, int side) {
		int amount = side == 1 ? CTBDataHandler.allyBotCount : CTBDataHandler.axisBotCount;
		return Math.max(0, amount - (world.field_73010_i.size() / 2));
	}
}
