// Stand-in for Forge 1.12.2's EntityRegistry: only the members this mod calls; it keeps which classes are registered.
package net.minecraftforge.fml.common.registry;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityRegistry
{
	/** The mods' registered entity classes: the only ones, beside the game's own, that the connection sends to a client. */
	public static final Set<Class<? extends Entity>> registered = new HashSet<Class<? extends Entity>>();

	public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
	{
		// Every argument but the class is ignored, where Forge keeps them for tracking and
		// spawning the entity.
		registered.add(entityClass);
	}
}
