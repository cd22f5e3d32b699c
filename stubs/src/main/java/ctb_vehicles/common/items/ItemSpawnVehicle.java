// Stand-in for the vehicles add-on's ItemSpawnVehicle: only the members this mod calls, with plain behaviour.
package ctb_vehicles.common.items;

import ctb_vehicles.common.entity.EntityVehicle;

import net.minecraft.item.Item;
import net.minecraft.world.World;

public class ItemSpawnVehicle extends Item
{
	public final int seatCount;

	public ItemSpawnVehicle(int seatCount)
	{
		this.seatCount = seatCount;
	}

	public EntityVehicle getVehicleToSpawn(World world, double x, double y, double z)
	{
		EntityVehicle vehicle = new EntityVehicle(world, seatCount);
		vehicle.func_70107_b(x, y, z);
		return vehicle;
	}
}
