/*
 * Swaps the game's active RenderGlobal for a second instance, rg, and later restores the saved
 * one. switchTo saves the current instance in orig, refreshes rg when the world or the two
 * snapshotted options changed, and installs rg. switchFrom puts orig back and clears it, so calls
 * must come in pairs.
 */
package ctb.models;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

public final class ScopeRenderHelper {
	public Minecraft mc;
	public RenderGlobal rg;
	public RenderGlobal orig;
	public boolean advanced_opengl;
	public boolean fancy_graphics;
	public int ambient_occlusion;
	public String skin = "";
	public boolean isObfuscated;
	public Field theWorld;
	
	public ScopeRenderHelper() {
        this.mc = Minecraft.func_71410_x();
        this.rg = new RenderGlobal(this.mc);
        this.orig = null;
        // Chooses which name to look up for the world field from a launch blackboard flag.
        isObfuscated = !(boolean)Launch.blackboard.get("fml.deobfuscatedEnvironment");
        try {
            if (isObfuscated) {
                this.theWorld = ReflectionHelper.findField(RenderGlobal.class, new String[] {"field_72769_h"});
            } else {
                this.theWorld = ReflectionHelper.findField(RenderGlobal.class, new String[] {"theWorld"});
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

	public void getSettings() {
		fancy_graphics = mc.field_71474_y.field_74347_j;
		ambient_occlusion = mc.field_71474_y.field_74348_k;
	}
	
	public boolean settingsChanged() {
		return (fancy_graphics != mc.field_71474_y.field_74347_j || ambient_occlusion != mc.field_71474_y.field_74348_k);
	}
	
	public void switchTo(boolean swap) {
		// Only the first switchTo before a switchFrom saves orig, so a repeated switchTo never
		// stores rg as the original.
		if (orig == null) {
			orig = mc.field_71438_f;
		}
		WorldClient w1 = null;
        WorldClient w2 = null;
		try {
			w1 = (WorldClient)this.theWorld.get(this.orig);
			w2 = (WorldClient)this.theWorld.get(this.rg);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// This parses as (worlds differ and w1 is non-null) or swap, so when swap is true w1 may
		// be null.
		if (w1 != w2 && w1 != null || swap) {
			rg.func_72732_a(w1);
			getSettings();
		} else if (settingsChanged()) {
			rg.func_72712_a();
			getSettings();
		}
		mc.field_71438_f = rg;
	}
	
	public void switchFrom() {
		if (orig != null) {
			mc.field_71438_f = orig;
		}
		orig = null;
	}
}
