/*
 * Chooses a movement target for an EntitySoldier and sends it there through the soldier's
 * func_70661_as() object. func_75250_a first declines for formation, machine-gun, stance and
 * game-type conditions. It then tries the side's path points, preferring those nearer than the
 * soldier to the nearest forward point or base, and otherwise falls back to a spot picked by game
 * type, often scattered with RandomPositionGenerator. The chosen coordinates sit in the movePos
 * fields, which func_75249_e passes to func_75492_a with a game-type speed bonus and func_75246_d
 * uses to detect arrival. Game state is read from static members of CTBDataHandler and
 * CTBServerTicker.
 */
package ctb.entity.ai;

import ctb.CTBServerTicker;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Random;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

public class EntityAIMoveTowardsBase extends EntityAIBase {

	private EntitySoldier soldier;
	/**
	 * Target stored by func_75250_a when it returns true; func_75249_e and func_75246_d only make
	 * sense after such a call has filled it.
	 */
	private double movePosX;
	private double movePosY;
	private double movePosZ;
	private double movementSpeed;

	public EntityAIMoveTowardsBase(EntitySoldier entityLiving, double speed) {
		this.soldier = entityLiving;
		this.movementSpeed = speed;
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		
		// In line formation no soldier takes this goal until CTBDataHandler.shotsFired is set.
		if (CTBDataHandler.useLineFormation() && !CTBDataHandler.shotsFired)
			return false;
		
		// Also in line formation, a soldier with a non-null func_70638_az() stays put while every
		// base still has its originalSide; one changed base is enough to let it move.
		if (CTBDataHandler.useLineFormation() && this.soldier.func_70638_az() != null) {
			boolean originalSide = true;
			for (int i = 0; i < CTBDataHandler.bases.size(); i++) {
				CTBBase ctbBase = CTBDataHandler.bases.get(i);
				if (ctbBase.side != ctbBase.originalSide) {
					originalSide = false;
					break;
				}
			}
			if (originalSide)
				return false;
		}
		
		// A soldier with an mg, every soldier in ZombieSurvival, and any soldier with stance above
		// 0 never take this goal; func_75246_d sets stance 1 on arrival, which blocks new picks
		// while it holds.
		if ((this.soldier.mg != null) || CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurvival") || this.soldier.getStance() > 0)
			return false;

		Position point = null;
		Random rand = new Random();
		// In QuickSkirmish a non-zero centralPoint is the default; if path points exist but none
		// is within 25 blocks it survives the search and is used with the half-block offset below.
		if (CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish") && !CTBDataHandler.centralPoint.isZero())
			point = CTBDataHandler.centralPoint;

		// Side 2 walks the axis path points, any other side the allied ones.
		ArrayList<Position> pathPoints = this.soldier.getSide() == 2 ? CTBDataHandler.axisPathPoints : CTBDataHandler.allyPathPoints;
		if (!pathPoints.isEmpty()) {
			// With path points present, a new target is only picked once func_75500_f() is true,
			// the same condition that ends func_75253_b.
			if (!this.soldier.func_70661_as().func_75500_f())
				return false;
			
			try {
				// Candidates are path points within 15 blocks of the soldier, widened to 25 only
				// when none is that close.
				ArrayList<Position> nearbyPoints = new ArrayList<Position>();
				for (Position pathPoint : pathPoints) {
					if (this.soldier.func_70011_f(pathPoint.x, pathPoint.y, pathPoint.z) <= 15f)
						nearbyPoints.add(pathPoint);
				}
				if (nearbyPoints.isEmpty()) {
					for (Position pathPoint : pathPoints) {
						if (this.soldier.func_70011_f(pathPoint.x, pathPoint.y, pathPoint.z) <= 25)
							nearbyPoints.add(pathPoint);
					}
				}
				
				// currentDist becomes the soldier's distance to the chosen forward point or base;
				// a candidate counts as towards that target when it is nearer to it than the
				// soldier is. Example: soldier 40 from the base, a point 32 away qualifies, one 45
				// away does not.
				double currentDist = 1000;
				ArrayList<Position> pointsTowardsBase = new ArrayList<Position>();
				if (CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) {
					ForwardPoint forwardPoint = null;
					// Frontline aims at the nearest forward point from the side's own list, or
					// from the shared forwardPoints list when the side has none.
					ArrayList<ForwardPoint> forwardPoints = this.soldier.getSide() == 2 ? CTBDataHandler.getAxisPoints() : CTBDataHandler.getAlliedPoints();
					if (forwardPoints.isEmpty())
						forwardPoints = CTBDataHandler.forwardPoints;
					if (!forwardPoints.isEmpty()) {
						for (ForwardPoint fp : forwardPoints) {
							double soldierDist = this.soldier.func_70011_f(fp.position.x, fp.position.y, fp.position.z);
							if (soldierDist < currentDist) {
								currentDist = soldierDist;
								forwardPoint = fp;
							}
						}
					}
					if (forwardPoint != null) {
						for (Position pathPoint : nearbyPoints) {
							double d3 = forwardPoint.position.x - pathPoint.x;
							double d4 = forwardPoint.position.y - pathPoint.y;
							double d5 = forwardPoint.position.z - pathPoint.z;
							double pointDist = (double) MathHelper.func_76133_a(d3 * d3 + d4 * d4 + d5 * d5);
							if (pointDist < currentDist)
								pointsTowardsBase.add(pathPoint);
						}
						// If no candidate is nearer the target than the soldier, every path point
						// within 25 blocks is tested against the same rule.
						if (pointsTowardsBase.isEmpty()) {
							for (Position pathPoint : pathPoints) {
								if (this.soldier.func_70011_f(pathPoint.x, pathPoint.y, pathPoint.z) <= 25) {
									double d3 = forwardPoint.position.x - pathPoint.x;
									double d4 = forwardPoint.position.y - pathPoint.y;
									double d5 = forwardPoint.position.z - pathPoint.z;
									double pointDist = (double) MathHelper.func_76133_a(d3 * d3 + d4 * d4 + d5 * d5);
									if (pointDist < currentDist)
										pointsTowardsBase.add(pathPoint);
								}
							}
						}
					}
				}
				else {
					int offX = 0;
					int offY = 0;
					int offZ = 0;
					CTBBase ctbBase = null;					
					ArrayList<CTBBase> bases;
					// Assault, ZombieAssault and FinalStand aim at the defending side's next CPs;
					// other modes at the opposing side's, with Warzone also adding getNextCP(0).
					if (CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))
						bases = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
					else {
						bases = CTBServerTicker.getNextCP(this.soldier.getSide() == 1 ? 2 : 1);
						if (CTBDataHandler.gameType.equalsIgnoreCase("Warzone"))
							bases.addAll(CTBServerTicker.getNextCP(0));
					}
					if (!bases.isEmpty()) {
						for (CTBBase base : bases) {
							// Per-map target offsets for specific bases
							int offXTemp = 0;
							int offYTemp = 0;
							int offZTemp = 0;
							if (CTBDataHandler.mapName.equalsIgnoreCase("omaha") && (base.name.equalsIgnoreCase("Lower Bunker") || base.name.equalsIgnoreCase("Trench Keep")) && this.soldier.getSide() == CTBDataHandler.getDefendingSide())
								offZTemp = -20;
							else if (CTBDataHandler.mapName.equalsIgnoreCase("saipan") && base.name.equalsIgnoreCase("Town Center") && this.soldier.getSide() == CTBDataHandler.getDefendingSide())
								offZTemp = -30;
							else if (CTBDataHandler.mapName.equalsIgnoreCase("grain_elevator") && (base.name.equalsIgnoreCase("Ground Floor") || base.name.equalsIgnoreCase("Top Floor")) && this.soldier.getSide() == CTBDataHandler.getDefendingSide())
								offZTemp = -30;
							else if (CTBDataHandler.mapName.equalsIgnoreCase("grain_elevator") && base.name.equalsIgnoreCase("2nd Floor Back"))
								offXTemp = 20;
							else if (CTBDataHandler.mapName.equalsIgnoreCase("lexington_and_concord") && (base.name.equalsIgnoreCase("Meriam House")))
								offYTemp = -20;
							else if (CTBDataHandler.mapName.equalsIgnoreCase("hurtgen") && base.name.equalsIgnoreCase("Hill"))
								offZTemp = 15;
							// Only the nearest base is kept, together with its own map offset; the
							// offset shifts the spot path points are scored against, not
							// currentDist.
							double soldierDist = this.soldier.func_70011_f(base.position.x, base.position.y, base.position.z);
							if (soldierDist < currentDist) {
								currentDist = soldierDist;
								ctbBase = base;
								offX = offXTemp;
								offY = offYTemp;
								offZ = offZTemp;
							}
						}
					}
					if (ctbBase != null) {
						for (Position pathPoint : nearbyPoints) {
							// Example: a defending soldier on omaha with Lower Bunker at z = 200
							// compares path points against z = 180.
							double d3 = (ctbBase.position.x + offX) - pathPoint.x;
							double d4 = (ctbBase.position.y + offY) - pathPoint.y;
							double d5 = (ctbBase.position.z + offZ) - pathPoint.z;
							double pointDist = (double) MathHelper.func_76133_a(d3 * d3 + d4 * d4 + d5 * d5);
							if (pointDist < currentDist)
								pointsTowardsBase.add(pathPoint);
						}
						if (pointsTowardsBase.isEmpty()) {
							for (Position pathPoint : pathPoints) {
								if (this.soldier.func_70011_f(pathPoint.x, pathPoint.y, pathPoint.z) <= 25) {
									double d3 = (ctbBase.position.x + offX) - pathPoint.x;
									double d4 = (ctbBase.position.y + offY) - pathPoint.y;
									double d5 = (ctbBase.position.z + offZ) - pathPoint.z;
									double pointDist = (double) MathHelper.func_76133_a(d3 * d3 + d4 * d4 + d5 * d5);
									if (pointDist < currentDist)
										pointsTowardsBase.add(pathPoint);
								}
							}
						}
					}
				}
				// A random towards-target point wins, else a random candidate, so any path point
				// within 25 blocks always yields a target here.
				if (!pointsTowardsBase.isEmpty())
					point = pointsTowardsBase.get(rand.nextInt(pointsTowardsBase.size()));
				else {
					if (!nearbyPoints.isEmpty())
						point = nearbyPoints.get(rand.nextInt(nearbyPoints.size()));
				}
				
				if (point != null) {
					// x and z are moved by half a block; y is used unchanged.
					this.movePosX = point.x + 0.5f;
					this.movePosY = point.y;
					this.movePosZ = point.z + 0.5f;
					return true;
				}
			}
			catch(ConcurrentModificationException e) {
			}
		}
		
		// Game-type fallback; for types not listed, point stays null or keeps the QuickSkirmish
		// centralPoint.
		if (CTBDataHandler.gameType.equalsIgnoreCase("TDM")) {
			// A side-1 soldier heads for a random axis spawn, any other side for a random allied
			// spawn.
			ArrayList<Position> points = this.soldier.getSide() == 1 ? CTBDataHandler.axisSpawns : CTBDataHandler.allySpawns;
			if (!points.isEmpty())
				point = points.get(rand.nextInt(points.size()));
		}
		else if (CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
			if (!CTBDataHandler.bases.isEmpty()) {
				CTBBase base = CTBDataHandler.bases.get(0);
				// A base whose min and max are both zero has no area, so its position is used
				// directly.
				if (base.max.isZero() && base.min.isZero()) {
					point = base.position;
				}
				else {
					double x, z;
					// Along an axis wider than 8, the coordinate is drawn 3.5 to (int)span - 4.5
					// inside the larger bound; span above 8 keeps the nextInt bound at least 1.
					// Example: min.x 100, max.x 110 gives nextInt(3), so x is 106.5, 105.5 or
					// 104.5.
					x = Math.abs(base.max.x - base.min.x);
					z = Math.abs(base.max.z - base.min.z);
					if (x > 8) {
						if (base.max.x > base.min.x) {
							x = (base.max.x - 3.5f - rand.nextInt((int) x - 7));
						}
						else {
							x = (base.min.x - 3.5f - rand.nextInt((int) x - 7));
						}
					}
					else {
						x = base.position.x;
					}
					if (z > 8) {
						if (base.max.z > base.min.z)
							z = (base.max.z - 3.5f - rand.nextInt((int) z - 7));
						else {
							z = (base.min.z - 3.5f - rand.nextInt((int) z - 7));
						}
					}
					else {
						z = base.position.z;
					}
					point = new Position(x, base.position.y, z);
				}
			}
		}
		else if (CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) {
			ArrayList<ForwardPoint> points = this.soldier.getSide() == 2 ? CTBDataHandler.getAxisPoints() : CTBDataHandler.getAlliedPoints();
			if (points.isEmpty())
				points = CTBDataHandler.forwardPoints;
			if (!points.isEmpty())
				point = points.get(rand.nextInt(points.size())).position;
		}
		else if (CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand")) {
			ArrayList<CTBBase> points = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
			if (!points.isEmpty()) {
				// Same area sampling as KOTH, but on a random base among the defending side's next
				// CPs.
				CTBBase base = points.get(rand.nextInt(points.size()));
				if (base.max.isZero() && base.min.isZero()) {
					point = base.position;
				}
				else {
					double x, z;
					x = Math.abs(base.max.x - base.min.x);
					z = Math.abs(base.max.z - base.min.z);
					if (x > 8) {
						if (base.max.x > base.min.x) {
							x = (base.max.x - 3.5f - rand.nextInt((int) x - 7));
						}
						else {
							x = (base.min.x - 3.5f - rand.nextInt((int) x - 7));
						}
					}
					else {
						x = base.position.x;
					}
					if (z > 8) {
						if (base.max.z > base.min.z)
							z = (base.max.z - 3.5f - rand.nextInt((int) z - 7));
						else {
							z = (base.min.z - 3.5f - rand.nextInt((int) z - 7));
						}
					}
					else {
						z = base.position.z;
					}
					point = new Position(x, base.position.y, z);
				}
			}
		}
		else if (CTBDataHandler.gameType.equalsIgnoreCase("Engagement") || CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {
			// A soldier whose getDefending() is 0 heads for the other side's next CPs, otherwise
			// for its own side's.
			ArrayList<CTBBase> points = CTBServerTicker.getNextCP(this.soldier.getDefending() == 0 ? (this.soldier.getSide() == 1 ? 2 : 1) : this.soldier.getSide());
			if (!points.isEmpty()) {
				CTBBase base = points.get(rand.nextInt(points.size()));
				if (base.max.isZero() && base.min.isZero()) {
					point = base.position;
				}
				else {
					double x, z;
					x = Math.abs(base.max.x - base.min.x);
					z = Math.abs(base.max.z - base.min.z);
					if (x > 8) {
						if (base.max.x > base.min.x) {
							x = (base.max.x - 3.5f - rand.nextInt((int) x - 7));
						}
						else {
							x = (base.min.x - 3.5f - rand.nextInt((int) x - 7));
						}
					}
					else {
						x = base.position.x;
					}
					if (z > 8) {
						if (base.max.z > base.min.z)
							z = (base.max.z - 3.5f - rand.nextInt((int) z - 7));
						else {
							z = (base.min.z - 3.5f - rand.nextInt((int) z - 7));
						}
					}
					else {
						z = base.position.z;
					}
					point = new Position(x, base.position.y, z);
				}
			}
		}
		if (point == null)
			return false;
		else {
			// distance is the truncated sum of the three axis gaps; gaps of 6, 0 and 8 give 14.
			int distance = (int)(Math.abs(point.x - this.soldier.field_70165_t) + Math.abs(point.y - this.soldier.field_70163_u) + Math.abs(point.z - this.soldier.field_70161_v));
			int width = CTBDataHandler.AIPathWidth;
			int height = CTBDataHandler.AIPathHeight;
			Vec3d vec3 = null;
			// A negative AIPathWidth with a target under 15 away skips RandomPositionGenerator,
			// scattering x and z by -5 to 4 one block above the point; otherwise the generator is
			// used, with width and height defaulting to 10 and 4 when not positive.
			if (width <= -1 && distance < 15)
				vec3 = new Vec3d(point.x + (rand.nextInt(10) - 5), point.y + 1, point.z + (rand.nextInt(10) - 5));
			else
				vec3 = RandomPositionGenerator.func_75464_a(this.soldier, width > 0 ? width : 10, height > 0 ? height : 4, new Vec3d(point.x, point.y, point.z));
			// A null result from RandomPositionGenerator declines the goal for this call.
			if (vec3 == null)
				return false;
			else {
				this.movePosX = vec3.field_72450_a;
				this.movePosY = vec3.field_72448_b;
				this.movePosZ = vec3.field_72449_c;
				return true;
			}
		}
	}

	@Override
	public boolean func_75253_b() {
		return !this.soldier.func_70661_as().func_75500_f();
	}

	@Override
	public void func_75249_e() {
		// Attackers in Assault, ZombieAssault and FinalStand, and Engagement soldiers whose
		// getDefending() is 0, get 0.3 added; ZombieAssault then halves the total, so 0.5 becomes
		// (0.5 + 0.3) / 2 = 0.4.
		float mod = (this.soldier.getSide() == CTBDataHandler.attackingSide && (CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))) ? 0.3f
				: ((CTBDataHandler.gameType.equalsIgnoreCase("Engagement") && this.soldier.getDefending() == 0) ? 0.3f : 0.0f);
		double moveSpeed = this.movementSpeed + mod;
		if (CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
			moveSpeed = moveSpeed / 2;
		this.soldier.func_70661_as().func_75492_a(this.movePosX, this.movePosY, this.movePosZ, moveSpeed);
	}

	@Override
	public void func_75246_d() {
		// Arrival is handled only with path points present, stance at or below 0 and a non-null
		// func_75505_d().
		ArrayList<Position> pathPoints = this.soldier.getSide() == 2 ? CTBDataHandler.axisPathPoints : CTBDataHandler.allyPathPoints;
		if (!pathPoints.isEmpty() && (this.soldier.getStance() <= 0) && (this.soldier.func_70661_as().func_75505_d() != null)) {
			// Arrival means within 1 block of the target, at its height or one block above or
			// below.
			if ((this.soldier.func_70011_f(this.movePosX, this.movePosY, this.movePosZ) < 1) ||
				(this.soldier.func_70011_f(this.movePosX, this.movePosY - 1, this.movePosZ) < 1) ||
				(this.soldier.func_70011_f(this.movePosX, this.movePosY + 1, this.movePosZ) < 1)) {
				// Reached the path point: crouch near a contested base, otherwise stop
				boolean crouch = false;
				ArrayList<CTBBase> bases;
				if (CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))
					bases = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
				else
					bases = CTBServerTicker.getNextCP(this.soldier.getDefending() == 0 ? (this.soldier.getSide() == 1 ? 2 : 1) : this.soldier.getSide());
				if (!bases.isEmpty()) {
					for (CTBBase base : bases) {
						double soldierDist = this.soldier.func_70011_f(base.position.x, base.position.y, base.position.z);
						// Any one of these bases within 50 blocks is enough to crouch.
						if (soldierDist < 50) {
							crouch = true;
							break;
						}
					}
				}
	
				if (crouch || CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
					Random rand = new Random();
					// Stance 1 makes func_75250_a decline until the stance drops; crouchTime is
					// set to 40 to 139.
					this.soldier.setStance(1);
					this.soldier.crouchTime = 40 + rand.nextInt(100);
				}
				else
					this.soldier.func_70661_as().func_75499_g();
			}
		}
	}
}
