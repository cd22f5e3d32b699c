// Stand-in for Forge 1.12.2's EventBus: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// Calls every @SubscribeEvent method of the registered objects whose parameter type takes the posted event, in
// priority order, skipping a canceled event unless the method has receiveCanceled.
public class EventBus
{
	private final List<Object> targets = new ArrayList<Object>();
	private final List<Object[]> listeners = new ArrayList<Object[]>(); // {target, method, annotation}

	public void register(Object target)
	{
		for (Object t : targets)
			if (t == target)
				return;
		targets.add(target);
		// A Class passed to register yields no listeners here, because only its own public methods
		// are scanned, while Forge then registers that class's static handlers.
		for (Method m : target.getClass().getMethods())
		{
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			if (sub == null || m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				continue;
			m.setAccessible(true);
			int i = 0;
			while (i < listeners.size() && ((SubscribeEvent) listeners.get(i)[2]).priority().ordinal() <= sub.priority().ordinal())
				i++;
			listeners.add(i, new Object[] { target, m, sub });
		}
	}

	/** Returns whether the event ended canceled. */
	public boolean post(Event event)
	{
		for (Object[] l : new ArrayList<Object[]>(listeners))
		{
			Method m = (Method) l[1];
			if (!m.getParameterTypes()[0].isInstance(event) || (event.isCanceled() && !((SubscribeEvent) l[2]).receiveCanceled()))
				continue;
			try
			{
				m.invoke(l[0], event);
			}
			catch (InvocationTargetException e)
			{
				if (e.getCause() instanceof RuntimeException)
					throw (RuntimeException) e.getCause();
				if (e.getCause() instanceof Error)
					throw (Error) e.getCause();
				throw new RuntimeException(e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		}
		return event.isCanceled();
	}
}
