// Stand-in for Minecraft 1.12.2's PropertyBool: only the members this mod calls, with plain behaviour.
package net.minecraft.block.properties;

import java.util.Arrays;

/**
 * Vanilla's boolean property is not an enum property.
 */
public class PropertyBool extends PropertyEnum<Boolean>
{
	protected PropertyBool(String name)
	{
		super(name, Arrays.asList(Boolean.TRUE, Boolean.FALSE));
	}

	public static PropertyBool func_177716_a(String name)
	{
		return new PropertyBool(name);
	}
}
