/*
 * Asks whether the player wants to respawn. Yes sends a PacketKill for the client player with
 * argument 0, and both answers then call func_71053_j on the player. Drawing dims the whole
 * screen, then paints the buttons and the centred question on top.
 */
package ctb.gui;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.packet.server.PacketKill;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(value = Side.CLIENT)
public class GuiRedeploy extends GuiScreen {
	public boolean func_73868_f() {
		return false;
	}

	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
		this.setButtons();
	}

	public void setButtons() {
		this.field_146292_n.clear();

		// Yes spans half-width -140..-20 and No spans +20..+140, a 40-pixel gap, placed 16 below
		// the vertical centre while the question sits 16 above it.
		GuiCTBButton spawn = new GuiCTBButton(1, this.field_146294_l / 2 - 120 - 20, this.field_146295_m / 2 + 16,
				120, 30, "Yes");
		GuiButton left = new GuiCTBButton(2, this.field_146294_l / 2 + 20, this.field_146295_m / 2 + 16, 120, 30,
				"No");

		this.field_146292_n.add(left);
		this.field_146292_n.add(spawn);

	}

	@Override
	public void func_146281_b() {
		super.func_146281_b();
	}

	@Override
	protected void func_146284_a(GuiButton button) {
		if (button.field_146124_l) {
			if (button.field_146127_k == 1) {
				CTB.ctbChannel.sendToServer(new PacketKill(this.field_146297_k.field_71439_g, 0));
			}

			FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
			// Rebuilds the same two buttons; clearing inside setButtons prevents duplicates.
			this.setButtons();
		}
	}

	@Override
	public void func_73876_c() {
		super.func_73876_c();
	}

	protected int paneWidth = 256;
	protected int paneHeight = 202;

	@Override
	public void func_73863_a(int par1, int par2, float par3) {

		GL11.glColor4f(1F, 1F, 1F, 1F);
		// Drawn before the buttons and text so that they paint over the half-opacity layer.
		ClientProxy.drawRect(0, 0, this.field_146294_l, this.field_146295_m, 0,.5F);
		
		super.func_73863_a(par1, par2, par3);
		GL11.glColor4f(1F, 1F, 1F, 1F);
		
		this.func_73732_a(this.field_146289_q, "Would you like to respawn?", this.field_146294_l / 2, this.field_146295_m / 2 - 16, 14737632);
	}
}
