// Stand-in for Minecraft 1.12.2's RenderFallingBlock: only the members this mod calls; it draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.util.ResourceLocation;

public class RenderFallingBlock extends Render<EntityFallingBlock>
{
	public RenderFallingBlock(RenderManager renderManager)
	{
		super(renderManager);
		this.field_76989_e = 0.5F;
	}

	// Block textures come from the block atlas, which this stand-in does not have.
	@Override
	protected ResourceLocation func_110775_a(EntityFallingBlock entity)
	{
		// Null here; Minecraft returns the block atlas location.
		return null;
	}
}
