/*
 * Client-only biped renderer with no behaviour of its own; callers choose the model and the shadow
 * size, which go straight to RenderBiped.
 */
package ctb.renders.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(value=Side.CLIENT)
public class RenderCTBZombie extends RenderBiped
{

	public RenderCTBZombie(RenderManager renderManager,	ModelBiped modelBiped, float shadowSize) {
		super(renderManager, modelBiped, shadowSize);
	}

}
