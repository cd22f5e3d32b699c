// Stand-in for the library mod's JSONProxy: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.auto.json;

import com.evilnotch.lib.minecraft.basicmc.client.model.ModelPart;

import net.minecraft.block.Block;

public class JSONProxy
{
	public static void registerBlockJson(Block block, ModelPart part)
	{
	}
}
