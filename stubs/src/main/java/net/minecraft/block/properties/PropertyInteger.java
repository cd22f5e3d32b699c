// Stand-in for Minecraft 1.12.2's PropertyInteger: only the members this mod calls, with plain behaviour.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.List;

public class PropertyInteger extends PropertyEnum<Integer>
{
	protected PropertyInteger(String name, List<Integer> values)
	{
		super(name, values);
	}

	/**
	 * Vanilla throws on a min below 0 or a max not above min; this accepts both.
	 */
	public static PropertyInteger func_177719_a(String name, int min, int max)
	{
		List<Integer> values = new ArrayList<Integer>();
		for (int i = min; i <= max; i++) values.add(i);
		return new PropertyInteger(name, values);
	}
}
