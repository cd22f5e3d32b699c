// Stand-in for the library mod's JsonGen: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.auto.json;

import java.util.ArrayList;
import java.util.List;

public class JsonGen
{
	public static final List<BasicItemJSON> items = new ArrayList<BasicItemJSON>();
}
