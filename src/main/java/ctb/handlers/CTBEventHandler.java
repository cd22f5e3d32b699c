/*
 * Applies Call to Battle game rules to Forge and FML events, using static match state held in
 * CTBDataHandler and CTBServerTicker plus the CTBPlayer capability that attachCapability puts on
 * each player and playerCloneEvent carries over to the new player object. World load and unload
 * read and write the ctb settings files under the save root, and acquire or release the shared
 * chunk-loading ticket. A hit passes through onEntityAttack (team, lobby, spawn-protection and
 * blocking cancels), then onEntityHurt (fall and bipod scaling), then onLivingDeathEvent. That
 * last handler scores kills, adjusts team lives and, while a game runs, cancels player deaths and
 * marks the player dead instead. Join and login handlers sync data to clients and place players at
 * mode-specific spawns through setSpawnLob and giveArmsRaceGun.
 */
package ctb.handlers;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.CTBServerTicker;
import ctb.CommonProxy;
import ctb.ctbplayer.CTBPlayer;
import ctb.ctbplayer.CTBPlayerProvider;
import ctb.ctbplayer.ICTBPlayer;
import ctb.entity.EntityCTBZombie;
import ctb.entity.EntitySoldier;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.api.KitAPI;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.GamemodeArmsRace;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.squads.Squad;
import ctb.items.AmmoType;
import ctb.items.InventoryHelper;
import ctb.items.ItemAmmo;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;
import ctb.loading.Settings;
import ctb.loading.SoundLoader;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketKillFeed;
import ctb.packet.client.PacketParticle;
import ctb.packet.client.PacketSoundClient;
import ctb.packet.client.PacketSyncClass;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketClass;
import ctb.packet.server.PacketStance;
import ctb.packet.squad.PacketSendSquads;
import ctb.progression.ProgressionSystem;
import ctb.renders.tile.RenderTileEntities;

import ctbextras.CTBExtras;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.UserListBansEntry;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Apart from the static loadedR flag, the class keeps no state of its own: every handler reads and
 * writes static fields of CTBDataHandler, CTBServerTicker and CommonProxy. Behaviour therefore
 * depends on the loaded game and not on which instance is registered.
 */
public class CTBEventHandler {

    /**
     * Registry key used only when attaching the provider; capability lookups elsewhere in this
     * class go through CTBPlayerProvider.CTBPLAYER_CAPABILITY instead.
     */
    public static final ResourceLocation CTBPLAYER_CAPABILITY = new ResourceLocation("ctb", "ctbplayer");

    @SubscribeEvent
    public void attachCapability(AttachCapabilitiesEvent<Entity> event) {
        // Only players receive a CTBPlayerProvider. The CTBPlayer.get and getCapability calls
        // throughout this class rely on every EntityPlayer carrying it, and they are only ever
        // applied to players.
        if(!(event.getObject() instanceof EntityPlayer)) {
            return;
        }
        event.addCapability(CTBPLAYER_CAPABILITY, new CTBPlayerProvider());
    }

    @SubscribeEvent
    public void resetChunkTicket(WorldEvent.Unload event) {
        // Runs for any unloading world whose field_72995_K is false. Nulling the ticket after
        // releasing it matters because createChunkTicket only requests a new ticket while the
        // field is null.
        if (event.getWorld() != null && !event.getWorld().field_72995_K) {
            CTBServerTicker.lobbyChunks.clear();
            CTBServerTicker.gamemode = null;

            ForgeChunkManager.releaseTicket(CTBServerTicker.chunkLoadTicket);

            CTBServerTicker.chunkLoadTicket = null;
        }
    }

    @SubscribeEvent
    public void createChunkTicket(WorldEvent.Load event) {
        if (event.getWorld() != null && !event.getWorld().field_72995_K && CTBServerTicker.chunkLoadTicket == null) {
            // The loading callback is registered before requestTicket so the request has a
            // handler. The ticket is taken for the server's func_130014_f_ world, not necessarily
            // the world named in the event.
            ForgeChunkManager.setForcedChunkLoadingCallback(CTB.instance, new CTBLoadingCallback());
            CTBServerTicker.chunkLoadTicket = ForgeChunkManager.requestTicket(CTB.instance, FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_(), ForgeChunkManager.Type.NORMAL);
        }
    }

    @SubscribeEvent
    public void forceUpdate(EntityEvent.CanUpdate event) {
        // While a game is loaded, every EntitySoldier is allowed to update whatever the default
        // decision was; other entities keep the default.
        if(CTBDataHandler.hasGame()) {
            if (event.getEntity() instanceof EntitySoldier)
                event.setCanUpdate(true);
        }
    }

    /* Fires when a player jumps on the client side */

    @SubscribeEvent
    public void onKeyPress(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof EntityPlayer && event.getEntity().field_70170_p.field_72995_K) {
            EntityPlayer player = (EntityPlayer) event.getEntity();
            CTBPlayer data = CTBPlayer.get(player);
            // The jump is suppressed by zeroing field_70181_x while the stance is non-zero or
            // while CTBClientTicker.mg is set.
            if(data.getStance() != 0 || CTBClientTicker.mg != null) {
                player.field_70181_x = 0.0D;
                // Only the local player sends packets. The bipod is always retracted, but the
                // stance is reset to 0 and reported only when not on a gun (mg null); the full
                // CTBPlayer state is then sent so the server matches.
                if (player == Minecraft.func_71410_x().field_71439_g) {
                    data.bipodOut = 0;
                    if (CTBClientTicker.mg == null) {
                        data.setStance(0);
                        CTB.ctbChannel.sendToServer(new PacketStance(player, 0));
                    }
                    CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player));
                }
            }
        }
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        // Horse handling runs only while a game is loaded and only for worlds whose field_72995_K
        // is false.
        if(CTBDataHandler.hasGame() && !event.getEntityLiving().field_70170_p.field_72995_K) {
            if(event.getEntityLiving() instanceof EntityHorse) {
                // A horse whose func_184188_bt list is empty gets func_70106_y once field_70173_aa
                // passes 1000. A ridden horse has that counter reset to 0 on each update, so the
                // 1000 count starts again from zero after the last rider leaves.
                if(event.getEntityLiving().func_184188_bt().isEmpty()) {
                    if(event.getEntityLiving().field_70173_aa > 1000) {
                        event.getEntityLiving().func_70106_y();
                    }
                } else {
                    EntityHorse horse = (EntityHorse)event.getEntity();
                    if(horse.func_110209_cd()) {
                        horse.func_110219_q(false);
                    }
                    event.getEntityLiving().field_70173_aa=0;
                }
            }
        }

    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        CTBPlayer ctb = CTBPlayer.get(event.player);
        
        // The END phase calls endTick and any other phase calls tick, so each CTBPlayer gets one
        // call for each phase of a player tick.
        if(event.phase == TickEvent.Phase.END) {
            ctb.endTick();
        } else {
            ctb.tick();
        }
    }
    
    /**
     * Set to true on the first world load while CTB.reclamation is on; no handler in this class
     * reads it.
     */
    private static boolean loadedR = false;

    /**
     * Highest priority makes this run before createChunkTicket, which listens to the same Load
     * event at normal priority, so settings are in place first.
     */
    @SubscribeEvent(priority=EventPriority.HIGHEST)
    public void onWorldLoad(WorldEvent.Load event) {
    	if(!loadedR && CTB.reclamation) {
            loadedR=true;
    	}
        // Saved settings are read only for dimension 0 when field_72995_K is false; a world with
        // field_72995_K true only reloads the local Settings.
        if(!event.getWorld().field_72995_K && event.getWorld().field_73011_w.getDimension()==0) {
            NBTTagCompound compound = null;
            // Defaults are applied first, so a missing or unreadable file still leaves a complete
            // state and readFile only overwrites what the compound holds.
            CTBDataHandler.setDefaultValues();
            File file1 = null;
            File dir = DimensionManager.getCurrentSaveRootDirectory();
            boolean failed = false;

            String fileName = "/ctb";
            File folder = new File(dir, fileName);
            folder.mkdirs();

            file1 = new File(dir, fileName + "/settings.dat");

            // Fallback order: settings.dat, and if it is absent or unreadable (an unreadable one
            // is deleted), settings.dat_old, which writeData keeps as the previous save. If both
            // fail, compound stays null and the defaults stand.
            if (file1.exists()) {
                try {
                    compound = CompressedStreamTools.func_74796_a(new FileInputStream(file1));
                } catch (Exception exception1) {
                    failed = true;
                    file1.delete();
                    System.out.println("<<<ERROR>>> Call to Battle settings.dat failed to load. Switching to backup. It is recommended to save a copy of the backup");
                }
            }else {
            	failed=true;
            }
            if (failed) {
                file1 = new File(dir, fileName + "/settings.dat_old");
                if (file1.exists()) {
                    try {
                        compound = CompressedStreamTools.func_74796_a(new FileInputStream(file1));
                    } catch (Exception exception1) {
                        System.out.println("<<<ERROR>>> Call to Battle backup settings.dat failed to load! I hope you made your own backup.....");
                    }
                }
            }

            if (compound != null) {
                CTBDataHandler.readFile(compound);
            }
            // A game found in the saved settings is not resumed as it was: winner becomes 1, the
            // type is forced to Assault, the state is broadcast twice (the second time with code
            // 3) and a vote is started.
            if (CTBDataHandler.hasGame()) {
                CTBServerTicker.winner = 1;
                CTBDataHandler.gameType = "Assault";
                new DataRecieveClient(true, null);
                new DataRecieveClient(true, null, 3);
                CTBServerTicker.startVote();
            }
            CTBServerTicker.search = true;
            File filer = new File(dir, fileName + "/sp_names.dat");

            // sp_names.dat uses the layout writeData produces: a SpecialNames compound holding
            // size and name_0 to name_(size-1). Read errors are swallowed, and names are appended
            // to whatever specialNames already holds.
            if (filer.exists()) {
                NBTTagCompound compounder = null;
                try {
                    compounder = CompressedStreamTools.func_74796_a(new FileInputStream(filer));
                } catch (Exception e) {
                }
                if (compounder != null) {
                    NBTTagCompound lil_pound = compounder.func_74775_l("SpecialNames");
                    int size = lil_pound.func_74762_e("size");
                    for (int i = 0; i < size; i++) {
                        CTBServerTicker.specialNames.add(lil_pound.func_74779_i("name_" + i));
                    }
                }
            }
        } else if (event.getWorld().field_72995_K) {
            Settings.readValues();
        }
    }

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        // Every unloading world whose field_72995_K is false triggers a save, so each such
        // dimension rewrites the same files.
        if(!event.getWorld().field_72995_K) {
            writeData();
        }
    }

    /**
     * Saves CTBDataHandler by rotation: the new data goes to settings.dat_new, the current
     * settings.dat becomes settings.dat_old, and the new file is renamed into place. Because
     * onWorldLoad reads settings.dat_old when settings.dat is missing or corrupt, a failure
     * partway still leaves one loadable copy.
     */
    static void writeData() {
        NBTTagCompound compound = new NBTTagCompound();
        CTBDataHandler.writeFile(compound);

        File folder = new File(DimensionManager.getCurrentSaveRootDirectory(), "/ctb");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String fileName = "/ctb/settings";
        File dir = DimensionManager.getCurrentSaveRootDirectory();

        try {
            // The names file is only written when the list is non-empty, so after the list is
            // emptied the earlier sp_names.dat stays on disk and onWorldLoad reads its names back.
            if (!CTBServerTicker.specialNames.isEmpty()) {
                NBTTagCompound sbCompound = new NBTTagCompound();
                NBTTagCompound lil_pound = new NBTTagCompound();
                sbCompound.func_74782_a("SpecialNames", lil_pound);
                lil_pound.func_74768_a("size", CTBServerTicker.specialNames.size());
                for (int i = 0; i < CTBServerTicker.specialNames.size(); i++) {
                    lil_pound.func_74778_a("name_" + i, CTBServerTicker.specialNames.get(i));
                }
                File filer = new File(dir, "ctb/sp_names.dat");
                CompressedStreamTools.func_74799_a(sbCompound, new FileOutputStream(filer));
            }

            // All three names share the base ctb/settings, matching the paths onWorldLoad opens.
            File file1 = new File(dir, fileName + ".dat_new");
            File file2 = new File(dir, fileName + ".dat_old");
            File file3 = new File(dir, fileName + ".dat");
            CompressedStreamTools.func_74799_a(compound, new FileOutputStream(file1));
            // renameTo reports failure by returning false rather than throwing. For that reason
            // the old backup is deleted before the rename, and each rename is followed by deleting
            // its source if that file still exists.
            if (file2.exists()) {
                file2.delete();
            }
            file3.renameTo(file2);
            if (file3.exists()) {
                file3.delete();
            }
            file1.renameTo(file3);
            if (file1.exists()) {
                file1.delete();
            }
        } catch (Exception exception) {
            // Any IO failure is only printed; the in-memory state is unchanged and the rename
            // sequence stops at the failing step.
            exception.printStackTrace();
        }
    }

    @SubscribeEvent
    public void cancleItemToss(ItemTossEvent event) {
        // A stack tagged mgItem can never be tossed.
        ItemStack s = event.getEntityItem().func_92059_d();
        if (s.func_77978_p() != null && s.func_77978_p().func_74767_n("mgItem")) {
            event.setCanceled(true);
        } else if (CTBDataHandler.hasGame() && !CTBDataHandler.gameType.equalsIgnoreCase("Isolation") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") && !event.getPlayer().field_71075_bZ.field_75098_d) {
            ItemStack stack = event.getEntityItem().func_92059_d();
            // The cancel happens only when func_70441_a accepts the stack back into the inventory;
            // if that call returns false, the toss goes ahead and the item is dropped.
            if (stack != ItemStack.field_190927_a && stack.func_77973_b() != CTB.panzerfaust && stack.func_77973_b() != CTB.einstoss && event.getPlayer().field_71071_by.func_70441_a(event.getEntityItem().func_92059_d())) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onBreakBlock(BlockEvent.BreakEvent event) {
        // During a game, anyone whose field_75098_d flag is clear cannot break blocks; this check
        // and the seat check below cancel independently.
        if (event.getPlayer() != null && !event.getPlayer().field_71075_bZ.field_75098_d && CTBDataHandler.hasGame()) {
            event.setCanceled(true);
        }
        //Cancel event if in seat
        if (event.getPlayer() != null && CTB.ctbvInstalled && CTBVConnector.inSeat(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlaceBlock(BlockEvent.PlaceEvent event) {
        // Placing blocks follows the same rule as breaking them, without the seat check.
        if (event.getPlayer() != null && !event.getPlayer().field_71075_bZ.field_75098_d && CTBDataHandler.hasGame()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onEntityAttack(LivingAttackEvent event) {
        // Suffocation damage to an entity in a CTBV seat is cancelled before any other rule is
        // checked.
        if (CTB.ctbvInstalled && CTBVConnector.inSeat(event.getEntity()) && event.getSource().field_76373_n.equalsIgnoreCase("suffocation")) {
            event.setCanceled(true);
            return;
        }

        if (event.getEntity() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getEntity();
            CTBPlayer data = CTBPlayer.get((EntityPlayer) event.getEntity());
            // Training players take no damage. Players marked dead, whom onLivingDeathEvent keeps
            // in the world, take only outOfWorld damage unless field_75098_d is set.
            if(data.training){ 
            	event.setCanceled(true);
            	return;
            }
            if (data.dead && !player.field_71075_bZ.field_75098_d && !event.getSource().field_76373_n.equalsIgnoreCase("outOfWorld")) {
                event.setCanceled(true);
                return;
            }
        }

        // Attacks caused by a player, excluding self-hits.
        if (event.getSource().func_76346_g() instanceof EntityPlayer && event.getEntity() != event.getSource().func_76346_g()) {
            EntityPlayer src = (EntityPlayer) event.getSource().func_76346_g();
            CTBPlayer sP = CTBPlayer.get(src);
            // A dead or still-respawning attacker's hit is cancelled without returning, so the
            // steps below still run; the blood step skips it because it checks isCanceled.
            if (sP.dead || sP.deathTime > 0) {
                event.setCanceled(true);
            }
            // The first player attack sets shotsFired once and broadcasts the state with code 0.
            if (!CTBDataHandler.shotsFired) {
                CTBDataHandler.shotsFired = true;
                new DataRecieveClient(true, null, 0);
            }
            // Friendly-fire rules apply only when teamDamage is off and the attacker lacks
            // field_75098_d.
            if (!src.field_71075_bZ.field_75098_d && !CTBDataHandler.teamDamage) {
                if (event.getEntity() instanceof EntityPlayer) {
                    CTBPlayer wp = CTBPlayer.get((EntityPlayer) event.getEntity());
                    // Same side means cancel, except that side 0 players can hurt each other
                    // unless isCoOp. For example, two side 1 players cannot hit each other, while
                    // two side 0 players can when the game is not co-op.
                    if (sP.side == wp.side && (sP.side != 0 || CTBDataHandler.isCoOp())) {
                        event.setCanceled(true);
                    } else {
                        EntityPlayer play = (EntityPlayer) event.getEntity();
                        // Opponents within 10 blocks of lobbySpawn are protected: the same amount
                        // is dealt back to the attacker as suicide damage and the hit is
                        // cancelled.
                        double dist = CTBDataHandler.distBetween(play, CTBDataHandler.lobbySpawn);
                        if (dist < 10) {
                            src.func_70097_a(CTB.causeSuicDamage(src), event.getAmount());
                            event.setCanceled(true);
                        }
                    }
                } else if (event.getEntity() instanceof EntitySoldier) {
                    if (sP.side == ((EntitySoldier) event.getEntity()).getSide() && (sP.side != 0 || CTBDataHandler.isCoOp())) {
                        event.setCanceled(true);
                    }
                } else if (event.getEntity() instanceof EntityCTBZombie) {
                    // Attackers on side 3 cannot hurt CTB zombies.
                    if (sP.side == 3) {
                        event.setCanceled(true); //zombie
                    }
                }
            }

            // Only uncancelled gun or gmelee hits from within 3 blocks add blood to the attacker's
            // held ItemGun, one per hit up to 7 (6 becomes 7, and 7 stays 7).
            if (!event.isCanceled() && (event.getSource().func_76355_l().equals(CTB.gun.field_76373_n) || event.getSource().func_76355_l().equals(CTB.gmelee.field_76373_n))) {
                float distance = src.func_70032_d(event.getEntity());
                ItemStack stack = src.func_184614_ca();
                if (distance < 3 && stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun) {
                    int blood = ((ItemGun) stack.func_77973_b()).getBloodAmount(stack);
                    if (blood < 7) {
                        ((ItemGun) stack.func_77973_b()).setBloodAmount(stack, blood + 1);
                    }
                }
            }
        } else if (event.getSource().func_76346_g() != null && event.getSource().func_76346_g() instanceof EntitySoldier) {
            // Soldier attackers follow the same team and lobby rules as players, but the
            // field_75098_d, dead-attacker, shotsFired and blood steps are not applied.
            EntitySoldier src = (EntitySoldier) event.getSource().func_76346_g();
            if (!CTBDataHandler.teamDamage) {
                if (event.getEntity() instanceof EntityPlayer) {
                    CTBPlayer wp = CTBPlayer.get((EntityPlayer) event.getEntity());
                    if (src.getSide() == wp.side && (src.getSide() != 0 || CTBDataHandler.isCoOp())) {
                        event.setCanceled(true);
                    } else {
                        EntityPlayer play = (EntityPlayer) event.getEntity();
                        double dist = CTBDataHandler.distBetween(play, CTBDataHandler.lobbySpawn);
                        if (dist < 10) {
                            src.func_70097_a(CTB.causeSuicDamage(src), event.getAmount());
                            event.setCanceled(true);
                        }
                    }
                } else if (event.getEntity() instanceof EntitySoldier) {
                    if (src.getSide() == ((EntitySoldier) event.getEntity()).getSide() && (src.getSide() != 0 || CTBDataHandler.isCoOp())) {
                        event.setCanceled(true);
                    }
                } else if (event.getEntity() instanceof EntityCTBZombie) {
                    if (src.getSide() == 3) {
                        event.setCanceled(true); //zombie
                    }
                }
            }
        }

        // Rules for the victim, applied only to a player hit that is still uncancelled.
        if (!event.isCanceled() && event.getEntity() instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) event.getEntity();
            CTBPlayer data = CTBPlayer.get((EntityPlayer) event.getEntity());
            // An explosion fouls the victim's held gun: mud below 7 is replaced by a random value
            // from 1 to 7-mud. For example, mud 3 gives nextInt(4)+1, which is 1 to 4, so the
            // result can be lower than before.
            if (event.getSource().func_76355_l().equals("explosion")) {
                ItemStack stack = player.func_184614_ca();
                if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun) {
                    int mud = ((ItemGun) stack.func_77973_b()).getMudAmount(stack);
                    if (mud < 7) {
                        Random rand = new Random();
                        ((ItemGun) stack.func_77973_b()).setMudAmount(stack, rand.nextInt(7 - mud) + 1);
                    }
                }
                int side = data.side;
                // Players on a side above 0 ignore explosion damage near the spawns of their
                // side's next control points.
                if (side > 0) {
                    ArrayList<CTBBase> bases = CTBDataHandler.getNextCP(side);
                    for (CTBBase base : bases) {
                        if (base.side == 0) {
                            continue;
                        }
                        // Picks the spawn list used by the base's current holder. A base with
                        // originalSide 0 uses spawns for side 1 and enSpawns otherwise; any other
                        // base uses spawns while still held by its original side and enSpawns once
                        // captured. For example, a base with originalSide 2 now held by side 1
                        // uses enSpawns.
                        ArrayList<Position> spawns = base.originalSide == 0 ? base.side == 1 ? base.spawns : base.enSpawns : base.side == base.originalSide ? base.spawns : base.enSpawns;
                        if (CTBDataHandler.nearSpawnArty(player, spawns)) {
                            event.setCanceled(true);
                            break;
                        }
                    }
                    // The attacking side is also protected near attackSpawns.
                    if (CTBDataHandler.attackingSide == side && CTBDataHandler.nearSpawnArty(player, CTBDataHandler.attackSpawns)) {
                        event.setCanceled(true);
                    }
                }
            }
            // While spawnProtect is above 0, every damage type except suic, inWall and outOfWorld
            // is cancelled, so those three still apply to protected players.
            if (data.spawnProtect > 0 && !event.getSource().field_76373_n.equalsIgnoreCase("suic") && !event.getSource().field_76373_n.equalsIgnoreCase("inWall") && !event.getSource().field_76373_n.equalsIgnoreCase("outOfWorld")) {
                event.setCanceled(true);
                return;
            }
            // A player blocking with an ItemMelee cancels melee and gmelee hits, plays ctb:block
            // and sets field_70172_ad to 20.
            if (data.blocking && player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemMelee && (event.getSource().field_76373_n.equalsIgnoreCase("melee") || event.getSource().field_76373_n.equalsIgnoreCase("gmelee"))) {
                player.field_70170_p.func_184133_a(player, new BlockPos(player), SoundLoader.getSoundEvent("ctb:block"), SoundCategory.PLAYERS, 1F, 1F);
                CTBPlayer data2 = ((CTBPlayer)event.getSource().func_76346_g().getCapability(CTBPlayerProvider.CTBPLAYER_CAPABILITY, null));
                // If the attacker is a player with weaponSwingType 1, the block still lets a tenth
                // through as block-melee damage (an 8 hit deals 0.8) and the block is dropped,
                // then synced to all clients.
                if (event.getSource().func_76346_g() instanceof EntityPlayer && data2.weaponSwingType==1) {
                    player.func_70097_a(CTB.causeBlockMeleeDamage(event.getSource().func_76346_g()), event.getAmount() / 10);
                    data.blocking = false;
                    CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(player));
                }
                player.field_70172_ad = 20;
                event.setCanceled(true);
                return;
            }
            // DamageSource.field_76368_d is ignored while the stance is 1.
            if (event.getSource() == DamageSource.field_76368_d && data.stance == 1) {
                event.setCanceled(true);
                return;
            }
            // Every uncancelled hit on a player during a game sends a blood-chan particle at the
            // player's position to all clients.
            if (CTBDataHandler.hasGame()) {
                CTB.ctbChannel.sendToAll(new PacketParticle(0, player.field_70165_t, player.field_70163_u, player.field_70161_v, "blood-chan"));
            }
        } else if (!event.isCanceled() && event.getEntity() instanceof EntitySoldier) {
            EntitySoldier soldier = (EntitySoldier) event.getEntity();
            // Soldiers block melee the same way as players, except that the block is not dropped.
            // A living attacker that is not already the soldier's func_70638_az becomes its new
            // target through func_70624_b.
            if (soldier.getBlocking() && soldier.func_184614_ca() != ItemStack.field_190927_a && soldier.func_184614_ca().func_77973_b() instanceof ItemMelee && (event.getSource().field_76373_n.equalsIgnoreCase("melee") || event.getSource().field_76373_n.equalsIgnoreCase("gmelee"))) {
                soldier.field_70170_p.func_184134_a(soldier.field_70165_t, soldier.field_70163_u + 1, soldier.field_70161_v, SoundLoader.getSoundEvent("ctb:block"), SoundCategory.PLAYERS, 1f, 1.0f, false);
                CTBPlayer data2 = ((CTBPlayer)event.getSource().func_76346_g().getCapability(CTBPlayerProvider.CTBPLAYER_CAPABILITY, null));
                if (event.getSource().func_76346_g() instanceof EntityPlayer && data2.weaponSwingType==1) {
                    soldier.func_70097_a(CTB.causeBlockMeleeDamage(event.getSource().func_76346_g()), event.getAmount() / 10);
                }
                soldier.field_70172_ad = 20;
                if (event.getSource().func_76346_g() instanceof EntityLivingBase && soldier.func_70638_az() != event.getSource().func_76346_g())
                    soldier.func_70624_b((EntityLivingBase) event.getSource().func_76346_g());
System.out.println("CANCELIN becesfes");
                event.setCanceled(true);
            }
        }
    }

  /**
   * Returns null for a stack of size 0 or with a null item. Otherwise it spawns the item at the
   * player's position raised by offsetY and calls func_174867_a(10) on it.
   */
  public EntityItem entityDropItem(EntityPlayer p, ItemStack itemStackIn, float offsetY)
  {
    if ((itemStackIn.field_77994_a == 0) || (itemStackIn.func_77973_b() == null)) {
      return null;
    }
    p.field_70177_z -= 180.0F;
    Random rand = new Random();
    EntityItem entityitem = new EntityItem(p.field_70170_p, p.field_70165_t, p.field_70163_u + offsetY, p.field_70161_v, itemStackIn);
    entityitem.func_174867_a(10);
    float f =  rand.nextFloat() * 3.1415927F * 2.0F;
    float f1 = 0.3F;
    // With yaw 0 and pitch 0, the yaw is 180 during the call, so field_70159_w = -sin(π)*1*0.3 ≈
    // 0, field_70179_y = cos(π)*1*0.3 = -0.3, and field_70181_x = -sin(0)*0.3 + 0.1 = 0.1.
    entityitem.field_70159_w = (-MathHelper.func_76126_a(p.field_70177_z / 180.0F * 3.1415927F) * MathHelper.func_76134_b(p.field_70125_A / 180.0F * 3.1415927F) * f1);
    entityitem.field_70179_y = (MathHelper.func_76134_b(p.field_70177_z / 180.0F * 3.1415927F) * MathHelper.func_76134_b(p.field_70125_A / 180.0F * 3.1415927F) * f1);
    entityitem.field_70181_x = (-MathHelper.func_76126_a(p.field_70125_A / 180.0F * 3.1415927F) * f1 + 0.1F);
    // Random spread: a horizontal push of 0.3 times a random factor in the random direction f,
    // plus vertical jitter within ±0.1.
    f1 *= rand.nextFloat();
    entityitem.field_70159_w += Math.cos(f) * f1;
    entityitem.field_70181_x += (rand.nextFloat() - rand.nextFloat()) * 0.1F;
    entityitem.field_70179_y += Math.sin(f) * f1;
    p.field_70170_p.func_72838_d(entityitem);

    p.field_70177_z += 180.0F;
    return entityitem;
  }

    @SubscribeEvent
    public void onEntityHurt(LivingHurtEvent event) {
        double posX = event.getEntity().field_70165_t;
        double posY = event.getEntity().field_70163_u + 1.0D;
        double posZ = event.getEntity().field_70161_v;
        if (CTBDataHandler.hasGame()) {
            //Make fall damage not happen if fall damage < 4
            if (event.getSource() == DamageSource.field_76379_h && event.getAmount() < 4.0F) {
                event.setAmount(0.0F);
            } else if (event.getSource().func_76355_l().equalsIgnoreCase(CTB.gun.func_76355_l()) && event.getEntityLiving() instanceof EntityPlayer && event.getSource().func_76346_g() instanceof EntityLivingBase) {
                EntityPlayer player = (EntityPlayer) event.getEntityLiving();
                EntityLivingBase attacker = (EntityLivingBase) event.getSource().func_76346_g();
                CTBPlayer ctbPlayer = CTBPlayer.get(player);
                ItemStack heldItem = player.func_184614_ca();
                if (heldItem != null && heldItem.func_77973_b() instanceof ItemGun) {
                    ItemGun gun = (ItemGun) player.func_184614_ca().func_77973_b();
                    double dist = CTBDataHandler.distBetween(player, attacker);
                    if (ctbPlayer.bipodOut == 1) {
                        // The base is 2.5 for an mgItem, 1.5 for an mg-type gun and 0.5 otherwise.
                        // The divisor is 2+base beyond 15 blocks and 1+base within 15. For
                        // example, 10 damage to a rifle user at 20 blocks becomes 10/2.5 = 4, and
                        // an mgItem user at 5 blocks takes 10/3.5 ≈ 2.86.
                        float base = player.func_184614_ca().func_77978_p().func_74767_n("mgItem") ? 2.5F : gun.gType == ItemGun.GunType.mg ? 1.5F : 0.5F;
                        if (dist > 15) {
                            event.setAmount(event.getAmount() / (2F + base));
                        } else {
                            event.setAmount(event.getAmount() / (1F + base));
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void chat(ClientChatReceivedEvent event) {
        // The check runs on the message component's toString, so any received chat line containing
        // that key is hidden.
        String messageContext = event.getMessage().toString();
        if (messageContext.contains("multiplayer.player.left")) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void playerLogInEvent(PlayerEvent.PlayerLoggedInEvent event) {
        MinecraftServer minecraftserver = FMLCommonHandler.instance().getMinecraftServerInstance();
        // A banned profile is disconnected with the reason from its ban entry, and none of the
        // join steps below run.
        boolean banned = minecraftserver.func_184103_al().func_152608_h().func_152702_a(event.player.func_146103_bH());
        if (banned) {
            UserListBansEntry userlistbansentry = minecraftserver.func_184103_al().func_152608_h().func_152683_b(event.player.func_146103_bH());
            ((EntityPlayerMP) event.player).field_71135_a.func_194028_b(new TextComponentString("You are banned from this server!\nReason:" + userlistbansentry.func_73686_f()));
        } else {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            // isServerAllowed stays false when CTBExtras cannot be linked, because the
            // LinkageError is caught.
            boolean isServerAllowed = false;
            try {
                if(CTBExtras.class!=null) {
                    isServerAllowed = CTBExtras.isServerAllowed();
                }
            } catch (LinkageError e) {}
            // When func_71262_S is true, CTBExtras did not grant permission and func_71233_x
            // exceeds 5, every player in the func_130014_f_ world list is disconnected with the
            // shown message.
            if (server.func_71262_S() && !isServerAllowed && server.func_71233_x() > 5) {
                for (int i = 0; i < server.func_130014_f_().field_73010_i.size(); i++) {
                    ((EntityPlayerMP) server.func_130014_f_().field_73010_i.get(i)).field_71135_a.func_194028_b(new TextComponentString("Kicked for flying."));
                }
            }
            // Every non-banned login receives the squad list and notifies the active gamemode.
            // KitAPI.fetchKits runs by profile name only under func_71262_S without permission.
            CTB.ctbChannel.sendTo(new PacketSendSquads(), (EntityPlayerMP) event.player);

            if (CTBServerTicker.gamemode != null) {
                CTBServerTicker.gamemode.playerJoined();
            }
            if (!isServerAllowed && FMLCommonHandler.instance().getMinecraftServerInstance().func_71262_S()) {
                KitAPI.fetchKits(event.player.func_146103_bH().getName(), false);
            }
        }
    }

    @SubscribeEvent
    public void playerLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.player != null) {
            EntityPlayer player = event.player;
            CTBPlayer ctbPlayer = CTBPlayer.get(player);
            // Side 2 uses axisSquads and every other side, 0 included, uses allySquads.
            Squad[] squads = ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
            if (squads != null && squads.length > 0) {
                // The slot is freed only when the squad index is in range, but squad and slot are
                // reset to -1 and broadcast whenever the array is non-empty. playerLeft is reached
                // only inside that branch.
                if (ctbPlayer.squad >= 0 && ctbPlayer.squad < squads.length) {
                    Squad prev_squad = squads[ctbPlayer.squad];
                    prev_squad.removeMember(ctbPlayer.squadSlot);
                }
                ctbPlayer.squad = -1;
                ctbPlayer.squadSlot = -1;
                CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(player));
                if (CTBServerTicker.gamemode != null) {
                    CTBServerTicker.gamemode.playerLeft();
                }
            }
        }
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event.getEntity() instanceof EntityPlayer) {
            // Any player joining, on either side, sets the search flag.
            CTBServerTicker.search = true;
            EntityPlayer p = (EntityPlayer) event.getEntity();
            CTBPlayer ctbPlayer = CTBPlayer.get(p);
            // Where field_72995_K is false, the saved NBT kept by CommonProxy under the player's
            // name is restored first, and then the death fields are cleared so a rejoin never
            // starts dead.
            if (!event.getEntity().field_70170_p.field_72995_K) {
                NBTTagCompound playerData = CommonProxy.getEntityData(event.getEntity().func_70005_c_());
                if (playerData != null) {
                    ctbPlayer.loadNBTData(playerData);
                }
                ctbPlayer.deathTime = 0;
                ctbPlayer.dead = false;
                ctbPlayer.fadeOut = 0;
                // A player whose stored matchId differs from the running gamemode's goes back to
                // side 0 and must pick a side again.
                if (CTBServerTicker.gamemode != null && ctbPlayer.matchId != CTBServerTicker.gamemode.getMatchID()) {
                    ctbPlayer.side = 0;
                }

                CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(p));
                // The state goes to everyone and directly to the joiner, followed by the class
                // sync; sendPlayers records the player with 20.
                CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(p), (EntityPlayerMP) p);
                CTB.ctbChannel.sendTo(new PacketSyncClass(p), (EntityPlayerMP) p);

                CTBServerTicker.sendPlayers.put(p, 20);
            }
            // The local client echoes its stance to the server with sendBack set, and sets
            // RenderTileEntities.canUpdate to 100.
            if (p.field_70170_p.field_72995_K && p == Minecraft.func_71410_x().field_71439_g) {
                PacketStance stance = new PacketStance(p.func_145782_y(), ctbPlayer.stance);
                stance.sendBack = true;
                CTB.ctbChannel.sendToServer(stance);
                RenderTileEntities.canUpdate = 100;
            }
            if (!p.field_70170_p.field_72995_K) {
                new DataRecieveClient(true, (EntityPlayerMP) event.getEntity());
                // Placement happens only during a game with a non-zero lobbySpawn and for players
                // without field_75098_d.
                if (CTBDataHandler.hasGame() && !CTBDataHandler.lobbySpawn.isZero() && !p.field_71075_bZ.field_75098_d) {
                    // ArmsRace picks a random TDM point. QuickSkirmish uses the first spawn of the
                    // player's side once a side and class are set and both spawn lists exist. Any
                    // other mode goes through setSpawnLob with now set to true.
                    if (CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace")) {
                        ArrayList<Position> positions = CTBDataHandler.spawnPosTDM;
                        if (!positions.isEmpty()) {
                            Random random = new Random();
                            Position pos = CTBDataHandler.spawnPosTDM.get(random.nextInt(positions.size()));
                            if (!pos.isZero()) {
                                p.func_70634_a((int) pos.x, (int) pos.y, (int) pos.z);
                            }
                        }
                    } else if (CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish") && ctbPlayer.side != 0 && ctbPlayer.selClass != -1 && !CTBDataHandler.allySpawns.isEmpty() && !CTBDataHandler.axisSpawns.isEmpty()) {
                        Position pos = ctbPlayer.side == 2 ? CTBDataHandler.axisSpawns.get(0) : CTBDataHandler.allySpawns.get(0);
                        if (!pos.isZero()) {
                            p.func_70634_a((int) pos.x, (int) pos.y, (int) pos.z);
                        }
                    } else {
                        setSpawnLob(p, true);
                    }
                }
                // Outside the zombie modes, a joiner who already has a side and class has that
                // class re-applied through the PacketClass handler, as if the player had sent it.
                if (!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) {
                    if (CTBDataHandler.hasGame() && ctbPlayer.side != 0 && ctbPlayer.selClass != -1 && !CTBDataHandler.allySpawns.isEmpty() && !CTBDataHandler.axisSpawns.isEmpty()) {
                        PacketClass.Handler.readMessage(new PacketClass(p, 0), (EntityPlayerMP) p);
                    }
                }
            }
        }
        // Each vanilla zombie that joins while replaceNormZom is on yields two EntityCTBZombie at
        // its position, each with a 1 in 10 chance of a random type from 0 to 2.
        if (event.getEntity() instanceof EntityZombie && CTB.replaceNormZom) {
            Random rand = new Random();
            for (int i = 0; i < 2; i++) {
                EntityCTBZombie zom = new EntityCTBZombie(event.getWorld());
                if (rand.nextInt(10) == 0) {
                    zom.setType(rand.nextInt(3));
                }
                zom.func_180482_a(event.getWorld().func_175649_E(new BlockPos(zom)), null);
                zom.func_70634_a(event.getEntity().field_70165_t, event.getEntity().field_70163_u, event.getEntity().field_70161_v);
                // Only where field_72995_K is false are the replacements spawned and func_70106_y
                // called on the original (once per replacement); elsewhere they are built and then
                // discarded.
                if (!event.getWorld().field_72995_K) {
                    event.getWorld().func_72838_d(zom);
                    event.getEntity().func_70106_y();
                }
            }
        }
        if(event.getEntity() instanceof EntitySoldier) {
            EntitySoldier soldier = (EntitySoldier)event.getEntity();
            // Soldiers are added to the shared list once, and only while func_70089_S is true.
            if(!EntitySoldier.soldiers.contains(soldier)&&soldier.func_70089_S()) {
                EntitySoldier.soldiers.add(soldier);
            }
        }
    }

    /**
     * In free-for-all, moves the player to a random TDM point and gives spawn protection and the
     * arms race gun. In other modes, sends the player to lobbySpawn, either now or as the next
     * spawn point. With gameType None and no FFA it does nothing.
     */
    public static void setSpawnLob(EntityPlayer p, boolean now) {
        if (CTBDataHandler.isFFA()) {
            ArrayList<Position> positions = CTBDataHandler.spawnPosTDM;
            if (!positions.isEmpty()) {
                Random random = new Random();
                Position pos = CTBDataHandler.spawnPosTDM.get(random.nextInt(positions.size()));
                if (!pos.isZero()) {
                    // Both a teleport and a spawn chunk are set, so later respawns also land at
                    // this point.
                    p.func_70634_a((int) pos.x, (int) pos.y, (int) pos.z);
                    p.setSpawnChunk(new BlockPos((int) pos.x, (int) pos.y, (int) pos.z), true, p.field_71093_bK);
                }
            }
            // Protection of 100 and the gun are applied even when spawnPosTDM is empty or the
            // chosen point is all zero.
            CTBPlayer ctbPlayer = CTBPlayer.get(p);
            ctbPlayer.spawnProtect = 100;
            giveArmsRaceGun(p);
        } else if (!CTBDataHandler.gameType.equalsIgnoreCase("None")) {
            Position pos = CTBDataHandler.lobbySpawn;
            // An all-zero lobbySpawn counts as unset.
            if (pos.x != 0 || pos.y != 0 || pos.z != 0) {
                // With now true, only players with none of the three capability flags are
                // teleported. onLivingDeathEvent passes false, which sets just the spawn chunk so
                // the next respawn lands at the lobby.
                if (now && !p.field_71075_bZ.field_75098_d && !p.field_71075_bZ.field_75101_c && !p.field_71075_bZ.field_75100_b) {
                    p.func_70634_a((int) pos.x, (int) pos.y, (int) pos.z);
                } else {
                    p.setSpawnChunk(new BlockPos((int) pos.x, (int) pos.y, (int) pos.z), true, p.field_71093_bK);
                }
            }
        }
    }

    /**
     * Acts only while the gamemode is GamemodeArmsRace. A player's inventory gets func_174888_l
     * before the new weapon is added, while a soldier just has its main hand replaced.
     */
    private static void giveArmsRaceGun(EntityLivingBase entityLivingBase) {
        if (CTBServerTicker.gamemode instanceof GamemodeArmsRace) {
            GamemodeArmsRace armsRace = (GamemodeArmsRace) CTBServerTicker.gamemode;
            int armsLevel;

            if (entityLivingBase instanceof EntityPlayer) {
                EntityPlayer p = (EntityPlayer) entityLivingBase;
                p.field_71071_by.func_174888_l();
                CTBPlayer wwp = CTBPlayer.get(p);
                armsLevel = wwp.armsLevel;
            }else {
                EntitySoldier soldier = (EntitySoldier) entityLivingBase;
                armsLevel = soldier.getArmsLevel();
            }
            // armsLevel indexes armsRace.guns. Any level outside the list, for example guns.size()
            // after the last gun, gives a katana instead.
            if (armsLevel >= 0 && armsLevel < armsRace.guns.size()) {
                ItemStack stack = new ItemStack(armsRace.guns.get(armsLevel));
                ItemGun gun = (ItemGun) stack.func_77973_b();
                gun.createNBTData(stack);
                ItemAmmo ammo = null;
                int ammoIndex = 0;
                // Chooses the ammo. For a scoped gun, the first bullet entry wins and the loop
                // breaks. Otherwise the last non-bullet entry wins, or the first entry if all
                // entries are bullets. For example, [bullet, clip, bullet] without a scope: i=0
                // takes bullet because ammo is null, i=1 takes clip, and i=2 keeps clip, so
                // ammoIndex is 1.
                for (int i = 0; i < gun.ammo.length; i++) {
                    if (gun.hasScope(stack) && gun.ammo[i].type == AmmoType.bullet) {
                        ammo = gun.ammo[i];
                        ammoIndex = i;
                        break;
                    }
                    if (ammo == null || gun.ammo[i].type != AmmoType.bullet) {
                        ammo = gun.ammo[i];
                        ammoIndex = i;
                    }
                }

                if (entityLivingBase instanceof EntityPlayer) {
                    EntityPlayer p = (EntityPlayer) entityLivingBase;

                    if (ammo != null) {
                        // A stack of getItemStackLimit(null) rounds goes past the hotbar. The gun
                        // is then loaded with getMaxAmmo for bullet ammo, or with the ammo item's
                        // maxAmmo otherwise.
                        InventoryHelper.addItemStackPastHotbar(new ItemStack(ammo, ammo.getItemStackLimit(null)), p.field_71071_by);
                        gun.setAmmoType(stack, ammoIndex);
                        if (ammo.type == AmmoType.bullet) {
                            gun.setAmmoCount(stack, gun.getMaxAmmo());
                        } else {
                            gun.setAmmoCount(stack, ammo.maxAmmo);
                        }
                    }

                    CTBPlayer wwp = CTBPlayer.get(p);

                    // The delay of 2, firing false and bolted true are set before the gun is added
                    // to the inventory.
                    wwp.setDelay(2);
                    wwp.firing = false;

                    stack.func_77978_p().func_74757_a("bolted", true);
                    p.field_71071_by.func_70441_a(stack);
                } else {
                    entityLivingBase.func_184611_a(EnumHand.MAIN_HAND, stack);
                }
                if (entityLivingBase instanceof EntityPlayer) {
                    EntityPlayer p = (EntityPlayer) entityLivingBase;
                    // func_70296_d and func_75142_b are called after the gun is added to a
                    // player's inventory.
                    p.field_71071_by.func_70296_d();
                    p.field_71069_bz.func_75142_b();
                }
            } else {
                ItemStack stack = new ItemStack(CTB.katana);
                if (entityLivingBase instanceof EntityPlayer) {
                    EntityPlayer p = (EntityPlayer) entityLivingBase;
                    p.field_71071_by.func_70441_a(stack);
                } else {
                    entityLivingBase.func_184611_a(EnumHand.MAIN_HAND, stack);
                }
            }
        }
    }

    /**
     * Only Escort sets a spawn here. Attackers get a random attacker spawn. Defenders get a random
     * position from a random next control point of the defending side, and that base's getSpawnPos
     * list must not be empty.
     */
    private static void setSpawnPos(EntityPlayer p) {
        Random rand = new Random();
        CTBPlayer wwp = CTBPlayer.get(p);
        if (CTBDataHandler.gameType.equalsIgnoreCase("Escort")) {
            if (wwp.side == CTBDataHandler.attackingSide) {
                ArrayList<Position> points = CTBServerTicker.getAttackerSpawn();
                if (!points.isEmpty()) {
                    Position pos = points.get(rand.nextInt(points.size()));
                    p.setSpawnChunk(new BlockPos((int) pos.x, (int) pos.y, (int) pos.z), true, p.field_71093_bK);
                }
            } else {
                ArrayList<CTBBase> points = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
                if (!points.isEmpty()) {
                    ArrayList<Position> poss = points.get(rand.nextInt(points.size())).getSpawnPos();
                    Position pos = poss.get(rand.nextInt(poss.size()));
                    p.setSpawnChunk(new BlockPos((int) pos.x, (int) pos.y, (int) pos.z), true, p.field_71093_bK);
                }
            }
        }
    }

    /**
     * receiveCanceled lets this run even when another handler has already cancelled the death.
     */
    @SubscribeEvent(receiveCanceled = true)
    public void onLivingDeathEvent(LivingDeathEvent event) {
    	
        if (CTB.ctbvInstalled && CTBVConnector.inSeat(event.getEntity())) {
            event.getEntity().func_184210_p();
        }

        if(event.getSource().func_76346_g() != null && event.getSource().func_76346_g() instanceof EntityPlayer) {
            CTBPlayer data = CTBPlayer.get((EntityPlayer) event.getSource().func_76346_g());
            // Any kill credited to a player, bots included, earns one money when giveMoney is on.
            if(CTBDataHandler.giveMoney){
                data.setMoney(data.money + 1);
            }
            // XP is scored only for killing another player or a soldier that is not charging, and
            // never for killing oneself.
            if(event.getEntity() instanceof EntityPlayer || (event.getEntity() instanceof EntitySoldier && !((EntitySoldier) event.getEntity()).charging)) {
                if(event.getSource().func_76346_g() != event.getEntity()) {
                    boolean objective_kill = false;
                    if(!CTBDataHandler.bases.isEmpty()){
                        for (int baseIndex = 0; baseIndex < CTBDataHandler.bases.size(); baseIndex++) {
                            CTBBase base = CTBDataHandler.bases.get(baseIndex);
                            // A base counts only if it is in getNextCP for its holder. In
                            // FinalStand, bases held by the attacking side are skipped.
                            if (!CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") || base.side != CTBDataHandler.attackingSide) {
                                if (CTBServerTicker.getNextCP(base.side).contains(base)) {
                                    AxisAlignedBB aabb;
                                    // The zone is the min/max box when both corners are non-zero,
                                    // otherwise ±7 horizontally and ±2 vertically around position.
                                    // For example, a base at (100,64,200) covers x 93–107, y 62–66
                                    // and z 193–207.
                                    int crange = 7;
                                    int cyrange = 2;
                                    if (!base.min.isZero() && !base.max.isZero()) {
                                        double minx = Math.min(base.min.x, base.max.x);
                                        double miny = Math.min(base.min.y, base.max.y);
                                        double minz = Math.min(base.min.z, base.max.z);
                                        double maxx = Math.max(base.min.x, base.max.x);
                                        double maxy = Math.max(base.min.y, base.max.y);
                                        double maxz = Math.max(base.min.z, base.max.z);
                                        aabb = new AxisAlignedBB(minx, miny, minz, maxx, maxy, maxz);
                                    } else
                                        aabb = new AxisAlignedBB(base.position.x - crange, base.position.y - cyrange, base.position.z - crange, base.position.x + crange, base.position.y + cyrange, base.position.z + crange);
                                    // The comparisons are strict, so a victim exactly on a box
                                    // face does not count as an objective kill.
                                    if (event.getEntity().field_70165_t > aabb.field_72340_a && event.getEntity().field_70165_t < aabb.field_72336_d && event.getEntity().field_70163_u > aabb.field_72338_b && event.getEntity().field_70163_u < aabb.field_72337_e && event.getEntity().field_70161_v > aabb.field_72339_c && event.getEntity().field_70161_v < aabb.field_72334_f) {
                                        objective_kill = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if(objective_kill){
                        ProgressionSystem.addXP(data.player, "objective_kill", event.getEntity().func_70005_c_());
                    }else{
                        // The damage type is checked with contains("melee"), so gmelee kills also
                        // score melee_kill.
                        ProgressionSystem.addXP(data.player, event.getSource().field_76373_n.contains("melee")?"melee_kill":"kill", event.getEntity().func_70005_c_());
                    }
                    List players = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73010_i;
                    for(int i = 0; i<players.size(); i++) {
                        EntityPlayer player = (EntityPlayer)players.get(i);
                        CTBPlayer otherPlayer = CTBPlayer.get(player);
                        // Teammates within 15 blocks of the killer, with the same squad index and
                        // side, earn squad XP. Slot 0 gives the killer protected_squad_leader and
                        // that player effective_leading; any other slot gives the killer
                        // protected_squad_member.
                        if(event.getSource().func_76346_g() != player && otherPlayer.squad == data.squad && otherPlayer.side == data.side && event.getSource().func_76346_g().func_70032_d(player)<15){
                            if(otherPlayer.squadSlot == 0) {
                                ProgressionSystem.addXP(data.player, "protected_squad_leader");
                                ProgressionSystem.addXP(otherPlayer.player, "effective_leading");
                            }
                            else ProgressionSystem.addXP(data.player, "protected_squad_member");
                        }
                    }
                }
            }
        }

        if (event.getSource().func_76346_g() != null && event.getSource().func_76346_g() instanceof EntitySoldier) {
            EntitySoldier soldier = (EntitySoldier) event.getSource().func_76346_g();
            soldier.func_70074_a(event.getEntityLiving());
        }

        if(CTBDataHandler.hasGame() && event.getEntity() instanceof EntitySoldier) {
            EntitySoldier ww2player = (EntitySoldier) event.getEntity();
            if (CTBDataHandler.countBotDeaths && !ww2player.charging && !CTBDataHandler.gameType.equalsIgnoreCase("Warzone") && !ww2player.field_70170_p.field_72995_K) {
                // Bot deaths count only with countBotDeaths, outside Warzone, for non-charging
                // soldiers where field_72995_K is false.
                if (CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
                    // In KOTH a death adds a life to the other team; in every other mode it
                    // removes one from the bot's own team. For example, a side 1 bot gives
                    // axisLives +1 in KOTH and allyLives -1 elsewhere.
                    if (ww2player.getSide() == 1) {
                        CTBDataHandler.axisLives++;
                    } else if (ww2player.getSide() == 2) {
                        CTBDataHandler.allyLives++;
                    }
                } else {
                    if (ww2player.getSide() == 1) {
                        CTBDataHandler.allyLives--;
                    } else if (ww2player.getSide() == 2) {
                        CTBDataHandler.axisLives--;
                    }
                }
                new DataRecieveClient(true, null, 0);
            }
        }

        if (event.getEntity() instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) event.getEntity();
            CTBPlayer ctbPlayer = CTBPlayer.get(p);
            if (CTBDataHandler.hasGame()) {
                // The kill feed is sent to the victim's dimension when there is an attacker or the
                // damage type matches DamageSource.field_76367_g.
                if (event.getSource().func_76346_g() != null || event.getSource().field_76373_n.equals(DamageSource.field_76367_g.field_76373_n)) {
                    CTB.ctbChannel.sendToDimension(new PacketKillFeed(p, event.getSource().func_76346_g() instanceof EntityLivingBase ? (EntityLivingBase) event.getSource().func_76346_g() : null, event.getSource()), p.field_71093_bK);
                }
                // KOTH, Frontline and Warzone reward the victim's opponents with 1, 10 and 5
                // lives. Other modes take one life from the victim's own side unless the damage
                // type is suic.
                if (CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
                    if (ctbPlayer.side == 1) {
                        CTBDataHandler.axisLives++;
                    } else if (ctbPlayer.side == 2) {
                        CTBDataHandler.allyLives++;
                    }
                    new DataRecieveClient(true, null, 0);
                } else if (CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) {
                    if (ctbPlayer.side == 1) {
                        CTBDataHandler.axisLives += 10;
                    } else if (ctbPlayer.side == 2) {
                        CTBDataHandler.allyLives += 10;
                    }
                    new DataRecieveClient(true, null, 0);
                } else if (CTBDataHandler.gameType.equalsIgnoreCase("warzone")) {
                    if (ctbPlayer.side == 1) {
                        CTBDataHandler.axisLives += 5;
                    } else if (ctbPlayer.side == 2) {
                        CTBDataHandler.allyLives += 5;
                    }
                    new DataRecieveClient(true, null, 0);
                } else if (!event.getSource().field_76373_n.equalsIgnoreCase("suic") && !CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
                    if (ctbPlayer.side == 1) {
                        CTBDataHandler.allyLives--;
                    } else if (ctbPlayer.side == 2) {
                        CTBDataHandler.axisLives--;
                    }
                    new DataRecieveClient(true, null, 0);
                }

                // Vehicle or Marksman classes still on cooldown are swapped for prevSelClass.
                p.field_71071_by.func_174888_l();
                if ((ctbPlayer.isVehicleClass() || ctbPlayer.getClassName().equalsIgnoreCase("Marksman") || ctbPlayer.getClassName().equalsIgnoreCase("Marksman")) && ctbPlayer.getCooldownForClass() > 0) {
                    ctbPlayer.selClass = ctbPlayer.prevSelClass;
                    // This check runs after the swap, so it looks at the restored class: if that
                    // one is also a vehicle or Marksman class, selClass becomes -1 and the player
                    // must choose again.
                    if (ctbPlayer.isVehicleClass() || ctbPlayer.getClassName().equalsIgnoreCase("Marksman")) {
                        ctbPlayer.selClass = -1;
                    }
                }
            }

            if (ctbPlayer.fadeOut > 0 && event.getEntity() instanceof EntityPlayerMP) {
                ctbPlayer.fadeOut = 0;
                CTB.ctbChannel.sendTo(new PacketCTBPlayerClient((EntityPlayer) event.getEntity()), (EntityPlayerMP) p);
            }

            // Outside FFA, the lobby becomes the respawn point, and setSpawnPos then overrides it
            // in Escort.
            if (!CTBDataHandler.isFFA()) {
                setSpawnLob(p, false);
                setSpawnPos(p);
            }
            if (CTBDataHandler.hasGame()) {
                if (p.func_184187_bx() != null) {
                    p.func_184187_bx().func_184226_ay();
                }
                // During a game the death is cancelled: the player is healed to func_110138_aP,
                // func_70066_B is called and the food level is topped up to 20 (14 gets +6). The
                // player is marked dead, which onEntityAttack relies on to block further damage.
                event.setCanceled(true);
                event.getEntityLiving().func_70606_j(event.getEntityLiving().func_110138_aP());
                event.getEntityLiving().func_70066_B();
                p.func_71024_bL().func_75122_a(20 - p.func_71024_bL().func_75116_a(), 0.0F);
                p.field_70143_R = 0.0F;
                ctbPlayer.fadeOut = 0;
                ctbPlayer.dead = true;
                CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient((EntityPlayer) event.getEntity()));
            }
        }

        if (event.getSource().func_76346_g() != null && event.getSource().func_76346_g() instanceof EntityPlayer && event.getSource().func_76346_g() != event.getEntity()) {
            CTBPlayer data = (CTBPlayer) event.getSource().func_76346_g().getCapability(CTBPlayerProvider.CTBPLAYER_CAPABILITY, null);
            // In ArmsRace, every player or soldier killed by another player moves the killer one
            // level up, replaces the weapon and plays levelup.
            if ((event.getEntity() instanceof EntityPlayer || event.getEntity() instanceof EntitySoldier) && CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace")) {
                data.setArmsLevel(data.armsLevel+1);
                giveArmsRaceGun((EntityLivingBase)event.getSource().func_76346_g());
                // The cast assumes the killing player is an EntityPlayerMP, which holds only where
                // field_72995_K is false.
                CTB.ctbChannel.sendTo(new PacketSoundClient("levelup"), (EntityPlayerMP)event.getSource().func_76346_g());
                data.kills++;
            }
        }

        if (!event.getEntity().field_70170_p.field_72995_K && event.getEntity() instanceof EntityPlayer) {
            CTBPlayer ctbPlayer = (CTBPlayer) event.getEntity().getCapability(CTBPlayerProvider.CTBPLAYER_CAPABILITY, null);

            // CommonProxy.matchId takes the matchId of the player who just died.
            CommonProxy.matchId = ctbPlayer.matchId;
        }
    }

    @SubscribeEvent(receiveCanceled = true)
    public void playerCloneEvent(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        EntityPlayer player = event.getEntityPlayer();
        ICTBPlayer mana = player.getCapability(CTBPlayerProvider.CTBPLAYER_CAPABILITY, null);

        ICTBPlayer oldMana = event.getOriginal().getCapability(CTBPlayerProvider.CTBPLAYER_CAPABILITY, null);

        // The whole capability is copied through an NBT round trip, so any field that saveNBTData
        // leaves out is reset to defaults on the new player object.
        mana.loadNBTData(oldMana.saveNBTData(new NBTTagCompound()));
    }

}
