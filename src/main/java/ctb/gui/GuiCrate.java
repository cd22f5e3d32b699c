/*
 * Paints the crate chest screen's background behind the slots. The container handles the slots and
 * their syncing.
 */
package ctb.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Crate chest (GUI 1): the crate's 27 slots over the player's inventory, on the same container the
 * server opens.
 */
@SideOnly(Side.CLIENT)
public class GuiCrate extends GuiContainer {
	private static final ResourceLocation texturepath = new ResourceLocation("ctb:textures/gui/crate.png");

	public GuiCrate(InventoryPlayer inventory, IInventory crate, EntityPlayer player){
		super(new ContainerChest(inventory, crate, player));
	}

	/**
	 * Draws the 176 by 168 panel centred on the screen.
	 */
	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY){
		// Resets the colour to opaque white so that a tint left by earlier drawing doesn't colour
		// the texture.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.field_146297_k.field_71446_o.func_110577_a(texturepath);
		// 88 and 84 are half of 176 and 168, so the panel's centre meets the screen's centre. On a
		// 480 by 270 screen it starts at (152, 51).
		this.func_73729_b(this.field_146294_l / 2 - 88, this.field_146295_m / 2 - 84, 0, 0, 176, 168);
	}
}
