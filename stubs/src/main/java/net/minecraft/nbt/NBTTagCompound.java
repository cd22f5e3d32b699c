// Stand-in for Minecraft 1.12.2's NBTTagCompound: only the members this mod calls, with plain behaviour.
// Values are kept typed (Byte, Short, Integer, Float, Double, String, int[], NBTTagCompound).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Keeps raw Java values in insertion order, where the game keeps tag objects in a hash map.
 */
public class NBTTagCompound extends NBTBase
{
	final Map<String, Object> tags = new LinkedHashMap<String, Object>();

	public Set<String> func_150296_c() { return tags.keySet(); }

	public boolean func_74764_b(String key) { return tags.containsKey(key); }

	/**
	 * Gives null for a number, string or int array, since only compounds are kept as tags here;
	 * the game returns the stored tag of any type.
	 */
	public NBTBase func_74781_a(String key) { Object o = tags.get(key); return o instanceof NBTBase ? (NBTBase)o : null; }

	public void func_74774_a(String key, byte value) { tags.put(key, value); }

	public void func_74777_a(String key, short value) { tags.put(key, value); }

	public void func_74768_a(String key, int value) { tags.put(key, value); }

	public void func_74776_a(String key, float value) { tags.put(key, value); }

	public void func_74780_a(String key, double value) { tags.put(key, value); }

	public void func_74778_a(String key, String value) { tags.put(key, Objects.requireNonNull(value)); }

	public void func_74783_a(String key, int[] value) { tags.put(key, value); }

	public void func_74757_a(String key, boolean value) { tags.put(key, (byte)(value ? 1 : 0)); }

	public void func_74782_a(String key, NBTBase value) { tags.put(key, Objects.requireNonNull(value)); }

	private Number number(String key) { Object o = tags.get(key); return o instanceof Number ? (Number)o : 0; }

	public byte func_74771_c(String key) { return number(key).byteValue(); }

	public short func_74765_d(String key) { return number(key).shortValue(); }

	public int func_74762_e(String key) { return number(key).intValue(); }

	public float func_74760_g(String key) { return number(key).floatValue(); }

	public double func_74769_h(String key) { return number(key).doubleValue(); }

	public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

	public String func_74779_i(String key) { Object o = tags.get(key); return o instanceof String ? (String)o : ""; }

	public int[] func_74759_k(String key) { Object o = tags.get(key); return o instanceof int[] ? (int[])o : new int[0]; }

	public NBTTagCompound func_74775_l(String key) { Object o = tags.get(key); return o instanceof NBTTagCompound ? (NBTTagCompound)o : new NBTTagCompound(); }

	@Override
	public NBTTagCompound func_74737_b()
	{
		NBTTagCompound copy = new NBTTagCompound();
		for (Map.Entry<String, Object> e : tags.entrySet())
		{
			Object v = e.getValue();
			copy.tags.put(e.getKey(), v instanceof NBTBase ? ((NBTBase)v).func_74737_b() : v instanceof int[] ? ((int[])v).clone() : v);
		}
		return copy;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof NBTTagCompound) || !tags.keySet().equals(((NBTTagCompound)o).tags.keySet())) return false;
		for (String key : tags.keySet())
			if (!Objects.deepEquals(tags.get(key), ((NBTTagCompound)o).tags.get(key))) return false;
		return true;
	}

	/**
	 * Hashes only the keys, where the game's compound also hashes the values.
	 */
	@Override
	public int hashCode() { return tags.keySet().hashCode(); }

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : tags.entrySet())
			sb.append(sb.length() > 1 ? "," : "").append(e.getKey()).append(':').append(e.getValue() instanceof int[] ? Arrays.toString((int[])e.getValue()) : e.getValue());
		return sb.append('}').toString();
	}
}
