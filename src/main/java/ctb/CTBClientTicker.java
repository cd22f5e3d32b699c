/*
 * Drives the client side of the combat view. It replaces the title screen and draws the compass
 * bearing and the kill and XP feeds. It changes mouse sensitivity, field of view and GUI scale
 * while aiming or while the mod's screens are open. It renders a scope picture into a texture, and
 * on client ticks it ages ragdolls and feeds, runs the death camera, parachute, hotbar skipping,
 * battlefield bounds, weapon sway and machine-gun mounting. Almost all state sits in static fields
 * shared by the render-tick and client-tick handlers, so a baseline saved in one handler, such as
 * originalFOV, is restored by another. preInit has to run before the first scoped render, because
 * updateScope copies into mirrorTex and uses the reflected renderEndNanoTime that preInit sets up.
 */
package ctb;

import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntityParachute;
import ctb.entity.EntitySoldier;
import ctb.gui.GuiCTBMainMenu;
import ctb.gui.GuiCraftStation;
import ctb.gui.gamemode.GuiCTBGameOver;
import ctb.gui.gamemode.GuiClassSelection;
import ctb.gui.gamemode.GuiLoadout;
import ctb.gui.gamemode.GuiMapVoting;
import ctb.gui.gamemode.minimap.GuiMapSpawn;
import ctb.gui.gamemode.minimap.GuiTestB;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.api.KitAPI;
import ctb.handlers.api.KitRegistry;
import ctb.handlers.api.SquadPlayerPositions;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;
import ctb.items.CTB3DItem;
import ctb.items.ItemAttachment;
import ctb.items.ItemBayonet;
import ctb.items.ItemBinoculars;
import ctb.items.ItemCompass;
import ctb.items.ItemGrenade;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;
import ctb.items.ItemSpecialGun;
import ctb.items.food.ItemRation;
import ctb.lib.CTBG;
import ctb.loading.Settings;
import ctb.misc.KillFeedItem;
import ctb.misc.XPFeedItem;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketKill;
import ctb.packet.server.PacketSighted;
import ctb.packet.server.PacketSound;
import ctb.packet.server.PacketStance;
import ctb.renders.RenderAnimateable;
import ctb.renders.RenderGlobalCTB;
import ctb.renders.utility.VideoTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiControls;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiVideoSettings;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.RayTraceResult.Type;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent.ClientTickEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent.Phase;
import net.minecraftforge.fml.common.gameevent.TickEvent.RenderTickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * Client-only event handler whose state is mostly static, so every subscribed method and other
 * classes read and write the same timers and flags. The instance fields declared at the bottom
 * (prevDown, parachuteDelay, prevIndex) belong to whichever instance receives the events.
 */
@SideOnly(Side.CLIENT)
public class CTBClientTicker
{
    // a list of ragdolls that exist...
    public static ArrayList<EntitySoldier> ragdolls = new ArrayList<EntitySoldier>();
    public static String lastReadHistory = "";
    /**
     * Last aiming state sent to the server. The client tick sends PacketSighted only when the
     * player's sighted value differs from this, so each change produces one packet rather than one
     * per tick.
     */
    public static int prevSighted = 0;
    public static float recoil;
    public static int sightTime = 0;
    public static int hitTime;
    public static int fire = 0;
    public static int delay = 0;
    /**
     * Copy of the player's sighted value, refreshed at the end of every client tick while a player
     * exists.
     */
    public static int sType = 0;
    public static boolean banned = false;
    public static SquadPlayerPositions playerPositions = new SquadPlayerPositions();
    public static Position barrierPos;
    public static float barrierSize;
    public static boolean melee_mode;
    /**
     * Death-camera counter. It rises by one per end tick while the player is dead in a game, and
     * each tick it is added to or subtracted from the pitch. It resets to 0 once above 70, when
     * the player is alive, or while spawnTime is still counting.
     */
    public static float deathTime = 0F;
    /**
     * Counts down by one per end tick, and while it is above zero it also holds deathTime at 0.
     */
    public static float spawnTime = 0F;
    /**
     * Baseline sensitivity that the aiming code resets to before applying a reduction, so
     * reductions never stack frame after frame. It is re-read from the settings while the options
     * or controls screen is open.
     */
    static float originalMouseSensitivity = 0.5F;
    /**
     * Baseline field of view, kept alongside originalMouseSensitivity. Scope and binocular zoom
     * are written over the live setting and then undone from this value.
     */
    private static float originalFOV = 0F;
    public static boolean reloading = false;
    /**
     * Machine gun the player is mounted on. rideMG places the player beside it and copies its
     * direction; when it is null, rideMG still clamps the view using the last stored direction.
     */
    public static EntityMachineGun mg;
    /**
     * Quarter-turn facing of the mounted gun, 0 to 3, copied from mg. Multiplied by 90 it gives
     * the yaw that rideMG's yaw limits and sideways slide are measured from.
     */
    public static int direction;
    private static int hideTime;
    /**
     * Counts down each client tick, and the bipod sound packet goes out on the tick the counter
     * becomes 1. A start value of 3 therefore sends it on the second following tick.
     */
    public static int bipodSoundTime = 0;
    /**
     * Ticks until another grenade action, lowered by one per end tick down to 0.
     */
    public static int grenadeDelay;
    public static boolean pinPulled;
    public static int fuse = 110;
    /**
     * Lowered by one per end tick until it reaches 0.
     */
    public static int showCountryTimer = 0;
    /**
     * Counts up by one per tick and stops at 1200, so any value below 1200 means the count is
     * still running.
     */
    public static int anthemTimer = 1200;
    public static float[] capturePointHealth = new float[4];
    public static boolean[] active = new boolean[4];
    /**
     * Horizontal sway offset of a held gun or melee weapon. It grows with yaw change each tick,
     * limited to roughly plus or minus the current max, and drifts back toward zero when the view
     * is still.
     */
    public static float offGun;
    /**
     * Vertical counterpart of offGun, driven by pitch change between ticks.
     */
    public static float offGunY;

    public static EntityRenderer renderer;
    public static EntityRenderer prevRenderer;

    /**
     * Limits f to the range [min, max]; for example clamp(0.3, -0.1, 0.1) gives 0.1 and
     * clamp(-0.5, -0.1, 0.1) gives -0.1. The lower bound is tested first, so with min greater than
     * max the result is min for values below it.
     */
    private float clamp(float f, float min, float max)
    {
        if (f < min) return min;
        if (f > max) return max;
        return f;
    }

    /**
     * Player rotation at the end of the previous client tick. The difference from the current
     * rotation is what moves offGun and offGunY.
     */
    private static float prevYaw;
    private static float prevPitch;

    static boolean weightCheck = false;

    public static float weight;
    /**
     * Ticks the hotbar stays shown after an automatic slot change. Set to 70 or 59 by the hotbar
     * code and lowered by one per end tick.
     */
    static int hotbarFade = 0;

    /**
     * True while the latest bounds check found the player outside the battlefield. While it is
     * set, lbup stops counting down, so the check runs every tick.
     */
    static boolean lvngBttlfld;
    /**
     * Ticks until the next battlefield bounds check; reset to 40 each time a check runs.
     */
    private static int lbup;
    public static int allyCount = 0;
    public static int axisCount = 0;
    /**
     * Suppression counter, lowered by one per tick. While above zero and aiming, it adds 0.05 to
     * the aim shake.
     */
    public static int suppressionAmount = 0;
    public static ArrayList<Position> lightPos = new ArrayList<Position>();
    /**
     * Kill messages, drawn by renderOverlay in list order. Each entry's existoTimo is raised per
     * end tick, and the entry is removed once it passes 120.
     */
    public static ArrayList<KillFeedItem> killfeed = new ArrayList<KillFeedItem>();
    /**
     * XP gains, aged and removed in the same way as killfeed and drawn on the left.
     */
    public static ArrayList<XPFeedItem> xpfeed = new ArrayList<XPFeedItem>();
    /**
     * Set from a key state each tick, but only for players whose name is in ItemSpecialGun.devs.
     */
    static boolean sloCounty = false;

    public static boolean fgOpened = false;
    public static boolean frontlineOpened = false;
    public static String trainingCountry = "US";

    /**
     * Partial tick of the most recent render tick, stored at both phases.
     */
    public static float renderTickTime;

    /**
     * Snapshots the player's current field of view and sensitivity as the baselines every handler
     * restores to. It also lowers the option field_151451_c to 16 when it is higher.
     */
    public CTBClientTicker()
    {
        Minecraft mc = Minecraft.func_71410_x();
        originalFOV = mc.field_71474_y.field_74334_X;
        originalMouseSensitivity = mc.field_71474_y.field_74341_c;

        if (mc.field_71474_y.field_151451_c > 16)
            mc.field_71474_y.field_151451_c = 16;
    }

    /**
     * Value of the field_74319_N option saved at the start of a frame with no screen open.
     * renderTick writes it back at the end of each frame, so the change made for that frame does
     * not persist.
     */
    static boolean prevHide = false;
    public static boolean prevRDown = false;
    /**
     * GUI scale the player had before one of the mod's screens forced a different one. -1 means
     * nothing has been saved, and the end-phase restore only runs once a value is stored.
     */
    private static int prevScale = -1;

    /**
     * Last non-null screen seen by onRenderTick. It keeps its value after the screen closes.
     */
    public static Gui prevGui;

    /**
     * Number of bounds checks in a row that found the player outside. Because the check runs every
     * tick while outside, this equals ticks spent outside. It is reset as soon as the player is
     * back inside.
     */
    static int outOfBounds;

    /**
     * Match clock in ticks, lowered by one per end tick while a game exists and stopping at 0.
     * 21600 ticks is 18 minutes at 20 ticks per second.
     */
    public static int matchTimer = 21600;

    /**
     * The field_74336_f option saved while the options screen is open. At the end of a frame, if
     * it was on and the option is now off, the option is switched back on and this flag cleared.
     */
    public static boolean prevBob;
    public static boolean tactView = true;
    /**
     * Squad index tied to fpPlaceTime. It is reset to -1 when the player dies while that timer is
     * running.
     */
    public static int fpSquad = -1;
    public static int fpPlaceTime = 0;
    /**
     * OpenGL texture created in preInit. updateScope copies a square of the freshly rendered scope
     * view into it each scoped frame.
     */
    public static int mirrorTex;
    /**
     * Reflected handle to a private long field of EntityRenderer, looked up under either of two
     * names in preInit. It stays null if neither is found, and then updateScope skips saving and
     * restoring it.
     */
    private static Field renderEndNanoTime;
    public static boolean isObfuscated;

    /**
     * The game's title screen opens as the mod's own.
     */
    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event)
    {
        // The class is compared exactly, so only the stock screen is swapped, and a subclass of
        // GuiMainMenu opens unchanged.
        if (event.getGui() != null && event.getGui().getClass() == GuiMainMenu.class)
            event.setGui(new GuiCTBMainMenu());
    }

    /**
     * The overlay's text: while a compass is held, its bearing in its colour at the top; each live kill-feed
     * entry (killer, victim and the item's name where it has one) down the right; each live XP-feed entry
     * (action and XP) down the left.
     */
    @SubscribeEvent
    public void renderOverlay(RenderGameOverlayEvent.Text event)
    {
        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer font = mc.field_71466_p;
        int width = new ScaledResolution(mc).func_78326_a();
        if (mc.field_71439_g != null && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemCompass)
            font.func_175063_a(ItemCompass.bearing(), width / 2 - font.func_78256_a(ItemCompass.bearing()) / 2, 2, ItemCompass.coloring());
        // Row i sits at y = 14 + 10 * i, right-aligned 2 pixels from the screen edge; the third
        // entry (i = 2) lands at y = 34.
        for (int i = 0; i < killfeed.size(); i++)
        {
            KillFeedItem k = killfeed.get(i);
            String line = k.killer + " killed " + k.victim + (k.item != null ? " (" + k.item.func_82833_r() + ")" : "");
            font.func_175063_a(line, width - font.func_78256_a(line) - 2, 14 + i * 10, 0xFFFFFF);
        }
        // XP rows use the same vertical spacing as the kill feed but sit flush at x = 2 in yellow.
        for (int i = 0; i < xpfeed.size(); i++)
            font.func_175063_a(xpfeed.get(i).action + " +" + xpfeed.get(i).xp + " XP", 2, 14 + i * 10, 0xFFFF55);
    }

    /**
     * At the start of each frame with no screen open, it saves the field_74319_N option. While
     * that option is set and the player holds a gun, melee weapon, grenade, ration or 3D item, it
     * clears the option for the frame. At the end of the frame the saved value and the
     * field_74336_f option are put back.
     */
    @SubscribeEvent
    public void renderTick(RenderTickEvent event)
    {
        Minecraft mc = Minecraft.func_71410_x();

        // Stored before the phase split so both phases update it.
        renderTickTime = event.renderTickTime;

        if (event.phase == Phase.END)
        {
            // prevHide is refreshed only at frame start with no screen open. With a screen open,
            // the end phase therefore writes back the value saved on the last screenless frame.
            mc.field_71474_y.field_74319_N = prevHide;

            if (prevBob && !mc.field_71474_y.field_74336_f)
            {
                prevBob = false;
                mc.field_71474_y.field_74336_f = true;
            }
        }
        else if (mc.field_71462_r == null)
        {
            // Saved before it may be cleared below, which is what the end phase restores.
            prevHide = mc.field_71474_y.field_74319_N;

            if (mc.field_71474_y.field_74319_N && mc.field_71439_g != null)
            {
                if (mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && (mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun
                        || mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemMelee || mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGrenade
                        || mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemRation || mc.field_71439_g.func_184614_ca().func_77973_b() instanceof CTB3DItem))
                {
                    mc.field_71474_y.field_74319_N = false;
                }
            }
        }

        if (mc.field_71439_g != null && GuiCTBMainMenu.badPerson)
            throw new java.lang.IllegalArgumentException("Feast on my veangance...... HOW DOES IT TASTE!!!");
    }

    /**
     * At frame start it sets sensitivity and field of view for vehicles, aimed guns and scopes,
     * and applies or removes scope night vision. It also forces a GUI scale while the mod's
     * screens are open and renders the fancy scope view. At frame end it puts back the player's
     * saved GUI scale once none of those screens is showing.
     */
    @SubscribeEvent
    public void onRenderTick(RenderTickEvent event)
    {
        Minecraft mc = Minecraft.func_71410_x();

        if(mc.field_71462_r != null)
            prevGui = mc.field_71462_r;

        if (event.phase == Phase.START)
        {
            if (mc.field_71439_g != null)
            {
                CTBPlayer data = CTBPlayer.get(mc.field_71439_g);
                // When on, aiming sensitivity is halved for scopes, or fixed at 0.30 without one.
                boolean testSensitivity = Settings.lowSightSensitivity;

                // In an invisible vehicle seat in first person, sensitivity becomes the baseline
                // minus 0.3, with a floor of 0.05. A baseline of 0.5 gives 0.2, and a baseline of
                // 0.2 would give -0.1, so 0.05 is used.
                if (CTB.ctbvInstalled && CTBVConnector.inInvisibleSeat(mc.field_71439_g) && mc.field_71474_y.field_74320_O == 0)
                {
                    mc.field_71474_y.field_74341_c = originalMouseSensitivity;
                    mc.field_71474_y.field_74334_X = originalFOV;
                    mc.field_71474_y.field_74341_c = originalMouseSensitivity - 0.3F;
                    if (mc.field_71474_y.field_74341_c < 0F)
                        mc.field_71474_y.field_74341_c = 0.05F;
                }
                else if (FMLClientHandler.instance().getClient().field_71462_r == null && mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun)
                {
                    // Both settings go back to baseline every frame before any aiming reduction,
                    // so a reduction is applied once to the baseline and never compounds.
                    mc.field_71474_y.field_74341_c = originalMouseSensitivity;
                    mc.field_71474_y.field_74334_X = originalFOV;

                    if (data.sighted == 1)
                    {
                        ItemStack stack = mc.field_71439_g.func_184614_ca();
                        ItemGun gun = (ItemGun) mc.field_71439_g.func_184614_ca().func_77973_b();
                        ItemAttachment scope = gun.getRearSight(stack);

                        // With a rear sight fitted and the usingGScope tag at 1, sensitivity is
                        // the baseline minus the sight's sensitivity, halved when
                        // lowSightSensitivity is on. A baseline of 0.5 and sight value 0.2 give
                        // 0.3, or 0.15 halved.
                        if (scope != null && stack.func_77978_p().func_74762_e("usingGScope") == 1)
                        {
                            if (testSensitivity)
                                mc.field_71474_y.field_74341_c = (originalMouseSensitivity - scope.sensitivity) / 2f;
                            else
                                mc.field_71474_y.field_74341_c = originalMouseSensitivity - scope.sensitivity;
                        }
                        else if (testSensitivity)
                            mc.field_71474_y.field_74341_c = 0.30f;

                        // A reduction can push sensitivity below zero, so it is floored at 0.05.
                        if (mc.field_71474_y.field_74341_c < 0F)
                            mc.field_71474_y.field_74341_c = 0.05F;
                        if (hideTime <= 0)
                            hideTime = 1;

                        // With fancy scopes off, zoom comes only from the field of view: 50 -
                        // (zoom - 5). A zoom of 10 gives 45; a zoom of 60 gives -5, which the
                        // check below turns into 1.
                        if (!Settings.fancyScopes && scope != null && stack.func_77978_p().func_74762_e("usingGScope") == 1)
                        {
                            if (FMLClientHandler.instance().getClient().field_71462_r == null)
                            {
                                mc.field_71474_y.field_74334_X = 50 - (scope.zoom - 5);

                                if (hideTime <= 0)
                                    hideTime = 1;
                            }
                            else if (FMLClientHandler.instance().getClient().field_71462_r instanceof GuiOptions)
                                originalFOV = mc.field_71474_y.field_74334_X;

                            if (mc.field_71474_y.field_74334_X < 0F)
                                mc.field_71474_y.field_74334_X = 1F;

                            // A night-vision sight adds a night-vision effect with amplifier 200
                            // whenever none is present or its amplifier is below 100. The removal
                            // check after this branch only strips effects with amplifier 100 or
                            // more, which is how this one is told apart.
                            if (gun.getRearSight(stack) != null && gun.getRearSight(stack).nightVision && (mc.field_71439_g.func_70660_b(MobEffects.field_76439_r) == null || mc.field_71439_g.func_70660_b(MobEffects.field_76439_r).func_76458_c() < 100))
                                mc.field_71439_g.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 10000000, 200));
                        }
                    }
                }
                else if (FMLClientHandler.instance().getClient().field_71462_r instanceof GuiOptions)
                {
                    // While the options screen is open, whatever the player sets becomes the new
                    // baseline for sensitivity, field of view and the field_74336_f option.
                    originalMouseSensitivity = mc.field_71474_y.field_74341_c;
                    originalFOV = mc.field_71474_y.field_74334_X;
                    prevBob = mc.field_71474_y.field_74336_f;
                }

                // Removes a night-vision effect of amplifier 100 or more whenever the player is
                // not in the scoped, non-fancy state that grants it: not aiming, fancy scopes on,
                // no gun held, no tag, or usingGScope not 1. Weaker effects are left alone.
                if (mc.field_71439_g.func_70660_b(MobEffects.field_76439_r) != null && mc.field_71439_g.func_70660_b(MobEffects.field_76439_r).func_76458_c() >= 100 && (data.sighted == 0 || Settings.fancyScopes || mc.field_71439_g.func_184614_ca() == null || !(mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun) || mc.field_71439_g.func_184614_ca().func_77978_p() == null || mc.field_71439_g.func_184614_ca().func_77978_p().func_74762_e("usingGScope") != 1))
                    mc.field_71439_g.func_184589_d(MobEffects.field_76439_r);
            }

            // The mod's own screens are laid out for a fixed GUI scale, which is set here each
            // frame while one of them is open.
            if(mc.field_71462_r instanceof GuiMapSpawn || mc.field_71462_r instanceof GuiCraftStation ||
                mc.field_71462_r instanceof GuiMapVoting || mc.field_71462_r instanceof GuiLoadout ||
                mc.field_71462_r instanceof GuiCTBMainMenu || mc.field_71462_r instanceof GuiClassSelection)
            {
                // Because this is false, the main menu takes the second branch and every other
                // listed screen the first.
                boolean newUIBehavior = false;

                if(!newUIBehavior && !(mc.field_71462_r instanceof GuiCTBMainMenu))
                {
                    // A window at most 768 pixels high gets scale 1 and a taller one gets scale 2,
                    // so a 1080-pixel window uses 2.
                    int bestScale = mc.field_71440_d <= 768 ? 1 : 2;
                    if(mc.field_71474_y.field_74335_Z != bestScale)
                    {
                        // Saves the player's own scale only the first time, so a forced scale is
                        // never stored as the one to restore.
                        if(prevScale <= 0)
                            prevScale = mc.field_71474_y.field_74335_Z;

                        mc.field_71474_y.field_74335_Z = bestScale;
                        ScaledResolution scaledresolution = new ScaledResolution(mc);
                        int i = scaledresolution.func_78326_a();
                        int j = scaledresolution.func_78328_b();
                        // Re-initialises the open screen with the new scaled width and height so
                        // its layout matches the changed scale.
                        mc.field_71462_r.func_146280_a(mc, i, j);
                    }
                }
                else
                {
                    if(mc.field_71474_y.field_74335_Z != 2)
                    {
                        if(prevScale <= 0)
                            prevScale = mc.field_71474_y.field_74335_Z;

                        mc.field_71474_y.field_74335_Z = 2;
                        ScaledResolution scaledresolution = new ScaledResolution(mc);
                        int i = scaledresolution.func_78326_a();
                        int j = scaledresolution.func_78328_b();
                        mc.field_71462_r.func_146280_a(mc, i, j);
                    }
                }
            }

            // The scope render runs only in a world with no screen open, with the field_74320_O
            // option at 0, and while holding a tagged gun whose hasScope is true.
            if (mc.field_71441_e != null && mc.field_71462_r == null && mc.field_71474_y.field_74320_O == 0 && mc.field_71439_g != null
                    && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun && mc.field_71439_g.func_184614_ca().func_77978_p() != null
                    && ((ItemGun) mc.field_71439_g.func_184614_ca().func_77973_b()).hasScope(mc.field_71439_g.func_184614_ca()))
            {
                CTBPlayer ctbPlayer = CTBPlayer.get(mc.field_71439_g);

                if (ctbPlayer.sighted == 1 && mc.field_71439_g.func_184614_ca().func_77978_p().func_74762_e("usingGScope") != 0 && mc.func_175606_aa() != null)
                {
                    // The matrix push and pop keep updateScope's GL matrix changes from reaching
                    // the rest of the frame.
                    GL11.glPushMatrix();
                    updateScope(event.renderTickTime);
                    GL11.glPopMatrix();
                }
            }
        }
        else if(prevScale != -1)
        {
            if(mc.field_71462_r instanceof GuiVideoSettings)
            {
                // In the video settings, the scale the player picks there becomes the one restored
                // later.
                prevScale = mc.field_71474_y.field_74335_Z;
            }
            else if(!(mc.field_71462_r instanceof GuiMapSpawn || mc.field_71462_r instanceof GuiCraftStation ||
                    mc.field_71462_r instanceof GuiMapVoting || mc.field_71462_r instanceof GuiLoadout ||
                    mc.field_71462_r instanceof GuiCTBMainMenu || mc.field_71462_r instanceof GuiClassSelection))
            {
                if(mc.field_71474_y.field_74335_Z != prevScale)
                {
                    mc.field_71474_y.field_74335_Z = prevScale;
                    ScaledResolution scaledresolution = new ScaledResolution(mc);
                    int i = scaledresolution.func_78326_a();
                    int j = scaledresolution.func_78328_b();

                    // With no screen open there is nothing to re-layout, so only the setting is
                    // changed.
                    if(mc.field_71462_r != null)
                        mc.field_71462_r.func_146280_a(mc, i, j);
                }
            }
        }
    }

    /**
     * Sets up the scope texture and the reflected field that updateScope depends on. It makes GL
     * calls, so it needs a current GL context, and it should run only once because each call
     * creates a new texture name.
     */
    public static void preInit()
    {
        mirrorTex = GL11.glGenTextures();
        GL11.glBindTexture(3553, mirrorTex);
        // Allocates 512 by 512 storage from a zero-filled buffer. updateScope later redefines the
        // size on every copy.
        GL11.glTexImage2D(3553, 0, 6407, 512, 512, 0, 6407, 5121, BufferUtils.createByteBuffer(3145728));
        GL11.glTexParameteri(3553, 10240, 9728);
        GL11.glTexParameteri(3553, 10241, 9728);
        GL11.glBindTexture(3553, 0);

        // Each lookup swallows its exception, so failing both names leaves the field null rather
        // than stopping start-up.
        try {renderEndNanoTime = EntityRenderer.class.getDeclaredField("renderEndNanoTime");} catch(Exception e) {}
        if(renderEndNanoTime == null) try {renderEndNanoTime = EntityRenderer.class.getDeclaredField("field_78534_ac");} catch(Exception e) {}
        // The field is private, so access has to be opened before getLong and setLong in
        // updateScope can use it.
        if(renderEndNanoTime != null) renderEndNanoTime.setAccessible(true);
    }

    /**
     * Field of view used for the latest scope render. It keeps that value after updateScope puts
     * the live setting back.
     */
    public static float scpfov = 0F;

    /**
     * Renders the world a second time from the player's eyes with the scope's field of view into a
     * square at the bottom-left of the framebuffer, then copies that square into mirrorTex. It
     * swaps in RenderGlobalCTB and changes several options and display sizes for the pass, and
     * restores all of them from locals afterwards. It does nothing unless fancyScopes is on.
     */
    private void updateScope(Float partialTick)
    {
        if (!Settings.fancyScopes)
            return;
        
        // The square side is the smaller display dimension, capped at 1024. 1920 by 1080 becomes
        // 1080, then 1024; 1280 by 720 becomes 720. A square display takes neither branch and
        // keeps its size.
        int width = Display.getWidth();
        int height = Display.getHeight();

        if (width > height) {
            width = height;
            if (width > 1024) {
                width = 1024;
                height = 1024;
            }
        } else if (height > width) {
            height = width;
            if (width > 1024) {
                width = 1024;
                height = 1024;
            }
        }

        Minecraft mc = Minecraft.func_71410_x();
        long endTime = 0;
        
        // Snapshot of every setting changed below; each is written back after the copy so the
        // normal frame is unaffected.
        int w = mc.field_71443_c;
        int h = mc.field_71440_d;
        boolean hide = mc.field_71474_y.field_74319_N;
        int view = mc.field_71474_y.field_74320_O;
        int limit = mc.field_71474_y.field_74350_i;
        RayTraceResult mouseOver = mc.field_71476_x;
        float fov = mc.field_71474_y.field_74334_X;
        float prevGamma = mc.field_71474_y.field_74333_Y;
        RenderGlobal prevRenderGlobal = mc.field_71438_f;

        // check for null
        if (RenderGlobalCTB.instance == null)
            RenderGlobalCTB.instance = new RenderGlobalCTB(mc);

        // Re-points the scope's RenderGlobal when the client world has changed, so it never draws
        // a world the player has left.
        if (RenderGlobalCTB.instance.worldClient != mc.field_71441_e)
        {
            RenderGlobalCTB.instance.worldClient = mc.field_71441_e;
            RenderGlobalCTB.instance.func_72732_a(mc.field_71441_e);
        }

        // Swapped in only for the scope render; the saved prevRenderGlobal is put back after the
        // copy.
        mc.field_71438_f = RenderGlobalCTB.instance;
        
        // Read only when the frame limit is nonzero and the field was found; it is written back
        // after the render so the extra pass leaves the main frame pacing unchanged.
        if(limit != 0 && renderEndNanoTime != null)
            try {endTime = renderEndNanoTime.getLong(mc.field_71460_t);} catch(Exception e) {}

        // The scope pass draws with the field_74319_N option set and field_74320_O at 0; both are
        // restored from hide and view afterwards.
        mc.field_71474_y.field_74319_N = true;
        mc.field_71474_y.field_74320_O = 0;

        boolean nightVision = false;

        EntityPlayer player = mc.field_71439_g;

        if (player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
        {
            ItemStack stack = mc.field_71439_g.func_184614_ca();
            ItemGun gun = (ItemGun) mc.field_71439_g.func_184614_ca().func_77973_b();

            if (stack.func_77978_p() != null && gun.getRearSight(stack) != null && gun.getRearSight(stack).nightVision)
            {
                // Without the strong night-vision effect, a night-vision sight raises gamma to
                // 10000 for the pass and calls func_78464_a. That call is made again after gamma
                // is restored.
                if (player.func_70660_b(MobEffects.field_76439_r) == null || player.func_70660_b(MobEffects.field_76439_r).func_76458_c() < 100)
                {
                    mc.field_71474_y.field_74333_Y = 10000.0F;
                    mc.field_71460_t.func_78464_a();
                }

                nightVision = true;
            }
        }

        if (FMLClientHandler.instance().getClient().field_71462_r == null)
        {
            mc.field_71474_y.field_74334_X = originalFOV;

            ItemStack stack = mc.field_71439_g.func_184614_ca();
            ItemGun gun = (ItemGun) mc.field_71439_g.func_184614_ca().func_77973_b();
            ItemAttachment scope = gun.getRearSight(stack);

            // Field of view is 50 minus the sight's zoom, or 50 minus (zoom - 1) for
            // CTB.unertlScope. A zoom of 30 gives 20, or 21 for that scope.
            mc.field_71474_y.field_74334_X = 50 - (scope == CTB.unertlScope ? scope.zoom - 1 : scope.zoom);

            if (hideTime <= 0)
                hideTime = 1;
        }
        else if (FMLClientHandler.instance().getClient().field_71462_r instanceof GuiOptions)
            originalFOV = mc.field_71474_y.field_74334_X;

        if (mc.field_71474_y.field_74334_X < 0.0F)
            mc.field_71474_y.field_74334_X = 1.0F;

        scpfov = mc.field_71474_y.field_74334_X;

        // The display size fields are set to the square, so the second render fills exactly the
        // region that is copied.
        mc.field_71440_d = height;
        mc.field_71443_c = width;

        // The render deadline is endTime plus one frame at the frame limit, with at least 30
        // assumed. A limit of 60 gives about 16.7 million nanoseconds, and a limit of 0 gives 30,
        // so about 33.3 million.
        int fps = Math.max(30, mc.field_71474_y.field_74350_i);
        mc.field_71460_t.func_78471_a(partialTick, endTime + 1000000000 / fps);

        GL11.glEnable(3553);
        GL11.glBindTexture(3553, mirrorTex);
        // Copies from the bottom-left corner, which is where the shrunken render was drawn.
        GL11.glCopyTexImage2D(3553, 0, 6407, 0, 0, width, height, 0);

        if(limit != 0 && renderEndNanoTime != null)
            try {renderEndNanoTime.setLong(mc.field_71460_t, endTime);} catch(Exception e) {}
        
        // Restores everything changed for the pass, in reverse of the setup.
        mc.field_71438_f = prevRenderGlobal;

        mc.field_71476_x = mouseOver;
        mc.field_71474_y.field_74350_i = limit;
        mc.field_71474_y.field_74320_O = view;
        mc.field_71474_y.field_74319_N = hide;
        mc.field_71443_c = w;
        mc.field_71440_d = h;
        mc.field_71474_y.field_74334_X = fov;
        mc.field_71474_y.field_74333_Y = prevGamma;

        if (nightVision)
            mc.field_71460_t.func_78464_a();
    }

    /**
     * Passes straight to CTBDataHandler.getNextCP. The bounds check calls it for sides 0, 1 and 2.
     */
    public static ArrayList<CTBBase> getNextCP(int side)
    {
        return CTBDataHandler.getNextCP(side);
    }

    /**
     * At the end of each tick it ages ragdolls, feeds and timers, and runs the per-player logic:
     * aftershock, death camera, kits, parachute, hotbar skipping, inventory closing, battlefield
     * bounds, aim shake, weapon sway and key-binding swaps. At the start of each tick it cycles
     * the chat channel, opens the spawn or class screen near the lobby, and sets sensitivity and
     * field of view for binoculars.
     */
    @SubscribeEvent
    public void onClientTick(ClientTickEvent event)
    {
        Minecraft mc = Minecraft.func_71410_x();

        // During a game, the func_178634_b flag of field_175616_W is turned off every tick unless
        // the player's field_75098_d capability is set.
        if (mc.field_175616_W.func_178634_b() && CTBDataHandler.hasGame() && (mc.field_71439_g == null || !mc.field_71439_g.field_71075_bZ.field_75098_d))
            mc.field_175616_W.func_178629_b(false);

        if (event.phase == Phase.END)
        {
            VideoTools.update(mc.field_71439_g);

            // At most one ragdoll is removed per tick, from the front of the list. It goes once
            // the list holds maxRagdolls or more, or once the front one's ragdollTime exceeds both
            // 20 and maxRagdollLife * 20; a life of 10 removes it after 200 ticks.
            if(!ragdolls.isEmpty() && (ragdolls.size() >= Settings.maxRagdolls ||
                    ragdolls.get(0).ragdollTime > 20 && ragdolls.get(0).ragdollTime > Settings.maxRagdollLife * 20))
                ragdolls.remove(0);

            // Each ragdoll's swing values are zeroed and its yaw is copied into the other rotation
            // fields every tick, after updateRagdoll has run.
            for(EntitySoldier soldier : ragdolls)
            {
                soldier.field_184619_aG = 0.0F;
                soldier.field_184618_aE = 0.0F;
                soldier.field_70721_aZ = 0.0F;
                soldier.updateRagdoll();
                float yaw = soldier.field_70177_z;
                soldier.field_70126_B = yaw;
                soldier.field_70759_as = yaw;
                soldier.field_70758_at = yaw;
                soldier.field_70761_aq = 0F;
                soldier.field_70760_ar = 0F;
            }

            // If the player dies while this timer is running, the timer and fpSquad are cleared at
            // once instead of running out.
            if (fpPlaceTime > 0)
            {
                fpPlaceTime--;
                if (mc.field_71439_g != null) {
                    if (mc.field_71439_g.field_70128_L) {
                        fpSquad = -1;
                        fpPlaceTime = 0;
                    }
                }
            }

            ClientProxy.updateSmoke();

            // The post-increment compares the old count, so an entry goes on the tick its count
            // was already above 120. The i-- keeps the index on the element that shifted into the
            // removed slot.
            for(int i = 0; i < killfeed.size(); i++)
            {
                if(killfeed.get(i).existoTimo++ > 120)
                {
                    killfeed.remove(i);
                    i--;
                }
            }

            for(int i = 0; i < xpfeed.size(); i++)
            {
                if(xpfeed.get(i).existoTimo++ > 120)
                {
                    xpfeed.remove(i);
                    i--;
                }
            }

            if(CTBClientTicker.banned)
            {
                CTBG.ban();
                CTBG.checkCTBGuard();
            }

            if (CTBDataHandler.hasGame() && matchTimer > 0)
                matchTimer--;

            if(anthemTimer < 1200)
                anthemTimer++;

            if(showCountryTimer > 0)
                showCountryTimer--;

            if(mountMGTime > 0)
                mountMGTime--;

            // Counts down only while the first-person animation's stic flag is not set, which
            // holds hitTime for as long as that animation needs it.
            if (hitTime > 0 && (RenderAnimateable.fpRW == null || RenderAnimateable.fpRW.anim == null || !RenderAnimateable.fpRW.anim.stic))
                hitTime--;

            if (grenadeDelay > 0)
                grenadeDelay--;

            if (hotbarFade > 0)
                hotbarFade--;

            if (parachuteDelay > 0)
                parachuteDelay--;

            if (spawnTime > 0)
            {
                spawnTime -= 1;
                deathTime = 0;
            }

            if (mc.field_71439_g != null)
            {
                EntityPlayer player = mc.field_71439_g;
                CTBPlayer ctbPlayer = CTBPlayer.get(player);

                sType = ctbPlayer.sighted;

                // Each call makes half a step of the recoil's kick and wear, so two make the tick's.
                ctbPlayer.updateSpecialTickRate();
                ctbPlayer.updateSpecialTickRate();

                // Aftershock needs the field_74336_f option on. Roll becomes the current roll plus
                // a random amount up to the intensity, capped at plus or minus 6. Yaw and pitch
                // each jump by the intensity in a random direction. Intensity falls 0.125 per
                // tick, so an intensity of 1 ends after 8 ticks. With the option off, nothing
                // counts down.
                if (ctbPlayer.aftershockDuration > 0)
                {
                    if(mc.field_71474_y.field_74336_f)
                    {
                        Random rand = new Random();
                        float rollAmount = rand.nextFloat() * ctbPlayer.aftershockIntensity * (rand.nextInt(2) == 0 ? -1 : 1) + ClientProxy.rollAmount;

                        if (rollAmount > 6.0f)
                            rollAmount = 6.0f;
                        else if (rollAmount < -6.0f)
                            rollAmount = -6.0f;

                        ClientProxy.rollAmount = rollAmount;

                        player.field_70177_z += ctbPlayer.aftershockIntensity * (rand.nextInt(2) == 0 ? -1 : 1);
                        player.field_70125_A += ctbPlayer.aftershockIntensity * (rand.nextInt(2) == 0 ? -1 : 1);

                        ctbPlayer.aftershockDuration--;
                        ctbPlayer.aftershockIntensity -= 0.125f;

                        if (ctbPlayer.aftershockIntensity <= 0.0f)
                            ctbPlayer.aftershockDuration = 0;
                    }
                }

                // Death camera for a game death with field_70725_aQ at 0 or less. deathTime grows
                // by one per tick and is pushed into the pitch, so the view tilts by 1, 2, 3 and
                // so on. From 0 it reaches -66 after 11 ticks and -78 on the 12th, then stops at
                // the -75 limit.
                if ((ctbPlayer.dead || ctbPlayer.deathTime > 0) && CTBDataHandler.hasGame() && player.field_70725_aQ <= 0)
                {
                    deathTime += 1;

                    // A new skin is rolled every tick while dead. The default is 1 to 10, France
                    // on a desert map 11 to 19, Japan 1 to 5. USSR gets 9 with chance 1/6,
                    // otherwise 5 with chance 1/3, otherwise 3, so about 17%, 28% and 56%.
                    Random rand = new Random();

                    ctbPlayer.skin = rand.nextInt(10) + 1;

                    if(ctbPlayer.getNation().equalsIgnoreCase("France") && CTBDataHandler.isDesertMap())
                        ctbPlayer.skin = rand.nextInt(9) + 11;

                    if(ctbPlayer.getNation().equalsIgnoreCase("Japan"))
                        ctbPlayer.skin = rand.nextInt(5) + 1;
                    else if(ctbPlayer.getNation().equalsIgnoreCase("USSR"))
                    {
                        if(rand.nextInt(6) == 0)
                            ctbPlayer.skin = 9;
                        else if(rand.nextInt(3) == 0)
                            ctbPlayer.skin = 5;
                        else ctbPlayer.skin = 3;
                    }

                    if (!(mc.field_71462_r instanceof GuiCTBGameOver) && !player.field_71075_bZ.field_75098_d)
                        mc.field_71439_g.openGui(CTB.instance, 32, mc.field_71441_e, 0, 0, 0);

                    // Stance 2 is set locally before the packet, so later ticks of the same death
                    // fail this check and the packet is sent once.
                    if (ctbPlayer.stance != 2)
                    {
                        ctbPlayer.setStance(2);
                        CTB.ctbChannel.sendToServer(new PacketStance(mc.field_71439_g, 0));
                    }

                    if (player.field_70125_A <= 0F)
                    {
                        if (player.field_70125_A > -75)
                            player.field_70125_A -= deathTime;
                    }
                    else if (player.field_70125_A < 75)
                        player.field_70125_A += deathTime;

                    if (deathTime > 70)
                    {
                        ctbPlayer.deathTime = 0;
                        deathTime = 0F;
                        ctbPlayer.dead = false;
                    }
                }
                else
                {
                    // Leaving the death state clears both counters and the flag, so the next death
                    // starts its tilt from 0.
                    ctbPlayer.deathTime = 0;
                    deathTime = 0F;
                    ctbPlayer.dead = false;
                }

                // A kit id of 1001 in the player's list unlocks every registry index. Each missing
                // index is added to CTB.localKits, and that list is stored under the player's
                // name. When the player has no kits, localKits itself is scanned.
                int allKitsID = 1001;
                ArrayList<Integer> kits = KitAPI.playerKits.get(player.func_70005_c_());

                if(kits == null || kits.isEmpty())
                    kits = CTB.localKits;

                if(kits != null)
                {
                    for(int i = 0; i < kits.size(); i++)
                    {
                        int id = kits.get(i);

                        if(id == allKitsID)
                        {
                            for(int kitID = 0; kitID < KitRegistry.kits.size(); kitID++)
                            {
                                if(!CTB.localKits.contains(kitID))
                                {
                                    CTB.localKits.add(kitID);
                                    KitAPI.playerKits.put(player.func_70005_c_(), CTB.localKits);
                                }
                            }
                        }
                    }
                }

                // Auto-deploys a parachute in a game when field_70143_R exceeds 35, none is open
                // and one is in the inventory. It sets vertical motion to 1.5, plays the sound,
                // informs the server, and blocks redeploying for 60 ticks.
                if (parachuteDelay <= 0 && mc.field_71439_g.field_70143_R > 35.0f && CTBDataHandler.hasGame() && !ctbPlayer.parachuteDeployed && mc.field_71439_g.field_71071_by.func_70431_c(new ItemStack(CTB.parachute)))
                {
                    mc.field_71439_g.field_70181_x = 1.5D;
                    ClientProxy.playMovingSound(mc.field_71439_g);
                    ctbPlayer.parachuteDeployed = true;
                    parachuteDelay = 60;
                    CTB.ctbChannel.sendToServer(new PacketCTBPlayer(mc.field_71439_g, true));
                }

                if(Arrays.asList(ItemSpecialGun.devs).contains(player.func_70005_c_()))
                    sloCounty = Keyboard.isKeyDown(58);

                // While no screen is open and germanpopupLoaded is false, GUI 26 is opened again
                // on every tick.
                if(!(Minecraft.func_71410_x().field_71462_r instanceof GuiTestB))
                    if (mc.field_71462_r == null && !ClientProxy.germanpopupLoaded) {
                        player.openGui(CTB.instance, 26, mc.field_71441_e, 0, 0, 0);
                    }

                // The parachute counts as present if any passenger is an EntityParachute, even
                // before parachuteDeployed is set.
                boolean hasParachute = false;
                List<Entity> passengers = player.func_184188_bt();
                for(int i = 0; i < passengers.size(); i++)
                {
                    if(passengers.get(i) instanceof EntityParachute)
                    {
                        hasParachute = true;
                        break;
                    }
                }

                // When the selected slot has changed since last tick, the player is outside the
                // first 40 ticks, a game is on, the field_75098_d capability is unset and no MG
                // mount is in progress, the selection may jump to the next valid stack. This part
                // is skipped in Isolation.
                if (!hasParachute && !ctbPlayer.parachuteDeployed)
                {
                    if (!mc.field_71439_g.field_71075_bZ.field_75098_d && mc.field_71439_g.field_70173_aa > 40 && CTBDataHandler.hasGame() &&
                            player.field_71071_by.field_70461_c != prevIndex && mountMGTime <= 0)
                    {
                        if (!CTBDataHandler.gameType.equalsIgnoreCase("Isolation"))
                        {
                            if (player.func_184614_ca() == null || !ClientProxy.validStack(player.func_184614_ca()))
                            {
                                // Moving right, except the wrap from slot 0 to 8, searches up to
                                // slot 8 for a valid stack. Anything else searches down, stopping
                                // before slot 0. From 1 to 2 with 2 invalid and 3 valid, the
                                // selection lands on 3.
                                if (prevIndex < player.field_71071_by.field_70461_c && (prevIndex != 0 || player.field_71071_by.field_70461_c != 8))
                                {
                                    for (int i = player.field_71071_by.field_70461_c; i < 9; i++)
                                    {
                                        if (player.field_71071_by.func_70301_a(i) != null && ClientProxy.validStack(player.field_71071_by.func_70301_a(i)))
                                        {
                                            player.field_71071_by.field_70461_c = i;
                                            break;
                                        }
                                    }
                                } else
                                {
                                    for (int i = player.field_71071_by.field_70461_c; i > 0; i--)
                                    {
                                        if (player.field_71071_by.func_70301_a(i) != null && ClientProxy.validStack(player.field_71071_by.func_70301_a(i)))
                                        {
                                            player.field_71071_by.field_70461_c = i;
                                            break;
                                        }
                                    }
                                }

                                // If the search found nothing valid, selection falls back to slot
                                // 0 without checking it.
                                ItemStack cs = player.field_71071_by.func_70301_a(player.field_71071_by.field_70461_c);
                                if (!ClientProxy.validStack(cs))
                                    player.field_71071_by.field_70461_c = 0;
                            }
                        }

                        // A fade below 10 restarts at 70, one from 10 to 59 is set to 59, and 60
                        // or more is left running. So 40 becomes 59 and 65 stays 65.
                        if(hotbarFade < 10)
                            hotbarFade = 70;
                        else if(hotbarFade < 60)
                            hotbarFade = 59;
                    }
                }
                else
                {
                    // With a parachute, selection is held on slot 1 if it holds a gun, otherwise
                    // on slot 8.
                    ItemStack stack = player.field_71071_by.func_70301_a(1);
                    player.field_71071_by.field_70461_c = stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun ? 1 : 8;
                }

                // Stored after every adjustment above, so the next tick compares against the slot
                // actually in use.
                prevIndex = player.field_71071_by.field_70461_c;

                // During a game, the inventory screen is closed each tick except in the zombie and
                // Isolation modes or when the field_75098_d capability is set.
                if (CTBDataHandler.hasGame() && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") &&
                        !CTBDataHandler.gameType.equalsIgnoreCase("Isolation") && mc.field_71462_r instanceof GuiInventory)
                {
                    if (!player.field_71075_bZ.field_75098_d)
                        player.func_71053_j();
                }

                double dist = CTBDataHandler.distBetween(player, CTBDataHandler.lobbySpawn);

                boolean stop = false;
                boolean inSeat = CTB.ctbvInstalled && CTBVConnector.inSeat(player);

                // Within 20 blocks of the lobby spawn, or in training, there is no bounds check
                // and any leaving state is cleared.
                if (dist <= 20 || ctbPlayer.training)
                {
                    stop = true;
                    lvngBttlfld = false;
                }

                // A check runs every 40 ticks, or every tick while the player is outside (see
                // lbup), for a live player without the field_75101_c capability in a base mode or
                // Frontline.
                if (lbup > 0 && !lvngBttlfld)
                    lbup--;
                else if (!mc.field_71439_g.field_70128_L && (CTBDataHandler.isBaseGamemode() || CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) && !stop && !mc.field_71439_g.field_71075_bZ.field_75101_c)
                {
                    lbup = 40;

                    double xMin = 0;
                    double zMin = 0;
                    double xMax = 0;
                    double zMax = 0;

                    ArrayList<Position> poses = new ArrayList<Position>();
                    ArrayList<CTBBase> bases = new ArrayList<CTBBase>();

                    // Frontline's area spans the map bounds and both teams' spawns.
                    if (CTBDataHandler.gameType.equalsIgnoreCase("Frontline"))
                    {
                        poses.add(CTBDataHandler.minBounds);
                        poses.add(CTBDataHandler.maxBounds);
                        poses.addAll(CTBDataHandler.allySpawns);
                        poses.addAll(CTBDataHandler.axisSpawns);
                    }
                    else
                    {
                        // In Assault and FinalStand only the player's own side's spawn list is
                        // included.
                        if (CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))
                        {
                            if (ctbPlayer.side == CTBDataHandler.attackingSide)
                            {
                                poses.addAll(CTBDataHandler.attackSpawns);
                            }

                            else if (ctbPlayer.side != CTBDataHandler.attackingSide)
                            {
                                poses.addAll(CTBDataHandler.defendSpawns);
                            }
                        }

                        bases.addAll(getNextCP(0));
                        bases.addAll(getNextCP(1));
                        bases.addAll(getNextCP(2));

                        for (CTBBase base : bases)
                        {
                            poses.add(base.position);

                            // A base still held by its original side adds its normal spawns when
                            // the player is on that side. A captured base adds its enemy spawn
                            // lists when the player is on the side now holding it. Every base adds
                            // its own bounds when both are nonzero.
                            if (base.side == base.originalSide)
                            {
                                if (ctbPlayer.side == base.side)
                                {
                                    poses.addAll(base.spawns);
                                    poses.addAll(base.vehicleSpawns);
                                }
                            }
                            if (base.side != base.originalSide)
                            {
                                if (ctbPlayer.side == base.side)
                                {
                                    poses.addAll(base.enSpawns);
                                    poses.addAll(base.enVehicleSpawns);
                                }
                            }
                            if ((!base.min.isZero() && !base.max.isZero()))
                            {
                                poses.add(base.min);
                                poses.add(base.max);
                            }
                        }
                    }

                    // Zero serves as the not-yet-set marker for all four extremes, and null
                    // entries are skipped.
                    for (Position pos : poses)
                    {
                        if (pos == null)
                            continue;
                        if (pos.x < xMin || xMin == 0)
                            xMin = pos.x;

                        if (pos.x > xMax || xMax == 0)
                            xMax = pos.x;

                        if (pos.z < zMin || zMin == 0)
                            zMin = pos.z;

                        if (pos.z > zMax || zMax == 0)
                            zMax = pos.z;
                    }

                    // The margin is mapBounds, widened by a quarter in a seat and truncated to an
                    // int (40 becomes 50), or a fixed 5 in Frontline.
                    int mapBounds = inSeat ? (int) (CTBDataHandler.mapBounds * 1.25F) : CTBDataHandler.mapBounds;

                    if (CTBDataHandler.gameType.equalsIgnoreCase("Frontline"))
                        mapBounds = 5;

                    xMin -= mapBounds;
                    zMin -= mapBounds;
                    xMax += mapBounds;
                    zMax += mapBounds;

                    // Side 0 with no game or in co-op, and either of the two capabilities, never
                    // count as leaving.
                    if (ctbPlayer.side == 0 && (!CTBDataHandler.hasGame() || CTBDataHandler.isCoOp()) || mc.field_71439_g.field_71075_bZ.field_75098_d || mc.field_71439_g.field_71075_bZ.field_75101_c)
                        lvngBttlfld = false;
                    else if (mc.field_71439_g.field_70165_t > xMax || mc.field_71439_g.field_70165_t < xMin || mc.field_71439_g.field_70161_v > zMax || mc.field_71439_g.field_70161_v < zMin)
                    {
                        lvngBttlfld = true;
                        outOfBounds++;
                    }
                    else lvngBttlfld = false;
                }

                if(ctbPlayer.statsRecorded)
                    CTB.ctbChannel = NetworkRegistry.INSTANCE.newSimpleChannel("ctbChannel");

                if (!lvngBttlfld)
                    outOfBounds = 0;

                // After more than 100 ticks outside on foot, or 200 in a seat, a PacketKill with 5
                // is sent and the counter reset.
                if (outOfBounds > (inSeat ? 200 : 100))
                {
                    outOfBounds = 0;
                    CTB.ctbChannel.sendToServer(new PacketKill(mc.field_71439_g, 5));
                }

                if (CTB.autoFullscreen && mc.field_71474_y.field_74353_u && !mc.func_71372_G())
                    mc.func_71352_k();

                // Sprinting is switched off every tick while in stance 2.
                if (ctbPlayer.stance == 2 && player.func_70051_ag())
                    player.func_70031_b(false);

                // Each tick the bipod is out with a tagged MG item held, no screen open and no
                // vehicle seat, rideMG re-pins the player to the gun.
                if (ctbPlayer.bipodOut == 1 && FMLClientHandler.instance().getClient().field_71462_r == null && mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun && mc.field_71439_g.func_184614_ca().func_77978_p() != null && mc.field_71439_g.func_184614_ca().func_77978_p().func_74767_n("mgItem") && !inSeat)
                {
                    rideMG(mc, ctbPlayer);
                }

                if (bipodSoundTime > 0) bipodSoundTime--;

                if (bipodSoundTime == 1)
                    CTB.ctbChannel.sendToServer(new PacketSound("ctb:bipodDeploy", mc.field_71439_g));

                if (suppressionAmount > 0)
                    suppressionAmount--;

                // In a game, health from 0 to 16 gives a base shake of (16 - health) / 40; health
                // 6 gives 0.25. Above 16 there is no base shake.
                double shakeSpeed = 0d;

                int playerHealth = (int) (mc.field_71439_g.func_110143_aJ());
                double d = Math.random();

                if (CTBDataHandler.hasGame())
                    if (playerHealth >= 0 && playerHealth <= 16)
                        shakeSpeed = (16 - playerHealth) / 40f;
                    else
                        shakeSpeed = 0d;

                if (mc.field_71439_g.func_110143_aJ() > 16)
                    shakeSpeed = 0d;

                if (prevSighted != ctbPlayer.sighted)
                {
                    prevSighted = ctbPlayer.sighted;
                    CTB.ctbChannel.sendToServer(new PacketSighted(mc.field_71439_g, ctbPlayer.sighted));
                }

                // Aiming adds 0.03 in stance 2 or on a bipod, 0.06 in stance 1 and 0.08 otherwise,
                // plus 0.05 when suppressed. A scoped gun multiplies the sum by 1.5, and a non-gun
                // item while func_70093_af is true divides it by 3. Health 10, stance 0, scoped:
                // (0.15 + 0.08) * 1.5 = 0.345.
                if (ctbPlayer.sighted == 1)
                {
                    if (ctbPlayer.stance == 2 || ctbPlayer.bipodOut == 1)
                        shakeSpeed = shakeSpeed + 0.03d;
                    else if (ctbPlayer.stance == 1)
                        shakeSpeed = shakeSpeed + 0.06d;
                    else
                        shakeSpeed = shakeSpeed + 0.08d;

                    if (suppressionAmount > 0)
                        shakeSpeed = shakeSpeed + 0.05d;

                    if (mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun)
                    {
                        if (((ItemGun) mc.field_71439_g.func_184614_ca().func_77973_b()).hasScope(mc.field_71439_g.func_184614_ca()))
                            shakeSpeed = shakeSpeed * 1.5;
                    }
                    else if (mc.field_71439_g.func_70093_af())
                        shakeSpeed = shakeSpeed / 3;
                }

                if (mc.field_71439_g.field_71075_bZ.field_75098_d)
                    shakeSpeed = 0.00d;

                // One random direction per tick, in four equal quarters: yaw up, pitch up, yaw
                // down, pitch down by the shake amount.
                if (shakeSpeed > 0d)
                {
                    if (d < 0.25d)
                        mc.field_71439_g.field_70177_z += shakeSpeed;
                    else if (d < 0.5d)
                        mc.field_71439_g.field_70125_A += shakeSpeed;
                    else if (d < 0.75d)
                        mc.field_71439_g.field_70177_z -= shakeSpeed;
                    else
                        mc.field_71439_g.field_70125_A -= shakeSpeed;
                }

                if (mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && (mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun || mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemMelee))
                {
                    // Switching to a different item resets only the horizontal sway.
                    if (ctbPlayer.prevItem != mc.field_71439_g.func_184614_ca().func_77973_b())
                        offGun = 0F;
                    else
                    {
                        int sType = ctbPlayer.sighted;
                        // The limit is 0.1 at the hip, or 0.015 when aiming or blocking. The yaw
                        // change is divided by 5000 when aiming or 800 otherwise, then clamped.
                        // Turning 40 degrees at the hip adds 0.05. Because the limit is tested
                        // before adding, one step can overshoot it, for example 0.09 + 0.05 =
                        // 0.14.
                        float max = sType != 1 && !ctbPlayer.blocking ? 0.1F : 0.015f;
                        float yawDiff = clamp((mc.field_71439_g.field_70177_z - prevYaw) / (sType == 1 ? 5000 : 800), -max, max);

                        if (mc.field_71439_g.field_70177_z > prevYaw && offGun < max)
                            offGun += yawDiff;
                        else if (mc.field_71439_g.field_70177_z < prevYaw && offGun > -max)
                            offGun += yawDiff;

                        // When the yaw barely moved, recoil is 0.3 or less and the sighted value
                        // is nonzero, sway eases back. Aiming, it moves 0.002 per tick when
                        // |offGun| is under 0.005 and 0.0025 otherwise; with any other nonzero
                        // value it moves 0.006. It snaps to 0 once within one step.
                        if (Math.abs(yawDiff) < 0.0001F && ctbPlayer.recoil <= 0.3F && sType != 0)
                        {
                            float back = sType == 1 && Math.abs(offGun) < 0.005 ? 0.002F : (sType == 1 && Math.abs(offGun) < 0.003 ? 0.00075F : (sType == 1 && Math.abs(offGun) < 0.001 ? 0.000075F : (sType == 1 ? 0.0025F : 0.006f)));

                            if (offGun > 0F)
                                offGun -= back;
                            if (offGun < 0F)
                                offGun += back;

                            if (offGun < back && offGun > -back && offGun != 0F)
                                offGun = 0F;
                        }

                        // Pitch uses divisors of 3000 when aiming and 1000 otherwise, with the
                        // same limit.
                        float pitchDiff = clamp((mc.field_71439_g.field_70125_A - prevPitch) / (sType == 1 ? 3000 : 1000), -max, max);

                        if (mc.field_71439_g.field_70125_A > prevPitch && offGunY < max)
                            offGunY += pitchDiff;
                        else if (mc.field_71439_g.field_70125_A < prevPitch && offGunY > -max)
                            offGunY += pitchDiff;

                        if (Math.abs(pitchDiff) < 0.0001F && sType != 0)
                        {
                            // The return step for offGunY comes from the same table, keyed on the
                            // size of offGun.
                            float back = sType == 1 && Math.abs(offGun) < 0.005 ? 0.002F : (sType == 1 && Math.abs(offGun) < 0.003 ? 0.00075F : (sType == 1 && Math.abs(offGun) < 0.001 ? 0.000075F : (sType == 1 ? 0.0025F : 0.006f)));

                            if (offGunY > 0F)
                                offGunY -= back;
                            if (offGunY < 0F)
                                offGunY += back;

                            if (offGunY < back && offGunY > -back && offGunY != 0F)
                                offGunY = 0F;
                        }
                    }

                }
                else
                    offGun = 0F;

                // Saved every tick, even when no weapon is held, so the next difference covers
                // exactly one tick.
                prevYaw = mc.field_71439_g.field_70177_z;
                prevPitch = mc.field_71439_g.field_70125_A;

                // While holding a gun or a usable melee weapon with no screen open, the three
                // bindings with codes -100, -99 and -98 are moved to 0. Otherwise any of them at 0
                // is moved back. Each move is followed by KeyBinding.func_74508_b.
                if (mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && (mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun || mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemMelee && (!(mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemBayonet) || ((ItemBayonet) mc.field_71439_g.func_184614_ca().func_77973_b()).usable)) && mc.field_71462_r == null)
                {
                    if (mc.field_71474_y.field_74312_F.func_151463_i() == -100)
                    {
                        KeyBinding.func_74510_a(-100, false);
                        mc.field_71474_y.field_74312_F.func_151462_b(0);
                        KeyBinding.func_74508_b();
                    }

                    // The -99 binding keeps its code while an item frame is under the cursor, and
                    // is given it back if it was 0, so item frames stay usable while armed.
                    if (mc.field_71474_y.field_74313_G.func_151463_i() == -99 && (mc.field_71476_x == null || !(mc.field_71476_x.field_72308_g instanceof EntityItemFrame)))
                    {
                        KeyBinding.func_74510_a(-99, false);
                        mc.field_71474_y.field_74313_G.func_151462_b(0);
                        KeyBinding.func_74508_b();
                    }
                    else if (mc.field_71474_y.field_74313_G.func_151463_i() == 0 && mc.field_71476_x != null && mc.field_71476_x.field_72308_g instanceof EntityItemFrame)
                    {
                        mc.field_71474_y.field_74313_G.func_151462_b(-99);
                        KeyBinding.func_74508_b();
                    }

                    if (mc.field_71474_y.field_74322_I.func_151463_i() == -98)
                    {
                        mc.field_71474_y.field_74322_I.func_151462_b(0);
                        KeyBinding.func_74508_b();
                    }
                }
                else
                {
                    if (mc.field_71474_y.field_74312_F.func_151463_i() == 0)
                    {
                        mc.field_71474_y.field_74312_F.func_151462_b(-100);
                        KeyBinding.func_74508_b();
                    }

                    if (mc.field_71474_y.field_74313_G.func_151463_i() == 0)
                    {
                        mc.field_71474_y.field_74313_G.func_151462_b(-99);
                        KeyBinding.func_74508_b();
                    }

                    if (mc.field_71474_y.field_74322_I.func_151463_i() == 0)
                    {
                        mc.field_71474_y.field_74322_I.func_151462_b(-98);
                        KeyBinding.func_74508_b();
                    }
                }
            }
        }
        else if (mc.field_71439_g != null)
        {
            EntityPlayer player = mc.field_71439_g;
            CTBPlayer ctbPlayer = CTBPlayer.get(player);

            // In a game, each fresh press of key 15 in chat cycles chatType 0, 1, 2 and back to 0,
            // and sends it to the server. prevDown limits this to one step per press.
            if (CTBDataHandler.hasGame() && mc.field_71462_r instanceof GuiChat && Keyboard.isKeyDown(15) && !prevDown)
            {
                ctbPlayer.chatType++;

                if (ctbPlayer.chatType >= 3)
                    ctbPlayer.chatType = 0;

                CTB.ctbChannel.sendToServer(new PacketCTBPlayer(mc.field_71439_g, true));
            }

            prevDown = Keyboard.isKeyDown(15);

            // Without a lobby spawn, a default Position stands in, so the distance checks below
            // never see null.
            if (CTBDataHandler.lobbySpawn == null)
                CTBDataHandler.lobbySpawn = new Position();

            double dist = CTBDataHandler.distBetween(player, CTBDataHandler.lobbySpawn);

            // Within 8 blocks of the lobby in a team game, with no screen open, no special
            // capability, past the first 10 ticks and not training, a screen opens each tick. Side
            // 0 outside co-op gets 17, co-op 30, no class yet 12, and base, KOTH, Frontline or
            // QuickSkirmish modes 30, or 16 for QuickSkirmish.
            if (!ctbPlayer.training && CTBDataHandler.hasGame() && dist <= 8 && !CTBDataHandler.isFFA() && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") && !(Minecraft.func_71410_x().field_71462_r instanceof GuiTestB) && mc.field_71462_r == null && !mc.field_71439_g.field_71075_bZ.field_75098_d && !mc.field_71439_g.field_71075_bZ.field_75101_c && mc.field_71439_g.field_70173_aa > 10)
            {
                if (ctbPlayer.side == 0 && !CTBDataHandler.isCoOp())
                    mc.field_71439_g.openGui(CTB.instance, 17, mc.field_71439_g.field_70170_p, 0, 0, 0);
                else if (CTBDataHandler.isCoOp())
                    mc.field_71439_g.openGui(CTB.instance, 30, mc.field_71439_g.field_70170_p, 0, 0, 0);
                else if (ctbPlayer.selClass == -1)
                    mc.field_71439_g.openGui(CTB.instance, 12, mc.field_71439_g.field_70170_p, 9, 0, 0);
                else if ((CTBDataHandler.isBaseGamemode() || CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish") || CTBDataHandler.gameType.equalsIgnoreCase("KOTH") || CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) && ctbPlayer.side >= 0)
                {
                    if (CTBDataHandler.gameType.equals("QuickSkirmish"))
                        mc.field_71439_g.openGui(CTB.instance, 16, mc.field_71439_g.field_70170_p, 0, 0, 0);
                    else
                        mc.field_71439_g.openGui(CTB.instance, 30, mc.field_71439_g.field_70170_p, 0, 0, 0);
                }
            }

            if (FMLClientHandler.instance().getClient().field_71462_r == null)
            {
                // Both settings go back to baseline each tick before the binocular zoom, so it is
                // applied once to the baseline.
                mc.field_71474_y.field_74341_c = originalMouseSensitivity;
                mc.field_71474_y.field_74334_X = originalFOV;

                if (mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemBinoculars && ctbPlayer.sighted == 1)
                {
                    originalMouseSensitivity = mc.field_71474_y.field_74341_c;
                    originalFOV = mc.field_71474_y.field_74334_X;
                    // Aiming binoculars lowers sensitivity by 0.3 and field of view by 50, so a
                    // baseline of 70 gives 20. Sensitivity is floored at 0.0001.
                    mc.field_71474_y.field_74341_c = originalMouseSensitivity - 0.3F;
                    mc.field_71474_y.field_74334_X -= 50F;
                }

                if (mc.field_71474_y.field_74341_c <= 0F)
                    mc.field_71474_y.field_74341_c = 0.0001F;
            }
            else if (FMLClientHandler.instance().getClient().field_71462_r instanceof GuiOptions)
                originalFOV = mc.field_71474_y.field_74334_X;
            else if (FMLClientHandler.instance().getClient().field_71462_r instanceof GuiControls)
                originalMouseSensitivity = mc.field_71474_y.field_74341_c;

            // When not aiming, the baselines are put back every tick, undoing any zoom left from
            // aiming.
            if (ctbPlayer.sighted == 0 && FMLClientHandler.instance().getClient().field_71462_r == null)
            {
                if (mc.field_71474_y.field_74341_c != originalMouseSensitivity)
                    mc.field_71474_y.field_74341_c = originalMouseSensitivity;

                mc.field_71474_y.field_74334_X = originalFOV;
            }
        }
    }

    /**
     * Entry point used by the client tick; allows one round of the blocked-view correction.
     */
    private void rideMG(Minecraft mc, CTBPlayer ctbPlayer)
    {
        this.rideMG(mc, ctbPlayer, true);
    }

    /**
     * Places the player 0.8 blocks behind the mounted gun on its facing side and picks a stance
     * from the gun type and what lies ahead. It limits pitch to -25..30 and yaw to 55 degrees
     * either side of the facing, and slides the player sideways with the aim. It then nudges yaw
     * toward the facing while the view ray hits a block. canRecurse limits the head-blocked
     * retries to one level.
     */
    private void rideMG(Minecraft mc, CTBPlayer ctbPlayer, boolean canRecurse)
    {
        EntityPlayer player = mc.field_71439_g;

        float yaw = player.field_70177_z;

        int off = 0;
        // Brings yaw into 0..360 and keeps the removed turns in off, so limits can be compared in
        // one turn and written back in the player's own range. 725 becomes 5 with off 720; -30
        // becomes 330 with off -360.
        while (yaw > 360.0F)
        {
            yaw -= 360F;
            off += 360;
        }

        while (yaw < 0.0F)
        {
            yaw += 360F;
            off -= 360;
        }

        if (mg != null)
        {
            direction = mg.direction;

            // Direction 0 puts the player at z - 0.8, 1 at x + 0.8, 2 at z + 0.8 and 3 at x - 0.8.
            if (direction == 0)
            {
                player.field_70161_v = mg.field_70161_v - 0.8F;
                player.field_70165_t = mg.field_70165_t;
            }

            if (direction == 1)
            {
                player.field_70165_t = mg.field_70165_t + 0.8F;
                player.field_70161_v = mg.field_70161_v;
            }

            if (direction == 2)
            {
                player.field_70161_v = mg.field_70161_v + 0.8F;
                player.field_70165_t = mg.field_70165_t;
            }

            if (direction == 3)
            {
                player.field_70165_t = mg.field_70165_t - 0.8F;
                player.field_70161_v = mg.field_70161_v;
            }

            // One block ahead in the facing direction; direction 1 gives dX 1 and a dZ near 0,
            // which the int cast turns into 0.
            float angle = direction * 90F;
            double dX = 1 * Math.sin(angle * Math.PI / 180);
            double dZ = -(1 * Math.cos(angle * Math.PI / 180));

            // When the func_175623_d test fails for the block ahead and 0.8 lower, and the gun is
            // not an hmg: Vickers and MG08 raise stance 2 to 1, the listed guns force stance 1,
            // and all others force 2. Otherwise stance 2 is raised to 1. Every change is sent as a
            // PacketStance.
            if (!mc.field_71441_e.func_175623_d(new BlockPos((int) (mg.blockX + dX), mg.blockY - 0.8F, (int) (mg.blockZ + dZ))) && mg.getGun() != null && !mg.getGun().hmg)
            {
                if (mg.getGun() == CTB.vickersMG || mg.getGun() == CTB.mg08)
                {
                    if (ctbPlayer.getStance() == 2)
                    {
                        ctbPlayer.setStance(1);
                        CTB.ctbChannel.sendToServer(new PacketStance(player, ctbPlayer.stance));
                    }
                } else if (mg.getGun() == CTB.fiatrev35 || mg.getGun() == CTB.m1917Browning || mg.getGun() == CTB.colt29 || mg.getGun() == CTB.pm1910 || mg.getGun() == CTB.wz30 || mg.getGun() == CTB.hotchkiss14 || mg.getGun() == CTB.brandt)
                {
                    if (ctbPlayer.getStance() != 1)
                    {
                        ctbPlayer.setStance(1);
                        CTB.ctbChannel.sendToServer(new PacketStance(player, ctbPlayer.stance));
                    }
                } else if (ctbPlayer.getStance() != 2)
                {
                    ctbPlayer.setStance(2);
                    CTB.ctbChannel.sendToServer(new PacketStance(player, ctbPlayer.stance));
                }
            }
            else
            {
                if (ctbPlayer.getStance() == 2)
                {
                    ctbPlayer.setStance(1);
                    CTB.ctbChannel.sendToServer(new PacketStance(player, ctbPlayer.stance));
                }
            }
        }

        // Yaw relative to the gun's facing. For direction 0, relative yaws above 200 are treated
        // as negative: 350 becomes -10.
        float bipYaw = yaw - direction * 90;

        if (direction == 0 && player.field_70177_z - off - direction * 90 > 200)
            bipYaw -= 360F;

        // Slides the player sideways along the gun by bipYaw / 75 blocks. 30 degrees moves 0.4,
        // and the 55-degree limit about 0.73.
        if(direction == 0)
            player.field_70165_t += bipYaw / 75.0F;

        if(direction == 1)
            player.field_70161_v += bipYaw / 75.0F;

        if(direction == 2)
            player.field_70165_t -= bipYaw / 75.0F;

        if(direction == 3)
            player.field_70161_v -= bipYaw / 75.0F;

        player.field_70140_Q = player.field_82151_R = 0F;

        // Pitch is held between -25 and 30 degrees.
        float pitchLimDown = -25F;

        if (player.field_70125_A < pitchLimDown)
            player.field_70125_A = pitchLimDown;

        float pitchLimUp = 30F;

        if (player.field_70125_A > pitchLimUp)
            player.field_70125_A = pitchLimUp;

        float yawLim = 55F;

        float ylm = yawLim;

        // For direction 0, a relative yaw above 200 is the wrapped negative side, so the lower
        // limit becomes 305 (that is, -55). A relative yaw of 250 is set to 305.
        if (direction == 0 && player.field_70177_z - off - direction * 90 > 200)
            ylm = -(360F - yawLim);

        // Relative yaw between 55 and 200 is pulled back to 55 on the facing's side.
        if (player.field_70177_z - off - direction * 90 > yawLim && player.field_70177_z - off - direction * 90 < 200)
            player.field_70177_z = yawLim + off + direction * 90;

        if (player.field_70177_z - off - direction * 90 < -ylm)
            player.field_70177_z = -ylm + off + direction * 90;

        // Casts a 2-block ray from eye height, lowered 0.42 in stance 1 or 0.82 in stance 2. While
        // it hits a non-air block, yaw steps 0.1 toward the facing. The tries counter stops this
        // after 52 hits, at most 5.2 degrees; at a relative yaw of exactly 0 there is no step, and
        // the loop runs until the cap.
        boolean collided = true;

        int tries = 0;
        while (collided)
        {
            // 0.01745329 converts degrees to radians; minus pi turns the yaw-based vector to match
            // the player's look direction.
            float cosYaw = MathHelper.func_76134_b(-player.field_70177_z * 0.01745329F - 3.141593F);
            float sinYaw = MathHelper.func_76126_a(-player.field_70177_z * 0.01745329F - 3.141593F);
            float cosPitch = -MathHelper.func_76134_b(-player.field_70125_A * 0.01745329F);
            float sinPitch = MathHelper.func_76126_a(-player.field_70125_A * 0.01745329F);
            double length = 2D;

            float diff = ctbPlayer.getStance() == 1 ? 0.42f : (ctbPlayer.getStance() == 2 ? 0.82f : 0);

            Vec3d posVec = new Vec3d(player.field_70165_t, player.field_70163_u + (double) player.getDefaultEyeHeight() - (double) diff, player.field_70161_v);

            Vec3d lookVec = posVec.func_72441_c((double) (sinYaw * cosPitch) * length, (double) sinPitch * length, (double) (cosYaw * cosPitch) * length);

            RayTraceResult look = player.field_70170_p.func_72901_a(posVec, lookVec, true);

            if (look != null && look.field_72313_a == Type.BLOCK)
            {
                IBlockState hitBlock = player.field_70170_p.func_180495_p(look.func_178782_a());

                if (hitBlock.func_177230_c() != Blocks.field_150350_a)
                {
                    if (player.field_70177_z - off - direction * 90 > 0F)
                        player.field_70177_z -= 0.1F;

                    if (player.field_70177_z - off - direction * 90 < 0F)
                        player.field_70177_z += 0.1F;

                    if (tries++ > 50)
                        break;
                }
                else collided = false;
            }
            else collided = false;
        }

        // While func_70094_T is true, up to 10 times, yaw turns 5 degrees toward the facing and
        // the whole placement reruns without recursion, so position and limits follow the new yaw.
        if(canRecurse)
        {
            for (int times = 0; player.func_70094_T() && times < 10; times++)
            {
                if (player.field_70177_z - off - direction * 90 > 0F)
                    player.field_70177_z -= 5.0F;
                else if (player.field_70177_z - off - direction * 90 < 0F)
                    player.field_70177_z += 5.0F;

                rideMG(mc, ctbPlayer, false);
            }
        }
    }

    /**
     * Key 15 state from the previous tick, so the chat cycle steps only on a new press.
     */
    private boolean prevDown = false;
    
    /**
     * Ticks before a parachute can auto-deploy again; set to 60 on deployment and lowered per end
     * tick.
     */
    private int parachuteDelay = 0;

    /**
     * Hotbar slot at the end of the previous tick. A difference from the current slot is what
     * triggers slot skipping.
     */
    private int prevIndex = 0;

    /**
     * Lowered per end tick; while above zero, automatic hotbar skipping is suspended.
     */
    public static int mountMGTime = 0;
}
