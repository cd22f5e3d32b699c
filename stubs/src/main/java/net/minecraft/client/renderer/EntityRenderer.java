// Stand-in for Minecraft 1.12.2's EntityRenderer: only the members this mod calls or reflects on, and the mouse-over the client start sets each tick; it keeps its fog colours, camera roll and zoom, and draws nothing.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class EntityRenderer
{
	public final ItemRenderer field_78516_c;
	private final Minecraft mc;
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
		this.mc = mc;
	}

	/**
	 * What the crosshair is on, as the game's mouse-over sets it each tick: the nearest block or entity along the
	 * player's look within reach (5 in creative, else 4.5), else a miss.
	 */
	public void func_78473_a(float partialTicks)
	{
		EntityPlayerSP p = mc.field_71439_g;
		double reach = p.func_184812_l_() ? 5.0D : 4.5D;
		Vec3d eyes = p.func_174824_e(partialTicks), look = p.func_70676_i(partialTicks);
		Vec3d end = eyes.func_72441_c(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach);
		RayTraceResult hit = p.field_70170_p.func_147447_a(eyes, end, false, false, false);
		end = hit == null ? end : hit.field_72307_f;
		for (Entity e : p.field_70170_p.func_72839_b(p, new AxisAlignedBB(eyes.field_72450_a, eyes.field_72448_b, eyes.field_72449_c, end.field_72450_a, end.field_72448_b, end.field_72449_c).func_186662_g(1.0D)))
		{
			// Any entity met within the block reach counts here; in Minecraft survival play misses
			// entities past 3 blocks, and creative reaches 6 for them.
			RayTraceResult on = e.func_70067_L() ? e.func_174813_aQ().func_72327_a(eyes, end) : null;
			if (on != null)
			{
				hit = new RayTraceResult(e);
				hit.field_72307_f = end = on.field_72307_f;
			}
		}
		mc.field_71476_x = hit != null ? hit : new RayTraceResult(RayTraceResult.Type.MISS, end, null, new BlockPos(end.field_72450_a, end.field_72448_b, end.field_72449_c));
	}

	public void func_78464_a() {}

	public void func_78471_a(float partialTicks, long finishTimeNano) {}

	public void func_181560_a(float partialTicks, long nanoTime) {}

	public void func_180436_i() {}

	public void func_175072_h() {}
}
