// Stand-in for Minecraft 1.12.2's RegistryNamespaced: only the members this mod calls, with plain behaviour.
package net.minecraft.util.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RegistryNamespaced<K, V> implements Iterable<V>
{
	private final Map<K, V> byName = new HashMap<K, V>();
	private final Map<V, K> names = new IdentityHashMap<V, K>();
	private final Map<Integer, V> byId = new HashMap<Integer, V>();
	private final Map<V, Integer> ids = new IdentityHashMap<V, Integer>();
	/**
	 * Iterates in registration order; the game iterates by id.
	 */
	private final List<V> order = new ArrayList<V>();

	// what the registering side calls for each entry
	public void func_177775_a(int id, K key, V value)
	{
		byName.put(key, value);
		names.put(value, key);
		byId.put(id, value);
		ids.put(value, id);
		order.add(value);
	}

	public V func_82594_a(K key) { return byName.get(key); }

	public K func_177774_c(V value) { return names.get(value); }

	public V func_148754_a(int id) { return byId.get(id); }

	public int func_148757_b(V value) { return ids.containsKey(value) ? ids.get(value) : -1; }

	@Override
	public Iterator<V> iterator() { return order.iterator(); }
}
