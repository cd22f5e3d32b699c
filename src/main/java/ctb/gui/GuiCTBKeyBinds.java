/*
 * Client-side screen that lists the mod's key bindings as buttons and rebinds them one at a time.
 * Clicking a binding button stores its index in sel and wraps its label in angle brackets. The
 * next key press, or a mouse press caught in updateScreen, becomes the new code. It then refreshes
 * the label, clears sel and writes the settings. Escape during a pending choice cancels it, and
 * the Done button returns to GuiSettings.
 */
package ctb.gui;

import ctb.buttons.GuiCTBButton;
import ctb.handlers.CTBKeyBind;
import ctb.handlers.KeyBindings.KeyInputHandler;
import ctb.loading.Settings;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

@SideOnly(Side.CLIENT)
public class GuiCTBKeyBinds extends GuiScreen implements GuiYesNoCallback {
	protected String field_146442_a = "Options";
	private static final String __OBFID = "CL_00000700";
	
	private ArrayList<GuiButton> keyButtons = new ArrayList();
	
	/**
	 * Index into keyBinds and keyButtons of the binding waiting for input, or -1 when none is.
	 */
	private int sel = -1;
	
	@Override
	public void func_73866_w_() {
		
		// buttonList is rebuilt on every init, so the key buttons must be as well
		this.keyButtons.clear();
		int i = 0;
		int pos = 0;
		int sz = KeyInputHandler.keyBinds.size();
		// Bindings split into two columns at sz / 2, with the row counter reset there. For
		// example, sz 7 puts indexes 0 to 2 on the left and 3 to 6 on the right, 200 pixels over.
		// Button ids are 100 plus the index, which actionPerformed subtracts back.
		for(int x = 0; x < sz;x++){
			if(x == sz / 2) pos = 0;
			System.out.println(KeyInputHandler.keyBinds.get(x).getKeyDescription());
			GuiCTBButton kb = new GuiCTBButton(100 + x, this.field_146294_l / 2 - 155 + ((x >= sz / 2) ? 200 : 0), this.field_146295_m / 6 - 0 + (24 * pos), 150, 20, KeyInputHandler.keyBinds.get(x).getKeyDescription() + ": " + getName(KeyInputHandler.keyBinds.get(x)));
			this.keyButtons.add(kb);
			this.field_146292_n.add(kb);
			pos++;
		}
		this.field_146292_n.add(new GuiCTBButton(200, this.field_146294_l / 2 - 100, this.field_146295_m / 6 + 168 + 20, I18n.func_135052_a("gui.done", new Object[0])));
	}
	
	public int selBut = -1;
	
	/**
	 * Codes -100, -99 and -98 stand for the left, right and middle mouse buttons; any other code
	 * is named as a keyboard key.
	 */
	public String getName(CTBKeyBind kb){
		int bind = kb.getKeyCode();
		return bind == -100 ? "Left Mouse" : (bind == -99 ? "Right Mouse" : (bind == -98 ? "Middle Mouse" : Keyboard.getKeyName(bind)));
	}
	
	@Override
	protected void func_73869_a(char typedChar, int keyCode) throws IOException
    {
        // Escape with a pending choice restores the plain label and returns before super, so it
        // cancels the choice instead of closing the screen.
        if(this.sel != -1 && keyCode == Keyboard.KEY_ESCAPE){
        	keyButtons.get(sel).field_146126_j =  KeyInputHandler.keyBinds.get(this.sel).getKeyDescription() + ": " + getName(KeyInputHandler.keyBinds.get(this.sel));
        	this.sel = -1;
        	return;
        }
        super.func_73869_a(typedChar, keyCode);
        // Any other key, after super has handled it, becomes the binding.
        if(this.sel != -1){
        	KeyInputHandler.keyBinds.get(this.sel).setKeyCode(keyCode);
        	keyButtons.get(sel).field_146126_j =  KeyInputHandler.keyBinds.get(this.sel).getKeyDescription() + ": " + getName(KeyInputHandler.keyBinds.get(this.sel));
        	this.sel = -1;
            Settings.writeValues();
        }
    }
	
	public boolean prevMPressed = false;
	public boolean mPressed = false;
	public double prevVol = 0;
	
	@Override
	public void func_73876_c() {
		super.func_73876_c();
		mPressed = Mouse.isButtonDown(0);
		 if(sel != -1){
	        	// The left button counts only on the tick it goes down, checked against
	        	// prevMPressed. The right and middle buttons count whenever they are held.
	        	int mouseButton = mPressed && !prevMPressed ? 0 : (Mouse.isButtonDown(1) ? 1 : (Mouse.isButtonDown(2) ? 2 : -1));
	        	if(mouseButton != -1){
	        		// mouse buttons are stored as -100, -99 and -98
	        		mouseButton -= 100;
	        		KeyInputHandler.keyBinds.get(this.sel).setKeyCode(mouseButton);
		        	keyButtons.get(sel).field_146126_j =  KeyInputHandler.keyBinds.get(this.sel).getKeyDescription() + ": " + getName(KeyInputHandler.keyBinds.get(this.sel));
		        	this.sel = -1;
		            Settings.writeValues();
	        	}
	        }
		 prevMPressed = mPressed;
	}
	
	protected void func_146284_a(GuiButton button){
		// Marking the left button as already pressed stops the click that chose a binding from
		// being read as the new binding on the next tick.
		prevMPressed = true;
		// While a choice is pending, only Done is handled.
		if(this.sel != -1 && button.field_146127_k != 200){
			return;
		}
		this.sel  = -1;
		if (button.field_146124_l) {
			if (button.field_146127_k  == 200) {
				this.field_146297_k.func_147108_a(new GuiSettings());
			} else {
				if(button.field_146127_k < 100){
					return;
				}
				int id = button.field_146127_k - 100;
				if(id < KeyInputHandler.keyBinds.size()){
					sel = id;
		        	keyButtons.get(sel).field_146126_j = "<" +  KeyInputHandler.keyBinds.get(this.sel).getKeyDescription() + ": " + getName(KeyInputHandler.keyBinds.get(this.sel)) + ">";
				}
			}
		}
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks){
		func_146276_q_();
		
		this.func_73732_a(this.field_146289_q, this.field_146442_a, this.field_146294_l / 2, 15, 0xFFFFFF);

		super.func_73863_a(mouseX, mouseY, partialTicks);
	}
}
