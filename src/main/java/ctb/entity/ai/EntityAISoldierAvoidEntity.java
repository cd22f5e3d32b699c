/*
 * AI task whose only override, func_75250_a, returns false on every call.
 */
package ctb.entity.ai;

import net.minecraft.entity.ai.EntityAIBase;

public class EntityAISoldierAvoidEntity extends EntityAIBase
{
	@Override
	public boolean func_75250_a() {
		return false;
	}
}
