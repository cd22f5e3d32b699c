// Stand-in for Forge 1.12.2's CapabilityManager: only the members this mod calls, with plain behaviour.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Keeps each registered capability (storage and implementation) and sets it into the static @CapabilityInject
// fields of the holder classes the start names with addInjectTarget.
public class CapabilityManager
{
	public static final CapabilityManager INSTANCE = new CapabilityManager();
	private final Map<Class<?>, Capability<?>> capabilities = new HashMap<Class<?>, Capability<?>>();
	private final List<Class<?>> injectTargets = new ArrayList<Class<?>>();

	public <T> void register(Class<T> type, Capability.IStorage<T> storage, Class<? extends T> implementation)
	{
		// A second register call for the same type replaces the first and injects again here,
		// while Forge rejects a repeated registration with an exception.
		capabilities.put(type, new Capability<T>(type.getName(), storage, implementation));
		for (Class<?> c : injectTargets)
			inject(c);
	}

	/** Names a class whose static @CapabilityInject fields get their capability once it is registered. */
	public void addInjectTarget(Class<?> holder)
	{
		injectTargets.add(holder);
		inject(holder);
	}

	private void inject(Class<?> holder)
	{
		try
		{
			// initialise first, so that the class's own initialiser does not overwrite the injected value
			Class.forName(holder.getName(), true, holder.getClassLoader());
			// Only fields are visited here, while Forge also lets @CapabilityInject mark a static
			// method that it calls with the capability.
			for (Field f : holder.getDeclaredFields())
			{
				CapabilityInject ann = f.getAnnotation(CapabilityInject.class);
				Capability<?> cap = ann == null ? null : capabilities.get(ann.value());
				if (cap == null || !Modifier.isStatic(f.getModifiers()))
					continue;
				f.setAccessible(true);
				if (f.get(null) == cap)
					continue;
				// the fields are static final (as in Forge): written through Unsafe
				Class<?> u = Class.forName("sun.misc.Unsafe");
				Field theUnsafe = u.getDeclaredField("theUnsafe");
				theUnsafe.setAccessible(true);
				Object unsafe = theUnsafe.get(null);
				Object base = u.getMethod("staticFieldBase", Field.class).invoke(unsafe, f);
				long offset = (Long) u.getMethod("staticFieldOffset", Field.class).invoke(unsafe, f);
				u.getMethod("putObjectVolatile", Object.class, long.class, Object.class).invoke(unsafe, base, offset, cap);
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
