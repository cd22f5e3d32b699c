// Stand-in for the library mod's LoaderMain: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.main.loader;

public class LoaderMain
{
	public static boolean isClient;
}
