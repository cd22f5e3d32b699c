// Stand-in for the vehicles add-on's EntityVehicle: only the members this mod calls, with plain behaviour.
package ctb_vehicles.common.entity;

import ctb_vehicles.common.entity.hitboxes.VehicleHitbox;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class EntityVehicle extends Entity
{
	public final int seatCount;
	public final List<EntitySeat> seats = new ArrayList<EntitySeat>();
	public final List<VehicleHitbox> mainHitboxes = new ArrayList<VehicleHitbox>();
	public EntitySeat driversSeat;
	public UUID matchId;

	public EntityVehicle(World world, int seatCount)
	{
		super(world);
		this.seatCount = seatCount;
	}

	// The first seat is the driver's.
	public void addSeats(World world)
	{
		for (int i = seats.size(); i < seatCount; i++)
		{
			EntitySeat seat = new EntitySeat(world, this, i == 0);
			if (i == 0)
				driversSeat = seat;
			seats.add(seat);
		}
	}

	public void spawnSeats()
	{
		for (EntitySeat seat : seats)
		{
			seat.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
			field_70170_p.func_72838_d(seat);
		}
	}

	// True when the segment from start to end passes through one of the main hitboxes.
	public boolean rayCastIntersect(Vec3d start, Vec3d end)
	{
		double[] s = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
		double[] d = {end.field_72450_a - s[0], end.field_72448_b - s[1], end.field_72449_c - s[2]};
		for (VehicleHitbox box : mainHitboxes)
		{
			double[] lo = {box.min.field_72450_a, box.min.field_72448_b, box.min.field_72449_c};
			double[] hi = {box.max.field_72450_a, box.max.field_72448_b, box.max.field_72449_c};
			double t0 = 0, t1 = 1;
			for (int a = 0; a < 3 && t0 <= t1; a++)
			{
				if (d[a] == 0)
				{
					if (s[a] < lo[a] || s[a] > hi[a])
						t0 = 2;
					continue;
				}
				double ta = (lo[a] - s[a]) / d[a], tb = (hi[a] - s[a]) / d[a];
				t0 = Math.max(t0, Math.min(ta, tb));
				t1 = Math.min(t1, Math.max(ta, tb));
			}
			if (t0 <= t1)
				return true;
		}
		return false;
	}
}
