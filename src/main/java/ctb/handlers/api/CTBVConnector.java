/*
 * Bridges the core game code to the vehicle classes. Static helpers report whether an entity is a
 * seat or rides one and what kind of seat it is, and forward damage and raycasts to vehicles.
 * Others spawn a class's chosen vehicle with the player in the driver seat, put a second player
 * into a free seat, and apply shell hits to vehicle hitboxes. Most checks read func_184187_bx and
 * fall back to false, 0 or null when that is not an EntitySeat.
 */
package ctb.handlers.api;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.entity.EntityBullet;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.progression.CTB2Class;
import ctb.progression.CTBClassVehicle;

import ctb_vehicles.client.GuiChooseVehicle;
import ctb_vehicles.common.entity.EntitySeat;
import ctb_vehicles.common.entity.EntityVehicle;
import ctb_vehicles.common.entity.hitboxes.VehicleHitbox;
import ctb_vehicles.common.items.ItemSpawnVehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

public class CTBVConnector {
	public static boolean isSeat(Entity entity){
		return entity instanceof EntitySeat;
	}
	/**
	 * Returns the first entry of the seat's func_184188_bt list, or null when the entity is not a
	 * seat or that list is empty.
	 */
	public static Entity getSeatRider(Entity seat){
		if(seat instanceof EntitySeat)
			if(!seat.func_184188_bt().isEmpty())
				return seat.func_184188_bt().get(0);
		return null;
	}
	public static int getMGAmmo(Entity seat){
		return seat instanceof EntitySeat?((EntitySeat)seat).mgAmmo:0;
	}
	public static boolean isVehicle(Entity entity){
		return entity instanceof EntityVehicle;
	}
	/**
	 * Passes func_184187_bx straight to isSeat, so an entity riding nothing or riding a non-seat
	 * gives false. The helpers below rely on this check before they cast.
	 */
	public static boolean inSeat(Entity entity){
		return isSeat(entity.func_184187_bx());
	}
	public static boolean inMGSeat(Entity entity){
		return inSeat(entity)?((EntitySeat)entity.func_184187_bx()).isMGSeat():false;
	}
	public static boolean inInvisibleSeat(Entity entity){
		return inSeat(entity)?((EntitySeat)entity.func_184187_bx()).playerInvisible:false;
	}
	public static boolean inStandingSeat(Entity entity){
		return inSeat(entity)?((EntitySeat)entity.func_184187_bx()).standingSeat:false;
	}
	public static boolean inTurretSeat(Entity entity){
		return inSeat(entity)?((EntitySeat)entity.func_184187_bx()).isTurret:false;
	}
	/**
	 * Does nothing unless the rider sits in a seat attached to a vehicle. The damage then lands on
	 * the vehicle, not on the seat.
	 */
	public static void damageRidingVehicle(EntityLivingBase riding,DamageSource ds,float amount){
		if(inSeat(riding)){
			EntitySeat seat = (EntitySeat)riding.func_184187_bx();
			if(seat.getParentVehicle()!=null)seat.getParentVehicle().func_70097_a(ds, amount);
		}
	}
	public static Vec3d getGunPos(EntityPlayer player){
		return new Vec3d(player.field_70165_t,player.field_70163_u+player.getDefaultEyeHeight(),player.field_70161_v);
	}
	public static float getGunYaw(EntityPlayer player){
		return player.field_70177_z;
	}
	public static float getGunPitch(EntityPlayer player){
		return player.field_70125_A;
	}
	/**
	 * veh must be an EntityVehicle or the cast throws. The result compares veh by reference with
	 * the parent of the player's seat.
	 */
	public static boolean inVehicle(Entity veh,EntityPlayer player){
		EntityVehicle vehicle = (EntityVehicle)veh;
		if(inSeat(player)){
			EntitySeat seat = (EntitySeat)player.func_184187_bx();
			return seat.getParentVehicle()==veh;
		}
		return false;
	}
	public static boolean drivingVehicle(EntityPlayer player) {
		return inSeat(player)?((EntitySeat)player.func_184187_bx()).isDriver:false;
	}
	public static boolean checkRaycast(Entity veh,Vec3d point, Vec3d end){
		EntityVehicle vehicle = (EntityVehicle)veh;
		return vehicle.rayCastIntersect(point, end);
	}
	/**
	 * Takes the rider rather than the seat. When it rides an EntitySeat, that seat gets
	 * func_184226_ay and its parent vehicle gets func_70106_y, and then the passed entity itself
	 * gets func_70106_y.
	 */
	public static void destroy(Entity seat){
		if(seat.func_184187_bx() instanceof EntitySeat){
			EntitySeat eseat = (EntitySeat)seat.func_184187_bx();
			eseat.func_184226_ay();
			if(eseat.getParentVehicle()!=null)
				eseat.getParentVehicle().func_70106_y();
		}
		seat.func_70106_y();
	}
	public static Object getChooseVehicleGUI(boolean testRide) {
		return new GuiChooseVehicle(testRide);
	}
	public static void spawnVehicleClass(EntityPlayer spawningPlayer, CTB2Class clas, int selectedVehicle) {
		if(selectedVehicle>=0 && selectedVehicle<clas.getVehicleList().size()){
			CTBClassVehicle cvehicle = clas.getVehicleList().get(selectedVehicle);
			ItemSpawnVehicle item = (ItemSpawnVehicle)cvehicle.getVehicleItem();
			EntityVehicle vehicle = item.getVehicleToSpawn(spawningPlayer.field_70170_p, spawningPlayer.field_70165_t, spawningPlayer.field_70163_u, spawningPlayer.field_70161_v);
			// Only the side whose field_72995_K is false adds the vehicle. Seats are added and
			// spawned once the vehicle is in the world, then it takes the current match id and the
			// player mounts driversSeat.
			if (!spawningPlayer.field_70170_p.field_72995_K) {
				spawningPlayer.field_70170_p.func_72838_d(vehicle);
				vehicle.addSeats(spawningPlayer.field_70170_p);
				vehicle.spawnSeats();
				vehicle.matchId = CTBServerTicker.gamemode.getMatchID();
				EntitySeat controllingSeat = vehicle.driversSeat;
				if (controllingSeat != null) {
					spawningPlayer.func_184220_m(controllingSeat);
					ArrayList<CTBBase> bases = CTBDataHandler.bases;
					if (!bases.isEmpty()) {
						// Tilt the driver's seat pitch towards a random base
						Random rand = new Random();
						CTBBase base = bases.get(rand.nextInt(bases.size()));
						double d0 = base.position.x - controllingSeat.field_70165_t;
						double d1 = base.position.y - (controllingSeat.field_70163_u + (double) controllingSeat.func_70047_e());
						double d2 = base.position.z - controllingSeat.field_70161_v;
						// d3 is func_76133_a of the squared x and z offsets, and f2 is the negated
						// elevation angle in degrees. For example, a base 10 higher and 10 away
						// horizontally gives f2 = -45, which updateRotation limits to a 10-degree
						// step.
						double d3 = (double) MathHelper.func_76133_a(d0 * d0 + d2 * d2);
						float f2 = (float) -(Math.atan2(d1, d3) * 180.0D / Math.PI);
						controllingSeat.field_70125_A = updateRotation(controllingSeat.field_70125_A, f2, 10.0F);
					}
				}
			}
		}
	}
	/**
	 * Returns 0 when mainPlayer is not driving a vehicle, -1 when every seat has a passenger, and
	 * 1 at the first empty seat. It returns 1 even if looking up that seat's id in playerToAdd's
	 * world finds nothing.
	 */
	public static int tryToSpawnOnVehicle(EntityPlayer mainPlayer, EntityPlayer playerToAdd) {
		if(mainPlayer.func_184187_bx() instanceof EntitySeat){//If you're on a seat
			EntitySeat mainSeat = (EntitySeat)mainPlayer.func_184187_bx();
			if(mainSeat.isDriver&&mainSeat.getParentVehicle()!=null){//And that's the driver seat in a vehicle
				EntityVehicle vehicle = (EntityVehicle)mainSeat.getParentVehicle();
				for(int i = 0; i < vehicle.seats.size(); i++){//Check each seat
					EntitySeat seat = (EntitySeat)vehicle.seats.get(i);
					if(seat.func_184188_bt().isEmpty()){//If the seat is empty
						Entity passengerSeat = playerToAdd.field_70170_p.func_73045_a(seat.func_145782_y());
						if(passengerSeat != null)((EntitySeat)passengerSeat).func_184230_a(playerToAdd, EnumHand.MAIN_HAND);
						return 1;
					}
				}
				return -1;
			}
		}
		return 0;
	}
	/**
	 * Moves p_70663_1_ toward p_70663_2_ by at most p_70663_3_ degrees, using the difference given
	 * by func_76142_g. Going from 0 toward -45 with limit 10 returns -10.
	 */
	private static float updateRotation(float p_70663_1_, float p_70663_2_, float p_70663_3_){
		float f3 = MathHelper.func_76142_g(p_70663_2_ - p_70663_1_);

		if (f3 > p_70663_3_) {
			f3 = p_70663_3_;
		}

		if (f3 < -p_70663_3_) {
			f3 = -p_70663_3_;
		}

		return p_70663_1_ + f3;
	}
	/**
	 * Runs only where field_72995_K is false. It scans vehicles within 20 of the bullet's box on
	 * each axis, skips the shooter, and reacts to the first main hitbox that contains the bullet's
	 * position.
	 */
	public static void detectCollisionWithShell(EntityBullet bullet, boolean syncPos) {
		Random rand = new Random();
		List vList = bullet.field_70170_p.func_72872_a(EntityVehicle.class, bullet.func_174813_aQ().func_72314_b(20.0d, 20.0d, 20.0d));
		EntityVehicle vehicle;
		Vec3d bPos = new Vec3d(bullet.field_70165_t,bullet.field_70163_u,bullet.field_70161_v);
		if (!bullet.field_70170_p.field_72995_K)
			if (vList != null && !vList.isEmpty()) {
				for (Object aVList : vList) {
					vehicle = (EntityVehicle) aVList;

					if(aVList== bullet.shootingEntity) continue;
					
					for (int i = 0; i < vehicle.mainHitboxes.size(); i++) {
						VehicleHitbox collBox = (VehicleHitbox) vehicle.mainHitboxes.get(i);
						if(collBox.pointIntersects(bPos))
						{
							if(!bullet.field_70128_L){
								// adamage is 180 / 4 = 45, so the damage is 180 plus or minus
								// rand.nextInt(45), giving 136 to 224.
								float damage = 180 * 1.0F;
								int adamage = (int) (damage / 4.0f);
								if (adamage <= 0)
									adamage = 1;
								damage += rand.nextInt(adamage) * (rand.nextInt(2) == 0 ? 1 : -1);
								vehicle.func_70097_a(CTB.causeIndirectDamage(bullet, bullet.shootingEntity), damage);
								
								if (syncPos) {
									bullet.field_70159_w = 0.0D;
									bullet.field_70181_x = 0.0D;
									bullet.field_70179_y = 0.0D;
								}
								
								bullet.createExplosion(bullet.shootingEntity != null ? bullet.shootingEntity : bullet, bullet.field_70165_t, bullet.field_70163_u, bullet.field_70161_v, 5.0f, CTBDataHandler.explosionBreak);

								bullet.func_70106_y();
							}
							// Stops checking this vehicle's hitboxes after the first hit; the
							// remaining vehicles in the list are still visited.
							break;
						}
					}
				}
			}
	}
}
