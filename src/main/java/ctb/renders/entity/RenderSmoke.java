/*
 * Renderer that draws nothing: the render hook is empty and the texture hook returns null, so
 * entities bound to it stay invisible. The protected constructor limits creation to this package
 * and subclasses.
 */
package ctb.renders.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class RenderSmoke extends Render {
	
	protected RenderSmoke()
    {
        super(Minecraft.func_71410_x().field_175616_W);
    }

    @Override
    public void func_76986_a(Entity entity, double par2, double par4, double par6, float par8, float partialTicks)
    {
    	
    }

	@Override
	protected ResourceLocation func_110775_a(Entity entity) {
		return null;
	}

}
