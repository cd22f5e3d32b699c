// Stand-in for the library mod's LangRegistry: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.auto.lang;

public class LangRegistry
{
	public static void registerLang(Object obj, LangEntry... langs)
	{
	}
}
