package ctb.entity.ai;

import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAIBase;

public class EntityAISoldierLookIdle extends EntityAIBase
{
	  /** The entity we are attached to */
  	private EntityLiving idleEntity;
  	private double lookX;
  	private double lookZ;
  	/** A decrementing tick that stops the entity from being idle once it reaches 0. */
  	private int idleTime;
  	private static final String __OBFID = "CL_00001607";

  	public EntityAISoldierLookIdle(EntityLiving entity)
  	{
  		this.idleEntity = entity;
  		// Mask 3 is 1|2.
  		this.func_75248_a(3);
  	}

  	/**
  	 * Returns whether the EntityAIBase should begin execution.
  	 */
  	public boolean func_75250_a()
  	{
  		// In line formation no soldier idles until shots are fired.
  		if(CTBDataHandler.useLineFormation() && !CTBDataHandler.shotsFired)
  		{
  			return false;
  		}
  		else if(((EntitySoldier)idleEntity).charging)
  		{
  			return false;
  		}
  		else
  		{
  			// Mounted soldiers never idle-look; otherwise there is a 2% chance per check.
  			return ((EntitySoldier)this.idleEntity).getMounted() > 0 ? false : this.idleEntity.func_70681_au().nextFloat() < 0.02F;
  		}
  	}

  	/**
  	 * Returns whether an in-progress EntityAIBase should continue executing
  	 */
  	public boolean func_75253_b()
  	{
  		// Ends once idleTime drops below 0 or the soldier mounts.
  		return this.idleTime >= 0 && ((EntitySoldier)this.idleEntity).getMounted() <= 0;
  	}

  	/**
  	 * Execute a one shot task or start executing a continuous task
  	 */
  	public void func_75249_e()
  	{
  		// Random angle, giving a unit offset on the horizontal circle to look along.
  		double d0 = (Math.PI * 2D) * this.idleEntity.func_70681_au().nextDouble();
  		this.lookX = Math.cos(d0);
  		this.lookZ = Math.sin(d0);
  		// Looks for 20 to 39 ticks.
  		this.idleTime = 20 + this.idleEntity.func_70681_au().nextInt(20);
  	}

  	/**
  	 * Updates the task
  	 */
  	public void func_75246_d()
  	{
  		--this.idleTime;
  		this.idleEntity.func_70671_ap().func_75650_a(this.idleEntity.field_70165_t + this.lookX, this.idleEntity.field_70163_u + (double)this.idleEntity.func_70047_e(), this.idleEntity.field_70161_v + this.lookZ, 10.0F, (float)this.idleEntity.func_70646_bf());
  	}
}
