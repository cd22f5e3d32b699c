// Stand-in for Minecraft 1.12.2's Explosion: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class Explosion
{
	private final World world;
	private final Entity exploder;
	private final double x;
	private final double y;
	private final double z;
	private final float size;
	private final List<BlockPos> affectedBlockPositions = new ArrayList<BlockPos>();
	private final Map<EntityPlayer, Vec3d> playerKnockbackMap = new HashMap<EntityPlayer, Vec3d>();

	public Explosion(World world, Entity exploder, double x, double y, double z, float size, boolean flaming, boolean smoking)
	{
		this.world = world;
		this.exploder = exploder;
		this.x = x;
		this.y = y;
		this.z = z;
		this.size = size;
	}

	// The plain explosion works out nothing itself: it breaks the positions placed in its list.
	public void func_77278_a() {}

	/**
	 * This only calls onBlockExploded, air positions included; the game also plays the sound,
	 * drops blocks by chance and sets fires when flaming.
	 */
	public void func_77279_a(boolean spawnParticles)
	{
		for (BlockPos pos : affectedBlockPositions) world.func_180495_p(pos).func_177230_c().onBlockExploded(world, pos, this);
	}

	public Map<EntityPlayer, Vec3d> func_77277_b() { return playerKnockbackMap; }
	public EntityLivingBase func_94613_c() { return exploder instanceof EntityLivingBase ? (EntityLivingBase)exploder : null; }
	public void func_180342_d() { affectedBlockPositions.clear(); }
	public List<BlockPos> func_180343_e() { return affectedBlockPositions; }
}
