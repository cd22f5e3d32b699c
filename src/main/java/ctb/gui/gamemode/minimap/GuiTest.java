/*
 * A first-visit prompt drawn on the GuiTestB panel. It shows a greeting and two text fields: a
 * read-only field holding the player's name and an editable field for a new password. Pressing
 * Done sends the editable field's text to the server inside a PacketSound whose pitch is set to
 * 370, then closes the screen.
 */
package ctb.gui.gamemode.minimap;

import ctb.CTB;
import ctb.buttons.GuiCTBButton;
import ctb.packet.server.PacketSound;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.fml.client.FMLClientHandler;

public class GuiTest extends GuiTestB {
	@Override
	public void func_73866_w_()
    {
		super.func_73866_w_();
		// Init runs again whenever the screen is resized, so the list is emptied first; without
		// this, each resize would add another pair of fields.
		tfs.clear();
		ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int w = scaledresolution.func_78326_a();
        int h = scaledresolution.func_78328_b();
        int buttonWidth = 200;
        // Added first, so this is tfs index 0, the field whose text Done sends. It is enabled and
        // empty, takes at most 20 characters, and sits at h/2 + 45 - 5 = h/2 + 40, just under the
        // Password label at h/2 + 30.
        GuiTextField pf2 = new GuiTextField(1, field_146289_q, w / 2 - (buttonWidth) + 5, h / 2 + 45 - 5, buttonWidth, 20);
        pf2.func_146195_b(false);
        pf2.func_146203_f(20);
        pf2.func_146180_a("");
        pf2.func_146184_c(true);
        pf2.func_146189_e(true);
        tfs.add(pf2);
        // Sits at h/2 under the Username label at h/2 - 10. It is prefilled with the player's name
        // and disabled, so it only displays that name.
        GuiTextField pf3 = new GuiTextField(2, field_146289_q, w / 2 - (buttonWidth) + 5, h / 2, buttonWidth, 20);
        pf3.func_146195_b(false);
        pf3.func_146203_f(20);
        pf3.func_146180_a(field_146297_k.field_71439_g.func_70005_c_());
        pf3.func_146184_c(false);
        pf3.func_146189_e(true);
        tfs.add(pf3);
		// Id 0 is the id the action handler checks. The button is added after GuiTestB's init has
		// already cleared the button list.
		GuiCTBButton doneButton = new GuiCTBButton(0, w / 2 - 200, h / 2 + 80, 400, 40, "Done");
        this.field_146292_n.add(doneButton);
    }
	
	@Override
	public void func_73863_a(int p_71068_1_, int p_71068_2_, float p_71068_3_) {
        super.func_73863_a(p_71068_1_, p_71068_2_, p_71068_3_);
        ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int w = scaledresolution.func_78326_a();
        int h = scaledresolution.func_78328_b();
	    // Drawn after super, so the text lands on top of the panel, the fields and the buttons.
	    func_73732_a(this.field_146289_q, "Hello " + field_146297_k.field_71439_g.func_70005_c_() + ", welcome to Call to Battle. CtB is a WW2", w / 2, h / 2 - 95, -1);
	    func_73732_a(this.field_146289_q, "game built on MC as an engine.", w / 2, h / 2 - 85, -1);
	    func_73732_a(this.field_146289_q, "Since you don't have a legitimate MC account, you'll need to create a", w / 2, h / 2 - 60, -1);
	    func_73732_a(this.field_146289_q, "password to save your progress.", w / 2, h / 2 - 50, -1);
	    func_73732_a(this.field_146289_q, "Be sure to write it down somewhere!", w / 2, h / 2 - 30, -1);
	    field_146289_q.func_175063_a("Username", w / 2 - 200 + 5, h / 2 - 10, 16777215);
	    field_146289_q.func_175063_a("Password", w / 2 - 200 + 5, h / 2 + 30, 16777215);
	}
	
	@Override
	protected void func_146284_a(GuiButton guibutton) {
		if (!guibutton.field_146124_l) return;
		if (guibutton.field_146127_k == 0) {
			// Index 0 is the editable password field, not the name field.
			PacketSound ps = new PacketSound(this.tfs.get(0).func_146179_b(), this.field_146297_k.field_71439_g);
			ps.pitch = 370.0F;
			CTB.ctbChannel.sendToServer(ps);
			FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
			return;
		}
    }
}
