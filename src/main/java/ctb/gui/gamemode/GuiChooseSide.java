/*
 * Client screen where the player picks a team and, optionally, a secondary nation, with a
 * full-screen history excerpt for the current map that can be shown first. func_73866_w_ loads the
 * excerpt and decides which of two toggle buttons is active. func_73863_a paints either the
 * excerpt or a split panel (allies left, axis right) with team counts and hover highlights.
 * func_73864_a turns a click into a side and nation choice, using the same row bands the drawing
 * uses. A choice updates the shared CTBPlayer record, resets the static GuiMapSpawn selection,
 * sends packets to the server and may open follow-up screens, while func_73876_c counts down the
 * "side is full" notice and re-requests player data every tenth call.
 */
package ctb.gui.gamemode;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.buttons.GuiInvisButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.gui.gamemode.minimap.GuiMapSpawn;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.loading.SoundLoader;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketKill;
import ctb.packet.server.PacketRequestPlayerData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiChooseSide extends GuiScreen {
    private static final ResourceLocation texturepath;
    /**
     * Map picture shared by all instances; it starts null and func_73866_w_ rebuilds it from
     * CTBDataHandler.pic on each init, so a map change picks up the new picture. It is drawn full
     * screen behind the side panel, and over it in excerpt mode.
     */
    private static ResourceLocation bkgrnd;

    public boolean func_73868_f() {
        return false;
    }

    /**
     * The 176 by 166 box is used only to compute guiLeft and guiTop; guiTop also sets where
     * excerpt lines after the first are placed.
     */
    private int xSize;
    private int ySize;
    protected int guiLeft;
    protected int guiTop;
    /**
     * Selects between excerpt mode and side-picking mode for both drawing and clicks; it starts
     * true, and init clears it when CTBClientTicker.lastReadHistory already names the current map.
     */
    public boolean showHistory;
    /**
     * Excerpt lines; an empty list forces showHistory off on the next draw.
     */
    public ArrayList<String> history;

    /**
     * Side picks are read from raw mouse coordinates in func_73864_a, not from buttons; the button
     * list holds exactly one of closeExcerpt (id 4) and showExcerpt (id 5).
     */
    private GuiButton axis;
    private GuiButton allies;
    private GuiButton dontShowExcerpt;
    private GuiButton closeExcerpt;
    private GuiButton showExcerpt;

    public GuiChooseSide() {
        this.xSize = 176;
        this.ySize = 166;
        this.showHistory = true;
        this.history = new ArrayList<String>();
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        ScaledResolution scaledresolution = new ScaledResolution(this.field_146297_k);
        // Excerpt width is capped at 400 and otherwise kept 40 below field_71443_c; the result
        // replaces any earlier list, since func_146284_a re-runs this method on every toggle.
        this.history = HistoryExcerpts.getDescriptionForMap(CTBDataHandler.mapName, Math.min(400, this.field_146297_k.field_71443_c - 40));
        GuiChooseSide.bkgrnd = new ResourceLocation("ctb:textures/gui/maps/" + CTBDataHandler.pic + ".jpg");
        this.guiLeft = (this.field_146294_l - this.xSize) / 2;
        this.guiTop = (this.field_146295_m - this.ySize) / 2;
        // w and h centre a 240 by 100 area; for example a width of 480 gives w = 120, so allies
        // sits at x 120 and axis at x 240.
        final int w = (this.field_146294_l - 240) / 2;
        final int h = (this.field_146295_m - 100) / 2;
        this.showExcerpt = new GuiCTBButton(5, this.field_146294_l - 100, this.field_146295_m - 20, 100, 20, "Historical Info");
        this.allies = new GuiInvisButton(1, w, h, 100, 130, "");
        this.axis = new GuiInvisButton(2, w + 120, h, 120, 130, "");
        this.closeExcerpt = new GuiCTBButton(4, this.field_146294_l / 2 - 30, this.field_146295_m - 20, 60, 20, "Close");
        // Clearing first keeps repeated inits, one per toggle, from piling up duplicate buttons.
        this.field_146292_n.clear();
        // A map whose excerpt was closed before (func_146284_a stores its name on id 4) opens
        // straight into side picking.
        if (CTBClientTicker.lastReadHistory.equalsIgnoreCase(CTBDataHandler.mapName)) {
            this.showHistory = false;
        }
        if (this.showHistory) {
            this.field_146292_n.add(this.closeExcerpt);
        } else {
            this.field_146292_n.add(this.showExcerpt);
        }

        // Asks the server for player data once on open; func_73876_c repeats the request every
        // tenth call.
        if (field_146297_k.field_71439_g != null) {
            CTB.ctbChannel.sendToServer(new PacketRequestPlayerData(this.field_146297_k.field_71439_g, 0));
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // While the excerpt is shown, clicks only reach the inherited handling; side picks need
        // the excerpt hidden.
        if (!this.showHistory) {
            super.func_73864_a(mouseX, mouseY, mouseButton);
            // Re-check after the inherited handling: if it just switched to excerpt mode, as the
            // id 5 button does in func_146284_a, the same click must not also count as a side
            // pick.
            if (this.showHistory) {
                return;
            }
            final int guiXCentre = this.field_146294_l / 2;
            final int guiYCentre = this.field_146295_m / 2;
            final CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
            final int prevSide = ctbPlayer.side;
            final int prevNation = ctbPlayer.selNation;
            // A click exactly on the centre column picks nothing; left of centre is side 1 (ally
            // nations), right is side 2 (axis nations).
            if (mouseX < guiXCentre || mouseX > guiXCentre) {
                final int side = (mouseX < guiXCentre) ? 1 : 2;
                final boolean training = ctbPlayer.training;
                // Training mode lists every nation of the clicked side and skips the team-balance
                // check.
                if (training) {
                    int csHeight = 192;
                    final String[] nations = (side == 2) ? CTB.axisNations : CTB.allyNations;
                    for (int x = 0; x < nations.length; ++x) {
                        // Rows are 40 high with exclusive bounds, so at most one matches. With
                        // csHeight 192 and posOff = 40x - 88, row x spans guiYCentre - 109 + 40x
                        // to guiYCentre - 69 + 40x, the same band func_73863_a highlights using
                        // csHeight 288 and posOff = 40i - 40.
                        final int posOff = 40 * x - 88;
                        {
                            if (mouseY > guiYCentre - csHeight / 2 + 75 + posOff && mouseY < guiYCentre - csHeight / 2 + 115 + posOff) {
                                CTBClientTicker.trainingCountry = nations[x];
                                ctbPlayer.selClass = 0;
                                ctbPlayer.selKit = -1;
                                // The player is left on side 0 and only trainingCountry records
                                // the pick; the packet goes out before screen 12 opens.
                                ctbPlayer.side = 0;
                                CTB.ctbChannel.sendToServer(new PacketCTBPlayer(this.field_146297_k.field_71439_g, true));
                                this.field_146297_k.field_71439_g.openGui(CTB.instance, 12, this.field_146297_k.field_71439_g.field_70170_p, 9, 0, 0);
                            }
                        }
                    }
                    // Returns even when no row was hit, so in training a click outside the rows
                    // does nothing.
                    return;
                }
                final int ax = CTBClientTicker.axisCount;
                final int al = CTBClientTicker.allyCount;
                boolean changeTeam = false;
                // Joining is allowed when staying on the current side, when the clicked side is
                // the smaller one, or when the counts are equal. Example: axisCount 5, allyCount
                // 3; a left click (side 1) passes, and a right click passes only for a player
                // already on side 2. A refused click changes nothing here.
                if (ctbPlayer.side == side || ((side == 1 && ax > al) || (side == 2 && al > ax))) {
                    changeTeam = true;
                } else if (ax == al) {
                    changeTeam = true;
                }
                if (changeTeam) {
                    ctbPlayer.side = side;
                    ctbPlayer.selClass = 0;
                    // The static map-spawn selection is reset so the spawn screen does not keep a
                    // choice from the old side.
                    GuiMapSpawn.selectedSpawn = -1;
                    GuiMapSpawn.selectedBase = -1;
                    GuiMapSpawn.spawnType = 0;
                    // selectedBase becomes the index in CTBDataHandler.bases of the first base
                    // that getNextCP lists for the new side, or stays -1 when none does. If the
                    // base list changes during the loop, the exception is swallowed and any index
                    // already set is kept.
                    final ArrayList<CTBBase> bases = CTBDataHandler.getNextCP(ctbPlayer.side);
                    try {
                        int bindex = 0;
                        for (final CTBBase base : CTBDataHandler.bases) {
                            if (bases.contains(base)) {
                                GuiMapSpawn.selectedBase = bindex;
                                break;
                            }
                            ++bindex;
                        }
                    } catch (ConcurrentModificationException concurrentModificationException) {
                    }
                    int csHeight = 192;
                    final String nationString = (side == 1) ? CTBDataHandler.secondaryAllies : CTBDataHandler.secondaryAxis;
                    // selNation 0 means the side's base nation, and a click in secondary row x2
                    // stores x2 + 1. With csHeight 192 and posOff = 40 * x2, row 0 spans
                    // guiYCentre - 21 to guiYCentre + 19, matching the non-training bands in
                    // func_73863_a. A click on the base row or elsewhere on that half keeps 0.
                    ctbPlayer.selNation = 0;
                    if (!nationString.isEmpty()) {
                        String[] nations2 = nationString.split(",");
                        for (int x2 = 0; x2 < nations2.length; ++x2) {
                            int posOff2 = 40 * x2;
                            {
                                if (mouseY > guiYCentre - csHeight / 2 + 75 + posOff2 && mouseY < guiYCentre - csHeight / 2 + 115 + posOff2) {
                                    ctbPlayer.selNation = x2 + 1;
                                }
                            }
                        }
                    }
                    this.field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundLoader.getSoundEvent("ctb:click"), 1.0f));
                    // The packet is built only after every CTBPlayer field above has been updated.
                    final PacketCTBPlayer packet = new PacketCTBPlayer(this.field_146297_k.field_71439_g, true, true);
                    CTB.ctbChannel.sendToServer(packet);
                    this.field_146297_k.field_71439_g.func_71053_j();
                    // A first pick (prevSide 0) in a running non-co-op game goes straight to
                    // screen 12. Otherwise, a real change of side or nation outside co-op sends
                    // PacketKill with 3, then opens screen 12, or for TDM opens screen 18 only
                    // when CTBDataHandler.tdmenu is set. Re-picking the same side and nation opens
                    // nothing.
                    if (prevSide == 0 && CTBDataHandler.hasGame() && !CTBDataHandler.isCoOp()) {
                        this.field_146297_k.field_71439_g.openGui(CTB.instance, 12, this.field_146297_k.field_71439_g.field_70170_p, 9, 0, 0);
                    } else if ((prevSide != ctbPlayer.side || prevNation != ctbPlayer.selNation) && !CTBDataHandler.isCoOp()) {
                        CTB.ctbChannel.sendToServer(new PacketKill(this.field_146297_k.field_71439_g, 3));
                        if (!CTBDataHandler.gameType.equalsIgnoreCase("TDM")) {
                            this.field_146297_k.field_71439_g.openGui(CTB.instance, 12, this.field_146297_k.field_71439_g.field_70170_p, 9, 0, 0);
                        } else if (CTBDataHandler.tdmenu) {
                            this.field_146297_k.field_71439_g.openGui(CTB.instance, 18, this.field_146297_k.field_71439_g.field_70170_p, 9, 0, 0);
                        }
                    }
                }
            }
        } else {
            super.func_73864_a(mouseX, mouseY, mouseButton);
        }
    }

    protected int paneWidth = 256;
    protected int paneHeight = 202;
    /**
     * Counts func_73876_c calls to pace the player-data requests.
     */
    int itt;
    /**
     * Set to 60 by joinFailed and lowered by one per func_73876_c call; while it is positive,
     * func_73863_a overlays "That side is full!".
     */
    private int joinFailedTimer;

    public void joinFailed() {
        this.joinFailedTimer = 60;
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (this.joinFailedTimer > 0) {
            --this.joinFailedTimer;
        }
        // s1 rises by 10 per call to a cap of 45 while side is 1, and otherwise falls by 15 to 0:
        // from 0 it goes 10, 20, 30, 40, 45, and back 30, 15, 0. s2 does the same for side 2.
        if (this.side == 1) {
            if (this.s1 < 45.0f) {
                this.s1 += 10.0f;
            }
            if (this.s1 > 45.0f) {
                this.s1 = 45.0f;
            }
        } else {
            if (this.side == 1) {
                this.side = 0;
            }
            if (this.s1 > 0.0f) {
                this.s1 -= 15.0f;
            }
            if (this.s1 < 0.0f) {
                this.s1 = 0.0f;
            }
        }
        if (this.side == 2) {
            if (this.s2 < 45.0f) {
                this.s2 += 10.0f;
            }
            if (this.s2 > 45.0f) {
                this.s2 = 45.0f;
            }
        } else {
            if (this.s2 > 0.0f) {
                this.s2 -= 15.0f;
            }
            if (this.s2 < 0.0f) {
                this.s2 = 0.0f;
            }
        }
        ++this.itt;
        // Every tenth call re-requests player data, so the request made in init is repeated while
        // the screen stays open.
        if (this.itt % 10 == 0) {
            this.itt = 0;
            CTB.ctbChannel.sendToServer(new PacketRequestPlayerData(this.field_146297_k.field_71439_g, 0));
        }
    }

    @Override
    protected void func_146284_a(GuiButton e) {
        // Only acts when e.field_146124_l is set.
        if (e.field_146124_l) {
            CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
            int prevSide = ctbPlayer.side;
            // id 5 reopens the excerpt; clearing lastReadHistory stops init from hiding it again,
            // and re-running init swaps in the Close button.
            if (e.field_146127_k == 5) {
                this.showHistory = true;
                CTBClientTicker.lastReadHistory = "";
                this.func_73866_w_();
            } else if (e.field_146127_k == 4) {
                this.showHistory = false;
                CTBClientTicker.lastReadHistory = CTBDataHandler.mapName;
                this.func_73866_w_();
            } else if (ctbPlayer.side == e.field_146127_k) {
                ctbPlayer.selClass = 0;
                CTB.ctbChannel.sendToServer(new PacketCTBPlayer(this.field_146297_k.field_71439_g, true));
                this.field_146297_k.field_71439_g.func_71053_j();
                if (prevSide == 0 && !CTBDataHandler.isCoOp()) {
                    this.field_146297_k.field_71439_g.openGui(CTB.instance, 12, this.field_146297_k.field_71439_g.field_70170_p, 9, 0, 0);
                } else if (prevSide != ctbPlayer.side && !CTBDataHandler.isCoOp()) {
                    CTB.ctbChannel.sendToServer(new PacketKill(this.field_146297_k.field_71439_g, 3));
                    if (!CTBDataHandler.gameType.equalsIgnoreCase("TDM")) {
                        this.field_146297_k.field_71439_g.openGui(CTB.instance, 12, this.field_146297_k.field_71439_g.field_70170_p, 9, 0, 0);
                    }
                }
            }
        }
    }

    EntitySoldier soldier;
    EntitySoldier soldier2;
    /**
     * Panel texture; it is bound before the nation rows and drawn as the 384 by 192 side panel
     * outside training.
     */
    ResourceLocation chooseSide = new ResourceLocation("ctb:textures/gui/loadout/chooseside.png");
    /**
     * s1 and s2 are easing values updated only by func_73876_c.
     */
    private float s1;

    @Override
    public void func_73863_a(int mouseX, int mouseY, float ticks) {
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        super.func_73863_a(mouseX, mouseY, ticks);
        final int guiXCentre = this.field_146294_l / 2;
        final int guiYCentre = this.field_146295_m / 2;
        if (!this.showHistory) {
            // Side-picking mode: the map picture covers the whole screen after the inherited
            // drawing, so showExcerpt is drawn again to stay visible over it.
            this.field_146297_k.field_71446_o.func_110577_a(GuiChooseSide.bkgrnd);
            ClientProxy.drawFullRect(0, 0, this.field_146294_l, this.field_146295_m);
            this.func_146276_q_();
            this.showExcerpt.func_191745_a(this.field_146297_k, mouseX, mouseY, 1.0f);
        }
        // Both GL caps enabled here are disabled again at the end of this method, which every path
        // reaches.
        GL11.glEnable(2977);
        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        this.field_146297_k.field_71446_o.func_110577_a(this.chooseSide);
        boolean alreadyHovered = false;
        final CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
        // The panel is 384 wide and 192 high, or 288 in training, where a heading replaces the
        // panel. All row positions below are offsets from the panel top, guiYCentre - csHeight /
        // 2.
        final int csWidth = 384;
        int csHeight = 192;
        if (ctbPlayer.training) {
            csHeight = 288;
            this.func_73732_a(this.field_146289_q, "Choose a nation", guiXCentre, guiYCentre - csHeight / 2, 14737632);
        } else {
            ClientProxy.drawFullRect(guiXCentre - csWidth / 2, guiYCentre - csHeight / 2, csWidth, csHeight);
        }
        // Left column of nation rows: all ally nations in training, otherwise the comma-separated
        // secondary allies. Each hover band is 40 high, starting 75 below the panel top plus
        // posOff. Training shifts rows up by 40, so with csHeight 288 row 0 spans guiYCentre - 109
        // to guiYCentre - 69, the band func_73864_a tests.
        if (!CTBDataHandler.secondaryAllies.isEmpty() || ctbPlayer.training) {
            final String[] nations = ctbPlayer.training ? CTB.allyNations : CTBDataHandler.secondaryAllies.split(",");
            for (int i = 0; i < nations.length; ++i) {
                int posOff = 40 * i;
                if (ctbPlayer.training) {
                    posOff -= 40;
                }
                boolean hovered = false;
                if (mouseX < guiXCentre && mouseY > guiYCentre - csHeight / 2 + 75 + posOff && mouseY < guiYCentre - csHeight / 2 + 115 + posOff) {
                    hovered = true;
                    // alreadyHovered stops the base-nation row further down from also lighting up.
                    alreadyHovered = true;
                }
                final int width = csWidth / 2 - 2;
                // A 2-pixel underline across the left half, grey when hovered and white otherwise.
                this.func_73734_a(guiXCentre - width, guiYCentre - csHeight / 2 + 96 + posOff, guiXCentre, guiYCentre - csHeight / 2 + 98 + posOff, hovered ? -6052957 : -1);
                String nation = nations[i];
                // The flag texture name is the nation code plus "base.png"; the full name is
                // right-aligned to end 10 pixels left of centre.
                this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/countries/" + nation + "base.png"));
                ClientProxy.drawFullRect(guiXCentre - csWidth / 2 + 15, guiYCentre - csHeight / 2 + 75 + posOff, 30, 30);
                nation = CTBPlayer.getNationFullName(nation);
                this.field_146289_q.func_175063_a(nation, guiXCentre - this.field_146289_q.func_78256_a(nation) - 10, guiYCentre - csHeight / 2 + 85 + posOff, hovered ? -6052957 : 14737632);
            }
        }
        // The right column mirrors the left: axis nations, flag at the right edge, and names
        // starting 10 pixels right of centre.
        if (!CTBDataHandler.secondaryAxis.isEmpty() || ctbPlayer.training) {
            final String[] nations = ctbPlayer.training ? CTB.axisNations : CTBDataHandler.secondaryAxis.split(",");
            for (int i = 0; i < nations.length; ++i) {
                int posOff = 40 * i;
                if (ctbPlayer.training) {
                    posOff -= 40;
                }
                boolean hovered = false;
                if (mouseX > guiXCentre && mouseY > guiYCentre - csHeight / 2 + 75 + posOff && mouseY < guiYCentre - csHeight / 2 + 115 + posOff) {
                    hovered = true;
                    alreadyHovered = true;
                }
                final int width = csWidth / 2 - 2;
                this.func_73734_a(guiXCentre, guiYCentre - csHeight / 2 + 96 + posOff, guiXCentre + width, guiYCentre - csHeight / 2 + 98 + posOff, hovered ? -6052957 : -1);
                String nation = nations[i];
                this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/countries/" + nation + "base.png"));
                ClientProxy.drawFullRect(guiXCentre + csWidth / 2 - 45, guiYCentre - csHeight / 2 + 75 + posOff, 30, 30);
                nation = CTBPlayer.getNationFullName(nation);
                this.field_146289_q.func_175063_a(nation, guiXCentre + 10, guiYCentre - csHeight / 2 + 85 + posOff, hovered ? -6052957 : 14737632);
                GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }
        // Base-nation rows, team titles and counts are drawn only outside training.
        if (!ctbPlayer.training) {
            boolean allyHovered = false;
            boolean axisHovered = false;
            // The base-row band is guiYCentre - 71 to guiYCentre - 31 with csHeight 192. A pointer
            // exactly on the centre column highlights neither side, just as func_73864_a ignores
            // that column.
            if (!alreadyHovered && mouseY > guiYCentre - csHeight / 2 + 25 && mouseY < guiYCentre - csHeight / 2 + 65) {
                if (mouseX < guiXCentre) {
                    allyHovered = true;
                } else if (mouseX > guiXCentre) {
                    axisHovered = true;
                }
            }
            final int width2 = csWidth / 2 - 2;
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            // Both team titles are blank whenever CTBDataHandler.axisCountry equals Britain,
            // ignoring case.
            final String alliesString = (!CTBDataHandler.axisCountry.equalsIgnoreCase("Britain")) ? CTBDataHandler.getAlliesName() : "";
            this.field_146289_q.func_175063_a(alliesString, guiXCentre - this.field_146289_q.func_78256_a(alliesString) - 10, guiYCentre - csHeight / 2 + 9, 14737632);
            this.field_146289_q.func_175063_a((!CTBDataHandler.axisCountry.equalsIgnoreCase("Britain")) ? CTBDataHandler.getAxisName() : "", guiXCentre + 10, guiYCentre - csHeight / 2 + 9, 14737632);
            this.func_73734_a(guiXCentre - width2, guiYCentre - csHeight / 2 + 56, guiXCentre, guiYCentre - csHeight / 2 + 58, allyHovered ? -6052957 : -1);
            this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/countries/" + CTBDataHandler.allyIcon + "base.png"));
            ClientProxy.drawFullRect(guiXCentre - csWidth / 2 + 15, guiYCentre - csHeight / 2 + 35, 30, 30);
            String allyCountry = CTBDataHandler.getBaseAllyCountry();
            allyCountry = CTBPlayer.getNationFullName(allyCountry);
            this.field_146289_q.func_175063_a(allyCountry, guiXCentre - this.field_146289_q.func_78256_a(allyCountry) - 10, guiYCentre - csHeight / 2 + 45, allyHovered ? -6052957 : 14737632);
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            this.func_73734_a(guiXCentre, guiYCentre - csHeight / 2 + 56, guiXCentre + width2, guiYCentre - csHeight / 2 + 58, axisHovered ? -6052957 : -1);
            this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/countries/" + CTBDataHandler.axisIcon + "base.png"));
            ClientProxy.drawFullRect(guiXCentre + csWidth / 2 - 45, guiYCentre - csHeight / 2 + 35, 30, 30);
            String axisCountry = CTBDataHandler.axisCountry;
            axisCountry = CTBPlayer.getNationFullName(axisCountry);
            this.field_146289_q.func_175063_a(axisCountry, guiXCentre + 10, guiYCentre - csHeight / 2 + 45, axisHovered ? -6052957 : 14737632);
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            final int ax = CTBClientTicker.axisCount;
            final int al = CTBClientTicker.allyCount;
            // The larger team's count is red, marking the side a non-member cannot join; for
            // example, al 6 and ax 4 turn the ally count red. The axis count is right-aligned 15
            // pixels in from the panel's right edge.
            this.field_146289_q.func_175063_a("" + ((ax < al) ? TextFormatting.RED : "") + al, guiXCentre - csWidth / 2 + 15, guiYCentre - csHeight / 2 + 9, 14737632);
            final String axString = "" + ((al < ax) ? TextFormatting.RED : "") + ax;
            this.field_146289_q.func_175063_a(axString, guiXCentre + csWidth / 2 - 15 - this.field_146289_q.func_78256_a(axString), guiYCentre - csHeight / 2 + 9, 14737632);
            // The join-failed notice is drawn over the panel while the timer runs.
            if (this.joinFailedTimer > 0) {
                ClientProxy.drawRect(this.field_146294_l / 2 - 100, this.field_146295_m / 2 - 25, this.field_146294_l / 2 + 100, this.field_146295_m / 2 + 30, 0, 0.8f);
                this.func_73732_a(this.field_146289_q, TextFormatting.YELLOW + "That side is full!", this.field_146294_l / 2, this.field_146295_m / 2, -1);
            }
        }
        // Excerpt mode paints the map picture over everything drawn so far, hiding the side panel,
        // then draws the Close button and the text on top.
        if (this.showHistory) {
            GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            this.field_146297_k.field_71446_o.func_110577_a(GuiChooseSide.bkgrnd);
            ClientProxy.drawFullRect(0, 0, this.field_146294_l, this.field_146295_m);
            this.func_146276_q_();
            if (this.closeExcerpt != null) {
                this.closeExcerpt.func_191745_a(this.field_146297_k, mouseX, mouseY, 1.0f);
            }
        }
        // An empty excerpt forces side-picking mode from the next frame on.
        if (!this.history.isEmpty()) {
            if (this.showHistory) {
                ScaledResolution scaledresolution = new ScaledResolution(this.field_146297_k);
                final int w = scaledresolution.func_78326_a();
                final int h = scaledresolution.func_78328_b();
                for (int ii = 0; ii < this.history.size(); ++ii) {
                    GL11.glPushMatrix();
                    if (ii == 0) {
                        this.func_73732_a(this.field_146289_q, this.history.get(ii), w / 2, 8, 16777215);
                    } else {
                        this.func_73732_a(this.field_146289_q, this.history.get(ii), w / 2, this.guiTop + 16 * ii, 16777215);
                    }
                    GL11.glPopMatrix();
                }
            }
        } else {
            this.showHistory = false;
        }
        GL11.glDisable(2977);
        GL11.glDisable(3042);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    private float ps1;
    private float s2;
    private float ps2;
    /**
     * Read only by the s1 and s2 easing in func_73876_c.
     */
    private int side;

    /**
     * Unpacks an ARGB int for glColor4f; 0x80FF0000 gives alpha 128/255 ≈ 0.5, red 1, green 0 and
     * blue 0.
     */
    public void color(final int color) {
        final float alpha = (color >> 24 & 0xFF) / 255.0f;
        final float red = (color >> 16 & 0xFF) / 255.0f;
        final float green = (color >> 8 & 0xFF) / 255.0f;
        final float blue = (color & 0xFF) / 255.0f;
        GL11.glColor4f(red, green, blue, alpha);
    }

    static {
        texturepath = new ResourceLocation("ctb:textures/gui/chooseside.png");
        GuiChooseSide.bkgrnd = null;
    }
}
