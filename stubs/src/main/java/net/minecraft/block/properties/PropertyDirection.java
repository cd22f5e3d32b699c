// Stand-in for Minecraft 1.12.2's PropertyDirection: only the members this mod calls, with plain behaviour.
package net.minecraft.block.properties;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumFacing;

public class PropertyDirection extends PropertyEnum<EnumFacing>
{
	protected PropertyDirection(String name, List<EnumFacing> values)
	{
		super(name, values);
	}

	public static PropertyDirection func_177712_a(String name, Predicate<EnumFacing> filter)
	{
		List<EnumFacing> values = new ArrayList<EnumFacing>();
		for (EnumFacing f : EnumFacing.values()) if (filter.apply(f)) values.add(f);
		return new PropertyDirection(name, values);
	}
}
