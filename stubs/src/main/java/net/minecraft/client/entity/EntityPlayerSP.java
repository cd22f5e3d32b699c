// Stand-in for Minecraft 1.12.2's EntityPlayerSP: only the client members this mod calls; closing a screen closes
// the open GUI (and tells the server the open window closed), and a respawn request is kept for the client to act on.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer
{
	public float field_71082_cx;

	public EntityPlayerSP(World world, GameProfile profile) { super(world, profile); }

	public void func_71053_j()
	{
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71442_b.connection != null)
			mc.field_71442_b.connection.closeWindow(this.field_71070_bA.field_75152_c);
		super.func_71053_j();
		mc.func_147108_a(null);
	}

	/**
	 * Empty here; Minecraft sends the server a respawn request.
	 */
	public void func_71004_bE() { }
}
