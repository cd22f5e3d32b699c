// Stand-in for Minecraft 1.12.2's EntityDataManager: only the members this mod calls, with plain behaviour.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class EntityDataManager
{
	public final Map<DataParameter<?>, Object> values = new HashMap<DataParameter<?>, Object>();

	public EntityDataManager(Entity entity)
	{
	}

	public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer)
	{
		return new DataParameter<T>();
	}

	public <T> void func_187214_a(DataParameter<T> key, T value)
	{
		values.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T func_187225_a(DataParameter<T> key)
	{
		return (T)values.get(key);
	}

	/**
	 * Only stores the value; the game's version also marks the entry dirty so it is synced to
	 * clients.
	 */
	public <T> void func_187227_b(DataParameter<T> key, T value)
	{
		values.put(key, value);
	}
}
