/*
 * Builds a settings screen whose buttons and two sliders read from, and write back to, the static
 * fields of Settings, calling Settings.writeValues after each change. func_73866_w_ creates the
 * controls and their labels from the current values, and func_146284_a toggles options by button
 * id and rewrites the matching label. The fire, sights and melee buttons set selBut to start
 * capturing a binding, which the next key press (func_73869_a) or polled mouse press
 * (func_73876_c) then stores. func_73876_c also copies the slider values into Settings on every
 * call and saves only when they differ from the previous call.
 */
package ctb.gui;

import ctb.buttons.GuiCTBButton;
import ctb.loading.Settings;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.fml.client.config.GuiSlider;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.text.WordUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Main options menu for Call to Battle
 */
@SideOnly(Side.CLIENT)
public class GuiSettings extends GuiScreen implements GuiYesNoCallback {

	private static final GameSettings.Options[] field_146440_f = new GameSettings.Options[] { GameSettings.Options.FOV };

	/** Title of the screen. */
	protected String field_146442_a = "Options";

	private static final String __OBFID = "CL_00000700";

	/**
	 * Controls are kept as fields so the handlers can rewrite their field_146126_j text after a
	 * value changes.
	 */
	private GuiButton airsoft_mode;

	private GuiButton autoBolt;

	private GuiButton mud;
	private GuiButton blood;
	private GuiButton bloodWeap;
	private GuiButton fireBut;
	private GuiButton sigBut;
	private GuiButton melBut;
	private GuiButton scope;
	private GuiButton health;
	private GuiSlider slid;
	private GuiButton keybins;
	private GuiButton holdSights;
	private GuiSlider corpses;
	private GuiSlider corpsesLife;
	private GuiButton randomskin;
	private GuiButton renderNormal;
	private GuiButton lowSightSensitivity;

	/**
	 * Adds the buttons (and other controls) to the screen in question.
	 */
	public void func_73866_w_() {
		// column stays 0, so column % 2 * 160 and 24 * (column >> 1) are both 0, and both sliders
		// sit at field_146294_l / 2 - 155, at rows 144 and 168 below field_146295_m / 6 - 6.
		int column = 0;
		this.field_146442_a = I18n.func_135052_a("options.title", new Object[0]);
		GameSettings.Options[] options = field_146440_f;
		int optionCount = options.length;
		GameSettings.Options option = options[0];
		corpses = new GuiSlider(1, this.field_146294_l / 2 - 155 + column % 2 * 160, this.field_146295_m / 6 - 6 + 24 * (column >> 1) + 144, 150, 20,
				"Max Corpse Amount: ", "", 0D, 100D, Settings.maxRagdolls, false, true);

		this.field_146292_n.add(corpses);
		// Seeding prevCorpse with the slider's starting value keeps the first func_73876_c call
		// from treating it as a change and saving.
		prevCorpse = corpses.getValue();

		corpsesLife = new GuiSlider(1, this.field_146294_l / 2 - 155 + column % 2 * 160, this.field_146295_m / 6 - 6 + 24 * (column >> 1) + 168, 150, 20,
				"Corpse Life(secs): ", "", 0D, 300D, Settings.maxRagdollLife, false, true);

		this.field_146292_n.add(corpsesLife);
		prevCorpseLife = corpsesLife.getValue();

		// Left-column buttons sit at field_146294_l / 2 - 155 and right-column ones at / 2 + 5,
		// each 150 wide; with field_146294_l = 400 that gives x = 45 and x = 205, leaving a
		// 10-pixel gap between 195 and 205.
		holdSights = new GuiCTBButton(1050, this.field_146294_l / 2 - 155, this.field_146295_m / 6 + 24 - 6, 150, 20, "Sights: "
				+ (Settings.holdSights ? "Hold" : "Toggle"));

		autoBolt = new GuiCTBButton(106, this.field_146294_l / 2 - 155, this.field_146295_m / 6 + 48 - 6, 150, 20, "Auto Bolt: "
				+ WordUtils.capitalize(Boolean.toString(Settings.autoBolt)));

		mud = new GuiCTBButton(101, this.field_146294_l / 2 - 155, this.field_146295_m / 6 + 72 - 6, 150, 20, "Mud on Guns: "
				+ WordUtils.capitalize(Boolean.toString(Settings.mud)));

		blood = new GuiCTBButton(102, this.field_146294_l / 2 - 155, this.field_146295_m / 6 + 96 - 6, 150, 20, "Blood: "
				+ WordUtils.capitalize(Boolean.toString(Settings.blood)));

		bloodWeap = new GuiCTBButton(105, this.field_146294_l / 2 - 155, this.field_146295_m / 6 + 120 - 6, 150, 20, "Blood on Guns: "
				+ WordUtils.capitalize(Boolean.toString(Settings.bloodWeap)));

		fireBut = new GuiCTBButton(107, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 72 - 6, 150, 20, "Fire: " + getName(Settings.fire));

		sigBut = new GuiCTBButton(100, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 96 - 6, 150, 20, "Sights: " + getName(Settings.sights));

		melBut = new GuiCTBButton(103, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 120 - 6, 150, 20, "Melee: " + getName(Settings.melee));

		keybins = new GuiCTBButton(110, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 166 - 6, 150, 20, "More Keybinds");

		scope = new GuiCTBButton(111, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 48 - 6, 150, 20, "Fancy Scopes: "
				+ WordUtils.capitalize(Boolean.toString(Settings.fancyScopes)));

		health = new GuiCTBButton(112, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 144 - 6, 150, 20, "Healthbar: "
				+ ((Settings.healthTact ? "Tactical" : "All")));

		airsoft_mode = new GuiCTBButton(113, 0, this.field_146295_m - 20, 200, 20, "Airsoft: " + WordUtils.capitalize(Boolean.toString(Settings.airsoft_mode)));
		
		lowSightSensitivity = new GuiCTBButton(1053, this.field_146294_l / 2-100, this.field_146295_m - 20, 200, 20, "(Test)Lower Sight Sensitivity: "
				+ ((Settings.lowSightSensitivity ? "On" : "Off")));

		randomskin = new GuiCTBButton(1051, this.field_146294_l / 2 + 5, this.field_146295_m / 6 + 18, 150, 20, "Use Soldier Skin: "
				+ WordUtils.capitalize(Boolean.toString(Settings.randomSkin)));

		this.field_146292_n.add(holdSights);
		this.field_146292_n.add(autoBolt);
		this.field_146292_n.add(fireBut);
		this.field_146292_n.add(mud);
		this.field_146292_n.add(sigBut);
		this.field_146292_n.add(blood);
		this.field_146292_n.add(melBut);
		this.field_146292_n.add(bloodWeap);
		this.field_146292_n.add(randomskin);
		this.field_146292_n.add(scope);
		this.field_146292_n.add(health);
		this.field_146292_n.add(keybins);
		this.field_146292_n.add(airsoft_mode);
		// Done uses id 200, the only id func_146284_a still handles while a binding is being
		// captured.
		this.field_146292_n.add(new GuiCTBButton(200, this.field_146294_l / 2 - 100, this.field_146295_m / 6 + 168 + 20, I18n.func_135052_a("gui.done", new Object[0])));

		// Blood on Guns is usable only while Blood is on; the id 102 handler keeps this in step
		// whenever Blood is toggled.
		this.bloodWeap.field_146124_l = Settings.blood;
	}

	/**
	 * -1 means no capture is in progress; 0, 1 and 2 mean the next input becomes the fire, sights
	 * or melee binding.
	 */
	public int selBut = -1;

	/**
	 * Mouse bindings are stored as -100, -99 and -98 so they stay apart from keyboard key codes;
	 * any other value is named by Keyboard.getKeyName.
	 */
	public String getName(int bind) {
		if (bind == -100)
			return "Left Mouse";
		if (bind == -99)
			return "Right Mouse";
		if (bind == -98)
			return "Middle Mouse";

		return Keyboard.getKeyName(bind);
	}

	/**
	 * Fired when a key is typed. This is the equivalent of KeyListener.keyTyped(KeyEvent e).
	 */
	protected void func_73869_a(char par1, int par2) throws IOException {
		super.func_73869_a(par1, par2);
		// While a binding is being captured, the key code in par2 is stored as-is in the selected
		// Settings field, and its label loses the angle brackets that marked capture.
		if (this.selBut != -1) {
			if (this.selBut == 0) {
				Settings.fire = par2;
				this.fireBut.field_146126_j = "Fire: " + getName(Settings.fire);
			} else if (this.selBut == 1) {
				Settings.sights = par2;
				this.sigBut.field_146126_j = "Sights: " + getName(Settings.sights);
			} else if (this.selBut == 2) {
				Settings.melee = par2;
				this.melBut.field_146126_j = "Melee: " + getName(Settings.melee);
			}
			// Capture ends before saving, so one key press sets at most one binding.
			this.selBut = -1;
			Settings.writeValues();
		}
	}

	/**
	 * mPressed and prevMPressed hold this call's and the last call's left-button state, so a left
	 * click is taken only on the call where it goes down.
	 */
	public boolean prevMPressed = false;
	public boolean mPressed = false;

	public double prevVol = 0;
	public double prevCorpse = 0;
	public double prevCorpseLife = 0;

	/**
	 * Call when the screen is updated (every tick)
	 */
	@Override
	public void func_73876_c() {
		super.func_73876_c();
		// func_73876_c polls the mouse directly because clicks on empty space reach no button
		// handler.
		this.mPressed = Mouse.isButtonDown(0);
		if (this.selBut != -1) {
			// Left press (edge only) gives 0, right 1 and middle 2; subtracting 100 yields -100,
			// -99 or -98, e.g. a right click stores -99, which getName shows as "Right Mouse".
			int b = this.mPressed && !this.prevMPressed ? 0 : Mouse.isButtonDown(1) ? 1 : Mouse.isButtonDown(2) ? 2 : -1;
			if (b != -1) {
				b -= 100;
				if (this.selBut == 0) {
					Settings.fire = b;
					this.fireBut.field_146126_j = "Fire: " + getName(Settings.fire);
				} else if (this.selBut == 1) {
					Settings.sights = b;
					this.sigBut.field_146126_j = "Sights: " + getName(Settings.sights);
				} else if (this.selBut == 2) {
					Settings.melee = b;
					this.melBut.field_146126_j = "Melee: " + getName(Settings.melee);
				}
				this.selBut = -1;
				Settings.writeValues();
			}
		}
		// Updated after the capture check so the edge test compares against the previous call.
		this.prevMPressed = this.mPressed;
		// The int cast truncates the slider value; dragging to 42.7 stores 42.
		Settings.maxRagdolls = (int) corpses.getValue();
		Settings.maxRagdollLife = (int) corpsesLife.getValue();
		
		// gunVolume is not set by this screen, so this saves whenever other code changed it since
		// the last call; prevVol starts at 0, so a nonzero volume also triggers a save on the
		// first call.
		if (this.prevVol != Settings.gunVolume)
			Settings.writeValues();

		if (this.prevCorpse != Settings.maxRagdolls)
			Settings.writeValues();

		if (this.prevCorpseLife != Settings.maxRagdollLife)
			Settings.writeValues();

		this.prevVol = Settings.gunVolume;
		this.prevCorpse = Settings.maxRagdolls;
		this.prevCorpseLife = Settings.maxRagdollLife;
	}

	/**
	 * Handles button clicks.
	 */
	protected void func_146284_a(GuiButton par1GuiButton) {
		// Marking the left button as already down stops the click that pressed a binding button
		// from being read on the next call as the new binding.
		this.prevMPressed = true;
		// During capture every button except Done is ignored; Done also cancels the capture
		// through the reset below.
		if (this.selBut != -1 && par1GuiButton.field_146127_k != 200) { return; }
		this.selBut = -1;

		// Only buttons whose field_146124_l is true are acted on, so Blood on Guns does nothing
		// while Blood is off.
		if (par1GuiButton.field_146124_l) {
			if (par1GuiButton.field_146127_k < 100 && par1GuiButton instanceof GuiOptionButton) {
			}

			if (par1GuiButton.field_146127_k == 8675309) {}

			// Each toggle flips its Settings flag, rebuilds the label from the new value and saves
			// at once.
			if (par1GuiButton.field_146127_k == 101) {
				Settings.mud = !Settings.mud;
				this.mud.field_146126_j = "Mud on Guns: " + WordUtils.capitalize(Boolean.toString(Settings.mud));

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 111) {
				Settings.fancyScopes = !Settings.fancyScopes;
				this.scope.field_146126_j = "Fancy Scopes: " + WordUtils.capitalize(Boolean.toString(Settings.fancyScopes));

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 112) {
				Settings.healthTact = !Settings.healthTact;
				this.health.field_146126_j = "Healthbar: " + (Settings.healthTact ? "Tactical" : "All");

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 113) {
				Settings.airsoft_mode = !Settings.airsoft_mode;
				// Literal "True"/"False" matches the capitalize(Boolean.toString(...)) text used
				// when this label was first built.
				this.airsoft_mode.field_146126_j = "Airsoft: " + (Settings.airsoft_mode ? "True" : "False");

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 1050) {
				Settings.holdSights = !Settings.holdSights;
				this.holdSights.field_146126_j = "Sights: " + (Settings.holdSights ? "Hold" : "Toggle");

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 1051) {
				Settings.randomSkin = !Settings.randomSkin;
				this.randomskin.field_146126_j = "Use Soldier Skin: " + WordUtils.capitalize(Boolean.toString(Settings.randomSkin));

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 1053) {
				Settings.lowSightSensitivity = !Settings.lowSightSensitivity;
				this.renderNormal.field_146126_j = "(Test)Lower Sight Sensitivity: " + WordUtils.capitalize(Boolean.toString(!Settings.lowSightSensitivity));

				Settings.writeValues();
			}
			// Sets selBut to 1 and wraps the label in angle brackets to show that the next key or
			// mouse press will become the sights binding.
			if (par1GuiButton.field_146127_k == 100) {
				this.selBut = 1;
				this.sigBut.field_146126_j = "<Sights: " + getName(Settings.sights) + ">";

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 102) {
				Settings.blood = !Settings.blood;
				this.blood.field_146126_j = "Blood: " + WordUtils.capitalize(Boolean.toString(Settings.blood));
				// Re-applies the Blood on Guns dependency set up in func_73866_w_.
				this.bloodWeap.field_146124_l = Settings.blood;

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 103) {
				this.selBut = 2;
				this.melBut.field_146126_j = "<Melee: " + getName(Settings.melee) + ">";

				Settings.writeValues();
			}
			if (par1GuiButton.field_146127_k == 104) {
				this.field_146297_k.field_71474_y.func_74303_b();
			}

			// Opens GuiCTBKeyBinds in place of this screen.
			if (par1GuiButton.field_146127_k == 110) {
				this.field_146297_k.func_147108_a(new GuiCTBKeyBinds());
			}

			// With field_71439_g present, func_71053_j is called on it; otherwise the screen
			// switches to a new GuiMainMenu.
			if (par1GuiButton.field_146127_k == 200) {
				if (this.field_146297_k.field_71439_g != null) {
					this.field_146297_k.field_71439_g.func_71053_j();
				} else {
					this.field_146297_k.func_147108_a(new GuiMainMenu());
				}
			}

			if (par1GuiButton.field_146127_k == 105) {
				Settings.bloodWeap = !Settings.bloodWeap;
				this.bloodWeap.field_146126_j = "Blood on Guns: " + WordUtils.capitalize(Boolean.toString(Settings.bloodWeap));

				Settings.writeValues();
			}

			if (par1GuiButton.field_146127_k == 106) {
				Settings.autoBolt = !Settings.autoBolt;
				this.autoBolt.field_146126_j = "Auto Bolt: " + WordUtils.capitalize(Boolean.toString(Settings.autoBolt));

				Settings.writeValues();
			}

			// Starts fire-binding capture; the value is saved when the binding is captured.
			if (par1GuiButton.field_146127_k == 107) {
				this.selBut = 0;
				this.fireBut.field_146126_j = "<Fire: " + getName(Settings.fire) + ">";
			}
		}
	}

	/**
	 * Draws the screen and all the components in it.
	 */
	public void func_73863_a(int par1, int par2, float par3) {
		// The background is drawn first and the title next, and super then draws the controls over
		// both.
		this.func_146276_q_();
		this.func_73732_a(this.field_146289_q, this.field_146442_a, this.field_146294_l / 2, 15, 16777215);

		super.func_73863_a(par1, par2, par3);
		ScaledResolution scaledresolution = new ScaledResolution(this.field_146297_k);
		scaledresolution.func_78326_a();
		scaledresolution.func_78328_b();
	}
}
