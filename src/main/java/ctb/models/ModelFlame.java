/*
 * Draws a muzzle flash as two quads crossed at right angles, both lying along +X from the muzzle
 * and sharing one flame texture. Each call spins them about X by a random whole degree, so
 * consecutive frames differ.
 */
package ctb.models;

import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemGun;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Muzzle flash: two crossed quads along the barrel (+X), turned to a random angle each frame. The
 * position is in model units, already multiplied by the gun's scale.
 */
public class ModelFlame
{
	private static final ResourceLocation texture = new ResourceLocation("ctb:textures/particle/flame/flame.png");
	private Random rand = new Random();

	/**
	 * data is null in third person, where the caller already checked that the holder is firing.
	 */
	public void render(ItemGun gun, CTBPlayer data, ItemStack stack, float x, float y, float z)
	{
		// A showFlame of 0 or less hides the flash. When data is null this check is skipped and
		// the flash always draws.
		if (data != null && data.showFlame <= 0)
		{
			return;
		}
		Minecraft.func_71410_x().field_71446_o.func_110577_a(texture);
		GL11.glPushMatrix();
		// x, y and z arrive in model units, and 0.0625 turns them into blocks; for example, 8
		// becomes 0.5.
		GL11.glTranslatef(x * 0.0625F, y * 0.0625F, z * 0.0625F);
		GL11.glRotatef(rand.nextInt(360), 1.0F, 0.0F, 0.0F);
		// l is the length along X and w is half the width, so each quad spans 0..0.5 along the
		// barrel and -0.15..0.15 across it.
		float l = 0.5F, w = 0.15F;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0, 0); GL11.glVertex3f(0, -w, 0);
		GL11.glTexCoord2f(1, 0); GL11.glVertex3f(l, -w, 0);
		GL11.glTexCoord2f(1, 1); GL11.glVertex3f(l, w, 0);
		GL11.glTexCoord2f(0, 1); GL11.glVertex3f(0, w, 0);
		GL11.glTexCoord2f(0, 0); GL11.glVertex3f(0, 0, -w);
		GL11.glTexCoord2f(1, 0); GL11.glVertex3f(l, 0, -w);
		GL11.glTexCoord2f(1, 1); GL11.glVertex3f(l, 0, w);
		GL11.glTexCoord2f(0, 1); GL11.glVertex3f(0, 0, w);
		GL11.glEnd();
		GL11.glPopMatrix();
	}
}
