// Stand-in for Minecraft 1.12.2's SharedMonsterAttributes: only the members this mod calls, with plain behaviour.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes
{
	public static final IAttribute field_111267_a = attribute(20.0D);
	public static final IAttribute field_111265_b = attribute(32.0D);
	public static final IAttribute field_111263_d = attribute(0.7D);
	public static final IAttribute field_111264_e = attribute(2.0D);

	/**
	 * The game's versions of these attributes also have a name and minimum and maximum bounds.
	 */
	private static IAttribute attribute(final double defaultValue)
	{
		return new IAttribute()
		{
			public double func_111110_b() { return defaultValue; }
		};
	}
}
