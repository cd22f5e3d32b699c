// Stand-in for Minecraft 1.12.2's ModelBiped: only the members this mod calls; it keeps its seven parts and the sneak flag, and draws nothing.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelBiped extends ModelBase
{
	public ModelRenderer field_78116_c;
	public ModelRenderer field_178720_f;
	public ModelRenderer field_78115_e;
	public ModelRenderer field_178723_h;
	public ModelRenderer field_178724_i;
	public ModelRenderer field_178721_j;
	public ModelRenderer field_178722_k;
	public boolean field_78117_n;

	public ModelBiped()
	{
		this(0.0F);
	}

	public ModelBiped(float modelSize)
	{
		this(modelSize, 0.0F, 64, 32);
	}

	// The parts start without boxes, pivoting at the given y offset; callers add their own boxes.
	public ModelBiped(float modelSize, float yOffset, int textureWidth, int textureHeight)
	{
		this.field_78090_t = textureWidth;
		this.field_78089_u = textureHeight;
		// Every part pivots at (0, yOffset, 0) here; in Minecraft the arms and legs sit apart from
		// the head, such as the right arm at (-5, 2 + yOffset, 0).
		this.field_78116_c = this.part(yOffset);
		this.field_178720_f = this.part(yOffset);
		this.field_78115_e = this.part(yOffset);
		this.field_178723_h = this.part(yOffset);
		this.field_178724_i = this.part(yOffset);
		this.field_178721_j = this.part(yOffset);
		this.field_178722_k = this.part(yOffset);
	}

	private ModelRenderer part(float yOffset)
	{
		ModelRenderer part = new ModelRenderer(this);
		part.func_78793_a(0.0F, yOffset, 0.0F);
		return part;
	}

	// The head and headwear follow the look angles, given in degrees.
	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity)
	{
		// Only the head is posed here; Minecraft's version also swings the arms and legs by
		// limbSwing and bends the body for sneaking.
		this.field_78116_c.field_78796_g = netHeadYaw * 0.017453292F;
		this.field_78116_c.field_78795_f = headPitch * 0.017453292F;
		this.field_178720_f.field_78796_g = this.field_78116_c.field_78796_g;
		this.field_178720_f.field_78795_f = this.field_78116_c.field_78795_f;
	}
}
