// Stand-in for Forge 1.12.2's LivingDeathEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class LivingDeathEvent extends LivingEvent
{
	private final DamageSource source;

	public LivingDeathEvent(EntityLivingBase entity, DamageSource source) { super(entity); this.source = source; }

	public DamageSource getSource() { return source; }
}
