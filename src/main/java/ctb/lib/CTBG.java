/*
 * Enforces a ban on the client by leaving the current world and keeping the title screen up.
 */
package ctb.lib;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client guard for a banned player, run every client tick while CTBClientTicker.banned is set.
 */
@SideOnly(Side.CLIENT)
public class CTBG {

	/**
	 * Leaves the world the player is in.
	 */
	public static void ban() {
		Minecraft mc = Minecraft.func_71410_x();
		// Without a world there is nothing to leave, and the call does nothing.
		if (mc.field_71441_e != null) {
			mc.field_71441_e.func_72882_A();
			// The disconnect is sent first; loading a null world then unloads the client world.
			mc.func_71403_a((WorldClient) null);
		}
	}

	/**
	 * Keeps a banned player on the title screen.
	 */
	public static void checkCTBGuard() {
		Minecraft mc = Minecraft.func_71410_x();
		// Any other screen, such as one opened from the title screen, is replaced on the next
		// tick; while a world is loaded nothing changes.
		if (mc.field_71441_e == null && !(mc.field_71462_r instanceof GuiMainMenu))
			mc.func_147108_a(new GuiMainMenu());
	}
}
