// Stand-in for Minecraft 1.12.2's CrashReportCategory: only the members this mod calls, with plain behaviour.
package net.minecraft.crash;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportCategory
{
	private final String name;
	private final Map<String, Object> sections = new LinkedHashMap<String, Object>();

	public CrashReportCategory(String name)
	{
		this.name = name;
	}

	public void func_71507_a(String key, Object value) { sections.put(key, value); }
}
