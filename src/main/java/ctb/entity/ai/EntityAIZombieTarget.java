/*
 * Targeting task whose func_75250_a always returns false, so it never starts selecting a target.
 */
package ctb.entity.ai;

import net.minecraft.entity.EntityCreature;

public class EntityAIZombieTarget extends EntityAITargetCTB
{	
	public EntityAIZombieTarget(EntityCreature entity, boolean checkSight)
	{
		super(entity, checkSight);
	}
	
	@Override
	public boolean func_75250_a()
	{
		return false;
	}
}
