// Stand-in for Minecraft 1.12.2's ModelRenderer: only the members this mod calls; it keeps its rotation point, angles, offsets and child parts, and draws nothing.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

public class ModelRenderer
{
	public float field_78800_c;
	public float field_78797_d;
	public float field_78798_e;
	public float field_78795_f;
	public float field_78796_g;
	public float field_78808_h;
	public boolean field_78809_i;
	public boolean field_78807_k;
	public List<ModelRenderer> field_78805_m;
	public String field_78802_n;
	public float field_82906_o;
	public float field_82908_p;
	public float field_82907_q;

	public ModelRenderer(ModelBase model)
	{
		model.field_78092_r.add(this);
	}

	public ModelRenderer(ModelBase model, int texOffX, int texOffY)
	{
		// The texture offsets are dropped here, while Minecraft keeps them for the boxes added
		// later.
		this(model);
	}

	public void func_78792_a(ModelRenderer child)
	{
		if (this.field_78805_m == null)
		{
			this.field_78805_m = new ArrayList<ModelRenderer>();
		}
		this.field_78805_m.add(child);
	}

	public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth)
	{
		this.func_78790_a(x, y, z, width, height, depth, 0.0F);
		return this;
	}

	/**
	 * Adds no box here; Minecraft appends a ModelBox to the part's cube list.
	 */
	public void func_78790_a(float x, float y, float z, int width, int height, int depth, float scaleFactor) {}

	public void func_78793_a(float x, float y, float z)
	{
		this.field_78800_c = x;
		this.field_78797_d = y;
		this.field_78798_e = z;
	}

	public void func_78785_a(float scale) {}
}
