/*
 * Walks an EntitySoldier that has no target to a spot chosen by
 * RandomPositionGenerator.func_75463_a with 10 and 7. During games it adds extra random
 * throttling. On start it clears movingToBase and sets interest to 100.
 */
package ctb.entity.ai;

import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.math.Vec3d;

public class EntityAISoldierWander extends EntityAIBase
{

    private EntitySoldier entity;
    private double xPosition;
    private double yPosition;
    private double zPosition;
    private double speed;
    public EntityAISoldierWander(EntityCreature entity, double speed)
    {
        this.entity = (EntitySoldier)entity;
        this.speed = speed;
        this.func_75248_a(199);
    }

    public boolean func_75250_a()
    {
    	
        if(CTBDataHandler.hasGame() && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv"))
        {
        	// Outside ZombieSurv, a game lets only one call in waitForAttack through: 1 in 30 with
        	// a target or in Escort, 1 in 60 in TDM or ArmsRace, else 1 in 100.
        	int waitForAttack = 100 - (this.entity.func_70638_az() == null && !CTBDataHandler.gameType.equalsIgnoreCase("Escort") ? 
        	(CTBDataHandler.gameType.equalsIgnoreCase("TDM") || CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace") ? 40 : 0) : 70);
        	
        	if(entity.func_70681_au().nextInt(waitForAttack) != 0)
        	{
        		return false;
        	}
        }
        
        // A soldier with a target never wanders, and an untargeted one is still turned away on 1
        // call in 100.
        if(entity.func_70638_az() != null || entity.func_70681_au().nextInt(100) == 0)
        {
        	return false;
        }
        else
        {
        	Vec3d vec3 = RandomPositionGenerator.func_75463_a(entity, 10, 7);
            // When no position is found, the soldier does not wander this time.
            if(vec3 == null)
            {
            	return false;
            }
            else
            {
            	xPosition = vec3.field_72450_a;
                yPosition = vec3.field_72448_b;
                zPosition = vec3.field_72449_c;
                return true;
            }
        }
    }

    public boolean func_75253_b()
    {
        // Runs until func_75500_f on the navigator returns true.
        return !entity.func_70661_as().func_75500_f();
    }
    public void func_75249_e()
    {
    	EntitySoldier soldier = entity;
    	soldier.movingToBase = false;
        entity.func_70661_as().func_75492_a(xPosition, yPosition, zPosition, speed);
        soldier.setInterest(100);
    }
}
