/*
 * Casts rays on the server and applies their effect. attack takes its start, direction, damage
 * source and world from whichever of arty or grenade is set, traces to the first block and damages
 * the nearest entity the segment meets. shootBlocks traces along a player's aim and acts only on
 * the block it hits. The static direction and firstEntity are shared with AttackHelperClient, so
 * both sides build rays the same way.
 */
package ctb.handlers.raytrace;

import ctb.CTB;
import ctb.entity.EntityGrenade;
import ctb.handlers.Artillery;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemGun;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Server-side ray casts. shootBlocks follows a shot or melee stroke to the first block and gives it
 * the effect a plain bullet gives (EntityBullet): the hit effect, and glass breaks. attack deals
 * damage the server itself causes: a strafing run of artillery arty (from 100 above arty.pos,
 * shifted arty.rp along z, straight down) or one shrapnel fragment of the grenade (a random
 * direction). Each ray damages the first entity it meets before a block.
 */
public class AttackHelper
{
	/**
	 * Extra margin added around each entity box when the ray is tested; 0 unless a caller sets it.
	 */
	public float width;
	public float damage;
	public boolean gun;
	public boolean gunm;
	/**
	 * Set by the caller before attack; when set, it wins over the grenade.
	 */
	public Artillery arty;
	private EntityGrenade grenade;
	private Random rand = new Random();

	public AttackHelper(Item item)
	{
		if (item instanceof ItemGun)
		{
			ItemGun g = (ItemGun) item;
			gun = true;
			// With weakWeapons on, a damage[0][0] of 15 becomes 5.
			damage = CTBDataHandler.weakWeapons ? g.stats.damage[0][0] / 3f : g.stats.damage[0][0];
		}
	}

	/**
	 * melee true is a stroke with the gun (bayonet or butt) rather than a shot.
	 */
	public AttackHelper(ItemGun item, boolean melee)
	{
		this(item);
		// The item constructor runs first, so damage comes from the gun's stats either way; only
		// gun is flipped.
		gun = !melee;
	}

	/**
	 * Shrapnel of this grenade: each attack call is one fragment, and a fragment that hits deals
	 * damage (10 unless set).
	 */
	public AttackHelper(EntityGrenade grenade)
	{
		this.grenade = grenade;
		// Set after grenade; a caller can still change damage before attack.
		damage = 10;
	}

	public void attack(EntityPlayer shooter, double range)
	{
		Vec3d start;
		Vec3d dir;
		Entity exclude = null;
		DamageSource source;
		World world;
		if (arty != null)
		{
			// rp shifts the start along z only; x stays on the target, and the start sits 100
			// above it.
			start = new Vec3d(arty.pos.x, arty.pos.y + 100, arty.pos.z + arty.rp);
			dir = new Vec3d(0, -1, 0);
			// Without a shooter the damage carries no player and uses the mod's shared gun source.
			source = shooter != null ? CTB.causeGunDamage(shooter) : CTB.gun;
			// The world comes from the server instance, not from the shooter, so the ray is traced
			// in that world whatever dimension the shooter is in.
			world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
		}
		else if (grenade != null)
		{
			start = new Vec3d(grenade.field_70165_t, grenade.field_70163_u, grenade.field_70161_v);
			// Pitch is drawn from -90 to 90 and yaw from 0 to 360, so each call picks a new
			// fragment direction.
			dir = direction(rand.nextFloat() * 180F - 90F, rand.nextFloat() * 360F);
			// The grenade itself is left out of the entity search, though firstEntity still
			// accepts other grenades.
			exclude = grenade;
			source = CTB.causeIndirectDamage(grenade, grenade.func_85052_h());
			world = grenade.field_70170_p;
		}
		else
		{
			// With neither arty nor grenade set, as after the item constructors, attack does
			// nothing.
			return;
		}
		// With range 100 on a strafing run the ray ends at arty.pos.y, level with the target
		// point.
		Vec3d end = start.func_72441_c(dir.field_72450_a * range, dir.field_72448_b * range, dir.field_72449_c * range);
		RayTraceResult block = world.func_147447_a(start, end, false, true, false);
		if (block != null)
		{
			// The block's hit point shortens the segment, so an entity behind a wall is not
			// reached.
			end = block.field_72307_f;
		}
		Entity hit = firstEntity(world, exclude, start, end, width);
		if (hit != null)
		{
			// Clearing the hurt timer lets every fragment or ray in the same tick deal damage,
			// instead of being absorbed by the invulnerability that follows the first hit.
			hit.field_70172_ad = 0;
			hit.func_70097_a(source, damage);
		}
	}

	public void shootBlocks(EntityPlayer p, double range, float pitchOff, float yawOff)
	{
		Vec3d start = p.func_174824_e(1.0F);
		// Subtracting pitchOff raises the aim, since a lower pitch looks further up.
		Vec3d dir = direction(p.field_70125_A - pitchOff, p.field_70177_z + yawOff);
		Vec3d end = start.func_72441_c(dir.field_72450_a * range, dir.field_72448_b * range, dir.field_72449_c * range);
		RayTraceResult result = p.field_70170_p.func_147447_a(start, end, false, true, false);
		// Nothing happens on a miss or when the trace ends on something other than a block.
		if (result == null || result.field_72313_a != RayTraceResult.Type.BLOCK)
		{
			return;
		}
		BlockPos pos = result.func_178782_a();
		IBlockState state = p.field_70170_p.func_180495_p(pos);
		// The hit effect is skipped for air.
		if (state.func_185904_a() != Material.field_151579_a)
		{
			// The state id makes the effect match the block that was hit.
			p.field_70170_p.func_175718_b(2001, pos, Block.func_176210_f(state));
		}
		if (state.func_185904_a() == Material.field_151592_s)
		{
			// Glass is destroyed; every other material stays in place.
			p.field_70170_p.func_175655_b(pos, true);
		}
	}

	/**
	 * Unit vector for a pitch and yaw in degrees, worked out as ItemGun.deployMG does.
	 */
	static Vec3d direction(float pitch, float yaw)
	{
		// 0.01745329 converts degrees to radians. For pitch 0 and yaw 0 the result is (0, 0, 1);
		// for pitch 90 it is (0, -1, 0), straight down.
		float cosYaw = MathHelper.func_76134_b(-yaw * 0.01745329F - 3.141593F);
		float sinYaw = MathHelper.func_76126_a(-yaw * 0.01745329F - 3.141593F);
		float cosPitch = -MathHelper.func_76134_b(-pitch * 0.01745329F);
		float sinPitch = MathHelper.func_76126_a(-pitch * 0.01745329F);
		return new Vec3d((double)(sinYaw * cosPitch), (double)sinPitch, (double)(cosYaw * cosPitch));
	}

	/**
	 * The entity whose box, grown by width, the segment start-end meets nearest to start. Like a
	 * bullet (EntityBullet), it takes entities that pass func_70067_L, other than exclude and what
	 * exclude rides, and grenades in any case.
	 */
	static Entity firstEntity(World world, Entity exclude, Vec3d start, Vec3d end, float width)
	{
		// The search box spans start to end and grows by 1 + width on every side, so entities
		// beside the ray are gathered before the exact test.
		List<Entity> list = world.func_72839_b(exclude, new AxisAlignedBB(start.field_72450_a, start.field_72448_b, start.field_72449_c, end.field_72450_a, end.field_72448_b, end.field_72449_c).func_72314_b(1.0D + width, 1.0D + width, 1.0D + width));
		Entity hit = null;
		// d holds the squared distance of the best hit so far.
		double d = 0.0D;
		for (Entity e : list)
		{
			// Grenades pass even when they cannot be collided with. The entity that exclude rides
			// is skipped, and with a null exclude that check lets everything through.
			if ((e.func_70067_L() && (exclude == null || e != exclude.func_184187_bx())) || e instanceof EntityGrenade)
			{
				AxisAlignedBB box = e.func_174813_aQ().func_186662_g(width);
				double d2;
				// A ray starting inside a box counts as distance 0, so that entity beats any
				// other.
				if (box.func_72318_a(start))
				{
					d2 = 0.0D;
				}
				else
				{
					RayTraceResult r = box.func_72327_a(start, end);
					if (r == null)
					{
						// The segment misses this box.
						continue;
					}
					d2 = start.func_72436_e(r.field_72307_f);
				}
				// Strict less-than keeps the earlier entity in the list on a tie.
				if (hit == null || d2 < d)
				{
					hit = e;
					d = d2;
				}
			}
		}
		return hit;
	}
}
