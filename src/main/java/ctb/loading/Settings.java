/*
 * Holds client-only settings as static fields. It saves them, together with key bindings, to a
 * compressed NBT file at Call to Battle/settings.dat under CTB.mcDir, and loads them back. The
 * fire, sights and melee bindings share one int encoding: negative values mean mouse button value
 * + 100, and other values are keyboard key codes, read live by the three pressed checks.
 */
package ctb.loading;

import ctb.CTB;
import ctb.handlers.CTBKeyBind;
import ctb.handlers.KeyBindings;

import java.io.File;
import java.io.IOException;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

@SideOnly(Side.CLIENT)
public class Settings {

    public static boolean autoBolt = false;
    /**
     * mud has no save or load entry here, so it stays true each session unless it is set
     * elsewhere.
     */
    public static boolean                mud                 = true,
            blood                              = true,
            bloodWeap                          = true;
    /**
     * The defaults -100, -99 and -98 map to mouse buttons 0, 1 and 2.
     */
    public static int                    fire                = -100,
            sights                             = -99,
            melee                              = -98;
    public static boolean                airsoft_mode        = false;
    public static int                    gunVolume           = 100;
    public static boolean                fancyScopes         = true;
    /**
     * Saved under the keys maxCorpses and maxCorpseLife, not under these field names.
     */
    public static int                    maxRagdolls         = 20, maxRagdollLife = 300;
    public static boolean                holdSights          = true;
    public static boolean lowSightSensitivity = false;
    /**
     * Unlike the rest, this is an instance field, so the static methods neither save nor load it.
     */
    public int botRD = 20;
    public static boolean                healthTact          = true;
    public static boolean                swastikas           = false;
    public static boolean                randomSkin          = false;
    public static boolean                renderNormal        = false;

    /**
     * @return true if the user is currently pressing the fire(primary) mouse button or key from the settings
     */
    public static boolean firePressed() {
        // A fire value of -100 checks Mouse button 0; a fire value of 57 checks Keyboard key 57.
        return fire < 0 ? Mouse.isButtonDown(fire + 100) : Keyboard.isKeyDown(fire);
    }

    /**
     * @return true if the user is currently pressing the secondary(sights) mouse button or key from the settings
     */
    public static boolean sightsPressed() {
        return sights < 0 ? Mouse.isButtonDown(sights + 100) : Keyboard.isKeyDown(sights);
    }

    /**
     * @return true if the user is currently pressing the tertiary(melee) mouse button or key from the settings
     */
    public static boolean meleePressed() {
        return melee < 0 ? Mouse.isButtonDown(melee + 100) : Keyboard.isKeyDown(melee);
    }

    /**
     * Saves all the current settings and key bindings to the file "Call to Battle/settings.dat" as a compressed NBT
     */
    public static void writeValues() {
        NBTTagCompound compound = new NBTTagCompound();
        compound.func_74757_a("autoBolt", autoBolt);
        compound.func_74757_a("blood", blood);
        compound.func_74757_a("bloodWeap", bloodWeap);
        compound.func_74757_a("fancyScopes", fancyScopes);
        compound.func_74757_a("healthbar", healthTact);
        compound.func_74757_a("swastikas", swastikas);
        compound.func_74757_a("holdSights", holdSights);
        compound.func_74757_a("randomSkin", randomSkin);
        compound.func_74757_a("renderNormal", renderNormal);
        compound.func_74757_a("lowSightSensitivity", lowSightSensitivity);
        compound.func_74757_a("airsoft_mode", airsoft_mode);
        compound.func_74768_a("fire", fire);
        compound.func_74768_a("sights", sights);
        compound.func_74768_a("melee", melee);
        compound.func_74768_a("gunVolume", gunVolume);
        compound.func_74768_a("maxCorpses", maxRagdolls);
        compound.func_74768_a("maxCorpseLife", maxRagdollLife);

        // Each binding is stored under its description plus _KeyCode, so renaming a description
        // orphans the saved code.
        for (CTBKeyBind kb : KeyBindings.KeyInputHandler.keyBinds) {
            compound.func_74768_a(kb.getKeyDescription() + "_KeyCode", kb.getKeyCode());
        }
        File folder = new File(CTB.mcDir, "Call to Battle/");
        // The folder is created first so the write below has a directory to go into.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(CTB.mcDir, "Call to Battle/settings.dat");
        try {
            // A failed write is only printed, and callers get no signal.
            CompressedStreamTools.func_74795_b(compound, file);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void readValues() {
        File folder = new File(CTB.mcDir, "Call to Battle/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(CTB.mcDir, "Call to Battle/settings.dat");
        NBTTagCompound compound = null;
        try {
            // If the read throws, the error is printed and compound stays null, so every field
            // keeps its current value.
            compound = CompressedStreamTools.func_74797_a(file);
        }
        catch (IOException e) {

            e.printStackTrace();

        }
        if (compound != null) {
            // Missing boolean keys read as false and missing int keys as 0. A file without fire
            // therefore sets fire to 0, which firePressed treats as keyboard key 0.
            autoBolt = compound.func_74767_n("autoBolt");
            blood = compound.func_74767_n("blood");
            bloodWeap = compound.func_74767_n("bloodWeap");
            fancyScopes = compound.func_74767_n("fancyScopes");
            healthTact = compound.func_74767_n("healthbar");
            swastikas = compound.func_74767_n("swastikas");
            // holdSights is read only when present, so a file without it keeps the default true.
            if (compound.func_74764_b("holdSights")) {
                holdSights = compound.func_74767_n("holdSights");
            }
            randomSkin = compound.func_74767_n("randomSkin");
            renderNormal = compound.func_74767_n("renderNormal");
            lowSightSensitivity = compound.func_74767_n("lowSightSensitivity");
            airsoft_mode = compound.func_74767_n("airsoft_mode");
            fire = compound.func_74762_e("fire");
            sights = compound.func_74762_e("sights");
            melee = compound.func_74762_e("melee");
            gunVolume = compound.func_74762_e("gunVolume");
            // maxCorpseLife is read only when present, so a file without it keeps the current value.
            if (compound.func_74764_b("maxCorpseLife")) {
                maxRagdollLife = compound.func_74762_e("maxCorpseLife");
            }
            // maxCorpses has no presence check; if it is absent, maxRagdolls becomes 0.
            maxRagdolls = compound.func_74762_e("maxCorpses");

            for (CTBKeyBind kb : KeyBindings.KeyInputHandler.keyBinds) {
                int keycode = compound.func_74762_e(kb.getKeyDescription() + "_KeyCode");
                // A stored 0, or a missing key, leaves the binding's current code in place.
                if (keycode != 0) {
                    kb.setKeyCode(keycode);
                }
            }
        }

    }
}
