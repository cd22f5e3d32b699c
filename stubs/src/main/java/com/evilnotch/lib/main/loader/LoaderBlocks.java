// Stand-in for the library mod's LoaderBlocks: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.main.loader;

import com.evilnotch.lib.minecraft.basicmc.auto.BlockWrapper;

import java.util.ArrayList;
import java.util.List;

public class LoaderBlocks
{
	public static final List<BlockWrapper> blocks = new ArrayList<BlockWrapper>();
}
