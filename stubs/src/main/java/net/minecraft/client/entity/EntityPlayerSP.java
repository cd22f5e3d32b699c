// Stand-in for Minecraft 1.12.2's EntityPlayerSP: only the client members this mod calls; closing a screen closes
// the open GUI, and a respawn request is kept for the client to act on.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer
{
	public float field_71082_cx;

	public EntityPlayerSP(World world, GameProfile profile) { super(world, profile); }

	public void func_71053_j() { super.func_71053_j(); Minecraft.func_71410_x().func_147108_a(null); }

	public void func_71004_bE() { }
}
