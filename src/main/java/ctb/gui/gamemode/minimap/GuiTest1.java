/*
 * A returning-player prompt that uses the same panel and field layout as GuiTest. The editable
 * field at index 0 takes the password and the disabled field shows the player's name. Done sends
 * the index-0 text in a PacketSound with pitch 380 rather than 370, then closes the screen.
 */
package ctb.gui.gamemode.minimap;

import ctb.CTB;
import ctb.buttons.GuiCTBButton;
import ctb.packet.server.PacketSound;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.fml.client.FMLClientHandler;

public class GuiTest1 extends GuiTestB {
	@Override
	public void func_73866_w_()
    {
		super.func_73866_w_();
		// Emptied before rebuilding, because init repeats on resize and would otherwise keep
		// appending fields.
		tfs.clear();
		ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int w = scaledresolution.func_78326_a();
        int h = scaledresolution.func_78328_b();
        int buttonWidth = 200;
        // Added first, so it is the enabled field whose text Done reads. It is drawn at h/2 + 40,
        // below the Password label at h/2 + 30.
        GuiTextField password_field2 = new GuiTextField(0, field_146289_q, w / 2 - (buttonWidth) + 5, h / 2 + 40, buttonWidth, 20);
        password_field2.func_146195_b(false);
        password_field2.func_146203_f(20);
        password_field2.func_146180_a("");
        password_field2.func_146184_c(true);
        password_field2.func_146189_e(true);
        tfs.add(password_field2);
        // Despite its name, this field holds the player's name. It is disabled, so it is
        // display-only.
        GuiTextField password_field = new GuiTextField(1, field_146289_q, w / 2 - (buttonWidth) + 5, h / 2, buttonWidth, 20);
        password_field.func_146195_b(false);
        password_field.func_146203_f(20);
        password_field.func_146180_a(field_146297_k.field_71439_g.func_70005_c_());
        password_field.func_146184_c(false);
        password_field.func_146189_e(true);
        tfs.add(password_field);
		GuiCTBButton doneButton = new GuiCTBButton(0, w / 2 - 200, h / 2 + 80, 400, 40, "Done");
        this.field_146292_n.add(doneButton);
    }
	
	@Override
	public void func_73863_a(int p_71068_1_, int p_71068_2_, float p_71068_3_) {
        super.func_73863_a(p_71068_1_, p_71068_2_, p_71068_3_);
        ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int w = scaledresolution.func_78326_a();
        int h = scaledresolution.func_78328_b();
	    // Only two message lines are drawn here, at h/2 - 95 and h/2 - 60. They go on top of what
	    // super drew.
	    func_73732_a(this.field_146289_q, "Welcome back " + field_146297_k.field_71439_g.func_70005_c_() + "!", w / 2, h / 2 - 95, -1);
	    func_73732_a(this.field_146289_q, "Please enter your password to continue.", w / 2, h / 2 - 60, -1);
	    field_146289_q.func_175063_a("Username", w / 2 - 200 + 5, h / 2 - 10, 16777215);
	    field_146289_q.func_175063_a("Password", w / 2 - 200 + 5, h / 2 + 30, 16777215);
	}
	
	@Override
	protected void func_146284_a(GuiButton guibutton) {
		if (!guibutton.field_146124_l) return;
		if (guibutton.field_146127_k == 0) {
			// The pitch value set just after this is the only difference from the packet that
			// GuiTest sends.
			PacketSound ps = new PacketSound(this.tfs.get(0).func_146179_b(), this.field_146297_k.field_71439_g);
			ps.pitch = 380.0F;
			CTB.ctbChannel.sendToServer(ps);
			FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
			return;
		}
    }
}
