// Stand-in for Minecraft 1.12.2's ResourceLocation: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation
{
	private final String domain;
	private final String path;

	public ResourceLocation(String name)
	{
		int i = name.indexOf(':');
		// Unlike Minecraft, which keeps the domain "minecraft" when the colon sits at index 0 or
		// 1, this stub takes any prefix.
		this.domain = i >= 0 ? name.substring(0, i).toLowerCase(Locale.ROOT) : "minecraft";
		this.path = name.substring(i + 1).toLowerCase(Locale.ROOT);
	}

	public ResourceLocation(String domain, String path)
	{
		this.domain = domain.toLowerCase(Locale.ROOT);
		this.path = path.toLowerCase(Locale.ROOT);
	}

	public String func_110623_a() { return path; }

	public String func_110624_b() { return domain; }

	@Override
	public String toString() { return domain + ":" + path; }

	@Override
	public boolean equals(Object o) { return o instanceof ResourceLocation && toString().equals(o.toString()); }

	@Override
	public int hashCode() { return toString().hashCode(); }
}
