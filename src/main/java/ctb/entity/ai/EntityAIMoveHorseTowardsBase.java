/*
 * AI task that steers a horse carrying a soldier toward an objective chosen from the current game
 * mode. The start check finds the first EntitySoldier passenger and skips when that soldier has a
 * target, has a machine gun, or the mode is ZombieSurvival. It then picks a point: the central
 * point in QuickSkirmish, a side-based spawn in TDM, or a random capture base from getNextCP in
 * Assault, FinalStand, Engagement and Warzone. A destination near that point is stored in
 * movePosX, movePosY and movePosZ, and the begin step passes it to the horse's navigator with a
 * speed bonus for attacking soldiers.
 */
package ctb.entity.ai;

import ctb.CTBServerTicker;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.util.math.Vec3d;

public class EntityAIMoveHorseTowardsBase extends EntityAIBase {
	private EntityHorse horse;
	private double movePosX;
	private double movePosY;
	private double movePosZ;
	private double movementSpeed;

	public EntityAIMoveHorseTowardsBase(EntityHorse horseIn, double speed) {
		this.horse = horseIn;
		this.movementSpeed = speed;
		this.func_75248_a(1);
	}

	/**
	 * Returns whether the EntityAIBase should begin execution.
	 */
	public boolean func_75250_a() {
		EntitySoldier soldier = null;
		for (int i=0;i<horse.func_184188_bt().size();i++) {
		        Entity passenger = horse.func_184188_bt().get(i);
		        if (passenger instanceof EntitySoldier) {
		        	soldier = (EntitySoldier)passenger;
		        	break;
		        }
		}
		
		if (soldier == null) return false;
		
		
		if (soldier.func_70638_az() != null || soldier.mg != null) {
			return false;
		} else if (CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurvival")) {
			return false;
		} else {
			Position point = null;

			Random rand = new Random();

			// QuickSkirmish uses the central point unless it isZero; no later branch matches that
			// mode, so the point stays as set.
			if (CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish")
					&& !CTBDataHandler.centralPoint.isZero()) {
				point = CTBDataHandler.centralPoint;
			}
			if (CTBDataHandler.gameType.equalsIgnoreCase("TDM")) {
				ArrayList<Position> points = soldier.getSide() == 1 ? CTBDataHandler.axisSpawns
						: CTBDataHandler.allySpawns;
				if (!points.isEmpty())
					point = points.get(rand.nextInt(points.size()));
			} else if (CTBDataHandler.gameType.equalsIgnoreCase("Assault")
					|| CTBDataHandler.gameType.equalsIgnoreCase("FinalStand")) {
				ArrayList<CTBBase> points = CTBServerTicker
						.getNextCP(CTBDataHandler.getDefendingSide());
				// Defenders switch to the attacking side's next bases; if there are none, a random
				// attack spawn is chosen, and the empty base list then leaves that spawn in place.
				if (soldier.getSide() == CTBDataHandler.getDefendingSide()) {
					points = CTBServerTicker
							.getNextCP(CTBDataHandler.attackingSide);
					if (points.isEmpty() && !CTBDataHandler.attackSpawns.isEmpty()) {
						point = CTBDataHandler.attackSpawns.get(rand
								.nextInt(CTBDataHandler.attackSpawns.size()));
					}
				}
				if (!points.isEmpty()) {
					CTBBase base = points.get(rand.nextInt(points.size()));
					// A base with both bounds at zero is treated as a single point; otherwise a
					// random x and z are picked inside its box.
					if (base.max.isZero() && base.min.isZero()) {
						point = base.position;
					} else {
						double x = Math.abs(base.max.x - base.min.x);
						double z = Math.abs(base.max.z - base.min.z);
						// For spans over 8, the pick stays at least 3.5 inside the larger edge:
						// with min 0 and max 20, nextInt(13) gives 20 - 3.5 - (0..12), so 4.5 to
						// 16.5; narrower spans use the base's own position.
						if (x > 8) {
							if (base.max.x > base.min.x)
								x = base.max.x - 3.5 - rand.nextInt((int) x - 7);
							else
								x = base.min.x - 3.5 - rand.nextInt((int) x - 7);
						} else
							x = base.position.x;
						if (z > 8) {
							if (base.max.z > base.min.z)
								z = base.max.z - 3.5 - rand.nextInt((int) z - 7);
							else
								z = base.min.z - 3.5 - rand.nextInt((int) z - 7);
						} else
							z = base.position.z;

						point = new Position(x, base.position.y, z);
					}
				}
			} else if (CTBDataHandler.gameType.equalsIgnoreCase("Engagement")
					|| CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {

				// Soldiers with getDefending of 0 aim at the other side's next bases, with 1 and 2
				// swapped; defenders use their own side's bases.
				ArrayList<CTBBase> points = CTBServerTicker.getNextCP(soldier
						.getDefending() == 0 ? (soldier.getSide() == 1 ? 2 : 1) : soldier.getSide());

				if (!points.isEmpty()) {
					CTBBase base = points.get(rand.nextInt(points.size()));
					if (base.max.isZero() && base.min.isZero()) {
						point = base.position;
					} else {
						double x = Math.abs(base.max.x - base.min.x);
						double z = Math.abs(base.max.z - base.min.z);
						if (x > 8) {
							if (base.max.x > base.min.x)
								x = base.max.x - 3.5 - rand.nextInt((int) x - 7);
							else
								x = base.min.x - 3.5 - rand.nextInt((int) x - 7);
						} else
							x = base.position.x;
						if (z > 8) {
							if (base.max.z > base.min.z)
								z = base.max.z - 3.5 - rand.nextInt((int) z - 7);
							else
								z = base.min.z - 3.5 - rand.nextInt((int) z - 7);
						} else
							z = base.position.z;

						point = new Position(x, base.position.y, z);
					}
				}

			}
			if (point == null) {
				return false;
			} else {
				// Manhattan distance truncated to an int; offsets of 10, 2 and 20 give 32.
				int distance = (int) (Math.abs(point.x - horse.field_70165_t) + Math
						.abs(point.y - horse.field_70163_u) + Math
						.abs(point.z - horse.field_70161_v));
				int width = CTBDataHandler.AIPathWidth;
				int height = CTBDataHandler.AIPathHeight;

				Vec3d vec3;

				// With AIPathWidth at -1 or less and the point under 35 away, the destination is
				// the point one block up, with x and z offsets of -5 to 4; otherwise
				// RandomPositionGenerator is used, defaulting to width 10 and height 4 when the
				// settings are not positive.
				if (width <= -1 && distance < 35) {
					vec3 = new Vec3d(point.x + (rand.nextInt(10) - 5),
							point.y + 1, point.z + (rand.nextInt(10) - 5));
				} else {
					vec3 = RandomPositionGenerator.func_75464_a(this.horse,
							width > 0 ? width : 10, height > 0 ? height : 4,
							new Vec3d(point.x, point.y, point.z));
				}

				// When no position comes back, the task does not start and the stored destination
				// is left unchanged.
				if (vec3 == null) {
					return false;
				} else {
					this.movePosX = vec3.field_72450_a;
					this.movePosY = vec3.field_72448_b;
					this.movePosZ = vec3.field_72449_c;
					return true;
				}
			}

		}

	}

	/**
	 * Returns whether an in-progress EntityAIBase should continue executing
	 */
	public boolean func_75253_b() {
		// Ends once the navigator's func_75500_f reports true, without rechecking the rider or the
		// mode.
		return !horse.func_70661_as().func_75500_f();
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	public void func_75249_e() {
		// The rider is looked up again because only the destination is kept from the start check.
		EntitySoldier soldier = null;
		for (int i=0;i<horse.func_184188_bt().size();i++) {
		    Entity passenger = horse.func_184188_bt().get(i);
		    if (passenger instanceof EntitySoldier) {
		    	soldier = (EntitySoldier)passenger;
		    	break;
		    }
		}
		
		if (soldier == null) return;
			
		// Adds 0.3 for attackers in Assault or FinalStand and for non-defending soldiers in
		// Engagement, and 0 otherwise; a speed of 1.0 becomes 1.3.
		float mod = ((soldier.getSide() == CTBDataHandler.attackingSide && (CTBDataHandler.gameType
				.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))) ? 0.3F
				: (CTBDataHandler.gameType.equalsIgnoreCase("Engagement") && soldier
						.getDefending() == 0) ? 0.3F : 0.0F);

		
		
		horse.func_70661_as().func_75492_a(movePosX, movePosY, movePosZ,
				movementSpeed + mod);
	}
}
