/*
 * Holds the owner creature and the sight flag for subclasses. The owner is fixed once built, while
 * shouldCheckSight is not final and may change.
 */
package ctb.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.ai.EntityAIBase;

/**
 * Base of the CTB targeting tasks: the creature that owns the task and whether a target must be
 * in its sight. Subclasses decide when the task starts.
 */
public abstract class EntityAITargetCTB extends EntityAIBase
{
	protected final EntityCreature taskOwner;
	protected boolean shouldCheckSight;

	public EntityAITargetCTB(EntityCreature creature, boolean checkSight)
	{
		this.taskOwner = creature;
		this.shouldCheckSight = checkSight;
	}
}
