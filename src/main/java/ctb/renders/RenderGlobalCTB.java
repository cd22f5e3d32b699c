/*
 * Client-only RenderGlobal subclass that adds a public static slot for one shared instance and a
 * world client reference, which the constructor leaves null after the parent setup runs.
 */
package ctb.renders;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderGlobalCTB extends RenderGlobal {
	public static RenderGlobalCTB instance;

	public WorldClient worldClient;

	public RenderGlobalCTB(Minecraft mc) {
		super(mc);
		this.worldClient = null;
	}
}
