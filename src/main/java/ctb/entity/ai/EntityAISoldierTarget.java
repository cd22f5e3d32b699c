/*
 * Chooses an attack target for an EntitySoldier from every player in its world and every entry of
 * EntitySoldier.soldiers. func_75250_a filters candidates by distance, view cone, sight, player
 * status and side, enters each accepted player three times, and stores a random pick in
 * field_75309_a. func_75249_e runs the parent's start logic, hands that pick to func_70624_b and
 * sets soldier.attackTime by target kind, mount state and gun type. In line formation no search
 * happens before CTBDataHandler.shotsFired; attackTime is pushed back instead.
 */
package ctb.entity.ai;

import com.google.common.base.Predicate;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemGun;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.Vec3d;

public class EntityAISoldierTarget<T extends EntityLivingBase> extends EntityAINearestAttackableTarget<T>
{
    /** One-in-N chance of searching for a target when not charging */
    private final int targetChance2;
    /**
     * Written only when func_75250_a succeeds and read by func_75249_e right after.
     */
    protected EntityLivingBase field_75309_a;

    public EntityAISoldierTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight)
    {
        this(creature, classTarget, checkSight, false);
    }

    public EntityAISoldierTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight, boolean onlyNearby)
    {
        // Defaults to a one-in-10 search chance and no target selector.
        this(creature, classTarget, 10, checkSight, onlyNearby, (Predicate)null);
    }

    public EntityAISoldierTarget(EntityCreature mob, Class<T> classTarget, int chance, boolean checkSight, boolean onlyNearby, @Nullable Predicate <? super T > targetSelector)
    {
        super(mob, classTarget, chance, checkSight, onlyNearby, targetSelector);
        // A value of 0 or less removes the random skip, so a search runs on every call.
        this.targetChance2 = chance;
    }

    /**
     * Returns whether the EntityAIBase should begin execution.
     */
    public boolean func_75250_a()
    {
    	EntitySoldier soldier = ((EntitySoldier)this.field_75299_d);
    	if(CTBDataHandler.useLineFormation())
    	{
    		if(!CTBDataHandler.shotsFired)
    		{
    			// attackTime is reset to 20–39 on every call until shotsFired is set.
    			soldier.attackTime = 20 + soldier.func_70681_au().nextInt(20);
    			return false;
    		}
    	}
    	
        // A charging soldier searches on every call; otherwise one call in targetChance2 goes on,
        // 1 in 10 by default.
        if (!soldier.charging && this.targetChance2 > 0 && this.field_75299_d.func_70681_au().nextInt(this.targetChance2) != 0)
        {
            return false;
        }
        else
        {
            // A mount value of 1 widens the range from 80 to 140 and lowers the d0 threshold from
            // 0.6 to 0.1.
            double maxDistance = 80 + (soldier.getMounted() == 1 ? 60 : 0);
            double awareness = soldier.getMounted() == 1 ? 0.1 : 0.6;
            List<EntityLivingBase> checkEntityList = new ArrayList<EntityLivingBase>();
            
            checkEntityList.addAll(soldier.field_70170_p.field_73010_i);
            checkEntityList.addAll(EntitySoldier.soldiers);
            
        	if(CTBDataHandler.hasGame())
        	{
        		if(CTBDataHandler.isZombieMode())
        		{
        		}
        	}
        	
            if(checkEntityList.isEmpty())
            {
            	return false;
            }
            
            Random rand = new Random();
            ArrayList<EntityLivingBase> potentialTargets = new ArrayList<EntityLivingBase>();
            
            //Sort through players and soldiers to see if any are valid to be attacked.
            for(EntityLivingBase e : checkEntityList)
            {
            	// Candidates beyond maxDistance, as measured by CTBDataHandler.distBetween, are
            	// skipped.
            	double distance = CTBDataHandler.distBetween(soldier, e);
            	
            	if(distance > maxDistance)
            	{
            		continue;
            	}
            	else
            	{
	            	Vec3d vec3d = soldier.func_70676_i(1.0F).func_72432_b();
	                Vec3d vec3d1 = new Vec3d(e.field_70165_t - soldier.field_70165_t, e.func_174813_aQ().field_72338_b + e.func_70047_e() - (soldier.field_70163_u + (double)soldier.func_70047_e()), e.field_70161_v - soldier.field_70161_v);
	                vec3d1 = vec3d1.func_72432_b();
	                double d0 = vec3d.func_72430_b(vec3d1);
	                
	                // && binds tighter than ||, so d0, func_75522_a and func_70685_l must all
	                // accept the candidate unless the soldier is mgGunner or holds a non-gun item,
	                // which skip these checks.
	                if(d0 > awareness && soldier.func_70635_at().func_75522_a(e) && soldier.func_70685_l(e) || soldier.mgGunner || 
	                soldier.func_184614_ca() != ItemStack.field_190927_a && !(soldier.func_184614_ca().func_77973_b() instanceof ItemGun))

	                {
	                	if(e instanceof EntityPlayer)
	                    {
	                    	EntityPlayer p = (EntityPlayer)e;
	                        CTBPlayer ep = CTBPlayer.get(p);
	                        
	                        // Players with field_75098_d set on field_71075_bZ, or with
	                        // func_82150_aj true, are never added.
	                        if(!p.field_71075_bZ.field_75098_d && !p.func_82150_aj())
	                        {
	                        	// Side 0 is hostile to all outside co-op; other sides just need to
	                        	// differ: a side-2 player faces a side-1 soldier, but a side-0
	                        	// player in co-op never faces a side-0 soldier.
	                        	if((ep.side == 0 && !CTBDataHandler.isCoOp()) || ep.side != soldier.getSide())
	                        	{
	                        		// The int cast applies before the division: distance 57.9
	                        		// gives 5, a 1-in-5 chance; under 10 always passes, as does
	                        		// mount value 1.
	                        		int dist = (int)distance / 10;
	                        		if(dist <= 0 || rand.nextInt(dist) == 0 || soldier.getMounted() == 1)
	                        		{
	                        			// Three entries per player mean that against one accepted
	                        			// soldier, the player is picked 3 times in 4.
	                        			potentialTargets.add(e);
	                        			potentialTargets.add(e);
	                        			potentialTargets.add(e);
	                        		}
	                        	}
	                        }
	                    }
	                    else if(e instanceof EntitySoldier)
	                    {
	                    	EntitySoldier ep = (EntitySoldier)e;
	                    	
	                    	// getSpawnTimer matters only on the side-0 route; a soldier on another
	                    	// side is added even while its timer runs.
	                    	if((ep.getSpawnTimer() <= 0 && ep.getSide() == 0 && !CTBDataHandler.isCoOp()) || ep.getSide() != soldier.getSide())
	                    	{
	                    		potentialTargets.add(e);
	                    	}
	                    }
	                    else
	                    {
	                    	// Entities that are neither players nor soldiers are added with no
	                    	// side checks.
	                    	potentialTargets.add(e);
	                    }
	                }
            	}
            }
            	
            if(!potentialTargets.isEmpty())
            {
                // Uniform pick from the weighted list, once every candidate is in it.
                this.field_75309_a = potentialTargets.get(rand.nextInt(potentialTargets.size()));
                return true;
            }
            
            return false;
        }
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    public boolean func_75253_b()
    {
        if (this.field_75299_d.func_70638_az() != null && this.field_75299_d.func_70638_az().field_70128_L)
        {
        	// A target with field_70128_L set is cleared through func_70624_b(null) before the
        	// null check.
        	this.field_75299_d.func_70624_b((EntityLivingBase)null);
        }
        return this.field_75299_d.func_70638_az() != null;
    }

    /**
     * Execute a one shot task or start executing a continuous task
     */
    @Override
    public void func_75249_e()
    {
        // The parent's start logic runs first, so this class's own pick is the last one passed to
        // func_70624_b.
        super.func_75249_e();
        EntitySoldier soldier = ((EntitySoldier)this.field_75299_d);
        
        if(field_75309_a != null)
        {
    		soldier.func_70624_b(field_75309_a);
    		
    		if(!soldier.charging)
    		{
    			// Unmounted with attackTime under 30: 10–24 ticks for a player, 0–29 otherwise;
    			// mounted or already at 30 or more: 20–39 for a player, 1–5 otherwise.
    			if(soldier.getMounted() <= 0 && soldier.attackTime < 30)
    			{
    				if(field_75309_a instanceof EntityPlayer)
    				{
        				soldier.attackTime = 10 + soldier.func_70681_au().nextInt(15);
    				}
    				else
    				{
    					soldier.attackTime = soldier.func_70681_au().nextInt(30);
    				}
    			}
    			else
    			{
    				if(field_75309_a instanceof EntityPlayer)
    				{
        				soldier.attackTime = 20 + soldier.func_70681_au().nextInt(20);
    				}
    				else
    				{
    					soldier.attackTime = 1 + soldier.func_70681_au().nextInt(5);
    				}
    			}
    		
    			if(soldier.func_184614_ca() != ItemStack.field_190927_a && soldier.func_184614_ca().func_77973_b() instanceof ItemGun)
    			{
    				ItemGun gun = (ItemGun)soldier.func_184614_ca().func_77973_b();
    				// A pistol overrides whichever delay was chosen above with 0.
    				if(gun.gType == ItemGun.GunType.pistol)
    				{
    					soldier.attackTime = 0;
    				}
    				else if(gun.gType == ItemGun.GunType.smg && gun.stats.delay[0] > 1)
    				{
    				}
    				else if(gun == CTB.sturmgewehr)
    				{
    				}
    			}
    		}
        }
    }
}
