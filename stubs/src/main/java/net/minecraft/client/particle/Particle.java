// Stand-in for Minecraft 1.12.2's Particle: only the members this mod calls; it keeps its position, motion, age, colour and bounding box, moves by its motion on each update, and draws nothing.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

public class Particle
{
	public static double field_70556_an;
	public static double field_70554_ao;
	public static double field_70555_ap;
	protected double field_187123_c;
	protected double field_187124_d;
	protected double field_187125_e;
	protected double field_187126_f;
	protected double field_187127_g;
	protected double field_187128_h;
	protected double field_187129_i;
	protected double field_187130_j;
	protected double field_187131_k;
	protected boolean field_187132_l;
	protected boolean isExpired;
	protected Random field_187136_p = new Random();
	protected int field_70546_d;
	protected int field_70547_e;
	protected float field_70552_h = 1.0F;
	protected float field_70553_i = 1.0F;
	protected float field_70551_j = 1.0F;
	protected float field_82339_as = 1.0F;
	protected float field_190014_F;
	private AxisAlignedBB boundingBox;

	/**
	 * Speeds are kept as given and the maximum age stays 0 here, so the first update expires the
	 * particle; Minecraft jitters and rescales the speeds and draws a maximum age of about 4 to 40
	 * updates.
	 */
	public Particle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
	{
		this.field_187123_c = this.field_187126_f = x;
		this.field_187124_d = this.field_187127_g = y;
		this.field_187125_e = this.field_187128_h = z;
		this.field_187129_i = xSpeed;
		this.field_187130_j = ySpeed;
		this.field_187131_k = zSpeed;
		this.boundingBox = new AxisAlignedBB(x, y, z, x, y, z);
	}

	public void func_189213_a()
	{
		this.field_187123_c = this.field_187126_f;
		this.field_187124_d = this.field_187127_g;
		this.field_187125_e = this.field_187128_h;
		if (this.field_70546_d++ >= this.field_70547_e)
		{
			this.func_187112_i();
		}
		// Motion never changes here; Minecraft also lowers it by 0.04 times the gravity, damps it
		// by 0.98 each update and stops it against blocks.
		this.func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
	}

	public void func_180434_a(BufferBuilder buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {}

	public void func_187112_i()
	{
		this.isExpired = true;
	}

	public boolean func_187113_k()
	{
		return !this.isExpired;
	}

	public void func_187110_a(double x, double y, double z)
	{
		this.func_187108_a(this.func_187116_l().func_72317_d(x, y, z));
		this.func_187118_j();
	}

	public AxisAlignedBB func_187116_l()
	{
		return this.boundingBox;
	}

	public void func_187108_a(AxisAlignedBB box)
	{
		this.boundingBox = box;
	}

	protected void func_187118_j()
	{
		AxisAlignedBB box = this.func_187116_l();
		this.field_187126_f = (box.field_72340_a + box.field_72336_d) / 2.0D;
		this.field_187127_g = box.field_72338_b;
		this.field_187128_h = (box.field_72339_c + box.field_72334_f) / 2.0D;
	}

	// The stand-in world keeps no light levels, so a particle is unlit.
	public int func_189214_a(float partialTicks)
	{
		return 0;
	}
}
