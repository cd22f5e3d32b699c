// Stand-in for Minecraft 1.12.2's PropertyEnum: only the members this mod calls, with plain behaviour.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Vanilla properties are equal by name and values; these compare by identity.
 */
public class PropertyEnum<T extends Comparable<T>> implements IProperty<T>
{
	private final String name;
	private final Collection<T> allowed;

	protected PropertyEnum(String name, Collection<T> allowed)
	{
		this.name = name;
		this.allowed = Collections.unmodifiableList(new ArrayList<T>(allowed));
	}

	public static <T extends Enum<T>> PropertyEnum<T> func_177709_a(String name, Class<T> clazz)
	{
		return new PropertyEnum<T>(name, Arrays.asList(clazz.getEnumConstants()));
	}

	@Override
	public String func_177701_a() { return name; }

	@Override
	public Collection<T> func_177700_c() { return allowed; }

	@Override
	public String toString() { return name + "=" + allowed; }
}
