// Stand-in for the vehicles add-on's VehicleHitbox: only the members this mod calls, with plain behaviour.
package ctb_vehicles.common.entity.hitboxes;

import net.minecraft.util.math.Vec3d;

public class VehicleHitbox
{
	public final Vec3d min, max;

	public VehicleHitbox(Vec3d min, Vec3d max)
	{
		this.min = min;
		this.max = max;
	}

	public boolean pointIntersects(Vec3d p)
	{
		return p.field_72450_a >= min.field_72450_a && p.field_72450_a <= max.field_72450_a && p.field_72448_b >= min.field_72448_b && p.field_72448_b <= max.field_72448_b && p.field_72449_c >= min.field_72449_c && p.field_72449_c <= max.field_72449_c;
	}
}
