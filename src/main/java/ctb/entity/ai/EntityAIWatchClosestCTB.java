/*
 * Feeds an entity's eye point to the watcher's func_70671_ap on every tick. The entity is the
 * watcher's current target, or else the closest eligible entity of watchedClass near the watcher.
 * A look lasts 40–79 ticks and ends early when the entity fails func_70089_S or moves beyond
 * maxDistanceForPlayer. Without a target, EntityPlayer watchers never start, EntitySoldier
 * watchers start only in three game types, and every search is gated by lookChance.
 */
package ctb.entity.ai;

import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;

public class EntityAIWatchClosestCTB extends EntityAIBase
{
	private EntityLiving theWatcher;
	protected Entity closestEntity;
	/**
	 * Horizontal size of the search box and distance limit in func_75253_b, compared there with
	 * its square, e.g. 8 gives 64.
	 */
	private float maxDistanceForPlayer;
	private int lookTime;
	/**
	 * Pass probability per untargeted start check; 0.9 with the three-argument constructor.
	 */
	private float lookChance;
	private Class watchedClass;

	public EntityAIWatchClosestCTB(EntityLiving watcher, Class watchedClass, float maxDistance)
	{
		this.theWatcher = watcher;
		this.watchedClass = watchedClass;
		this.maxDistanceForPlayer = maxDistance;
		this.lookChance = 0.9F;
		this.func_75248_a(2);
	}

	public EntityAIWatchClosestCTB(EntityLiving watcher, Class watchedClass, float maxDistance, float chance)
	{
		this.theWatcher = watcher;
		this.watchedClass = watchedClass;
		this.maxDistanceForPlayer = maxDistance;
		this.lookChance = chance;
		this.func_75248_a(2);
	}

	/**
	 * Returns whether the EntityAIBase should begin execution.
	 */
	public boolean func_75250_a()
	{
		// A current target is watched with no chance roll, class filter or distance check at
		// start.
		if (this.theWatcher.func_70638_az() != null)
		{
			this.closestEntity = this.theWatcher.func_70638_az();
			return true;
		}
		else
		{
			if (this.watchedClass == EntityPlayer.class)
			{
				return false;
			}
			else if (this.watchedClass == EntitySoldier.class && !CTBDataHandler.gameType.equalsIgnoreCase("armsRace") 
			&& !CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") && !CTBDataHandler.gameType.equalsIgnoreCase("Assault"))
			{
				return false;
			}
			else if (this.theWatcher.func_70681_au().nextFloat() >= this.lookChance)
			{
				return false;
			}
			else 
			{
				if (this.theWatcher.func_70638_az() != null)
				{
					this.closestEntity = this.theWatcher.func_70638_az();
				}

				if (this.watchedClass == EntityPlayer.class)
				{
					this.closestEntity = this.theWatcher.field_70170_p.func_72890_a(this.theWatcher, (double)this.maxDistanceForPlayer);
				}
				else 
				{			
					// Search box is the watcher's bounding box passed through func_72314_b with
					// (maxDistanceForPlayer, 3.0, maxDistanceForPlayer).
					this.closestEntity = this.findNearestEntityWithinAABB(this.watchedClass, this.theWatcher.func_174813_aQ().func_72314_b((double)this.maxDistanceForPlayer, 3.0D, (double)this.maxDistanceForPlayer), this.theWatcher);
				}
				return this.closestEntity != null;
			}
		}
	}
    
	/**
	 * Returns the entity of entityClass in box with the smallest func_70068_e from watcher, or
	 * null. It skips the watcher, players with field_75098_d set and same-side soldiers or players
	 * unless their side is 0. Using <= lets later entries win ties. The watcher is cast to
	 * EntitySoldier whenever a soldier or player is examined.
	 */
	public Entity findNearestEntityWithinAABB(Class entityClass, AxisAlignedBB box, Entity watcher)
	{
		List list = watcher.field_70170_p.func_72872_a(entityClass, box);
		Entity entity1 = null;
		double d0 = Double.MAX_VALUE;

		for (int i = 0; i < list.size(); ++i)
		{
			Entity e = (Entity)list.get(i);

			if(e != watcher)
			{
				double d1 = watcher.func_70068_e(e);
				
				if(e instanceof EntitySoldier)
				{
	                EntitySoldier s = (EntitySoldier)e;
	                
	                // A watcher on side 1 accepts soldiers on side 2 or side 0 but not on side 1.
	                if (d1 <= d0 && 
	                (s.getSide() != ((EntitySoldier)watcher).getSide() || s.getSide() == 0))
	                {
	                	entity1 = e;
	                	d0 = d1;
	                }
				}
	            else if(e instanceof EntityPlayer)
	            {
	            	EntityPlayer p = (EntityPlayer)e;
	                CTBPlayer wwp = CTBPlayer.get(p);
	                if (d1 <= d0 && 
	                (wwp.side != ((EntitySoldier)watcher).getSide() || wwp.side == 0) && !p.field_71075_bZ.field_75098_d)
	                {
	                	entity1 = e;
	                	d0 = d1;
	                }
	            }
	            else
	            {
	            	if (d1 <= d0)
	                {
	                	entity1 = e;
	                	d0 = d1;
	                }
	            }
			}
		}

		return entity1;
	}

	/**
	 * Returns whether an in-progress EntityAIBase should continue executing
	 */
	public boolean func_75253_b()
	{
		// Ends when func_70089_S fails, when func_70068_e exceeds maxDistanceForPlayer squared, or
		// when lookTime reaches 0.
		return !this.closestEntity.func_70089_S() ? false : (this.theWatcher.func_70068_e(this.closestEntity) > (double)(this.maxDistanceForPlayer * this.maxDistanceForPlayer) ? false : this.lookTime > 0);
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	public void func_75249_e()
	{
		// Look lasts 40–79 ticks.
		this.lookTime = 40 + this.theWatcher.func_70681_au().nextInt(40);
	}

	/**
	 * Resets the task
	 */
	@Override
	public void func_75251_c()
	{
		// Every start path that returns true assigns closestEntity again.
		this.closestEntity = null;
	}

	/**
	 * Updates the task
	 */
	public void func_75246_d()
	{
		// Aims at field_70163_u plus func_70047_e, less 0.1, and uses one tick of lookTime.
		this.theWatcher.func_70671_ap().func_75650_a(this.closestEntity.field_70165_t, this.closestEntity.field_70163_u + (double)this.closestEntity.func_70047_e() - 0.10000000149011612D, this.closestEntity.field_70161_v, 10.0F, (float)this.theWatcher.func_70646_bf());
		--this.lookTime;
	}
}
