/*
 * Client-only renderer that adds nothing to RenderFallingBlock; it only passes the render manager
 * to the parent constructor.
 */
package ctb.renders.entity;

import net.minecraft.client.renderer.entity.RenderFallingBlock;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderCTBFallingBlock extends RenderFallingBlock
{
	
	public RenderCTBFallingBlock(RenderManager renderManager) {
		super(renderManager);
	}

}
