/*
 * Builds the list of hits a client reports. Every overload funnels into the five-argument attack,
 * which shares direction and firstEntity with AttackHelper and puts the struck entity first. For a
 * shot it then cuts the segment at that entity and tests every loaded player for suppression. The
 * list may be empty, hold only suppressions, or hold one hit followed by suppressions.
 */
package ctb.handlers.raytrace;

import ctb.handlers.CTBDataHandler;
import ctb.items.ItemGun;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

/**
 * Client-side hit scan for PacketAttackEntities. A ray leaves the player's eyes along the view,
 * raised by pitchOff and turned by yawOff (degrees), stops at the first block and hits the first
 * entity on the way (see AttackHelper.firstEntity). The hit is named "gun" for a shot, "gmelee"
 * for a stroke with a gun and "melee" otherwise. A shot also lists every other player that the
 * bullet passes within SUPPRESSION_RANGE of as "suppression", which only startles them.
 */
public class AttackHelperClient
{
	public static final double SUPPRESSION_RANGE = 3.0D;

	public float damage;
	public float width;
	public boolean stab;
	public boolean gun;
	/**
	 * Set by the caller for a stroke with a gun; read only when gun is false.
	 */
	public boolean gunm;

	public AttackHelperClient(Item item)
	{
		// Other items leave damage at 0 and gun false, so their hits are named melee with no
		// damage unless a caller sets the fields.
		if (item instanceof ItemGun)
		{
			ItemGun g = (ItemGun) item;
			gun = true;
			// As for each pellet in ItemGun.fireClient.
			damage = CTBDataHandler.weakWeapons ? g.stats.damage[0][0] / 3f : g.stats.damage[0][0];
		}
	}

	public ArrayList<HitEntity> attack(EntityPlayer player, double range)
	{
		return attack(player, range, false, 0, 0);
	}

	public ArrayList<HitEntity> attack(EntityPlayer player, double range, boolean flag)
	{
		return attack(player, range, flag, 0, 0);
	}

	public ArrayList<HitEntity> attack(EntityPlayer player, double range, float pitchOff, float yawOff)
	{
		return attack(player, range, false, pitchOff, yawOff);
	}

	/**
	 * flag is false at every call in the mod and changes nothing.
	 */
	public ArrayList<HitEntity> attack(EntityPlayer player, double range, boolean flag, float pitchOff, float yawOff)
	{
		ArrayList<HitEntity> hits = new ArrayList<HitEntity>();
		Vec3d start = player.func_174824_e(1.0F);
		Vec3d dir = AttackHelper.direction(player.field_70125_A - pitchOff, player.field_70177_z + yawOff);
		Vec3d end = start.func_72441_c(dir.field_72450_a * range, dir.field_72448_b * range, dir.field_72449_c * range);
		RayTraceResult block = player.field_70170_p.func_147447_a(start, end, false, true, false);
		if (block != null)
		{
			end = block.field_72307_f;
		}
		// The player is passed as exclude, so the ray never hits its own shooter or whatever the
		// shooter is riding.
		Entity hit = AttackHelper.firstEntity(player.field_70170_p, player, start, end, width);
		if (hit != null)
		{
			hits.add(new HitEntity(hit, damage, gun ? "gun" : gunm ? "gmelee" : "melee"));
			// The bullet ends in the entity it hits.
			double d = hit.func_70011_f(start.field_72450_a, start.field_72448_b, start.field_72449_c);
			// d is measured from start to the entity's position, and the segment now ends at that
			// distance along the ray: an entity 12 blocks away cuts a 200-block ray to 12.
			end = start.func_72441_c(dir.field_72450_a * d, dir.field_72448_b * d, dir.field_72449_c * d);
		}
		if (gun)
		{
			for (Object obj : player.field_70170_p.field_73010_i)
			{
				EntityPlayer p = (EntityPlayer) obj;
				// Each player is measured from the eyes; the shooter and the entity hit are left
				// out, so no one is listed twice.
				if (p != player && p != hit && distanceToSegment(p.func_174824_e(1.0F), start, end) < SUPPRESSION_RANGE)
				{
					hits.add(new HitEntity(p, 0, "suppression"));
				}
			}
		}
		return hits;
	}

	private static double distanceToSegment(Vec3d point, Vec3d start, Vec3d end)
	{
		double sx = end.field_72450_a - start.field_72450_a, sy = end.field_72448_b - start.field_72448_b, sz = end.field_72449_c - start.field_72449_c;
		double px = point.field_72450_a - start.field_72450_a, py = point.field_72448_b - start.field_72448_b, pz = point.field_72449_c - start.field_72449_c;
		double len = sx * sx + sy * sy + sz * sz;
		// t is the clamped projection of the point onto the segment. From (0,0,0) to (10,0,0), the
		// point (5,2,0) gives t = 0.5 and distance 2, inside SUPPRESSION_RANGE; (-4,0,0) clamps to
		// t = 0 and gives 4. A zero-length segment measures from start.
		double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * sx + py * sy + pz * sz) / len));
		double dx = px - sx * t, dy = py - sy * t, dz = pz - sz * t;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}
}
