// Stand-in for Minecraft 1.12.2's EntityRenderer: only the members this mod calls or reflects on; it keeps its fog colours, camera roll and zoom, and draws nothing.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;

public class EntityRenderer
{
	public final ItemRenderer field_78516_c;
	private float field_78536_aa;
	private float field_78519_o;
	private float field_78533_p;
	private float field_78539_ae;
	private float field_78535_ad;
	private float field_78495_O;
	private float field_78503_V = 1.0F;
	private long field_78534_ac;

	public EntityRenderer(Minecraft mc, IResourceManager resourceManager)
	{
		this.field_78516_c = new ItemRenderer();
	}

	public void func_78464_a() {}

	public void func_78471_a(float partialTicks, long finishTimeNano) {}

	public void func_181560_a(float partialTicks, long nanoTime) {}

	public void func_180436_i() {}

	public void func_175072_h() {}
}
