/*
 * Movement task for CTB zombies that picks a destination from shared game state in CTBDataHandler
 * and CTBServerTicker and sends the zombie there. func_75250_a decides whether to start and stores
 * the chosen spot in the movePos fields. func_75249_e passes those fields to the object returned
 * by func_70661_as, adding a speed bonus that depends on the mode. func_75253_b keeps the task
 * running while that object's func_75500_f is false, and func_75246_d may end the move as it
 * arrives. Destinations come first from nearby axis path points that lead toward the nearest
 * forward point or control point, and otherwise from targets for each game type such as spawns,
 * bases or forward points.
 */
package ctb.entity.ai;

import ctb.CTBServerTicker;
import ctb.entity.EntityCTBZombie;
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

public class EntityAIZombieMoveTowardsBase extends EntityAIBase
{
	/** The zombie that the AI is executing on. */
	private EntityCTBZombie soldier;
	/**
	 * The destination is written by func_75250_a just before it returns true and is read by
	 * func_75249_e and func_75246_d.
	 */
	private double movePosX;
	private double movePosY;
	private double movePosZ;
	/** The speed at which the entity should move. */
	private double movementSpeed;

	public EntityAIZombieMoveTowardsBase(EntityCTBZombie zombie, double speed)
	{
		this.soldier = zombie;
		this.movementSpeed = speed;
		this.func_75248_a(1);
	}

	/**
	 * Returns whether the EntityAIBase should begin execution.
	 */
	@Override
	public boolean func_75250_a()
	{
		// The task only starts when getX, getY and getZ are all zero, or on the czom map when
		// func_70638_az is null; in any other case execution falls to the final return false.
		if((this.soldier.getX() == 0 && this.soldier.getY() == 0 && this.soldier.getZ() == 0) || (CTBDataHandler.mapName.equals("czom") && this.soldier.func_70638_az() == null))
		{
			//Don't move in lines if they haven't fired yet
			if(CTBDataHandler.useLineFormation() && !CTBDataHandler.shotsFired)return false;
			
			// In line formation with a non-null func_70638_az, no move starts while every base
			// still has side equal to originalSide; at least one base must have changed side
			// first.
			if(CTBDataHandler.useLineFormation() && this.soldier.func_70638_az() != null)
			{
				boolean originalSide = true;
				CTBBase ctbBase;
				for(int i = 0; i < CTBDataHandler.bases.size(); i++)
				{
					ctbBase = CTBDataHandler.bases.get(i);
					if(ctbBase.side != ctbBase.originalSide)
					{
						originalSide = false;
						break;
					}
				}	
				if(originalSide)return false;
			}

			//Variables
			Vec3d vec3;
			// point stays null unless a branch below finds a target, and a null point at the end
			// means no move.
			Position point = null;
			Random rand = new Random();
			double x, z;
			
			if(CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish"))
			{
				// For QuickSkirmish a non-zero central point is the default target; it survives if
				// the path-point search picks nothing, because no game-type branch further down
				// handles QuickSkirmish.
				if(!CTBDataHandler.centralPoint.isZero())
				{
					point = CTBDataHandler.centralPoint;	
				}
			}
			
			//Move them towards path points
			ArrayList<Position> pathPoints = CTBDataHandler.axisPathPoints;
			if(!pathPoints.isEmpty() && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
			{
				// Returns false unless func_75500_f is true, the same condition under which
				// func_75253_b would stop a current move.
				if(!this.soldier.func_70661_as().func_75500_f())
				{
					return false;
				}
				
				// A ConcurrentModificationException abandons the path-point search and falls
				// through to the game-type targets below, keeping whatever point had been set.
				try
				{
					// Candidates are path points within 15 blocks of the zombie; only if there are
					// none does the radius widen to 25, so a point 20 blocks away is considered
					// only when nothing lies within 15.
					ArrayList<Position> nearbyPoints = new ArrayList<Position>();
					
					for(Position pathPoint: pathPoints)
					{
						if(this.soldier.func_70011_f(pathPoint.x, pathPoint.y, pathPoint.z) <= 15.0)
						{
							nearbyPoints.add(pathPoint);
						}
					}
					
					if(nearbyPoints.isEmpty())
					{
						for(Position pathPoint: pathPoints)
						{
							if(this.soldier.func_70011_f(pathPoint.x, pathPoint.y, pathPoint.z) <= 25.0)
							{
								nearbyPoints.add(pathPoint);
							}
						}
					}
					
					// currentDist starts at 1000 and shrinks to the zombie's distance from the
					// nearest forward point or base, which then becomes the threshold for path
					// points leading toward it; targets 1000 or more blocks away are never picked.
					double currentDist = 1000.0;
					double soldierDist;		
					ArrayList<Position> pointsTowardsBase = new ArrayList<Position>();
					
					if(CTBDataHandler.gameType.equalsIgnoreCase("Frontline"))
					{
						ForwardPoint forwardPoint = null;
						
						//Get closest forward point
						ArrayList<ForwardPoint> forwardPoints = CTBDataHandler.getAxisPoints();
						if(forwardPoints.isEmpty())
						{
							forwardPoints = CTBDataHandler.forwardPoints;
						}
						
						if(!forwardPoints.isEmpty())
						{
							for(ForwardPoint fp: forwardPoints)
							{
								soldierDist = this.soldier.func_70011_f(fp.position.x, fp.position.y, fp.position.z);
								if(soldierDist < currentDist)
								{
									currentDist = soldierDist;
									forwardPoint = fp;
								}
							}
						}
						
						//Get nearest path point to forward point
						if(forwardPoint != null)
						{
							double dx, dy, dz;
							double pointDist;
							
							//Check close points
							for(Position pathPoint: nearbyPoints)
							{
								dx = forwardPoint.position.x - pathPoint.x;
								dy = forwardPoint.position.y - pathPoint.y;
								dz = forwardPoint.position.z - pathPoint.z;
								pointDist = MathHelper.func_76133_a(dx*dx + dy*dy + dz*dz);
								
								// A path point counts as leading toward the target when it is
								// closer to the forward point than the zombie is: with the zombie
								// 40 blocks away, a point 30 from the forward point is kept and
								// one 45 away is not.
								if(pointDist < currentDist)
								{
									pointsTowardsBase.add(pathPoint);
								}
							}
							
							//Check all points if none close
							if(pointsTowardsBase.isEmpty())
							{
								// This fallback scans every path point within 25 blocks, so it can
								// add points that the 15-block pass left out.
								for(Position pathPoint: pathPoints)
								{
									if(this.soldier.func_70011_f(pathPoint.x, pathPoint.y, pathPoint.z) <= 25.0)
									{
										dx = forwardPoint.position.x - pathPoint.x;
										dy = forwardPoint.position.y - pathPoint.y;
										dz = forwardPoint.position.z - pathPoint.z;
										pointDist = MathHelper.func_76133_a(dx*dx + dy*dy + dz*dz);
										
										if(pointDist < currentDist)
										{
											pointsTowardsBase.add(pathPoint);
										}
									}
								}
							}
						}
					}
					else
					{
						//Any other game types
						
						int offX = 0,  offY = 0, offZ = 0;
						CTBBase forwardBase = null;
						ArrayList<CTBBase> bases;
						
						//Get nearest point in base towards the next cp
						if(CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))
						{
							// Assault-style modes aim at the defending side's next control points;
							// other modes use side 1, and Warzone also adds side 0's next control
							// points.
							bases = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
						}
						else
						{
							bases = CTBServerTicker.getNextCP(1);
							if(CTBDataHandler.gameType.equalsIgnoreCase("Warzone"))
							{
								bases.addAll(CTBServerTicker.getNextCP(0));
							}
						}		
						
						if(!bases.isEmpty())
						{
							int offXTemp, offYTemp, offZTemp;
							int side;
							for(CTBBase base: bases)
							{
								//Per map offsets for specific bases
								offXTemp = 0;  offYTemp = 0; offZTemp = 0;
								// side is fixed at 2, so the offsets that compare it with
								// getDefendingSide only apply when the defending side is 2.
								side = 2;
								
								// Offsets shift the aim point for named bases on particular maps;
								// for example, on omaha with defending side 2, Lower Bunker is
								// aimed at 20 blocks lower in z than its position.
								if(CTBDataHandler.mapName.equalsIgnoreCase("omaha") && (base.name.equalsIgnoreCase("Lower Bunker") || base.name.equalsIgnoreCase("Trench Keep")) && side == CTBDataHandler.getDefendingSide())//Z should be negative
								{
									offZTemp = -20;
								}
								else if(CTBDataHandler.mapName.equalsIgnoreCase("saipan") && base.name.equalsIgnoreCase("Town Center") && side == CTBDataHandler.getDefendingSide())
								{
									offZTemp = -30;
								}
								else if(CTBDataHandler.mapName.equalsIgnoreCase("grain_elevator") && (base.name.equalsIgnoreCase("Ground Floor") || base.name.equalsIgnoreCase("Top Floor")) && side == CTBDataHandler.getDefendingSide())
								{
									offZTemp = -30;
								}
								else if(CTBDataHandler.mapName.equalsIgnoreCase("grain_elevator") && base.name.equalsIgnoreCase("2nd Floor Back"))
								{
									offXTemp = 20;
								}
								else if(CTBDataHandler.mapName.equalsIgnoreCase("lexington_and_concord") && base.name.equalsIgnoreCase("Meriam House"))
								{
									offYTemp = -20;
								}
								else if(CTBDataHandler.mapName.equalsIgnoreCase("hurtgen") && base.name.equalsIgnoreCase("Hill"))
								{
									offZTemp = 15;
								}
								
								// The nearest base is chosen by distance to its unshifted
								// position, and its offsets are kept with it.
								soldierDist = this.soldier.func_70011_f(base.position.x, base.position.y, base.position.z);
								if(soldierDist < currentDist)
								{
									currentDist = soldierDist;
									forwardBase = base;
									offX = offXTemp;
									offY = offYTemp;
									offZ = offZTemp;
								}
							}
						}
						
						//Check close points
						if(forwardBase != null)
						{
							double dx, dy, dz;
							double pointDist;
							
							//Check close points
							for(Position pathPoint: nearbyPoints)
							{
								// The candidate test uses the shifted base position, while
								// currentDist still holds the zombie's distance to the unshifted
								// one.
								dx = forwardBase.position.x + offX - pathPoint.x;
								dy = forwardBase.position.y + offY - pathPoint.y;
								dz = forwardBase.position.z + offZ - pathPoint.z;
								pointDist = MathHelper.func_76133_a(dx*dx + dy*dy + dz*dz);
								if(pointDist < currentDist)
								{
									pointsTowardsBase.add(pathPoint);
								}
							}
							
							//Check all points if none close
							if(pointsTowardsBase.isEmpty())
							{
								for(Position pathPoint: pathPoints)
								{
									if(this.soldier.func_70011_f(pathPoint.x, pathPoint.y, pathPoint.z) <= 25.0)
									{
										dx = forwardBase.position.x + offX - pathPoint.x;
										dy = forwardBase.position.y + offY - pathPoint.y;
										dz = forwardBase.position.z + offZ - pathPoint.z;
										pointDist = MathHelper.func_76133_a(dx*dx + dy*dy + dz*dz);
										if(pointDist < currentDist)
										{
											pointsTowardsBase.add(pathPoint);
										}
									}
								}
							}
						}
					}
					
					//Get path point towards base or randomly
					if(!pointsTowardsBase.isEmpty())
					{
						// A random point leading toward the target is preferred, then any random
						// nearby point; if both lists are empty, point keeps its earlier value.
						point = pointsTowardsBase.get(rand.nextInt(pointsTowardsBase.size()));
					}
					else if(!nearbyPoints.isEmpty())
					{
						point = nearbyPoints.get(rand.nextInt(nearbyPoints.size()));
					}
					
					//Generate path
					if(point != null)
					{
						// Adding 0.5 aims at the centre of the path point's block, and this target
						// skips the random-position step used below.
						this.movePosX = point.x + 0.5;
						this.movePosY = point.y;
						this.movePosZ = point.z + 0.5;
						
						return true;
					}
				}
				catch(ConcurrentModificationException e)
				{
					//Point lists may change while being iterated
				}
			}

			//Move any remaining soldiers
			
			//TDM Spawns
			if(CTBDataHandler.gameType.equalsIgnoreCase("TDM"))
			{
				// Each branch below may replace point with a target for the current game type; TDM
				// uses a random ally spawn.
				ArrayList<Position> points = CTBDataHandler.allySpawns;
				if(!points.isEmpty())
				{
					point = points.get(rand.nextInt(points.size()));
				}
			}
			
			//KOTH
			else if(CTBDataHandler.gameType.equalsIgnoreCase("KOTH"))
			{
				if(!CTBDataHandler.bases.isEmpty())
				{
					// KOTH only uses the first base. A base whose min and max are both zero is
					// targeted at its position; otherwise a random spot inside its bounds is
					// picked on each axis.
					CTBBase base = CTBDataHandler.bases.get(0);
					if(base.max.isZero() && base.min.isZero())
					{
						point = base.position;
					}
					else
					{
						x = Math.abs(base.max.x - base.min.x);
						z = Math.abs(base.max.z - base.min.z);
						
						// On an axis wider than 8 blocks, the spot is the larger bound minus 3.5
						// minus nextInt(width - 7), which keeps it at least 3.5 inside both edges.
						// With max.x 20 and min.x 0, nextInt(13) gives 0 to 12, so x runs from
						// 16.5 down to 4.5. The width test keeps the nextInt bound at least 1, and
						// narrower axes use the base position.
						if(x > 8)
						{
							if(base.max.x > base.min.x)
							{
								x = base.max.x - 3.5 - rand.nextInt((int)x - 7);
							}
							else
							{
								x = base.min.x - 3.5 - rand.nextInt((int)x - 7);
							}
						}						
						else
						{
							x = base.position.x;
						}
						
						if(z > 8)
						{
							if(base.max.z > base.min.z)
							{
								z = base.max.z - 3.5 - rand.nextInt((int)z - 7);
							}
							else
							{
								z = base.min.z - 3.5 - rand.nextInt((int)z - 7);
							}
						}						
						else
						{
							z = base.position.z;
						}
						
						point = new Position(x, base.position.y, z);
					}
				}
			}
			
			//Frontline
			else if(CTBDataHandler.gameType.equalsIgnoreCase("Frontline"))
			{
				ArrayList<ForwardPoint> points = CTBDataHandler.getAxisPoints();	
				if(points.isEmpty())
				{
					points = CTBDataHandler.forwardPoints;
				}
				if(!points.isEmpty())
				{
					point = points.get(rand.nextInt(points.size())).position;
				}
			}
			
			//Move towards next cp
			else if(CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))
			{
				ArrayList<CTBBase> points = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
				if(!points.isEmpty())
				{
					// This uses the same bounded random spot as KOTH, for a random base among the
					// defending side's next control points.
					CTBBase base = points.get(rand.nextInt(points.size()));
					if(base.max.isZero() && base.min.isZero())
					{
						point = base.position;
					}
					else
					{
						x = Math.abs(base.max.x - base.min.x);
						z = Math.abs(base.max.z - base.min.z);
						
						if(x > 8)
						{
							if(base.max.x > base.min.x)
							{
								x = base.max.x - 3.5 - rand.nextInt((int)x - 7);
							}
							else
							{
								x = base.min.x - 3.5 - rand.nextInt((int)x - 7);
							}
						}						
						else
						{
							x = base.position.x;
						}
						
						if(z > 8)
						{
							if(base.max.z > base.min.z)
							{
								z = base.max.z - 3.5 - rand.nextInt((int)z - 7);
							}
							else
							{
								z = base.min.z - 3.5 - rand.nextInt((int)z - 7);
							}
						}						
						else
						{
							z = base.position.z;
						}
						
						point = new Position(x, base.position.y, z);
					}
				}
			}
			
			//Engagement and Warzone
			else if(CTBDataHandler.gameType.equalsIgnoreCase("Engagement") || CTBDataHandler.gameType.equalsIgnoreCase("Warzone"))
			{
				ArrayList<CTBBase> points = CTBServerTicker.getNextCP(1);
				if(!points.isEmpty())
				{
					// This is the same bounded spot, drawn only from side 1's next control points,
					// so Warzone here does not add side 0 as the path-point search does.
					CTBBase base = points.get(rand.nextInt(points.size()));
					if(base.max.isZero() && base.min.isZero())
					{
						point = base.position;
					}
					else
					{
						x = Math.abs(base.max.x - base.min.x);
						z = Math.abs(base.max.z - base.min.z);
						
						if(x > 8)
						{
							if(base.max.x > base.min.x)
							{
								x = base.max.x - 3.5 - rand.nextInt((int)x - 7);
							}
							else
							{
								x = base.min.x - 3.5 - rand.nextInt((int)x - 7);
							}
						}						
						else
						{
							x = base.position.x;
						}
						
						if(z > 8)
						{
							if(base.max.z > base.min.z)
							{
								z = base.max.z - 3.5 - rand.nextInt((int)z - 7);
							}
							else
							{
								z = base.min.z - 3.5 - rand.nextInt((int)z - 7);
							}
						}						
						else
						{
							z = base.position.z;
						}
						
						point = new Position(x, base.position.y, z);
					}
				}
			}
			
			//No point found
			if(point == null)
			{
				return false;
			}
			
			int width = CTBDataHandler.AIPathWidth;
			int height = CTBDataHandler.AIPathHeight;
			
			// Manhattan distance truncated to int: offsets of 6, 2 and 8 blocks on x, y and z give
			// 16.
			int distance = (int)(Math.abs(point.x - this.soldier.field_70165_t) + Math.abs(point.y - this.soldier.field_70163_u) + Math.abs(point.z - this.soldier.field_70161_v));

			// A negative AIPathWidth within 15 blocks aims straight near the point, shifted by -5
			// to 4 on x and z and raised by 1. Otherwise RandomPositionGenerator.func_75464_a
			// picks a spot toward the point, using width 10 and height 4 when the configured
			// values are not positive.
			if(width <= -1 && distance < 15)//Close so just use a random distance ahead
			{
				vec3 = new Vec3d(point.x + (rand.nextInt(10) - 5), point.y + 1.0D, point.z + (rand.nextInt(10) - 5));
			}		
			else
			{
				vec3 = RandomPositionGenerator.func_75464_a(this.soldier, width > 0 ? width : 10, height > 0 ? height : 4, new Vec3d(point.x, point.y, point.z));
			}

			if(vec3 == null)
			{
				return false;
			}
			else
			{
				this.movePosX = vec3.field_72450_a;
				this.movePosY = vec3.field_72448_b;
				this.movePosZ = vec3.field_72449_c;
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns whether an in-progress EntityAIBase should continue executing
	 */
	@Override
	public boolean func_75253_b()
	{
		return !this.soldier.func_70661_as().func_75500_f();
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	@Override
	public void func_75249_e()
	{
		// Adds 0.3 to the speed when side 2 attacks in an Assault-style mode, or in Engagement;
		// otherwise there is no bonus.
		float mod = (2 == CTBDataHandler.attackingSide && (CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand")))? 0.3F : (CTBDataHandler.gameType.equalsIgnoreCase("Engagement")? 0.3F : 0.0F);
		this.soldier.func_70661_as().func_75492_a(this.movePosX, this.movePosY, this.movePosZ, this.movementSpeed + mod);
	}
	
	/**
	 * Runs while the move continues. When path points exist, func_75505_d is non-null and the
	 * zombie is within 1 block of the destination or of the spots one block above or below it, the
	 * next control points are checked. If none lies within 50 blocks and the mode is not KOTH,
	 * func_75499_g is called.
	 */
	@Override
	public void func_75246_d()
	{
		//Make sure they aren't stuck between the ground and floor
		ArrayList<Position> pathPoints = CTBDataHandler.axisPathPoints;
		if(!pathPoints.isEmpty() && this.soldier.func_70661_as().func_75505_d() != null)
		{
			if(this.soldier.func_70011_f(this.movePosX, this.movePosY, this.movePosZ) < 1.0 || this.soldier.func_70011_f(this.movePosX, this.movePosY - 1, this.movePosZ) < 1.0 || this.soldier.func_70011_f(this.movePosX, this.movePosY + 1, this.movePosZ) < 1.0)
			{
				//Check for defending base
				boolean crouch = false;
				
				ArrayList<CTBBase> bases;
				if(CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand"))
				{
					bases = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
				}
				else
				{
					bases = CTBServerTicker.getNextCP(1);
				}

				double soldierDist;
				if(!bases.isEmpty())
				{
					for(CTBBase base: bases)
					{
						soldierDist = this.soldier.func_70011_f(base.position.x, base.position.y, base.position.z);
						if(soldierDist < 50.0)
						{
							crouch = true;
							break;
						}
					}
				}
				
				//Keep the current path when close to a target base or in KOTH, otherwise stop
				if(crouch || CTBDataHandler.gameType.equalsIgnoreCase("KOTH"))
				{
					Random rand = new Random();
				}
				else
				{
					this.soldier.func_70661_as().func_75499_g();
				}
			}
		}
	}
}
