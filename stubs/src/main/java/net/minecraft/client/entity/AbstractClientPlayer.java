// Stand-in for Minecraft 1.12.2's AbstractClientPlayer: only the client members this mod calls; a player here has
// no downloaded skin, so its skin is the default one.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class AbstractClientPlayer extends EntityPlayer
{
	public AbstractClientPlayer(World world, GameProfile profile) { super(world, profile); }

	public ResourceLocation func_110306_p() { return DefaultPlayerSkin.func_177334_a(this.func_110124_au()); }
}
