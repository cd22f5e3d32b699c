// Stand-in for Minecraft 1.12.2's GuiScreen: only the members this mod calls; it keeps its buttons, labels and
// size, a left click inside a button presses it, Escape closes it, and drawing does nothing.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderItem;

public class GuiScreen extends Gui implements GuiYesNoCallback
{
	public Minecraft field_146297_k;
	protected RenderItem field_146296_j;
	public int field_146294_l;
	public int field_146295_m;
	public List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
	protected List<GuiLabel> field_146293_o = new ArrayList<GuiLabel>();
	protected FontRenderer field_146289_q;

	/**
	 * Forge's init events before and after the reset are not posted here.
	 */
	public void func_146280_a(Minecraft mc, int width, int height)
	{
		this.field_146297_k = mc;
		this.field_146296_j = mc.field_175621_X;
		this.field_146289_q = mc.field_71466_p;
		this.field_146294_l = width;
		this.field_146295_m = height;
		this.field_146292_n.clear();
		this.func_73866_w_();
	}

	public void func_73866_w_() {}

	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {}

	public void func_73876_c() {}

	public void func_146281_b() {}

	public boolean func_73868_f() { return true; }

	public void func_73878_a(boolean result, int id) {}

	public void func_146276_q_() {}

	public void func_146278_c(int tint) {}

	protected void func_146284_a(GuiButton button) throws IOException {}

	protected void func_73869_a(char typedChar, int keyCode) throws IOException
	{
		if (keyCode == 1)
			this.field_146297_k.func_147108_a(null);
	}

	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
	{
		if (mouseButton != 0)
			return;
		for (int i = 0; i < this.field_146292_n.size(); i++)
		{
			GuiButton button = this.field_146292_n.get(i);
			// A press here plays no click sound and posts no Forge action events, unlike the real
			// screen.
			if (button.func_146116_c(this.field_146297_k, mouseX, mouseY))
				this.func_146284_a(button);
		}
	}
}
