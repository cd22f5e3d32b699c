// Stand-in for Forge 1.12.2's CapabilityInject: only the members this mod calls, with plain behaviour.
package net.minecraftforge.common.capabilities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CapabilityInject
{
	Class<?> value();
}
