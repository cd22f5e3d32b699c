/*
 * A shared base for the two prompt screens. It owns the list of text fields that the subclasses
 * fill in their init and forwards mouse clicks, key presses and drawing to every field in that
 * list. Drawing goes in layers: the default background, then a 400x200 textured panel centred on
 * the screen, then the fields, then the buttons. Subclasses call super first and then add their
 * own text on top. The game is not paused while the screen is open, and key repeat is on only
 * while the screen is shown.
 */
package ctb.gui.gamemode.minimap;

import ctb.ClientProxy;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

public class GuiTestB extends GuiScreen {
    private static final ResourceLocation blank = new ResourceLocation("ctb:textures/gui/blank2.png");
    
    /**
     * Filled by subclasses after calling super in init. Index order matters, because subclasses
     * read fields by position.
     */
    protected ArrayList<GuiTextField> tfs;

	public GuiTestB() {
		tfs = new ArrayList();
	}
    
    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        // Lets a held key repeat in the text fields; it is switched off again when the screen
        // closes.
        Keyboard.enableRepeatEvents(true);
        // Starts each init with no buttons, so subclasses add theirs afterwards and a resize
        // cannot duplicate them.
        this.field_146292_n.clear();
    }

    /**
     * Called when the screen is unloaded. Used to disable keyboard repeat events
     */
    @Override
    public void func_146281_b()
    {
        Keyboard.enableRepeatEvents(false);
    }

    /**
     * Returns true if this GUI should pause the game when it is displayed in single-player
     */
    @Override
    public boolean func_73868_f()
    {
        return false;
    }
    
    @Override
	protected void func_73864_a(int par1, int par2, int par3) throws IOException
    {
        super.func_73864_a(par1, par2, par3);
	    // Every field receives the click and decides for itself, from the click position, whether
	    // it takes focus.
	    for (int i = 0; i < this.tfs.size(); i++) {
	        this.tfs.get(i).func_146192_a(par1, par2, par3);
	    }
    }
    
    @Override
    public void func_73863_a(int p_71068_1_, int p_71068_2_, float p_71068_3_) {
        this.func_146276_q_();
        ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
        int w = scaledresolution.func_78326_a();
		int h = scaledresolution.func_78328_b();
	    this.field_146297_k.field_71446_o.func_110577_a(blank);
	    // The panel spans w/2 - 200 to w/2 + 200 and h/2 - 100 to h/2 + 100. For example, with a
	    // scaled width of 480 and a height of 270, it covers x 40–440 and y 35–235.
	    ClientProxy.drawFullRect(w / 2 - 200, h / 2 - 100, 400, 200);
	    
	    for (int i = 0; i < this.tfs.size(); i++) {
	        this.tfs.get(i).func_146194_f();
	    }
	    super.func_73863_a(p_71068_1_, p_71068_2_, p_71068_3_);
	}
    
    /**
	 * Fired when a key is typed. This is the equivalent of KeyListener.keyTyped(KeyEvent e).
	 */
    @Override
	protected void func_73869_a(char typedChar, int keyCode) throws IOException
    {
        // The base handler runs first; it closes the screen on Escape. After that, only focused
        // fields get the key.
        super.func_73869_a(typedChar, keyCode);
        for (int index = 0; index < this.tfs.size(); index++) {
	    	if (this.tfs.get(index).func_146206_l()) {
	    		this.tfs.get(index).func_146201_a(typedChar, keyCode);
	    	}
        }
    }
}
