// Stand-in for the library mod's LangEntry: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.auto.lang;

public class LangEntry
{
	public final String name;

	public LangEntry(String lang, String name)
	{
		this.name = name;
	}
}
