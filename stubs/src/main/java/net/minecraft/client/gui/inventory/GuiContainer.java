// Stand-in for Minecraft 1.12.2's GuiContainer: only the members this mod calls; it keeps its container and
// size, a left click on a slot is the game's window click on it (shift held: a move), Escape closes the container
// on both sides, and drawing does nothing.
package net.minecraft.client.gui.inventory;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen
{
	public Container field_147002_h;
	protected int field_146999_f = 176;
	protected int field_147000_g = 166;
	// the panel's corner on the screen, its size centred
	public int field_147003_i, field_147009_r;

	public GuiContainer(Container container) { this.field_147002_h = container; }

	@Override
	public void func_73866_w_()
	{
		// The player's open container is not set to this one here, unlike Minecraft.
		super.func_73866_w_();
		this.field_147003_i = (this.field_146294_l - this.field_146999_f) / 2;
		this.field_147009_r = (this.field_146295_m - this.field_147000_g) / 2;
	}

	protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
	{
		super.func_73864_a(mouseX, mouseY, mouseButton);
		// Other buttons, drags and clicks outside the panel do nothing here; Minecraft splits,
		// spreads or drops stacks with them.
		if (mouseButton != 0)
			return;
		for (int i = 0; i < this.field_147002_h.field_75151_b.size(); i++)
		{
			Slot slot = this.field_147002_h.field_75151_b.get(i);
			int x = mouseX - this.field_147003_i - slot.field_75223_e, y = mouseY - this.field_147009_r - slot.field_75221_f;
			if (x >= -1 && x < 17 && y >= -1 && y < 17)
			{
				this.field_146297_k.field_71442_b.windowClick(this.field_147002_h.field_75152_c, i, Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT), this.field_146297_k.field_71439_g);
				return;
			}
		}
	}

	@Override
	protected void func_73869_a(char typedChar, int keyCode) throws IOException
	{
		if (keyCode == 1)
			this.field_146297_k.field_71439_g.func_71053_j();
	}

	@Override
	public void func_146281_b()
	{
		if (this.field_146297_k.field_71439_g != null)
			this.field_147002_h.func_75134_a(this.field_146297_k.field_71439_g);
	}
}
