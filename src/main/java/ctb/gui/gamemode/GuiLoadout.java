/*
 * Client-side loadout screen where the player picks a primary gun, sidearm, up to three equipment
 * items, melee weapon, grenade and uniform for one class, then deploys. The constructor restores
 * the saved picks for the current nation and class into the sel* indexes. setButtons rebuilds the
 * buttons for the open tab (viewType), func_146284_a decodes button ids by numeric range into
 * changes of those indexes, and func_73863_a draws tabs, XP bar, info panels, popups and a 3D
 * preview from the same fields. Whether a holster is equipped adds or removes the sidearm tab, so
 * tab indexes are corrected by minu before being compared. Deploy writes every pick back into
 * CTBPlayer and syncs it to the server.
 */
package ctb.gui.gamemode;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.buttons.GuiColoredButton;
import ctb.buttons.GuiInvisButton;
import ctb.buttons.GuiLoadoutButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.ArmorHandler;
import ctb.items.GunStats;
import ctb.items.ItemAmmo;
import ctb.items.ItemGun;
import ctb.items.ItemSPCTBArmor;
import ctb.items.ItemSpecialGun;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketClass;
import ctb.packet.server.PacketSyncClassServer;
import ctb.progression.CTB2Class;
import ctb.progression.CTBClassArmor;
import ctb.progression.CTBClassGun;
import ctb.progression.CTBClassItem;
import ctb.progression.ProgressionSystem;
import ctb.renders.item.RenderGun;

import java.awt.Desktop;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Holds all selection state on the screen object, so it survives each rebuild of the button list
 * triggered by a click.
 */
@SideOnly(Side.CLIENT)
public class GuiLoadout extends GuiScreen {

    /**
     * Index into clas.getGunList(); setPrimaryButtons marks the button whose running position
     * equals it, and -1 means no primary is chosen.
     */
    private int selPrim = 0;
    /**
     * Index into the nation's ProgressionSystem.sidearmList, matched against the running button
     * position in setSecondaryButtons; -1 means no sidearm.
     */
    private int selSecond = 0;
    /**
     * The three equipment picks index into this.equipment, the combined nation and class list, not
     * into the visible row order; -1 leaves the slot empty.
     */
    private int selEquip1 = 0;
    private int selEquip2 = 0;
    private int selEquip3 = 0;
    private int selGren = 0;
    /**
     * Starts at -1, so no melee weapon is marked unless the constructor restores a saved value.
     */
    private int selMelee = -1;
    /**
     * Index into the nation's uniform list; renderPlayer only replaces the class armor from
     * ArmorHandler when this is above 0, so 0 keeps the class outfit.
     */
    private int selUniform = 0;
    public boolean func_73868_f() {
        return false;
    }
    /**
     * Set from the constructor flag; when true outside training, deploying opens the next screen
     * instead of just closing.
     */
    private boolean first = false;

    private CTB2Class clas;

    /**
     * Nation-wide equipment first, then any class-specific items appended, so all three equipment
     * slots share one index space.
     */
    private ArrayList<CTBClassItem> equipment = new ArrayList<CTBClassItem>();;

    /**
     * True for the Paratrooper class of Germany: tab 0 is not built, holster and ammo items are
     * filtered from equipment, and hasHolster returns true.
     */
    private boolean fallschirmjager = false;
    /**
     * Each popup flag makes setButtons add its buttons and func_73863_a draw its text box; the
     * paratrooper and Frontline popups are raised only while their CTBClientTicker flags are still
     * unset, and those flags are set at the same time.
     */
    private boolean fgPopup = false;
    private boolean frontlinePopup = false;
    protected int guiLeft;
    protected int guiTop;

    /**
     * clasId selects the class within the nation's class list; b becomes the first flag used by
     * the deploy branch.
     */
    public GuiLoadout(int clasId, boolean b) {
        // The Minecraft instance may not be set yet when the screen is constructed, and the player
        // is read from it on the next line.
        if (field_146297_k == null) {
            field_146297_k = Minecraft.func_71410_x();
        }
        CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
        String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
        // During training the class comes from the player's saved selClass, whatever clasId was
        // passed.
        if(ctbPlayer.training)
            clasId=ctbPlayer.selClass;
        ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(nation);
        // With no class list for the nation the screen is closed immediately and clas stays null.
        if(classes!=null && !classes.isEmpty()) {
            clas = classes.get(clasId);
            this.classID = clasId;
            this.first = b;
            fallschirmjager = nation.equalsIgnoreCase("Germany") && clas.name.equalsIgnoreCase("Paratrooper");
            if (fallschirmjager) {
                // Paratroopers open on tab 1 because no button for tab 0 is ever built for them.
                this.viewType = 1;
                if(!CTBClientTicker.fgOpened) {
                    CTBClientTicker.fgOpened = true;
                    fgPopup = true;
                }
            }
            // The Frontline help popup appears once per session, the first time this screen is
            // built in that game type.
            if(CTBDataHandler.gameType.equalsIgnoreCase("Frontline") && !CTBClientTicker.frontlineOpened) {
                frontlinePopup=true;
                CTBClientTicker.frontlineOpened=true;
            }

            equipment.addAll(ProgressionSystem.equipment.get(nation));
            if(!clas.getEquipment().isEmpty()){
                equipment.addAll(clas.getEquipment());
            }

            // Saved picks are keyed by nation, then by this class name, in the player's selection
            // maps.
            String className = ctbPlayer.getClassNameFor(nation, this.classID);

            // Restoring is gated only on the primary map having this nation and class; the same
            // key is then read from the sidearm, equipment, grenade and melee maps.
            if (ctbPlayer.selPrim.containsKey(nation) && ctbPlayer.selPrim.get(nation).containsKey(className)) {
                this.selPrim = ctbPlayer.selPrim.get(nation).get(className);
                this.selSecond = ctbPlayer.selSeco.get(nation).get(className);
                this.selEquip1 = ctbPlayer.selEquip1.get(nation).get(className);
                this.selEquip2 = ctbPlayer.selEquip2.get(nation).get(className);
                this.selEquip3 = ctbPlayer.selEquip3.get(nation).get(className);
                // For paratroopers a saved equipment slot 1 of 0 is moved to the first item whose
                // short name contains neither "holster" nor "ammo", the same filter
                // setEquipmentButtons uses; if every item matches it stays 0.
                if (fallschirmjager && selEquip1 == 0) {
                    for (int i = 0; i < this.equipment.size(); i++) {
                        CTBClassItem cgun = this.equipment.get(i);
                        if (!cgun.shortName.toLowerCase().contains("holster") && !cgun.shortName.toLowerCase().contains("ammo")) {
                            this.selEquip1 = i;
                            break;
                        }
                    }
                }
                this.selGren = ctbPlayer.selGren.get(nation).get(className);
                this.selMelee = ctbPlayer.selMel.get(nation).get(className);
            }
            if (ctbPlayer.selUniform.containsKey(nation) && ctbPlayer.selUniform.get(nation).containsKey(className)) {
                this.selUniform = ctbPlayer.selUniform.get(nation).get(className);
            }

            // The map picture path comes from CTBDataHandler.pic; the field is static, so every
            // screen instance draws whichever path was set last.
            bkgrnd = new ResourceLocation("ctb:textures/gui/maps/" + CTBDataHandler.pic + ".jpg");
        }
        else
        {
            // Closes the screen through the player since there is nothing to choose from.
            this.field_146297_k.field_71439_g.func_71053_j();
        }
        
    }

    /**
     * Index of the open tab as positioned on screen. Without a holster the sidearm tab is absent,
     * so most code compares viewType + minu against the full order 0 primary, 1 sidearm, 2 onward
     * equipment, then melee, grenade, uniform.
     */
    private int viewType = 0;

    /**
     * Both buttons are created with id 50000, so the deploy branch of func_146284_a runs for
     * whichever one is pressed.
     */
    private GuiCTBButton deploy, done;

    /**
     * Rebuilt empty by setButtons; only its hide loop for tab 0 reads it.
     */
    private ArrayList<GuiButton> secondaryList = new ArrayList<GuiButton>();

    private ArrayList<GuiButton> primaryList = new ArrayList<GuiButton>();

    private ArrayList<GuiColoredButton> grenList = new ArrayList<GuiColoredButton>();
    private ArrayList<GuiColoredButton> meleeList = new ArrayList<GuiColoredButton>();

    /**
     * One count per grenade row, drawn next to grenList entries; button ids from 5100 to 5999
     * lower the matching count, never below 0.
     */
    private int[] grAm = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Reset to 1 by ids from 9000 upward and lowered by ids from 7100 to 7999, stopping at 0.
     */
    private int prPo = 1;

    private int classID = 0;
    
    private static ResourceLocation bkgrnd;
    
    @Override
    protected void func_73869_a(char par1, int par2) throws IOException {
        // Key code 1 runs the deploy button and then done through the normal click path, so the
        // loadout is stored and synced before the superclass handles the key.
        if (par2 == 1) {
            this.func_146284_a(deploy);
            this.func_146284_a(done);
        }

        super.func_73869_a(par1, par2);
    }
    
    @Override
    public void func_73866_w_()
    {
    	// guiLeft and guiTop centre a 176 by 166 area; guiLeft is later the x base of the soldier
    	// preview.
    	ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
    	int w = scaledresolution.func_78326_a();
        int h = scaledresolution.func_78328_b();
    	int xSize = 176;
        guiLeft = (this.field_146294_l - xSize) / 2;
        int ySize = 166;
        guiTop = (this.field_146295_m - ySize) / 2;
    	
    	// Done is placed in the bottom-right corner of the scaled screen; its text is full size
    	// when field_74335_Z is 1 and 0.8 otherwise.
    	done = new GuiCTBButton(50000, w-120, h-25, 120, 25, "Done");

        if (field_146297_k.field_71474_y.field_74335_Z == 1)
            done.textScale = 1f;
        else
            done.textScale = 0.8f;

        // Deploy is 100 wide and centred horizontally near the top edge.
        deploy = new GuiCTBButton(50000, (w / 2 - 50), 15, 100, 30, "Deploy");
        this.deploy.textScale = 1.2f;
    	setButtons();
        this.setButtons();
    }

    /**
     * Rebuilds the whole button list for the current state; func_146284_a calls it after every
     * handled click so highlights, tabs and popups follow the new selections.
     */
    protected void setButtons() {
        CTBPlayer ctb1 = CTBPlayer.get(field_146297_k.field_71439_g);
        ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int h = scaledresolution.func_78328_b();

        // All lists and field_146292_n are emptied first so repeated rebuilds never duplicate
        // buttons, which is why done and deploy are added back each time.
        this.primaryList.clear();
        this.secondaryList.clear();
        this.meleeList.clear();
        this.grenList.clear();
        this.field_146292_n.clear();

        this.field_146292_n.add(done);
        this.field_146292_n.add(deploy);

        // Tab height is the scaled height divided by 7.25 and width is 1.87 times that, e.g. h =
        // 290 gives 40 by 74; func_73863_a recomputes the same sizes so the drawn tabs sit under
        // these invisible buttons.
        int sth = (int) ((float) h / 7.25f);
        int stw = (int) ((float) sth * 1.87f);
        // Without a holster the sidearm tab is hidden, shifting later tabs up by one
        int minu = this.hasHolster() ? 0 : 1;
        // The tab count is 5 plus the equipment slots minus minu, e.g. 2 slots with a holster
        // gives 7 tabs. Each button id equals its index, which the click handler copies into
        // viewType; for paratroopers tab 0 is skipped and the rest move up one row.
        for (int i = 0; i < 5 + ctb1.getEquipmentSlots() - minu; i++) {
            if (!fallschirmjager || i != 0) {
                GuiInvisButton button = new GuiInvisButton(i, 0, sth * (i - (fallschirmjager ? 1 : 0)), stw, sth, "");
                this.field_146292_n.add(button);
            }
        }
        // Only the open tab's item buttons are built. With 2 slots the corrected index is 4 for
        // melee, 5 for grenade and 6 for uniform, and any other value, such as 2 or 3, falls
        // through to equipment.
        if (viewType == 0) {
            this.setPrimaryButtons();
        } else if (viewType + minu == 1) {
            this.setSecondaryButtons();
        } else if (viewType + minu == ctb1.getEquipmentSlots() + 2) {
            this.setMeleeButtons();
        } else if (viewType + minu == ctb1.getEquipmentSlots() + 3) {
            this.setGrenadeButtons();
        } else if (viewType + minu == ctb1.getEquipmentSlots() + 4) {
            this.setUniformButtons();
        } else {
            this.setEquipmentButtons();
        }
        
        if (viewType == 0) {
            for (GuiButton guiButton : this.primaryList) {
                guiButton.field_146125_m = false;
                guiButton.field_146124_l = false;
            }
            for (GuiButton guiButton : this.secondaryList) {
                guiButton.field_146125_m = false;
                guiButton.field_146124_l = false;
            }
        }

        // Popup buttons sit on the bottom row of a centred 300 by 150 box. The Frontline popup
        // gets "Learn How!", the kit and armor popups get the store button, the paratrooper popup
        // gets neither, and every popup gets Close.
        if (kitPopup || fgPopup || frontlinePopup || armorPopup) {
            int ydhtkp_width = 300;
            int ydhtkp_height = 150;
            int startX = this.field_146294_l / 2 - ydhtkp_width / 2;
            int startY = this.field_146295_m / 2 - ydhtkp_height / 2;
            if(frontlinePopup) {
                GuiCTBButton button = new GuiCTBButton(1000000 + 102, startX, startY + ydhtkp_height - 30, 120, 30, TextFormatting.WHITE + "Learn How!");
                this.field_146292_n.add(button);
            }
            else if(!fgPopup) {
                GuiCTBButton button = new GuiCTBButton(1000000 + 100, startX, startY + ydhtkp_height - 30, 120, 30, TextFormatting.WHITE + "Check the Store!");
                this.field_146292_n.add(button);
            }
            GuiCTBButton button2 = new GuiCTBButton(1000000 + 101, startX + ydhtkp_width - 120, startY + ydhtkp_height - 30, 120, 30, TextFormatting.WHITE + "Close");
            this.field_146292_n.add(button2);
        }
    }

    /**
     * Walks unlock levels 0 to 20 and adds one button per level that has a gun, stacked 30 pixels
     * apart along the right edge. Ids are 1000 plus a running count, so the click handler maps a
     * button back to a position in clas.getGunList().
     */
    private void setPrimaryButtons() {
        CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
        String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
        int yp = 0;
        for (int i = 0; i < 21; i++) {
            CTBClassGun cgun = this.clas.getGunUnlock(i);
            if (cgun != null) {
                GuiLoadoutButton button = new GuiLoadoutButton(1000 + yp, field_146294_l - 120, 30 * yp, 120, 30, TextFormatting.WHITE + cgun.shortName);
                // Special guns get level -1 so the class-level check below cannot block them;
                // their ownership is checked when clicked.
                button.level = (cgun.getItem() instanceof ItemSpecialGun ? -1 : i);
                button.item = cgun.getItem();
                // Guns from after CTBDataHandler.year show their year in red and get
                // field_146124_l false, which the click handler tests before acting.
                if (cgun.getYear() > CTBDataHandler.year) {
                    button.level = -1;
                    button.field_146126_j = TextFormatting.RED + "Available " + cgun.getYear();
                    button.field_146124_l = false;
                    button.noScale=true;
                }
                if (yp == this.selPrim) {
                    button.selected = true;
                }
                // A gun unlocked at level 5 for a player at level 3 in this class gets
                // field_146124_l false.
                if (button.level > ctbPlayer.getClassLevel(nation, ctbPlayer.getClassNameFor(nation, this.classID))) {
                    button.field_146124_l = false;
                }
                this.field_146292_n.add(button);
                yp++;
            }

        }
    }

    /**
     * Serves all three equipment tabs: corrected tab 2 uses id base 3000 and selEquip1, tab 3 uses
     * 4000 and selEquip2, anything else 5000 and selEquip3.
     */
    private void setEquipmentButtons() {
        CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
        String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
        ArrayList<CTBClassItem> equipment = this.equipment;
        int minu = this.hasHolster() ? 0 : 1;
        int vt = this.viewType + minu;
        int yp = vt == 2 ? 3000 : vt == 3 ? 4000 : 5000;
        // Recomputed from the nation and class name rather than read from the field.
        boolean fallschirmjager = nation.equalsIgnoreCase("Germany") && this.clas.name.equalsIgnoreCase("Paratrooper");
        int ipos = 0;
        // Ids use the list index i so a click maps straight into this.equipment, while ipos counts
        // rows; skipped paratrooper items take no row.
        for (int i = 0; i < equipment.size(); i++) {
            CTBClassItem cgun = equipment.get(i);
            if (fallschirmjager && (cgun.shortName.toLowerCase().contains("holster") || cgun.shortName.toLowerCase().contains("ammo"))) {
                continue;
            }
            if (cgun != null) {
                GuiLoadoutButton button = new GuiLoadoutButton(yp + i, field_146294_l - 120, 30 * ipos, 120, 30, TextFormatting.WHITE + cgun.shortName);
                button.item = cgun.getItem();
                button.noScale=true;
                if (i == (vt == 2 ? this.selEquip1 : vt == 3 ? this.selEquip2 : this.selEquip3)) {
                    button.selected = true;
                }
                this.field_146292_n.add(button);
            }
            ipos++;
        }
    }

    /**
     * Sidearms are keyed by national level 0 to 100 in sidearmUnlocks. Ids use a running count,
     * which the click handler resolves through sidearmList, and entries above the player's
     * national level get field_146124_l false.
     */
    private void setSecondaryButtons() {
        CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
        String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
        CTBPlayer ctb1 = CTBPlayer.get(field_146297_k.field_71439_g);
        HashMap<Integer, CTBClassGun> sidearms = ProgressionSystem.sidearmUnlocks.get(nation);
        int yp = 0;
        for (int i = 0; i < 101; i++) {
            CTBClassGun cgun = sidearms.get(i);
            if (cgun != null) {
                GuiLoadoutButton button = new GuiLoadoutButton(2000 + yp, field_146294_l - 120, 30 * yp, 120, 30, TextFormatting.WHITE + cgun.shortName);
                button.level = (cgun.getItem() instanceof ItemSpecialGun ? -1 : i);
                button.item = cgun.getItem();
                if (yp == this.selSecond) {
                    button.selected = true;
                }
                if (button.level > ctb1.getNationalLevel(nation)) {
                    button.field_146124_l = false;
                }
                this.field_146292_n.add(button);
                yp++;
            }
        }
    }
    
    /**
     * One button per uniform of the nation with id 8000 plus its index; kitID is attached so
     * ownership can be tested on click.
     */
    private void setUniformButtons() {
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
        ArrayList<CTBClassArmor> uniform = ProgressionSystem.uniforms.get(nation);
        for (int i = 0; i < uniform.size(); i++) {
            CTBClassArmor cgun = uniform.get(i);
            if (cgun != null) {
                GuiLoadoutButton button = new GuiLoadoutButton(8000 + i, field_146294_l - 120, 30 * i, 120, 30, TextFormatting.WHITE + cgun.shortName);
                button.item = cgun.getItem();
                button.kitID = cgun.kitID;
                if (i == selUniform) {
                    button.selected = true;
                }
                this.field_146292_n.add(button);
            }
        }
    }

    /**
     * Melee ids are 6000 plus the list index; an entry named "Standard" is labelled with the
     * player's class name instead.
     */
    private void setMeleeButtons() {
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
        ArrayList<CTBClassItem> melee = ProgressionSystem.melee.get(nation);
        for (int i = 0; i < melee.size(); i++) {
            CTBClassItem cgun = melee.get(i);
            if (cgun != null) {
                GuiLoadoutButton button = new GuiLoadoutButton(6000 + i, field_146294_l - 120, 30 * i, 120, 30, TextFormatting.WHITE + (cgun.shortName.equalsIgnoreCase("Standard") ? ctbPlayer.getClassName() : cgun.shortName));
                button.item = cgun.getItem();
                if (i == selMelee) {
                    button.selected = true;
                }
                this.field_146292_n.add(button);
            }
        }
    }

    /**
     * Grenades come from the class, not the nation; ids use a running count so null entries leave
     * no gaps.
     */
    private void setGrenadeButtons() {
        int yp = 0;
        for (int i = 0; i < this.clas.getGrenades().size(); i++) {
            CTBClassItem cgun = this.clas.getGrenades().get(i);
            if (cgun != null) {
                GuiLoadoutButton button = new GuiLoadoutButton(7000 + yp, field_146294_l - 120, 30 * yp, 120, 30, TextFormatting.WHITE + cgun.shortName);
                button.item = cgun.getItem();
                if (yp == this.selGren) {
                    button.selected = true;
                }
                this.field_146292_n.add(button);
                yp++;
            }
        }
    }

    /**
     * Fractional values are rounded to two decimals through float math and whole values print
     * without a decimal point, e.g. 3.14159 gives "3.14" and 4.0 gives "4".
     */
    private String toText(double d) {
        int f = (int) Math.floor(d);
        if (d > f && d < f + 1) {
            return (((float) Math.round((float) d * 100f)) / 100f) + "";
        }
        return ((int) d) + "";
    }

    private float getCost() {
        return 0f;
    }

    /**
     * Paratroopers always count as holding a holster. Otherwise slot 1 is always checked, and
     * slots 2 and 3 only when the player has more than 1 or 2 equipment slots, so a stale pick in
     * an unavailable slot is ignored. Indexes out of range, including -1, never count.
     */
    private boolean hasHolster() {
        CTBPlayer ctb1 = CTBPlayer.get(field_146297_k.field_71439_g);
        if (fallschirmjager) {
            return true;
        }
        boolean hasHolster = false;
        if (this.selEquip1 >= 0 && this.selEquip1 < this.equipment.size() && this.equipment.get(this.selEquip1).getItem() == CTB.holster) {
            hasHolster = true;
        }
        if (ctb1.getEquipmentSlots() > 1 && this.selEquip2 >= 0 && this.selEquip2 < this.equipment.size() && this.equipment.get(this.selEquip2).getItem() == CTB.holster) {
            hasHolster = true;
        }
        if (ctb1.getEquipmentSlots() > 2 && this.selEquip3 >= 0 && this.selEquip3 < this.equipment.size() && this.equipment.get(this.selEquip3).getItem() == CTB.holster) {
            hasHolster = true;
        }
        return hasHolster;
    }

    /**
     * Opens the URI in the system browser through java.awt.Desktop; an IOException is only
     * printed.
     */
    private static void openURL(URI uri) {
        try {
            Desktop.getDesktop().browse(uri);
        } catch (IOException throwable) {
            System.out.println("Failed to open link: " + uri);
        }
    }

    /**
     * Handles every button of this screen. prevHolster is captured before any change so the end of
     * the method can shift viewType when a holster is gained or lost. Ids are tested from the
     * popup and deploy ids downward through descending thresholds, so each range branch only sees
     * ids below the one above it.
     */
    protected void func_146284_a(GuiButton guibutton) {
        // A pending delay consumes this whole click: it is reset and nothing else happens, not
        // even a rebuild.
        if (clickDelay > 0) {
            clickDelay = 0;
            return;
        }
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
        boolean prevHolster = this.hasHolster();
        // Buttons with field_146124_l false change nothing and the button list is not rebuilt.
        if (guibutton.field_146124_l) {
            // The Learn button opens the Frontline tutorial page and clears the Frontline, kit and
            // armor popups.
            if (guibutton.field_146127_k == 1000000 + 102) {
                try {
                    openURL(new URI("https://game.example/tutorials/frontline"));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                this.kitPopup = false;
                this.armorPopup = false;
                this.frontlinePopup = false;
            } else if (guibutton.field_146127_k == 1000000 + 101) {
                if(!kitPopup && !armorPopup && !fgPopup) {
                    this.frontlinePopup = false;
                }
                this.kitPopup = false;
                this.armorPopup = false;
                this.fgPopup = false;
            } else if (guibutton.field_146127_k == 1000000 + 100) {
                try {
                    openURL(new URI("https://game.example/kit/" + this.kitID));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                this.armorPopup = false;
                this.fgPopup = false;
                this.kitPopup = false;
            } else if (guibutton.field_146127_k == deploy.field_146127_k) {
                this.field_146297_k.field_71439_g.func_71053_j();
                String className = ctbPlayer.getClassNameFor(nation, this.classID);
                ctbPlayer.selClass = this.classID;
                ctbPlayer.selPrim.get(nation).put(className, this.selPrim);
                ctbPlayer.selSeco.get(nation).put(className, this.selSecond);
                boolean fallschirmjager = nation.equalsIgnoreCase("Germany") && this.clas.name.equalsIgnoreCase("Paratrooper");
                // If a paratrooper's slot 1 still points at a holster or ammo item, it is moved to
                // the first item that is neither before saving, matching the filter used when
                // listing equipment.
                if (fallschirmjager && this.selEquip1 >= 0 && this.selEquip1 < this.equipment.size()) {
                    CTBClassItem cgun = this.equipment.get(this.selEquip1);
                    if (cgun.shortName.toLowerCase().contains("holster") || cgun.shortName.toLowerCase().contains("ammo")) {
                        for (int i = 0; i < this.equipment.size(); i++) {
                            CTBClassItem cgun2 = this.equipment.get(i);
                            if (!cgun2.shortName.toLowerCase().contains("holster") && !cgun2.shortName.toLowerCase().contains("ammo")) {
                                this.selEquip1 = i;
                                break;
                            }
                        }
                    }
                }
                ctbPlayer.selEquip1.get(nation).put(className, this.selEquip1);
                ctbPlayer.selEquip2.get(nation).put(className, this.selEquip2);
                ctbPlayer.selEquip3.get(nation).put(className, this.selEquip3);
                ctbPlayer.selMel.get(nation).put(className, this.selMelee);
                ctbPlayer.selGren.get(nation).put(className, this.selGren);
                ctbPlayer.selUniform.get(nation).put(className, this.selUniform);
                CTB.ctbChannel.sendToServer(new PacketSyncClassServer(this.field_146297_k.field_71439_g));
                // The first opening outside training leads to gui 16 in QuickSkirmish, otherwise
                // gui 29 when isVehicleClass() is true or gui 30. In training, selKit is set to -1
                // and PacketCTBPlayer plus PacketClass with class 0 are sent.
                if (first && !ctbPlayer.training) {
                    if(CTBDataHandler.gameType.equals("QuickSkirmish"))
                        field_146297_k.field_71439_g.openGui(CTB.instance, 16, field_146297_k.field_71439_g.field_70170_p, 0, 0, 0);
                    else
                        field_146297_k.field_71439_g.openGui(CTB.instance, ctbPlayer.isVehicleClass() ? 29 : 30, field_146297_k.field_71439_g.field_70170_p, 0, 0, 0);
                }
                else if (ctbPlayer.training) {
                    ctbPlayer.selKit = -1;
                    CTB.ctbChannel.sendToServer(new PacketCTBPlayer(field_146297_k.field_71439_g, true));
                    CTB.ctbChannel.sendToServer(new PacketClass(field_146297_k.field_71439_g, 0, nation));
                }
            } else if (guibutton.field_146127_k >= 9000) {
                this.prPo = 1;
            } else if (guibutton.field_146127_k >= 8000) {
                // A uniform from an unowned kit raises the armor popup, resets the choice to 0 and
                // returns early, skipping the holster adjustment. armor is cleared in every case
                // so renderPlayer dresses the soldier again.
                selUniform = guibutton.field_146127_k - 8000;
                armor = null;
                if (ProgressionSystem.uniforms.get(nation) != null && ProgressionSystem.uniforms.get(nation).get(selUniform) != null) {
                    CTBClassArmor cgun = ProgressionSystem.uniforms.get(nation).get(selUniform);
                    if (cgun.kitID >= 0 && !ItemSPCTBArmor.ownedByPlayer(this.field_146297_k.field_71439_g, cgun.kitID)) {
                        this.armorPopup = true;
                        this.kitPopup = false;
                        this.fgPopup = false;
                        this.kitName = ItemSPCTBArmor.getKitName(cgun.kitID);
                        this.selUniform=0;
                        armor = null;
                        setButtons();
                        return;
                    }
                }
            } else if (guibutton.field_146127_k >= 7100) {

                // Ids from 7100 to 7999 only lower prPo, stopping at 0.
                if (this.prPo > 0) {
                    this.prPo--;
                }
            } else if (guibutton.field_146127_k >= 7000) {
                int id = guibutton.field_146127_k - 7000;

                // Clicking the chosen grenade again clears it to -1; any other grenade replaces
                // it.
                if (this.selGren == id) {
                    this.selGren = -1;
                } else {
                    this.selGren = id;
                }
            } else if (guibutton.field_146127_k >= 6000) {
                int id = guibutton.field_146127_k - 6000;

                // Melee toggles the same way; the cost check restores the previous pick if
                // getCost() exceeds 10.
                if (id == this.selMelee) {
                    this.selMelee = -1;
                } else {
                    int prevMe = this.selMelee;
                    this.selMelee = id;
                    if (this.getCost() > 10f) {
                        this.selMelee = prevMe;
                    }
                }
            } else if (guibutton.field_146127_k >= 5100) {
                int id = guibutton.field_146127_k - 5100;

                // id is the grenade row, 0 to 7, within grAm.
                if (this.grAm[id] > 0) {
                    this.grAm[id]--;
                }
            } else if (guibutton.field_146127_k >= 5000) {
                int id = guibutton.field_146127_k - 5000;

                // Equipment ids map straight to list indexes; clicking the current item empties
                // the slot.
                if (this.selEquip3 == id) {
                    this.selEquip3 = -1;
                } else {
                    this.selEquip3 = id;
                }
            } else if (guibutton.field_146127_k >= 4000) {
                int id = guibutton.field_146127_k - 4000;

                if (this.selEquip2 == id) {
                    this.selEquip2 = -1;
                } else {
                    this.selEquip2 = id;
                }
            } else if (guibutton.field_146127_k >= 3000) {
                int id = guibutton.field_146127_k - 3000;

                if (this.selEquip1 == id) {
                    this.selEquip1 = -1;
                } else {
                    this.selEquip1 = id;
                }
            } else if (guibutton.field_146127_k >= 2000) {
                int id = guibutton.field_146127_k - 2000;

                // A sidearm above the player's national level is left unselected; an unowned
                // special gun raises the kit popup and returns; otherwise it toggles like the
                // grenade, with the cost check able to restore the previous pick.
                CTBClassGun cgun = ProgressionSystem.sidearmList.get(nation).get(id);
                if (cgun.getRequiredLevel() > ctbPlayer.getNationalLevel() && !(cgun.getItem() instanceof ItemSpecialGun)){

                } else if (cgun.getItem() instanceof ItemSpecialGun && !((ItemSpecialGun) cgun.getItem()).ownedByPlayer(this.field_146297_k.field_71439_g)) {
                    this.kitPopup = true;
                    this.fgPopup = false;
                    this.kitID = ((ItemSpecialGun) cgun.getItem()).getKitID();
                    this.kitName = ((ItemSpecialGun) cgun.getItem()).getKitName();
                    this.setButtons();
                    return;
                } else {
                    int prevSec = this.selSecond;
                    if (id == this.selSecond) {
                        this.selSecond = -1;
                    } else {
                        this.selSecond = id;
                    }
                    if (this.getCost() > 10f) {
                        this.selSecond = prevSec;
                    }
                }
            } else if (guibutton.field_146127_k >= 1000) {
                int id = guibutton.field_146127_k - 1000;

                // Same checks as the sidearm but using the class level; after a change, item is
                // emptied so the previews build a new stack for the new gun.
                CTBClassGun cgun = this.clas.getGunList().get(id);
                if (cgun.getRequiredLevel() > ctbPlayer.getClassLevel(nation, ctbPlayer.getClassNameFor(nation, this.classID)) && !(cgun.getItem() instanceof ItemSpecialGun)){

                } else if (cgun.getItem() instanceof ItemSpecialGun && !((ItemSpecialGun) cgun.getItem()).ownedByPlayer(this.field_146297_k.field_71439_g)) {
                    this.kitPopup = true;
                    this.kitID = ((ItemSpecialGun) cgun.getItem()).getKitID();
                    this.kitName = ((ItemSpecialGun) cgun.getItem()).getKitName();
                    this.setButtons();
                    return;
                } else {
                    int prevPrim = this.selPrim;
                    if (this.selPrim == id) {
                        this.selPrim = -1;
                    } else {
                        this.selPrim = id;
                    }
                    if (this.getCost() > 10f) {
                        this.selPrim = prevPrim;
                    }
                    this.item = ItemStack.field_190927_a;
                }
            } else if (guibutton.field_146127_k >= 0 && guibutton.field_146127_k < 10) {
                this.viewType = guibutton.field_146127_k;

            }
            // Gaining a holster inserts the sidearm tab above the current one, so viewType rises
            // by one to stay on the same tab: without a holster viewType 1 is equipment 1, and
            // after picking a holster there it becomes 2, still equipment 1. The next click is
            // then swallowed by clickDelay.
            if (!prevHolster && this.hasHolster() && viewType > 0) {
                viewType++;
                clickDelay = 1;
            }
            // Losing the holster removes the sidearm tab, so viewType drops by one to keep the
            // same logical tab.
            if (prevHolster && !this.hasHolster() && this.viewType > 0) {
                this.viewType--;
            }
            
            this.setButtons();
        }
    }
    
    /**
     * Set to 1 after a holster shift; the next call of func_146284_a only resets it.
     */
    private int clickDelay = 0;
    @Override
    public void func_146280_a(Minecraft p_146280_1_, int p_146280_2_, int p_146280_3_)
    {
    	super.func_146280_a(p_146280_1_, p_146280_2_, p_146280_3_);
    }

    /**
     * Created lazily in func_73863_a and reused as the model for the soldier and gun previews.
     */
    private EntitySoldier soldier;

    /**
     * Tab labels in full logical order; func_73863_a offsets into this array when the sidearm tab
     * or some equipment slots are missing.
     */
    private String[] types = new String[] { "Primary", "Sidearm", "Equipment 1", "Equipment 2", "Equipment 3", "Melee Weapon", "Grenade", "Uniform" };

    /**
     * Draws the gun name and description top right over a panel sized to the line count, then the
     * stats panel bottom right. When field_74335_Z is 1 text is drawn at full size further left,
     * otherwise at 0.8 scale.
     */
    private void drawGunInfo(CTBClassGun cgun) {
    	ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int w = scaledresolution.func_78326_a();
        int h = scaledresolution.func_78328_b();
        
        int ii = 0;
        ItemGun gun = null;
    	
        if (cgun != null) {
        	gun = cgun.getItem();
        	
			GL11.glPushMatrix();
			GL11.glTranslatef(0, 0, 300);
			if(field_146297_k.field_71474_y.field_74335_Z==1)
				this.func_73732_a(this.field_146289_q, cgun.displayName, w - 215, 10, 0xffffff);
			else
				this.func_73732_a(this.field_146289_q, cgun.displayName, w - 190, 10, 0xffffff);
			GL11.glPopMatrix();
			
			ArrayList<String> desc = cgun.getDescription();
			for (ii = 0; ii < desc.size(); ii++) {
				GL11.glPushMatrix();
				float x = w - 300;
				float y = 40 + 16 * ii;
				if(field_146297_k.field_71474_y.field_74335_Z==1)
				{
					GL11.glTranslatef(0, 0, 300);
					this.func_73732_a(this.field_146289_q, desc.get(ii), w - 215, 30+16 * ii, 0xffffff);
				}
				else
				{
					// Translating to (x, y), scaling and translating back shrinks the text around
					// that point instead of around the origin.
					GL11.glTranslatef(x, y, 0);
					GL11.glScalef(0.8f, 0.8f, 0.8f);
					GL11.glTranslatef(-x, -y, 300);
					this.func_73732_a(this.field_146289_q, desc.get(ii), w - 165, 30+16 * ii, 0xffffff);
				}
				GL11.glPopMatrix();
			}
		}
		
		this.field_73735_i = 200f;
		this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/loadout/desc.png"));
		if(field_146297_k.field_71474_y.field_74335_Z==1)
		{
			// Panel height is 40 plus 16 per description line, using ii left over from the loop;
			// three lines give 88, and no gun gives 40.
			ClientProxy.drawFullRect(w - 320, 0, 200, 40 + 16 * ii);
		}
		else
		{
			ClientProxy.drawFullRect(w - 270, 0, 150, 40 + 16 * ii);
		}
		
		this.field_73735_i=0f;
		this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/loadout/stats.png"));
        ClientProxy.drawFullRect(w-370, h-55, 250, 55);
        this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/main/bar.png"));
        if (gun != null) {
            GL11.glColor4f(0, 0, 0, 1f);
    		this.func_73729_b(w-310, h-45, 0, 0, 70, 10);
    		GL11.glColor4f(0.1f, 0.8f, 0.1f, 1f);
    		// Damage bar is 70 pixels at 30 or more damage, e.g. 15 damage fills 35 pixels.
    		this.func_73729_b(w-310, h-45, 0, 0, (int) (70f * Math.min(1f, gun.stats.balDamage[0][0] / 30f)), 10);
    		GL11.glColor4f(0, 0, 0, 1f);
    		this.func_73729_b(w-310, h-30, 0, 0, 70, 10);
    		GL11.glColor4f(0.1f, 0.8f, 0.1f, 1f);
    		// Reliability is the share of 16 not used by jamChance, e.g. jamChance 4 gives 70 * 12
    		// / 16 = 52 pixels after truncation.
    		this.func_73729_b(w-310, h-30, 0, 0, (int) (70f * ((16-gun.stats.jamChance) / 16f)), 10);
    		GL11.glColor4f(0, 0, 0, 1f);
    		this.func_73729_b(w-310, h-15, 0, 0, 70, 10);
    		GL11.glColor4f(0.8f, 0.1f, 0.1f, 1f);
    		// Recoil adds vertical and horizontal recoil over 16, e.g. 2 + 2 fills 17 pixels.
    		this.func_73729_b(w-310, h-15, 0, 0, (int) (70f * ((gun.stats.vertRecoil + gun.stats.horiRecoil) / 16f)), 10);
    		this.field_146289_q.func_175063_a("Damage", w-360, h-45, 0xffffff);
    		this.field_146289_q.func_175063_a("Reliability", w-360, h-30, 0xffffff);
    		this.field_146289_q.func_175063_a("Recoil", w-360, h-15, 0xffffff);
    		this.field_146289_q.func_175063_a("Length ", w-235, h-45, 0xffffff);
    		// Length is rounded to two places with roundDouble; values are right-aligned to x = w
    		// - 120 by subtracting their text width.
    		String lengthString = roundDouble(gun.stats.length, 2) + "m";
    		this.field_146289_q.func_175063_a(lengthString, w-120 - this.field_146289_q.func_78256_a(lengthString), h-45, 0xffffff);
    		this.field_146289_q.func_175063_a("Weight ", w-235, h-34, 0xffffff);
    		// Weight uses one decimal rounded up, e.g. 7.21 shows "7.3 lb".
    		DecimalFormat df = new DecimalFormat("#.#");
            df.setRoundingMode(RoundingMode.CEILING);
    		String weightString = df.format(gun.weight) + " lb";
    		this.field_146289_q.func_175063_a(weightString, w-120 - this.field_146289_q.func_78256_a(weightString), h-34, 0xffffff);
    		this.field_146289_q.func_175063_a("Rate of Fire", w-235, h-23, 0xffffff);
    		GunStats.FireModes fireMode = gun.stats.fireModes[0];
    		String fireModeName = fireMode == GunStats.FireModes.bolt ? "Bolt" : (fireMode == GunStats.FireModes.single ? "Semi" : fireMode.toString());
    		// Automatic guns show 60 * rpm * 60, e.g. rpm 0.2 gives "720.0 RPM", or 60 when rpm is
    		// 0; other modes show Bolt, Semi or the mode name.
    		String s = fireMode == GunStats.FireModes.auto ? (gun.stats.rpm[0] > 0f ? 60f * gun.stats.rpm[0] * 60f : 60f) + " RPM" : fireModeName;
    		this.field_146289_q.func_175063_a(s, w-120 - this.field_146289_q.func_78256_a(s), h-23, 0xffffff);
            this.field_146289_q.func_175063_a("Ammo", w-235, h-12, 0xffffff);
            if(cgun.getAmmo() != null) {
                int am = 0;
                // Total carried rounds add each ammo item's maxAmmo times its count, e.g. a
                // 5-round clip with count 10 shows "5/50".
                for(int i=0;i<cgun.getAmmo().length;i++)
                    if(cgun.getAmmo()[i] != null)
                        am=am+((ItemAmmo)cgun.getAmmo()[i]).maxAmmo * cgun.getAmmoCount()[i];
                String amy = ((ItemAmmo)cgun.getAmmo()[0]).maxAmmo + "/" + am;
                this.field_146289_q.func_175063_a(amy, w-120 - field_146289_q.func_78256_a(amy), h-12, 0xffffff);
            }
    		
    		
        }
	  	
    }

    /**
     * Same name, description and panel layout as drawGunInfo without the stats; the description
     * panel is drawn at zLevel -20 and a smaller stats panel is still placed at the bottom right.
     */
    private void drawItemInfo(CTBClassItem cit) {
    	ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int w = scaledresolution.func_78326_a();
        int h = scaledresolution.func_78328_b();
        
        int ii = 0;
        Item it = null;
        
    	if (cit != null) {
            it = cit.getItem();
            
            this.func_73732_a(this.field_146289_q, cit.displayName, w - 190, 10, 0xe0e0e0);
			ArrayList<String> desc = cit.getDescription();
			for (ii = 0; ii < desc.size(); ii++) {
				GL11.glPushMatrix();
				float x = w - 300;
				float y = 40 + 16 * ii;
				GL11.glTranslatef(x, y, 0);
				GL11.glScalef(0.8f, 0.8f, 0.8f);
				GL11.glTranslatef(-x, -y, 0);
				this.func_73732_a(this.field_146289_q, desc.get(ii), w - 165, 30+16 * ii, 0xffffff);
				GL11.glPopMatrix();
			}
        }
    	
    	this.field_73735_i = -20f;
    	this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/loadout/desc.png"));
    	ClientProxy.drawFullRect(w - 270, 0, 150, 40 + 16 * ii);
    	
    	this.field_73735_i=0f;
		this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/loadout/stats.png"));
        ClientProxy.drawFullRect(w-250, h-30, 130, 30);
    }
    
	/**
	 * Draw order matters: background, map picture, tab strip, level bar and popup text come before
	 * super draws the buttons, while info panels, soldier, gun preview and tab icons are drawn
	 * after so they appear on top.
	 */
	@Override
	public void func_73863_a(int par1, int par2, float par3) {
		CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
		String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
		GL11.glEnable(2977);
		GL11.glEnable(3042);
		GL11.glBlendFunc(770, 771);
		
		boolean fallschirmjager = nation.equalsIgnoreCase("Germany") && this.clas.name.equalsIgnoreCase("Paratrooper");
		
		// When getCost() exceeds 10, prPo is lowered once per frame until it reaches 0.
		if (this.getCost() > 10f) {
			if (this.prPo > 0) {
				this.prPo--;
			}
		}
		
        // Soldier yaw follows the mouse x, e.g. x = 200 gives 0, x = 0 gives -50.
        rotate=par1 / 4 - 50;
		GL11.glColor4f(1, 1, 1, 1);
		this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/background2.png"));
		ClientProxy.drawFullRect(0, 0, this.field_146294_l, this.field_146295_m);
		GL11.glColor4f(1, 1, 1, 0.5f);
		this.field_146297_k.field_71446_o.func_110577_a(bkgrnd);
		// The map picture is drawn at half alpha and zLevel -1000 over the plain background, then
		// zLevel returns to 0.
		this.field_73735_i=-1000;
		ClientProxy.drawFullRect(0, 0, this.field_146294_l, this.field_146295_m);
		this.field_73735_i=0f;
		GL11.glColor4f(1, 1, 1, 1);
		ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int w = scaledresolution.func_78326_a();
        int h = scaledresolution.func_78328_b();
		int minu = this.hasHolster() ? 0 : 1;
		int slots = ctbPlayer.getEquipmentSlots();
		
		GL11.glColor4f(1, 1, 1, 1);
		this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/loadout/loadout.png"));
		this.func_73729_b(w - 120, 0, 0, 0, 200, h);

		int k = this.guiLeft;

		int sth = (int) ((float) h / 7.25f);
		int stw = (int) ((float) sth * 1.87f);
		
        this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/classes.png"));
        ClientProxy.drawFullRect(0, 0, stw, h);
		
		// Loops over the same tab indexes as setButtons so each drawn tab lines up with its
		// invisible button; the open tab uses the selType texture.
		for (int i = 0; i < 5 + ctbPlayer.getEquipmentSlots() - minu; i++) {
			if (!fallschirmjager || i != 0) {
				if (this.viewType == i)
				{
					this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/loadout/selType.png"));
				}
				else
				{
					this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/loadout/ctype.png"));
				}
				int ipos = i - (fallschirmjager ? 1 : 0);
				ClientProxy.drawFullRect(0, sth * ipos, stw, sth);
				GL11.glColor4f(1, 1, 1, 1);
				GL11.glPushMatrix();
				float scale = sth / 70f;
				if(field_146297_k.field_71474_y.field_74335_Z==1)
				{
					scale=1.5f;
				}
				
				GL11.glTranslatef(stw / 2, sth * ipos+1, 0);
				GL11.glScalef(scale, scale, scale);
				GL11.glTranslatef(-(stw / 2f), -(sth * ipos + 1), 0);
				// Tabs past the sidearm index into types with offsets. With 1 slot and a holster,
				// i = 2 gives types[2] Equipment 1 and i = 3 jumps by 2 to types[5] Melee Weapon;
				// without a holster minu adds 1, so i = 1 gives Equipment 1.
				if (i > 1 - minu) {
					this.func_73732_a(this.field_146289_q, types[i + (i > ctbPlayer.getEquipmentSlots() - minu + 1 ? 3 - ctbPlayer.getEquipmentSlots() : 0) + minu], stw / 2, sth * ipos+1, 0xe0e0e0);
				}
				else {
					this.func_73732_a(this.field_146289_q, types[i], stw / 2, sth * ipos+1, 0xe0e0e0);
				}
				GL11.glPopMatrix();
			}
		}

		GL11.glColor4f(1, 1, 1, 1);
		this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/loadout/level.png"));
		ClientProxy.drawFullRect(stw, h-50, 150, 50);
		
		
		int xp, nextXP;
		if (this.viewType == 0)
		{
			// On the primary tab the class level and XP are shown, elsewhere the national ones. XP
			// is measured from the previous threshold and capped at the gap, then multiplied by 13
			// for display, e.g. threshold 100, XP 150, next 200 shows "650/1300 XP".
			int level = ctbPlayer.getClassLevel(nation, ctbPlayer.getClassNameFor(nation, this.classID));
        	this.field_146289_q.func_175063_a(clas.name + " Level: " + level, stw + 5, h - 40, 16777215);
            int min = level > 1 ? CTBPlayer.getXPToNextLevelForClass(level - 1) : 0;
            xp = ctbPlayer.getXPForClass() - min;
            nextXP = ctbPlayer.getXPToNextLevelForClass() - min;
            xp = Math.min(xp, nextXP);
            this.field_146289_q.func_175063_a(xp * 13 + "/" + (nextXP) * 13 + " XP", stw + 5, h - 10, 16777215);
		}
		else
		{
        	int level = ctbPlayer.getNationalLevel(nation);
        	this.field_146289_q.func_175063_a(nation+" Level: " + level, stw + 5, h - 40, 16777215);
            int min = level > 1 ? CTBPlayer.getXPToNextLevelForNation(level - 1) : 0;
            xp = ctbPlayer.getXPForNation(nation) - min;
            nextXP = ctbPlayer.getXPToNextLevelForNation() - min;
            xp = Math.min(xp, nextXP);
            this.field_146289_q.func_175063_a(xp * 13 + "/" + (nextXP) * 13 + " XP", stw + 5, h - 10, 16777215);
		}
		
		this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/main/bar.png"));
		GL11.glColor4f(0, 0, 0, 1f);
		this.func_73729_b(stw+5, h-25, 0, 0, 130, 10);
		GL11.glColor4f(0.1f, 0.1f, 1f, 1f);
		// Bar width scales 130 pixels by the same ratio, e.g. 50 of 100 fills 65.
		this.func_73729_b(stw+5, h-25, 0, 0, (int) (130f * ((float)xp / nextXP)), 10);

		// Only one popup text is drawn, with kit and armor first, then Frontline, then
		// paratrooper.
		if(kitPopup || armorPopup) {
            int ydhtkp_width = 300;
            int ydhtkp_height = 150;
            int start = this.field_146295_m / 2 - ydhtkp_height / 2;
            this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/blank2.png"));
            ClientProxy.drawFullRect(this.field_146294_l/2 - ydhtkp_width/2, start, ydhtkp_width, ydhtkp_height);
            this.field_146289_q.func_175063_a("Sorry, you don't own the " + "\u00A76" + this.kitName + "\u00A7f" + " kit,", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+10, 0xe0e0e0);
            if(armorPopup)
                this.field_146289_q.func_175063_a("which contains this clothing set. Purchasing kits keep CtB", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+25, 0xe0e0e0);
            else
                this.field_146289_q.func_175063_a("which contains this weapon. Purchasing kits keep CtB", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+25, 0xe0e0e0);
            this.field_146289_q.func_175063_a("alive and growing! They are the reason we have British,", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+40,  0xe0e0e0);
            this.field_146289_q.func_175063_a("and even the entire War in the East Update!", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+55,  0xe0e0e0);
        } else if(frontlinePopup) {
            int ydhtkp_width = 300;
            int ydhtkp_height = 150;
            int start = this.field_146295_m / 2 - ydhtkp_height / 2;
            this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/blank2.png"));
            ClientProxy.drawFullRect(this.field_146294_l / 2 - ydhtkp_width / 2, start, ydhtkp_width, ydhtkp_height);
            this.field_146289_q.func_175063_a("Do you know how to play Frontline? ", this.field_146294_l / 2 - ydhtkp_width / 2 + 8, start + 10, 0xe0e0e0);
            this.field_146289_q.func_175063_a("It's an in-depth gamemode where the flow of battle", this.field_146294_l / 2 - ydhtkp_width / 2 + 8, start + 25, 0xe0e0e0);
            this.field_146289_q.func_175063_a("constantly changes.", this.field_146294_l / 2 - ydhtkp_width / 2 + 8, start + 40, 0xe0e0e0);
            this.field_146289_q.func_175063_a("Click 'Learn!' if you want to learn how to play!", this.field_146294_l / 2 - ydhtkp_width / 2 + 8, start + 70, 0xe0e0e0);
        } else if(fgPopup){
            int ydhtkp_width = 300;
            int ydhtkp_height = 150;
            int start = this.field_146295_m / 2 - ydhtkp_height / 2;
            this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/blank2.png"));
            ClientProxy.drawFullRect(this.field_146294_l/2 - ydhtkp_width/2, start, ydhtkp_width, ydhtkp_height);
            this.field_146289_q.func_175063_a("Historically Fallschirmjager typically only had ", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+10, 0xe0e0e0);
            this.field_146289_q.func_175063_a("a sidearm, and primary weapons were dropped in crates.", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+25, 0xe0e0e0);
            this.field_146289_q.func_175063_a("While your parachute will land much faster, watch the", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+55,  0xe0e0e0);
            this.field_146289_q.func_175063_a("sky for drops that contain primary weapons!", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+70,  0xe0e0e0);
            this.field_146289_q.func_175063_a("(Some paraplanes may also have a crate with an SMG)", this.field_146294_l/2 - ydhtkp_width/2 + 8, start+95,  0xe0e0e0);
        }
		
		super.func_73863_a(par1, par2, par3);
        



        for (int i = 0; i < grenList.size(); i++) {
            this.field_146289_q.func_175063_a("x" + grAm[i], 116f, 23f + 15f * (float) i, 0xe0e0e0);
        }

        // The preview soldier is created once in the player's world; its player flag and name are
        // set every frame.
        if (soldier == null) {
            soldier = new EntitySoldier(field_146297_k.field_71439_g.field_70170_p);
        }
        soldier.player = true;
        soldier.playerName = field_146297_k.field_71439_g.func_70005_c_();

        for (int i = 0; i < meleeList.size(); i++) {
            meleeList.get(i).actDisabled = i == selMelee;
        }
        
        
        
        GL11.glEnable(2977);
		GL11.glEnable(3042);
		GL11.glBlendFunc(770, 771);
		
		
		
		// Info panel for the open tab's pick; the melee tab index equals slots + 2 and grenade
		// slots + 3, matching setButtons.
		if (viewType == 0 && selPrim >= 0 && selPrim < clas.getGunList().size()) {
			CTBClassGun cgun = clas.getGunList().get(selPrim);
			drawGunInfo(cgun);
		} else if (viewType + minu == 1 && selSecond >= 0 && selSecond < ProgressionSystem.sidearmList.get(nation).size()) {
			CTBClassGun cgun = ProgressionSystem.sidearmList.get(nation).get(selSecond);
			drawGunInfo(cgun);
		} else if (slots >= 1 && viewType + minu == 2 && this.selEquip1 >= 0 && this.selEquip1 < this.equipment.size()) {
			CTBClassItem cit = this.equipment.get(this.selEquip1);
			drawItemInfo(cit);
		} else if (slots >= 2 && viewType + minu == 3 && this.selEquip2 >= 0 && this.selEquip2 < this.equipment.size()) {
			CTBClassItem cit = this.equipment.get(this.selEquip2);
            drawItemInfo(cit);
		} else if (slots >= 3 && viewType + minu == 4 && this.selEquip3 >= 0 && this.selEquip3 < this.equipment.size()) {
			CTBClassItem cit = this.equipment.get(this.selEquip3);
            drawItemInfo(cit);
		} else if (viewType + minu == (slots >= 3 ? 5 : slots >= 2 ? 4 : 3) && selMelee >= 0 && selMelee < ProgressionSystem.melee.get(nation).size()) {
			CTBClassItem cit = ProgressionSystem.melee.get(nation).get(selMelee);
			drawItemInfo(cit);
		} else if (viewType + minu == (slots >= 3 ? 6 : slots >= 2 ? 5 : 4) && selGren >= 0 && selGren < clas.getGrenades().size()) {
			CTBClassItem cit = clas.getGrenades().get(selGren);
            drawItemInfo(cit);
		}
        
        GL11.glDisable(2977);
		GL11.glDisable(3042);
        GL11.glColor4f(1, 1, 1, 1);
        
        // The soldier is drawn on tabs past the sidearm (past primary without a holster), where no
        // gun preview is shown, and hidden while the armor popup is up.
        if (viewType > 1 - minu && !armorPopup) {
            this.renderPlayer(k + 51, (int)((float)h/1.5f) + h/5, (float)h*0.5f/3f, soldier);
        }
        
        
        
        // Gun previews are hidden while the kit, armor or Frontline popup is up; the sidearm
        // preview is also hidden during the paratrooper popup.
        if (!kitPopup && !armorPopup && !frontlinePopup) {
            if (this.viewType == 0) {
                if (selPrim >= 0 && selPrim < clas.getGunList().size()) {
					CTBClassGun cgun = clas.getGunList().get(selPrim);
					RenderGun rgun = RenderGun.renders.get(cgun.getItem());
                    GL11.glPushMatrix();
                    RenderHelper.func_74519_b();
                    GL11.glTranslatef(w / 2 - 50, h / 2 + 140, 350F);
                    float sc = w / 3.5f;
                    GL11.glScalef(sc, sc, -sc);
                    GL11.glRotatef(70F, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(180F, 0.0F, 0.0F, 1.0F);
                    
                    // The stack is cached and rebuilt only when the chosen gun changes, with NBT
                    // data, ammo type, "ammo" set to 1 and attachments, then placed in the
                    // soldier's main hand.
                    if(item == null || item.func_77973_b() != cgun.getItem()) {
                        item = new ItemStack(cgun.getItem());
                        ItemGun gun = cgun.getItem();
                        if(gun!=null && item != null) {
                            gun.createNBTData(item);
                            if(cgun.getAmmo() != null && cgun.getAmmo().length > 0)
                                gun.setAmmoType(item, Arrays.asList(gun.ammo).indexOf(cgun.getAmmo()[0]));
                            item.func_77978_p().func_74768_a("ammo", 1);
                            this.updateAttachments();
                            if(this.soldier != null)
                                this.soldier.func_184611_a(EnumHand.MAIN_HAND, this.item);
                        }
                            
                    }

                    data[0] = CTB.instance;
                    data[1] = soldier;
                    if(soldier != null)
    					rgun.render(soldier.func_184614_ca(), null,ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, 1);
                    GL11.glPopMatrix();
                    GL11.glColor4f(1, 1, 1, 1);
                    RenderHelper.func_74518_a();
                    GL11.glDisable(32826);
                    OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
                    GL11.glDisable(3553);
                    OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);

                }
            } else if (this.viewType + minu == 1 && !fgPopup && !frontlinePopup && selSecond >= 0 && selSecond < ProgressionSystem.sidearmList.get(nation).size()) {
                CTBClassGun cgun = ProgressionSystem.sidearmList.get(nation).get(selSecond);
                RenderGun rgun = RenderGun.renders.get(cgun.getItem());
                GL11.glPushMatrix();
                RenderHelper.func_74519_b();
                GL11.glTranslatef(w / 2 - 130, h / 2+150, 350F);
                float sc = w / 3;
                GL11.glScalef(sc, sc, -sc);
                GL11.glRotatef(70F, 0.0F, 1.0F, 0.0F);
                GL11.glRotatef(180F, 0.0F, 0.0F, 1.0F);

                if(item == null || item.func_77973_b() != cgun.getItem()) {
                    item = new ItemStack(cgun.getItem());
                    ItemGun gun = cgun.getItem();
                    gun.createNBTData(item);
                    if(cgun.getAmmo() != null && cgun.getAmmo().length > 0)
                        gun.setAmmoType(item, Arrays.asList(gun.ammo).indexOf(cgun.getAmmo()[0]));
                    item.func_77978_p().func_74768_a("ammo", 1);
                    if(this.soldier != null)
                        this.soldier.func_184611_a(EnumHand.MAIN_HAND, this.item);
                }

                data[0] = CTB.instance;
                data[1] = soldier;
                if(soldier != null)
                    rgun.render(soldier.func_184614_ca(), null,ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, 1);
                GL11.glPopMatrix();
                GL11.glColor4f(1, 1, 1, 1);
                RenderHelper.func_74518_a();
                GL11.glDisable(32826);
                OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
                GL11.glDisable(3553);
                OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
            }
        }
        
        
        RenderHelper.func_74520_c();
        
        // Draws each tab's item icon. ri restores the logical index for tabs after the first, e.g.
        // without a holster tab 1 becomes logical 2, equipment 1.
        for(int i=0;i<8 - minu;i++) {
            if (!fallschirmjager || i != 0) {
                int ri = i > 0 ? i + minu : i;
                Item it = null;
                if (i == 0) {
                    if (selPrim >= 0 && selPrim < clas.getGunList().size())
                        it = clas.getGunList().get(selPrim).getItem();
                } else if (ri == 1) {
                    // An empty sidearm list forces selSecond to -1 so no stale index is used.
                    if (ProgressionSystem.sidearmList.get(nation).isEmpty())
                        this.selSecond = -1;
                    else if (selSecond >= 0 && selSecond < ProgressionSystem.sidearmList.get(nation).size())
                        it = ProgressionSystem.sidearmList.get(nation).get(selSecond).getItem();
                } else if (ri == 2) {
                    if (selEquip1 >= 0 && selEquip1 < this.equipment.size())
                        it = this.equipment.get(selEquip1).getItem();
                } else if (ri == 3 && ctbPlayer.getEquipmentSlots() > 1) {
                    if (selEquip2 >= 0 && selEquip2 < this.equipment.size())
                        it = this.equipment.get(selEquip2).getItem();
                } else if (ri == 4 && ctbPlayer.getEquipmentSlots() > 2) {
                    if (selEquip3 >= 0 && selEquip3 < this.equipment.size())
                        it = this.equipment.get(selEquip3).getItem();
                } else if (ri == 5 - (3 - ctbPlayer.getEquipmentSlots())) {
                    if (selMelee >= 0 && ProgressionSystem.melee.get(nation) != null && ProgressionSystem.melee.get(nation).get(selMelee) != null)
                        it = ProgressionSystem.melee.get(nation).get(selMelee).getItem();
                } else if (ri == 6 - (3 - ctbPlayer.getEquipmentSlots())) {
                    if (selGren >= 0 && selGren < clas.getGrenades().size())
                        it = clas.getGrenades().get(selGren).getItem();
                } else if (ri == 7 - (3 - ctbPlayer.getEquipmentSlots())) {
                    // A uniform index beyond the nation's list falls back to 0.
                    if(selUniform >= ProgressionSystem.uniforms.get(nation).size())
                        this.selUniform = 0;
                    if (selUniform >= 0 && selUniform < ProgressionSystem.uniforms.get(nation).size() && ProgressionSystem.uniforms.get(nation) != null && ProgressionSystem.uniforms.get(nation).get(selUniform) != null)
                        it = ProgressionSystem.uniforms.get(nation).get(selUniform).getItem();
                }
                int ipos = i - (fallschirmjager ? 1 : 0);
                if (it != null) {
                    GL11.glPushMatrix();
                    // Icons scale with tab height, e.g. sth 40 draws them at twice size, around a
                    // point a third across the tab.
                    float scale = sth / 20f;
                    GL11.glTranslatef((int) (stw / 3.3f), sth * ipos, 0f);
                    GL11.glScalef(scale, scale, scale);
                    GL11.glTranslatef(-(int) (stw / 3.3f), -(sth * ipos), 0f);
                    this.field_146296_j.func_175042_a(new ItemStack(it), (int) (stw / 3.3f), sth * ipos+3);
                    GL11.glPopMatrix();
                }
            }
        }
        
        GL11.glDisable(2977);
		GL11.glDisable(3042);
        GL11.glColor4f(1, 1, 1, 1);
        RenderHelper.func_74518_a();
        GL11.glColor4f(1, 1, 1, 1);
	}
	
	private String kitName = "";
    private int kitID = 999;
    
    private boolean kitPopup = false;
    private boolean armorPopup = false;
    
    private Object[] data = new Object[] { null, null, null };
    private ItemStack item =ItemStack.field_190927_a;
    private float rotate = 0f;
    private ItemStack[] armor = null;
    /**
     * Writes the registry names of the class gun's barrel, sight, grip and stock into string tags
     * of item's NBT. item must already have NBT from createNBTData and selPrim must be a valid
     * index.
     */
    private void updateAttachments() {
        CTBClassGun cgun = clas.getGunList().get(selPrim);
        Item br = cgun.getBarrel();
        Item rs = cgun.getSight();
        Item gr = cgun.getGrip();
        Item st = cgun.getStock();
        if(br != null)
            item.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(br).toString());
        if(rs != null)
            item.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(rs).toString());
        // For the Rifleman class, gun CTB.wm70 gets an empty sight tag, overriding any sight
        // written above.
        if(cgun.getItem() == CTB.wm70 && clas.name.equalsIgnoreCase("Rifleman")) {
            item.func_77978_p().func_74778_a("rsightAttach", "");
        }
        if(gr != null)
            item.func_77978_p().func_74778_a("gripAttach", Item.field_150901_e.func_177774_c(gr).toString());
        if(st != null)
            item.func_77978_p().func_74778_a("stockAttach", Item.field_150901_e.func_177774_c(st).toString());
    }
	
	/**
	 * Keeps the held stack in step with selPrim, dresses the soldier once per armor reset, then
	 * renders the entity at the given position and scale, turned by rotate.
	 */
	private void renderPlayer(int par0, int par1, float scale, EntityLivingBase par5EntityLivingBase) {
		Item g = null;
        // With a primary chosen, the ammo type of the existing gun stack is refreshed every frame;
        // with none, the hand is emptied.
        if (selPrim != -1) {
            g = clas.getGunList().get(selPrim).getItem();
            if (item != null && item.func_77973_b() instanceof ItemGun) {
                ItemGun gun = (ItemGun) item.func_77973_b();
                if(clas.getGunList().get(selPrim).getAmmo() != null && clas.getGunList().get(selPrim).getAmmo().length>0)
                    gun.setAmmoType(item, Arrays.asList(gun.ammo).indexOf(clas.getGunList().get(selPrim).getAmmo()[0]));
            }
        } else {
            item = ItemStack.field_190927_a;
        }
        // A new stack is built when the primary changed, using the same NBT setup as the gun
        // preview.
        if (g != null && (item == null || item.func_77973_b() != g)) {
            item = new ItemStack(g);
            ItemGun gun = (ItemGun) item.func_77973_b();
            gun.createNBTData(item);
            item.func_77978_p().func_74768_a("ammo", 1);
            updateAttachments();
        }
        // armor == null marks the soldier as needing new armor; it is set to an array at once so
        // this runs only after the uniform handler clears it.
        if(this.armor == null) {
            this.armor = new ItemStack[4];
            CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
            String nation = ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation();
            ArmorHandler.setSoldierArmorForClass(soldier, CTBPlayer.get(field_146297_k.field_71439_g).selClass, nation);
            // Uniforms above index 0 replace boots, pants and shirt; the helmet slot is emptied
            // when the uniform has none.
            if(selUniform > 0 && ProgressionSystem.uniforms.get(nation) != null && ProgressionSystem.uniforms.get(nation).get(selUniform) != null) {
                CTBClassArmor armor = ProgressionSystem.uniforms.get(nation).get(selUniform);
                soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(armor.boots));
                soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(armor.pants));
                soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(armor.shirt));
                if(armor.helmet!=null)
                    soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(armor.helmet));
                else
                    soldier.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
            }
        }
        par5EntityLivingBase.func_184611_a(EnumHand.MAIN_HAND, item);
        GL11.glEnable(2903);
        GL11.glPushMatrix();
        GL11.glTranslatef((float) par0 + 39.0F, (float) par1 + 50.0F, 50.0F);
        GL11.glScalef(-scale, scale, scale);
        GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
        // The body yaw is saved and restored around the render so drawing the preview leaves the
        // entity's own value unchanged.
        float f2 = par5EntityLivingBase.field_70761_aq;
        GL11.glRotatef(135.0F, 0.0F, 1.0F, 0.0F);
        RenderHelper.func_74519_b();
        GL11.glRotatef(-135.0F, 0.0F, 1.0F, 0.0F);
        // Base angle -45 plus the mouse-driven rotate, so the soldier turns as the cursor moves.
        GL11.glRotatef(-45F + rotate, 0.0F, 1.0F, 0.0F);
        GL11.glTranslatef(0.0F, (float) par5EntityLivingBase.func_70033_W(), 0.0F);
        this.field_146297_k.field_175616_W.field_78735_i = 180.0F;
        GL11.glScalef(2.0F, 2.0F, 2.0F);
        this.field_146297_k.field_175616_W.func_188391_a(par5EntityLivingBase, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, false);
        par5EntityLivingBase.field_70761_aq = f2;
        GL11.glPopMatrix();
        RenderHelper.func_74518_a();
        GL11.glDisable(32826);
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        GL11.glDisable(3553);
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
    }
	
	/**
	 * Goes through the decimal string of d so rounding acts on the printed digits rather than the
	 * binary value, e.g. 1.005 rounds HALF_UP to 1.01.
	 */
	private static double roundDouble(double d, int places) {
        BigDecimal bigDecimal = new BigDecimal(Double.toString(d));
        bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }
}
