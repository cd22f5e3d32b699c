/*
 * Each construction overwrites the single static tessellator that all instances share.
 */
package ctb.models;

import net.minecraft.client.renderer.Tessellator;

public class TessellatorHelper {
	private static Tessellator tess;

	public TessellatorHelper(Tessellator tessellator) {
		tess = tessellator;
	}

	public void drawRect() {
	}

}
