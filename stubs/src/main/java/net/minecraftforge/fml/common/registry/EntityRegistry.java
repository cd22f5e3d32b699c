// Stand-in for Forge 1.12.2's EntityRegistry: only the members this mod calls; keeps what was registered.
package net.minecraftforge.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityRegistry
{
	/** Registered entity classes by name, and their ids and registry names. */
	public static final Map<String, Class<? extends Entity>> byName = new LinkedHashMap<String, Class<? extends Entity>>();
	public static final Map<Class<? extends Entity>, Integer> ids = new LinkedHashMap<Class<? extends Entity>, Integer>();
	public static final Map<Class<? extends Entity>, ResourceLocation> registryNames = new LinkedHashMap<Class<? extends Entity>, ResourceLocation>();

	public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
	{
		byName.put(entityName, entityClass);
		ids.put(entityClass, id);
		registryNames.put(entityClass, registryName);
	}
}
