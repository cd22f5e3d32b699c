// Stand-in for the library mod's LangRegistry: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.auto.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LangRegistry
{
	public static final Map<Object, List<LangEntry>> entries = new LinkedHashMap<Object, List<LangEntry>>();

	public static void registerLang(Object obj, LangEntry... langs)
	{
		entries.computeIfAbsent(obj, k -> new ArrayList<LangEntry>()).addAll(Arrays.asList(langs));
	}
}
