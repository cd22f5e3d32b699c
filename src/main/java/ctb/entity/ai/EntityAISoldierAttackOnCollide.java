/*
 * Drives an EntitySoldier into close combat with the entity from func_70638_az. The start check
 * rejects non-soldiers, mgGunner soldiers, gun holders that are not charging, targets failing
 * func_70089_S and targets outside classTarget; it then requests a path only every few calls. Each
 * tick repaths on a randomized, penalty-lengthened delay, swings when in reach, and otherwise
 * raises, holds or drops a blocking stance. pathDelay is shared by func_75250_a and func_75246_d.
 * attackTick is this task's own swing cooldown, while soldier.attackTime is also written by
 * EntityAISoldierTarget.
 */
package ctb.entity.ai;

import ctb.entity.EntityCTBZombie;
import ctb.entity.EntitySoldier;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;

import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class EntityAISoldierAttackOnCollide extends EntityAIBase
{
	World world;
	EntityCreature attacker;
	
	/**
	 * Swing cooldown in ticks: 10–19 after a swing, 0–9 after dropping a block, and lowered by one
	 * per tick but never below zero.
	 */
	int attackTick;
	double speedTowardsTarget;
	/**
	 * When true, repathing does not need func_75522_a to accept the target, and func_75253_b uses
	 * func_180485_d on the target's block instead of func_75500_f.
	 */
	boolean longMemory;
	/**
	 * Stored by func_75250_a and consumed only by func_75249_e; later paths come from
	 * func_75497_a.
	 */
	Path entityPathEntity;
	/**
	 * Null accepts any target; otherwise the target's class must equal it or extend it.
	 */
	Class classTarget;
	private int pathDelay;
	/**
	 * Added to every repath wait: +10 per missing path or path ending too far from the target,
	 * back to 0 on a close end point; three misses in a row give 30 + 4..10 ticks.
	 */
	private int failedPathFindingPenalty;
	
	/**
	 * Same as the three-argument constructor, plus a class restriction on targets.
	 */
	public EntityAISoldierAttackOnCollide(EntityCreature par1EntityCreature, Class par2Class, double par3, boolean par5)
    {
        this(par1EntityCreature, par3, par5);
        this.classTarget = par2Class;
    }

    public EntityAISoldierAttackOnCollide(EntityCreature par1EntityCreature, double par2, boolean par4)
    {
    	this.attacker = par1EntityCreature;
    	this.world = par1EntityCreature.field_70170_p;
		this.speedTowardsTarget = par2;
        this.longMemory = par4;
        this.func_75248_a(70);
    }
	
	@Override
	public boolean func_75250_a() 
	{
		EntityLivingBase entitylivingbase = this.attacker.func_70638_az();
		
		// The unchecked casts to EntitySoldier in this class rely on this rejection of other
		// creatures.
		if(!(this.attacker instanceof EntitySoldier))
		{
			return false;
		}
		else
		{
			EntitySoldier s = (EntitySoldier)attacker;
			// A held ItemGun blocks melee unless the soldier is charging; an empty hand or any
			// other item passes.
			if(!s.charging && this.attacker.func_184614_ca() != ItemStack.field_190927_a)
			{
				if(this.attacker.func_184614_ca().func_77973_b() instanceof ItemGun)
				{
					return false;
				}
			}
		}
		
		if (entitylivingbase == null || ((EntitySoldier)attacker).mgGunner)
		{
			return false;
		}
		else if (!entitylivingbase.func_70089_S())
		{
			return false;
		}
		else if (this.classTarget != null && !this.classTarget.isAssignableFrom(entitylivingbase.getClass()))
		{
			return false;
		}
		else
		{
		    // pathDelay drops on every start check, so a path is requested only once every 4–10
		    // calls; in between the check passes and func_75249_e reuses the stored path.
		    if (--this.pathDelay <= 0)
			{
				this.entityPathEntity = this.attacker.func_70661_as().func_75494_a(entitylivingbase);
	            this.pathDelay = 4 + this.attacker.func_70681_au().nextInt(7);
	            return entityPathEntity != null;
			}
		    else
		    {
		    	return true;
		    }
		}
	}
	
	public boolean func_75253_b()
	{
		EntityLivingBase entitylivingbase = this.attacker.func_70638_az();
		if(entitylivingbase == null)
		{
			return false;
		}
		else if(!entitylivingbase.func_70089_S())
		{
			return false;
		}
		else
		{
			// With longMemory the target's coordinates are floored into a block, e.g. (12.7, 64.0,
			// -3.2) becomes (12, 64, -4).
			return !this.longMemory ? !this.attacker.func_70661_as().func_75500_f() : this.attacker.func_180485_d(new BlockPos(MathHelper.func_76128_c(entitylivingbase.field_70165_t), MathHelper.func_76128_c(entitylivingbase.field_70163_u), MathHelper.func_76128_c(entitylivingbase.field_70161_v)));

		}
	}
	
	public void func_75249_e()
	{
		EntitySoldier soldier = (EntitySoldier)attacker;
		
        // Blocking subtracts the whole speed, leaving 0; a melee item subtracts 0.8F, so 1.0
        // becomes about 0.2; otherwise the speed is unchanged.
        this.attacker.func_70661_as().func_75484_a(this.entityPathEntity, speedTowardsTarget - 
        		(soldier.getBlocking() ? speedTowardsTarget : (soldier.func_184614_ca() != ItemStack.field_190927_a && 
        		soldier.func_184614_ca().func_77973_b() instanceof ItemMelee ? 0.8F : 0.0)));
        // With pathDelay at 0, the first func_75246_d call decrements it to -1 and repaths at
        // once, if its other conditions hold.
        this.pathDelay = 0;
	}
	
	@Override
	public void func_75251_c()
    {
        this.attacker.func_70661_as().func_75499_g();
    }
	
	public void func_75246_d()
    {
		EntitySoldier soldier = (EntitySoldier)attacker;
        EntityLivingBase entitylivingbase = this.attacker.func_70638_az();
        
        if(entitylivingbase == null)
        {
        	// attackTick is not decremented on a tick without a target.
        	return;
        }
        
        this.attacker.func_70671_ap().func_75651_a(entitylivingbase, 30.0F, 30.0F);

        // Short-circuiting means pathDelay only counts down while the first condition holds, and
        // it still counts down while blocking even though no path is requested then.
        if ((this.longMemory || this.attacker.func_70635_at().func_75522_a(entitylivingbase)) && --this.pathDelay <= 0 && !soldier.getBlocking())
        {
            this.pathDelay = this.failedPathFindingPenalty + 4 + this.attacker.func_70681_au().nextInt(7);
            // Blocking is already excluded and both melee outcomes are 0, so the soldier moves at
            // speedTowardsTarget here.
            this.attacker.func_70661_as().func_75497_a(entitylivingbase, speedTowardsTarget - 
            		(soldier.getBlocking() ? (1.2F) : (soldier.func_184614_ca() != ItemStack.field_190927_a && 
            		soldier.func_184614_ca().func_77973_b() instanceof ItemMelee ? 0.0F : 0.0F)));
            if (this.attacker.func_70661_as().func_75505_d() != null)
            {
            	PathPoint finalPathPoint = this.attacker.func_70661_as().func_75505_d().func_75870_c();
            	// A path counts as reaching the target only when func_70092_e from the target to
            	// its last point is under 1.0.
            	if (finalPathPoint != null && entitylivingbase.func_70092_e(finalPathPoint.field_75839_a, finalPathPoint.field_75837_b, finalPathPoint.field_75838_c) < 1.0)
            	{
            		this.failedPathFindingPenalty = 0;
            	}
            	else {
            		this.failedPathFindingPenalty += 10;
            	}
            }
            else
            {
            	
                this.failedPathFindingPenalty += 10;
            }
        }

        attackTick = Math.max(attackTick - 1, 0);
        // Reach threshold: (2 × attacker field_70130_N)² plus the target's field_70130_N, times
        // 2.5 with a melee item, 1.1 against EntityCTBZombie, else 1.0; widths of 0.6 give 1.44 +
        // 0.6 = 2.04, or 5.1 with a melee item.
        double d0 = (double)((this.attacker.field_70130_N * 2.0F * this.attacker.field_70130_N * 2.0F) + entitylivingbase.field_70130_N) * (soldier.func_184614_ca() != 
        		ItemStack.field_190927_a && soldier.func_184614_ca().func_77973_b() instanceof ItemMelee ? 2.5F : (entitylivingbase instanceof EntityCTBZombie ? 1.1F : 1.0F));
        
        Random random = new Random();
        if (this.attacker.func_70092_e(entitylivingbase.field_70165_t, entitylivingbase.func_174813_aQ().field_72338_b, entitylivingbase.field_70161_v) <= d0)
        {
	    	soldier.attackTime = 0;
	    	
	    	// A blocking soldier in reach drops its block and waits 0–9 ticks instead of swinging
	    	// on this tick.
	    	if(soldier.getBlocking())
	    	{
	    		attackTick = random.nextInt(10);
	    		soldier.setBlocking(false);
	    	}
	    	else
	    	{
	    		if (attackTick <= 0)
	    		{
	                attackTick = 10 + random.nextInt(10);
	                
	                // func_184609_a only runs when the main hand holds something, but func_70652_k
	                // runs either way.
	                if(attacker.func_184614_ca() != ItemStack.field_190927_a)
	                {
	                	attacker.func_184609_a(EnumHand.MAIN_HAND);
	                }
	                
	                this.attacker.func_70652_k(entitylivingbase);
	            }
	    	}
        }
        else if(!(attackTick > 0 || soldier.attackTime > 0))
        {
        	if(!soldier.getBlocking())
            {
            	// Raises a block within twice the reach threshold, except against EntityCTBZombie.
            	if(!(entitylivingbase instanceof EntityCTBZombie) && 
            	this.attacker.func_70092_e(entitylivingbase.field_70165_t, entitylivingbase.func_174813_aQ().field_72338_b, entitylivingbase.field_70161_v) <= d0 * 2)
            	{
            		soldier.setBlocking(true);
            	}
            }
            else
            {
            	if(random.nextInt(5) == 0)
            	{
            		// One tick in five while blocking, horizontal motion is zeroed and (0.3·sin
            		// yaw, 0, −0.3·cos yaw) is added from field_70177_z in degrees; at yaw 0 that
            		// is (0, 0, −0.3).
            		soldier.field_70179_y = soldier.field_70159_w = 0.0D;
            		soldier.func_70024_g(-MathHelper.func_76126_a(soldier.field_70177_z * 3.1415927F / 180.0F) * 
            	      0.3F * -1.0F, 0.0D, MathHelper.func_76134_b(soldier.field_70177_z * 3.1415927F / 180.0F) * 0.3F * -1.0F);
            	}
            }
        	
        	// One tick in fifty the block drops and attackTime becomes 10–19, which keeps this
        	// branch skipped while it stays above zero.
        	if(random.nextInt(50) == 0 && soldier.getBlocking()) { soldier.attackTime = 10 + random.nextInt(10); soldier.setBlocking(false); }
        }
    }
}
