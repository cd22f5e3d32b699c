// Stand-in for the library mod's ModelPart: only the members this mod calls, with plain behaviour.
package com.evilnotch.lib.minecraft.basicmc.client.model;

public enum ModelPart
{
	cube_all
}
