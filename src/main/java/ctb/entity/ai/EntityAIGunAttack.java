/*
 * Ranged attack task for soldiers that carry a gun or man a machine gun. It starts when the host
 * has a target and either holds an ItemGun in its main hand or has mgGunner set, except against a
 * player who is blocking with the CTB shield in hand. The same test decides whether it keeps
 * running. Each tick it drops the target if the target cannot be seen; otherwise it turns toward
 * the target and calls the host's func_82196_d with 1.0.
 */
package ctb.entity.ai;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntitySoldier;
import ctb.items.ItemGun;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class EntityAIGunAttack extends EntityAIBase
{
    /** The entity the AI instance has been applied to */
    private final EntityLiving entityHost;
    /** The entity (as a RangedAttackMob) the AI instance has been applied to. */
    private final IRangedAttackMob rangedAttackEntityHost;
    private EntityLivingBase attackTarget;
    private int rangedAttackTime = -1;
    private double entityMoveSpeed;
    /** Counts the ticks the target has stayed in sight. */
    private int field_75318_f;
    private int field_96561_g;
    private int maxRangedAttackTime;
    private float field_96562_i;
    private float field_82642_h;
    private static final String __OBFID = "CL_00001609";

    public EntityAIGunAttack(IRangedAttackMob host, double moveSpeed, int attackTime, float attackRange)
    {
        // The single-interval form passes attackTime as both the minimum and the maximum.
        this(host, moveSpeed, attackTime, attackTime, attackRange);
    }

    public EntityAIGunAttack(IRangedAttackMob host, double moveSpeed, int minAttackTime, int maxAttackTime, float attackRange)
    {

        // The host must be an EntityLivingBase; it is then cast to EntityLiving, and the start
        // check later casts it to EntitySoldier.
        if (!(host instanceof EntityLivingBase))
        {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        }
        else
        {
            this.rangedAttackEntityHost = host;
            this.entityHost = (EntityLiving)host;
            this.entityMoveSpeed = moveSpeed;
            this.field_96561_g = minAttackTime;
            this.maxRangedAttackTime = maxAttackTime;
            this.field_96562_i = attackRange;
            // Squared attack range, so a range of 16 gives 256.
            this.field_82642_h = attackRange * attackRange;
            this.func_75248_a(16);
        }
    }

    /**
     * Returns whether the EntityAIBase should begin execution.
     */
    public boolean func_75250_a()
    {
    	EntitySoldier soldier = (EntitySoldier)entityHost;
    	EntityMachineGun mg = soldier.mg;
        EntityLivingBase entitylivingbase = this.entityHost.func_70638_az();        

        // Because && binds tighter than ||, having no target always fails, while a soldier without
        // a gun in hand still starts if mgGunner is true.
        if (entitylivingbase == null || (soldier.func_184614_ca() == null ||
        		 !(soldier.func_184614_ca().func_77973_b() instanceof ItemGun) ) && !soldier.mgGunner)
        {
            return false;
        }
        else
        {
            this.attackTarget = entitylivingbase;
            if (attackTarget instanceof EntityPlayer) {
            	EntityPlayer player = (EntityPlayer)attackTarget;
            	CTBPlayer ctbPlayer = CTBPlayer.get(player);

            	// A blocking player who holds CTB.shield in the main hand is not engaged, but
            	// blocking without the shield in hand does not stop the attack.
            	if (ctbPlayer.blocking) {
            		if (player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() == CTB.shield)
            			return false;
            	}
            }
            return true;
        }
    }

    /**
     * Returns whether an in-progress EntityAIBase should continue executing
     */
    public boolean func_75253_b()
    {
        // Reusing the start test ends the task as soon as the target is cleared, the gun leaves
        // the hand, or the player raises the shield.
        return this.func_75250_a();
    }

    /**
     * Resets the task
     */
    public void func_75251_c()
    {
        // Restores the counters to their starting values so the next run begins fresh.
        this.attackTarget = null;
        this.field_75318_f = 0;
        this.rangedAttackTime = -1;
    }

    /**
     * Keep ticking a continuous task that has already been started
     */
    public void func_75246_d()
    {
    	EntitySoldier soldier = (EntitySoldier)entityHost;
    	EntityMachineGun mg = soldier.mg;
        // The target counts as visible only if the senses cache reports it and its field_70725_aQ
        // is zero or less.
        boolean canSeeTarget = this.entityHost.func_70635_at().func_75522_a(this.attackTarget) && this.attackTarget.field_70725_aQ <= 0;
        EntityLivingBase target = attackTarget;
        
        // Both the sensed check and a direct func_70685_l line-of-sight check must pass; otherwise
        // the host's target is set to null, which makes the next continue check fail.
        if (!canSeeTarget || !soldier.func_70685_l(this.attackTarget))
            {
            this.entityHost.func_70624_b((EntityLivingBase)null);
            return;
            }
        if (soldier.func_184614_ca() != ItemStack.field_190927_a && soldier.func_184614_ca().func_77973_b() instanceof ItemGun) {
        	 ItemStack stack = soldier.func_184614_ca();
             if (stack.func_77978_p().func_74762_e("ammo")>0 && stack.func_77978_p().func_74762_e("reload")<=0) {
             }
        }
            // canSeeTarget is already true at this point, so the counter grows while the target's
            // field_70128_L is false and resets to 0 when it is true.
            boolean keepAttacking = canSeeTarget && !attackTarget.field_70128_L;
            if (keepAttacking)
            {
                ++this.field_75318_f;
            }
            else
            {
                this.field_75318_f = 0;
            }


            // Yaw and pitch limits of 360 let the head turn fully onto the target in a single
            // tick.
            this.entityHost.func_70671_ap().func_75651_a(this.attackTarget, 360.0F, 360.0F);

            // When func_70781_l is false, the soldier also calls lookAt on the target.
            if (!((EntitySoldier)entityHost).func_70781_l() ) {
            	((EntitySoldier)entityHost).lookAt(this.attackTarget);
            }
            
            // Called on every tick that passes the checks above, with 1.0 as the second argument.
            this.rangedAttackEntityHost.func_82196_d(this.attackTarget, 1.0F);
        }
}
