/*
 * Presents a class-selection screen: it lists the classes for the player's nation (or the training
 * country), a grid of kit tiles and a rotating soldier preview, and sends the choice to the
 * server. Setup reads the stored selection and calls setButtons, which rebuilds every button from
 * the current state. The action handler routes each press by button id (done, class rows, kit
 * tiles, popup buttons, store tile), updates selClass, selKit, displayKit or kitPopup, then
 * rebuilds. Drawing reads that same state each frame, and clearing soldier and gunStack in the
 * handler makes the next frame build and equip a fresh preview.
 */
package ctb.gui.gamemode;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.buttons.GuiInvisButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.Kit;
import ctb.handlers.api.KitRegistry;
import ctb.handlers.gamemodes.ArmorHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.items.ItemGun;
import ctb.loading.Settings;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketClass;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Random;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiClassSelection extends GuiScreen {

    /**
     * When true, setButtons adds the two popup buttons and the draw pass paints the ownership
     * message. It is set by clicking a kit the player doesn't own, and cleared by any kit click
     * and by either popup button.
     */
    private boolean kitPopup = false;
    /**
     * Shown in the popup message; it only changes when the clicked kit index exists in the list,
     * so an out-of-range tile keeps the previous name.
     */
    private String kitName = "";
    private GuiButton done;
    private CTBPlayer ctbPlayer;
    /**
     * Forwarded to the next screen's openGui call as 5 when true and 0 otherwise.
     */
    private boolean first;
    protected int guiLeft;
    protected int guiTop;

    public boolean func_73868_f() {
        return false;
    }

    public GuiClassSelection(boolean isFirst) {
        this.first = isFirst;
        // bkgrnd is static, so each new screen replaces the shared texture path using the value
        // CTBDataHandler.pic holds at construction time.
        bkgrnd = new ResourceLocation("ctb:textures/gui/maps/" + CTBDataHandler.pic + ".jpg");

    }

    /**
     * Index into the nation's full class list, not the row position; class buttons carry the same
     * index as id 1000 + i, even when earlier classes are hidden.
     */
    private int selClass = 0;

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
        ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int h = scaledresolution.func_78328_b();
        // Centres a 176 by 166 area; a width of 480 gives guiLeft (480 - 176) / 2 = 152.
        this.guiLeft = (this.field_146294_l - 176) / 2;
        this.guiTop = (this.field_146295_m - 166) / 2;
        // Anchored 30 above the bottom of the scaled height and 131 wide, matching the sidebar
        // strip drawn each frame.
        this.done = new GuiCTBButton(1, 0, h - 30, 131, 30, "Choose Class");
        // The same setting value 1 also makes setButtons draw class names at scale 2 with
        // triple-height spacing.
        if (this.field_146297_k.field_71474_y.field_74335_Z == 1)
            ((GuiCTBButton) done).textScale = 1.25f;
        ArrayList<CTB2Class> classes = ProgressionSystem.classes
                .get(this.ctbPlayer.training ? CTBClientTicker.trainingCountry : this.ctbPlayer.getNation());
        // With no classes for this nation the screen closes before any selection or button setup
        // runs.
        if (classes == null || classes.isEmpty()) {
            this.field_146297_k.field_71439_g.func_71053_j();
            return;
        }
        // A stored selection outside the list is ignored and selClass stays 0.
        if (this.ctbPlayer.selClass >= 0 && this.ctbPlayer.selClass < classes.size())
            this.selClass = this.ctbPlayer.selClass;
        // On an airborne-only side outside training, the first class named Paratrooper or Cavalry
        // replaces the stored selection, because setButtons will hide most other infantry classes.
        if (CTBDataHandler.airborneOnly(this.ctbPlayer.side) && !this.ctbPlayer.training) {
            for (int i=0; i<classes.size() ; i++) {
                if (classes.get(i).name.equalsIgnoreCase("Paratrooper") || classes.get(i).name.equalsIgnoreCase("Cavalry")) {
                    this.selClass = i;
                    break;
                }
            }
        }
        setButtons();
    }



    /**
     * Rebuilds the whole button list from current state, so it must run after any change to
     * selection, cooldown colouring or kitPopup; it is called from setup, from the action handler
     * and from the draw pass when a cooldown ends.
     */
    public void setButtons() {
        ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
		int w = scaledresolution.func_78326_a();
        // Clearing first drops stale class, kit and popup buttons; the done button is re-added
        // each time so it is never lost.
        this.field_146292_n.clear();
        this.field_146292_n.add(this.done);
        // l counts only the rows actually added, so hidden classes leave no vertical gap while ids
        // still use the list index i.
        int l = 0;
        ArrayList<CTB2Class> classes = ProgressionSystem.classes
                .get(this.ctbPlayer.training ? CTBClientTicker.trainingCountry : this.ctbPlayer.getNation());
        if (classes == null || classes.isEmpty()) {
            this.field_146297_k.field_71439_g.func_71053_j();
            return;
        }
        for (int i = 0; i < classes.size(); i++) {
            CTB2Class clas = classes.get(i);
			// On an airborne-only side the list keeps just Paratrooper, Cavalry, and names
			// containing Vehicle or Tank.
			if (!this.ctbPlayer.training && CTBDataHandler.airborneOnly(this.ctbPlayer.side)
					&& !clas.name.equalsIgnoreCase("Paratrooper") && !clas.name.equalsIgnoreCase("Cavalry")
					&& !clas.name.contains("Vehicle") && !clas.name.contains("Tank"))
				continue;
			// Paratrooper and Cavalry are hidden in training and for a side without airborne
			// troops.
			if ((this.ctbPlayer.training || !CTBDataHandler.hasAirborne(this.ctbPlayer.side))
					&& (clas.name.equalsIgnoreCase("Paratrooper") || clas.name.equalsIgnoreCase("Cavalry")))
				continue;
            // A vehicle class is listed only if at least one base from getNextCP for the player's
            // side has a non-empty vehicle spawn list.
            if (this.ctbPlayer.isVehicleClass(clas.name)) {
                boolean vehicleBases = false;
                ArrayList<CTBBase> bases = CTBDataHandler.getNextCP(this.ctbPlayer.side);
                for (int i1 = 0; i1 < bases.size(); i1++) {
                    CTBBase base = bases.get(i1);
                    if (!base.getVehicleSpawnPos().isEmpty()) {
                        vehicleBases = true;
                    }
                }
                if (!vehicleBases)
                    continue;
            }
            String ch = "";
            if (this.selClass == i)
                ch = ch + TextFormatting.DARK_GRAY;
            String name = ch + "" + clas.name;
			// Cooldowns are in ticks and divided by 20 into whole seconds: 59 ticks gives 2 and
			// turns the label red, 19 ticks gives 0 and leaves it normal. The red label drops the
			// selected-row grey.
			if (this.ctbPlayer.isVehicleClass(clas.name) || clas.name.equalsIgnoreCase("Marksman")
					|| clas.name.equalsIgnoreCase("Specialist")) {
				int cooldown = this.ctbPlayer.getCooldownForClass(clas.name) / 20;
				if (cooldown > 0) {
					name = "" + TextFormatting.RED + clas.name;
				}
            }
            // The German paratrooper label is replaced outright, so it shows neither the red
            // cooldown colour nor the class name.
            if (this.ctbPlayer.getNation().equalsIgnoreCase("Germany") && clas.name.equalsIgnoreCase("Paratrooper"))
                name = ((this.selClass == i) ? TextFormatting.DARK_GRAY : "") + "Fallschirmjager";
            int fh = this.field_146289_q.field_78288_b;
            GuiInvisButton nameButton;
            if (this.field_146297_k.field_71474_y.field_74335_Z == 1) {
                // With font height 9 the third visible row (l = 2) sits at 22 + 9 * 3 * 2 = 76
                // here, or 22 + 9 * 2 * 2 = 58 in the normal branch, where the width fits the
                // text.
                nameButton = new GuiInvisButton(1000 + i, 16, 22 + fh * 3 * l, 120, fh, name);
                nameButton.scale = 2;
            } else {
                nameButton = new GuiInvisButton(1000 + i, 20, 22 + fh * 2 * l, this.field_146289_q.func_78256_a(name), fh,
                        name);
            }
            nameButton.drawText = true;
            this.field_146292_n.add(nameButton);
            l++;
        }
        if (ctbPlayer == null) {
            return;
        }
        // Kit popup
		if (kitPopup) {
			int ydhtkp_width = 300;
			int ydhtkp_height = 150;
			// Centres a 300 by 150 box; on a 480 by 270 screen startX is 90 and startY is 60, so
			// both buttons sit at y 180, at x 90 and x 270.
			int startX = (this.field_146294_l / 2) - (ydhtkp_width / 2);
			int startY = (this.field_146295_m / 2) - (ydhtkp_height / 2);

			// These ids are above 2000, so the action handler must test them before the kit range
			// or they would be read as kit clicks.
			GuiCTBButton button = new GuiCTBButton(1000100, startX, startY + ydhtkp_height - 30, 120, 30, TextFormatting.WHITE + "Check the Store!");
			this.field_146292_n.add(button);
			
			GuiCTBButton button2 = new GuiCTBButton(1000101, startX + ydhtkp_width - 120, startY + ydhtkp_height - 30, 120, 30, TextFormatting.WHITE + "Close");
			this.field_146292_n.add(button2);
		}
        // Kit lists are keyed by the upper-cased nation name, unlike the class map.
        ArrayList<Kit> kits = KitRegistry.kits_per_side
                .get(ctbPlayer.training ? CTBClientTicker.trainingCountry.toUpperCase() : ctbPlayer.getNation().toUpperCase());
        if (!(kits == null || kits.isEmpty())) {
			// Tile size is a tenth of field_71440_d, e.g. 854 gives 85.
			int scale = this.field_146297_k.field_71440_d / 10;
            int x = scale;
            int y = 1;
            int pos = 0;
            boolean first = true;
            for (Kit kit : kits) {
                // Tiles fill columns of four from the right edge; row y sits at 10 * y + scale *
                // (y - 1), so with scale 85 rows start at 10, 105, 200 and 295 before the next
                // column moves left by scale + 20.
                GuiInvisButton kitButton = new GuiInvisButton(2000 + pos, w - x - 10, 10 * y + scale * (y - 1),
                        scale, scale, "");
                this.field_146292_n.add(kitButton);
                pos++;
                y++;
                if (y == 5) {
                    y = 1;
                    x = x + (scale + 20);
                }
            }
            // One extra tile after the last kit gets id 42, which the handler uses for the general
            // store page.
            GuiInvisButton kitButton = new GuiInvisButton(42, w - x - 10, 10 * y + scale * (y - 1),
                        scale, scale, "");
                this.field_146292_n.add(kitButton);
        }

    }

    /**
     * Set by the popup's Close button and cleared at the end of the next draw, so an id 42 press
     * handled before that frame is ignored.
     */
    private boolean blockClick = false;
    /**
     * Index of an owned kit the player chose, or -1 for none; a class change resets it.
     */
    private int selKit = -1;
    /**
     * Store id used when the store button in the popup is pressed; it keeps its last value if a
     * missing kit is clicked.
     */
    private int kitID = 999;
    /**
     * Kit index being previewed, set for owned and unowned kits alike; -1 previews the selected
     * class instead.
     */
    private int displayKit = -1;

    /**
     * Ids are checked in a fixed order: the popup buttons, then kits (2000 and up), class rows
     * (1000 and up), done (1) and the store tile (42). A button with field_146124_l false is
     * ignored.
     */
    protected void func_146284_a(GuiButton guibutton) {
        CTBPlayer ctbPlayer = CTBPlayer.get(this.field_146297_k.field_71439_g);
        ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation());
        if (!guibutton.field_146124_l)
            return;
        if (guibutton.field_146127_k == 1000100) {
            try {
				GuiClassSelection.openURL(new URI("https://store.example/kit/" + kitID));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            kitPopup = false;
            setButtons();
		}
		else if (guibutton.field_146127_k == 1000101) {
            kitPopup = false;
            setButtons();
            blockClick = true;
        } else if (guibutton.field_146127_k >= 2000) {
            // Clicking the owned kit already chosen toggles it off and returns before the preview
            // is reset.
            int id = guibutton.field_146127_k - 2000;
            kitPopup = false;
			if (this.selKit == id) {
				this.selKit = -1;
                this.displayKit = -1;
				return;
            }
            ArrayList<Kit> kits = KitRegistry.kits_per_side.get(ctbPlayer.training ? CTBClientTicker.trainingCountry.toUpperCase() : ctbPlayer.getNation().toUpperCase());
            Kit kit = null;
            // Kit buttons are only created when the kit list is non-empty, and the index guard
            // leaves kit null for ids past its end.
            if (id < kits.size())
                kit = kits.get(id);
            // A kit counts as owned when CTB.localKits holds either its own id or its pack id.
            if (kit != null && (ctb.CTB.localKits.contains(kit.id) || ctb.CTB.localKits.contains(kit.packID))) {
				this.selKit = id;
            } else {
				this.kitPopup = true;
                if (kit != null) {
                    this.kitID = kit.id;
                    kitName = kit.name;
                }
			}
			this.displayKit = id;
			// Dropping the soldier and gun makes the next draw create a new preview dressed for
			// the chosen kit.
			this.soldier = null;
			this.gunStack = ItemStack.field_190927_a;
            setButtons();
        } else if (guibutton.field_146127_k >= 1000) {
            int id = guibutton.field_146127_k - 1000;
            // Clicking the current class does nothing, and a class still on cooldown cannot be
            // picked.
            if (this.selClass == id)
                return;
            CTB2Class clas = classes.get(id);
            if (this.ctbPlayer.isVehicleClass(clas.name) || clas.name.equalsIgnoreCase("Marksman") || clas.name.equalsIgnoreCase("Specialist")) {
                int cooldown = this.ctbPlayer.getCooldownForClass(clas.name) / 20;
                if (cooldown > 0)
                    return;
			}
			// Picking a class clears any kit choice and preview.
			this.selKit = -1;
			this.displayKit = -1;
			this.selClass = id;
            this.soldier = null;
            this.gunStack = ItemStack.field_190927_a;
            setButtons();
        } else if (guibutton.field_146127_k == 1) {
            // In training the selection is clamped to 0 if invalid and synced. A kit choice above
            // 0 also sends a PacketClass for index 0 and closes; otherwise screen 13 opens with
            // the class index.
            if (ctbPlayer.training) {
                if (this.selClass < 0 || this.selClass >= classes.size())
                    this.selClass = 0;
                ctbPlayer.selClass = this.selClass;
                ctbPlayer.selKit = this.selKit;
                CTB.ctbChannel.sendToServer(new PacketCTBPlayer(this.field_146297_k.field_71439_g, true));
                if (this.selKit > 0) {
                    CTB.ctbChannel.sendToServer(new PacketClass(this.field_146297_k.field_71439_g, 0, CTBClientTicker.trainingCountry));
                    this.field_146297_k.field_71439_g.func_71053_j();
                } else {
                    this.field_146297_k.field_71439_g.openGui(CTB.instance, 13, this.field_146297_k.field_71439_g.field_70170_p, ctbPlayer.selClass, (this.first) ? 5 : 0, 0);
                }
                return;
            }
            // Outside training the selection must be a valid index. After syncing and closing, a
            // vehicle class opens screen 29 unless on cooldown; with a kit, QuickSkirmish opens 16
            // and other modes 29 or 30; with no kit, screen 13.
            if (this.selClass == -1)
                return;
            if (this.selClass >= classes.size())
                return;
            CTB2Class clas = classes.get(this.selClass);
            ctbPlayer.selClass = this.selClass;
            ctbPlayer.selKit = this.selKit;
            CTB.ctbChannel.sendToServer(new PacketCTBPlayer(this.field_146297_k.field_71439_g, true));
            this.field_146297_k.field_71439_g.func_71053_j();
            if (ctbPlayer.isVehicleClass()) {
                int cooldown = this.ctbPlayer.getCooldownForClass(clas.name) / 20;
                if (cooldown > 0)
                    return;
                this.field_146297_k.field_71439_g.openGui(CTB.instance, 29, this.field_146297_k.field_71439_g.field_70170_p, (this.first) ? 5 : 0, 0, 0);
            } else {
				if (ctbPlayer.selKit > -1) {
					if (CTBDataHandler.gameType.equals("QuickSkirmish"))
						this.field_146297_k.field_71439_g.openGui(CTB.instance, 16, this.field_146297_k.field_71439_g.field_70170_p, 0, 0, 0);
					else
						this.field_146297_k.field_71439_g.openGui(CTB.instance, ctbPlayer.isVehicleClass() ? 29 : 30, this.field_146297_k.field_71439_g.field_70170_p, 0, 0, 0);
				} else
					this.field_146297_k.field_71439_g.openGui(CTB.instance, 13, this.field_146297_k.field_71439_g.field_70170_p, ctbPlayer.selClass, (this.first) ? 5 : 0, 0);
			}
		}
		else if (guibutton.field_146127_k == 42 && !blockClick) {
			// Opens the store page only when no popup Close was processed since the last frame.
			try {
				GuiClassSelection.openURL(new URI("https://store.example/store"));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Browser failures are reported on standard output with the URI and not rethrown; malformed
     * URIs are caught by the callers.
     */
    private static void openURL(URI uri) {
        try {
            Desktop.getDesktop().browse(uri);
        } catch (IOException e) {
            System.out.println("Failed to open link: " + uri);
        }
    }

    /**
     * While false, every frame that draws a class still on cooldown calls setButtons again;
     * reaching the end of a cooldown resets it to false.
     */
    private boolean updatedButtons = false;

    private EntitySoldier soldier;

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialticks) {
        GL11.glEnable(2977);
        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.field_71446_o.func_110577_a(bkgrnd);
        // Stretches the map background over the full screen, passing 1920 by 1017 as the size of
        // the source picture.
        ClientProxy.drawResponsiveModalRect(0, 0, 0, 0, this.field_146294_l, this.field_146295_m, 1920, 1017);
        GL11.glPushMatrix();
        GL11.glScalef(1F, 1F, 1F);
        int guiXCentre = this.field_146294_l / 2;
        int guiYCentre = this.field_146295_m / 2;
        this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/classes.png"));
        ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
		int w = scaledresolution.func_78326_a();
		int h = scaledresolution.func_78328_b();
        ClientProxy.drawFullRect(0, 0, 131, h);
        int scale = this.field_146297_k.field_71440_d / 10;
        if (ctbPlayer == null) {
            return;
        }
        ArrayList<CTB2Class> classes = ProgressionSystem.classes
                .get(ctbPlayer.training ? CTBClientTicker.trainingCountry : ctbPlayer.getNation());
        int index = 0;
        if (classes == null || classes.isEmpty())
            return;
        for (CTB2Class clas : classes) {
            // This pass hides Paratrooper by the allyAirborne or axisAirborne count for the
            // player's side; index counts only the rows drawn.
            if (clas.name.equalsIgnoreCase("Paratrooper")
                    && (((this.ctbPlayer.side == 1) ? CTBDataHandler.allyAirborne : CTBDataHandler.axisAirborne) == 0
                    || this.ctbPlayer.training))
                continue;
            index++;
            // Marksman and Specialist timers are not drawn in training; vehicle timers are.
            if (this.ctbPlayer.isVehicleClass(clas.name) || ((clas.name.equalsIgnoreCase("Marksman")
                    || clas.name.equalsIgnoreCase("Specialist")) && !this.ctbPlayer.training)) {
                int cooldown = this.ctbPlayer.getCooldownForClass(clas.name) / 20;
                if (cooldown > 0) {
                    int minutes = 0;
                    // Splits the seconds into minutes: 135 s gives 2:15, and 65 s gives 1:05
                    // because seconds below 10 are zero-padded.
                    int seconds = cooldown;
                    while (seconds >= 60) {
                        seconds -= 60;
                        minutes++;
                    }
                    String text = TextFormatting.RED + "" + minutes + ":" + ((seconds > 9) ? Integer.valueOf(seconds)
                            : ("0" + seconds));
                    int fh = this.field_146289_q.field_78288_b;
                    // Right-aligned so the text ends at x 120 inside the 131-wide sidebar.
                    this.field_146289_q.func_175063_a(text,
                            120 - this.field_146289_q.func_78256_a(text),
                            fh * 2 * index + 4, 0);
                    this.field_146289_q.func_175063_a(text,
                            120 - this.field_146289_q.func_78256_a(text),
                            fh * 2 * index + 4, 0);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
					// Once one second or less remains, the class's stored cooldown is zeroed
					// locally and the buttons are rebuilt so the red label and click block clear
					// without waiting for the server.
					if (cooldown - 1 <= 0) {
						if (clas.name.equalsIgnoreCase("Marksman")) {
							this.ctbPlayer.marksmanCooldown = 0;
						}
						if (clas.name.equalsIgnoreCase("Specialist")) {
							this.ctbPlayer.specialistCooldown = 0;
						}
						if (clas.name.equalsIgnoreCase("Utility Vehicle")) {
							this.ctbPlayer.utilityCooldown = 0;
						}
						if (clas.name.equalsIgnoreCase("Transport Vehicle")) {
							this.ctbPlayer.transportCooldown = 0;
						}
						if (clas.name.equalsIgnoreCase("Armored Car")) {
							this.ctbPlayer.armoredCarCooldown = 0;
						}
						if (clas.name.equalsIgnoreCase("Light Tank")) {
							this.ctbPlayer.lightTankCooldown = 0;
						}
						if (clas.name.equalsIgnoreCase("Medium Tank")) {
							this.ctbPlayer.mediumTankCooldown = 0;
						}
						if (clas.name.equalsIgnoreCase("Heavy Tank")) {
							this.ctbPlayer.heavyTankCooldown = 0;
						}
                        this.updatedButtons = false;
                        setButtons();
                        continue;
                    }
                    if (!this.updatedButtons) {
                        this.setButtons();
                    }
                }
            }
        }
        ArrayList<Kit> kits = KitRegistry.kits_per_side.get(ctbPlayer.training ? CTBClientTicker.trainingCountry.toUpperCase() : ctbPlayer.getNation().toUpperCase());
        // Kit tiles are skipped only for a player on side 2 when side 2 is airborne-only.
        if ((!CTBDataHandler.airborneOnly(2) || ctbPlayer.side != 2) && !(kits == null || kits.isEmpty())) {
			int y = 1;
			int x = scale;
			int pos = 0;
			boolean first = true;
			for (Kit kit : kits) {
				// Each tile draws a frame, the kit picture inset by 2 on each side, and a lock
				// overlay when the kit isn't in CTB.localKits.
				this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/kits/herokitbackground.png"));
				ClientProxy.drawFullRect(w - x - 20, 10 * y + scale * (y - 1), scale, scale);
				this.field_146297_k.field_71446_o.func_110577_a(
						new ResourceLocation("ctb:textures/gui/kits/" + kit.resource_name + ".jpg"));
				ClientProxy.drawFullRect(w - x - 18, 10 * y + 2 + scale * (y - 1), scale - 4, scale - 4);
				// If not local, draw lock
				if (!ctb.CTB.localKits.contains(kit.id) && !ctb.CTB.localKits.contains(kit.packID)) {
					this.field_146297_k.field_71446_o
							.func_110577_a(new ResourceLocation("ctb:textures/gui/kits/lock.png"));
					ClientProxy.drawFullRect(w - x - 18, 10 * y + 2 + scale * (y - 1), scale - 4, scale - 4);
				}
				pos++;
				y++;
				if (y == 5) {
					y = 1;
					x = x + (scale + 8);
				}
			}
			// The buy-kits tile takes the next free grid slot after the last kit.
			this.field_146297_k.field_71446_o
					.func_110577_a(new ResourceLocation("ctb:textures/gui/kits/buykits.jpg"));
			ClientProxy.drawFullRect(w - x - 18, 10 * y + 2 + scale * (y - 1), scale - 4, scale - 4);
		}

		// The preview soldier is built once and reused until a click clears it. The skin falls in
		// 11 to 22 for France on a desert map, 12 to 18 for US on winter_storm, and 1 to 10
		// otherwise, and is copied to the player's skin.
		if (this.soldier == null) {
			this.soldier = new EntitySoldier(this.field_146297_k.field_71439_g.field_70170_p);
			this.soldier.setSide(this.ctbPlayer.side);
			Random rand = new Random();
			if (this.ctbPlayer.getNation().equalsIgnoreCase("France") && CTBDataHandler.isDesertMap()) {
				this.soldier.setSkin(11 + rand.nextInt(12));
			} else if (this.ctbPlayer.getNation().equalsIgnoreCase("US")
					&& CTBDataHandler.mapName.equalsIgnoreCase("winter_storm")) {
				this.soldier.setSkin(rand.nextInt(7) + 12);
			} else {
				this.soldier.setSkin(rand.nextInt(10) + 1);
			}
			this.ctbPlayer.skin = this.soldier.getSkin();
		}
		// With random skins turned off the preview is marked as the player and named after them.
		if (!Settings.randomSkin) {
			this.soldier.player = true;
			this.soldier.playerName = this.field_146297_k.field_71439_g.func_70005_c_();
		}
		CTB2Class clas = null;
		if (this.selClass >= 0 && this.selClass < classes.size()) {
			clas = classes.get(this.selClass);
		}
		// A valid displayKit previews that kit's outfit; otherwise the selected class's own gear
		// is shown.
		if (!(kits == null || this.displayKit < 0 || this.displayKit >= kits.size())) {
			Kit kit = kits.get(this.displayKit);
			boolean empty = true;

			// Gear is applied only while every equipment slot is empty, so a freshly built soldier
			// is dressed once and kept that way across frames.
			for (ItemStack stack : this.soldier.func_184193_aE()) {
				if (stack != ItemStack.field_190927_a) {
					empty = false;
					break;
				}
			}
			if (empty) {
				this.soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(kit.boots));
				this.soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(kit.pants));
				this.soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(kit.shirt));
				if (kit.helm != null) {
					this.soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(kit.helm));
					// A chechia helmet forces a skin from 11 to 18 when the current skin is below
					// 11, and any skin above 15 is redrawn in that range whatever the helmet.
					if (((kit.helm == ctb.CTB.chechia && this.soldier.getSkin() < 11) || this.soldier.getSkin() > 15)) {
						Random rand = new Random();
						this.soldier.setSkin(11 + rand.nextInt(8));
						ctbPlayer.skin = this.soldier.getSkin();
					}
				}
			}

			// The gun is created once per reset; ammo type 0 is set unless the selected class's
			// default gun is a flamethrower.
			if (this.gunStack.func_190926_b()) {
				this.gunStack = new ItemStack(kit.gun);
				if (this.gunStack.func_77973_b() instanceof ctb.items.ItemGun) {
					((ItemGun) this.gunStack.func_77973_b()).createNBTData(this.gunStack);

					if (clas != null && clas.defaultGun.getItem().gType != ItemGun.GunType.flamethrower) {
						((ItemGun) this.gunStack.func_77973_b()).setAmmoType(this.gunStack,
								0);
					}
				}
				this.soldier.func_184611_a(EnumHand.MAIN_HAND, this.gunStack);
			}
			// Model size is (width + height) / 10, e.g. (480 + 270) / 10 = 75; mouseX is passed as
			// the rotation input.
			renderPlayer(guiXCentre, guiYCentre + 100, (this.field_146294_l + this.field_146295_m) / 10,
					mouseX, this.soldier);
		} else {
			if (clas != null) {
				boolean empty = true;
				for (ItemStack stack : this.soldier.func_184193_aE()) {
					if (stack != ItemStack.field_190927_a) {
						empty = false;
						break;
					}
				}

				if (empty) {
					String nation = this.ctbPlayer.training ? CTBClientTicker.trainingCountry
							: this.ctbPlayer.getNation();
					// An allied player with selNation of 0 or less is dressed in the base ally
					// country's armour.
					if (!this.ctbPlayer.training && this.ctbPlayer.side == 1 && this.ctbPlayer.selNation <= 0) {
						nation = CTBDataHandler.getBaseAllyCountry();
					}
					ArmorHandler.setSoldierArmorForClass(this.soldier, this.selClass, nation);
				}
				if (this.gunStack.func_190926_b() && clas != null && clas.defaultGun != null
						&& clas.defaultGun.getItem() != null) {
					this.gunStack = new ItemStack(clas.defaultGun.getItem());
					((ItemGun) this.gunStack.func_77973_b()).createNBTData(this.gunStack);
					if (clas.defaultGun.getItem().gType != ItemGun.GunType.flamethrower) {
						((ItemGun) this.gunStack.func_77973_b()).setAmmoType(this.gunStack,
								0);
					}
					this.soldier.func_184611_a(EnumHand.MAIN_HAND, this.gunStack);
				}
				renderPlayer(guiXCentre, guiYCentre + 100, (this.field_146294_l + this.field_146295_m) / 10,
						mouseX, this.soldier);
			}
		}
		GL11.glPopMatrix();

		// The popup panel and text are drawn with depth testing turned off so the soldier model
		// cannot cover them; super then draws the popup buttons over the panel.
		GL11.glDisable(2929);
		if (kitPopup) {
			int ydhtkp_width = 300;
			int ydhtkp_height = 150;
			int start = (this.field_146295_m / 2) - (ydhtkp_height / 2);

			this.field_146297_k.field_71446_o
					.func_110577_a(new ResourceLocation("ctb:textures/gui/blank2.png"));
			ClientProxy.drawFullRect((this.field_146294_l / 2) - (ydhtkp_width / 2), start, ydhtkp_width,
					ydhtkp_height);

			this.field_146289_q.func_175063_a(
					"Sorry, you don't own the " + TextFormatting.GOLD + kitName + TextFormatting.WHITE
							+ " kit.",
					(this.field_146294_l / 2) - (ydhtkp_width / 2) + 8, start + 10, 14737632);
			this.field_146289_q.func_175063_a("Purchasing kits keep CtB alive and growing!",
					(this.field_146294_l / 2) - (ydhtkp_width / 2) + 8, start + 25, 14737632);

			this.field_146289_q.func_175063_a("They help us add nations to Call to Battle,",
					(this.field_146294_l / 2) - (ydhtkp_width / 2) + 8, start + 55, 14737632);
			this.field_146289_q.func_175063_a("weapons, vehicles, and more!",
					(this.field_146294_l / 2) - (ydhtkp_width / 2) + 8, start + 70, 14737632);
		}
		super.func_73863_a(mouseX, mouseY, partialticks);
		GL11.glEnable(2929);
		GL11.glDisable(2977);
		GL11.glDisable(3042);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		// Ends the one-frame window in which the store tile is ignored after closing the popup.
		if (blockClick) {
			blockClick = false;
		}
		return;
		
    }

    /**
     * Temporarily overwrites the entity's body, yaw and head rotation fields, renders it, then
     * writes back the saved values. The angle is -x / 4 + 80, so mouse x 200 turns the model to 30
     * and moving right turns it further.
     */
    private void renderPlayer(int x, int y, int scale, float partialticks, EntityLivingBase entity) {
        GL11.glEnable(2903);
        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, 50);
        GL11.glScalef(-scale, scale, scale);
        GL11.glRotatef(180, 0, 0, 1);
        float f2 = entity.field_70761_aq;
        float f3 = entity.field_70177_z;
        float f4 = entity.field_70125_A;
        float f7 = entity.field_70758_at;
        float f8 = entity.field_70759_as;
        GL11.glRotatef(135, 0, 1, 0);
        RenderHelper.func_74519_b();
        GL11.glRotatef(-135, 0, 1, 0);
        float rotation = -partialticks / 4 + 80;
        entity.field_70761_aq = rotation;
        entity.field_70177_z = rotation;
        entity.field_70126_B = rotation;
        entity.field_70759_as = rotation;
        entity.field_70758_at = rotation;
        GL11.glTranslatef(0.0F, (float) entity.func_70033_W(), 0.0F);
        this.field_146297_k.field_175616_W.field_78735_i = 180.0F;
        this.field_146297_k.field_175616_W.func_188391_a(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, false);

        entity.field_70761_aq = f2;
        entity.field_70177_z = f3;
        entity.field_70125_A = f4;
        entity.field_70758_at = f7;
        entity.field_70759_as = f8;
        GL11.glPopMatrix();
        RenderHelper.func_74518_a();
        GL11.glDisable(32826);
        net.minecraft.client.renderer.OpenGlHelper.func_77473_a(net.minecraft.client.renderer.OpenGlHelper.field_77476_b);
        GL11.glDisable(3553);
        net.minecraft.client.renderer.OpenGlHelper.func_77473_a(net.minecraft.client.renderer.OpenGlHelper.field_77478_a);
    }

    /**
     * An empty stack tells the draw pass to build and equip the preview gun again.
     */
    private ItemStack gunStack = ItemStack.field_190927_a;
    private static ResourceLocation bkgrnd;
    protected int paneWidth = 256;
    protected int paneHeight = 202;

}
