/*
 * Tile entity special renderer subclass that adds no behaviour of its own.
 */
package ctb.renders;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class RenderBase extends TileEntitySpecialRenderer
{
}
