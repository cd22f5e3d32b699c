// Stand-in for the vehicles add-on's EntitySeat: only the members this mod calls, with plain behaviour.
package ctb_vehicles.common.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntitySeat extends Entity
{
	private final EntityVehicle parent;
	public boolean isDriver, isTurret, standingSeat, playerInvisible, mgSeat;
	public int mgAmmo;
	public float internalYaw;

	public EntitySeat(World world, EntityVehicle parent, boolean isDriver)
	{
		super(world);
		this.parent = parent;
		this.isDriver = isDriver;
	}

	public EntityVehicle getParentVehicle()
	{
		return parent;
	}

	public boolean isMGSeat()
	{
		return mgSeat;
	}

	// Interacting with a seat seats the player in it.
	@Override
	public boolean func_184230_a(EntityPlayer player, EnumHand hand)
	{
		return player.func_184220_m(this);
	}
}
