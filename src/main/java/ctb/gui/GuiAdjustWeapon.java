/*
 * Client-side editor that lets the player type new placement values for the model of the gun held
 * in the main hand, changing that model while the screen is open. setButtons builds twenty-six
 * text fields in a fixed order. save maps each list index back to one model field, so the two
 * methods must stay in step. Every key press goes to the focused field and then calls save, and
 * drawScreen draws column labels beside the fields. Columns are placed by measuring label widths,
 * and setButtons and drawScreen compute the same offsets.
 */
package ctb.gui;

import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemGun;
import ctb.models.ModelBeardieBase;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/*
	This Gui allows you to change the position of the gun model in real time.
 */
@SideOnly(Side.CLIENT)
public class GuiAdjustWeapon extends GuiScreen {

	/**
	 * Index order is the contract with save: 0 is scale, 1 to 3 mOff, 4 to 6 sPos, 7 to 12 the lh
	 * values, 13 to 18 the rh values, 19 to 22 tpscale and tpOff, and 23 to 25 mgOff.
	 */
	private ArrayList<GuiTextField> textFields = new ArrayList();
	
	private ModelBeardieBase gunModel;
		
	public GuiAdjustWeapon(EntityPlayer player) {
		
		// Key repeat lets a held key type repeatedly into a field; onGuiClosed turns it back off.
		Keyboard.enableRepeatEvents(true);
		
		// With an empty main hand or a non-gun item, the screen closes and gunModel stays null.
		// Otherwise gunModel refers to the item's own model object, so every edit changes the live
		// model directly.
		if (player.func_184614_ca() == ItemStack.field_190927_a || !(player.func_184614_ca().func_77973_b() instanceof ItemGun)){
			player.func_71053_j();
		} else {
			gunModel = ((ItemGun)player.func_184614_ca().func_77973_b()).model;
		}
		
		// Fills the Minecraft reference from the singleton if it is still unset, so keyTyped and
		// save can reach the client player.
		if(this.field_146297_k == null){
			field_146297_k = Minecraft.func_71410_x();
		}
		
	}
	
	public void func_146281_b(){
		Keyboard.enableRepeatEvents(false);
	}
	
	@Override
	public void func_73866_w_() {
		setButtons();
	}
	
	/**
	 * Both lists are cleared first because initGui runs again on each resize. The current model
	 * values are then re-read, so the fields show what is live.
	 */
	protected void setButtons(){
		this.field_146292_n.clear();
		textFields.clear();		
		
		addTextField(10, 25, gunModel.scale + ""); // Scale
		addTextField(10, 70, gunModel.mOffX + ""); // mOff 
		addTextField(10, 100, gunModel.mOffY + ""); // mOff
		addTextField(10, 130, gunModel.mOffZ + ""); // mOff
		
		addTextField(10, 180, gunModel.sPosX + ""); // Sig
		addTextField(10, 210, gunModel.sPosY + ""); // Sig
		addTextField(10, 240, gunModel.sPosZ + ""); // Sig
		
		// The second column starts 20 pixels right of the first column's label width. Each later
		// column adds the previous column's label width plus 20, matching drawScreen.
		int s1w =  this.field_146289_q.func_78256_a("Transform (mOff)") + 20;
		addTextField(s1w, 25, gunModel.lhPosX + ""); // lh pos
		addTextField(s1w, 55, gunModel.lhPosY + ""); // lh pos
		addTextField(s1w, 85, gunModel.lhPosZ + ""); // lh pos
		
		addTextField(s1w, 135, gunModel.lhRotX + ""); // lh rot
		addTextField(s1w, 165, gunModel.lhRotY + ""); // lh rot
		addTextField(s1w, 195, gunModel.lhRotZ + ""); // lh rot
		
		int s2w = s1w + this.field_146289_q.func_78256_a("Left Hand (lhPos)") + 20;
		addTextField(s2w, 25, gunModel.rhPosX + ""); // rh pos
		addTextField(s2w, 55, gunModel.rhPosY + ""); // rh pos
		addTextField(s2w, 85, gunModel.rhPosZ + ""); // rh pos
		
		addTextField(s2w, 135, gunModel.rhRotX + ""); // rh rot
		addTextField(s2w, 165, gunModel.rhRotY + ""); // rh rot
		addTextField(s2w, 195, gunModel.rhRotZ + ""); // rh rot
		
		int s3w = s2w + this.field_146289_q.func_78256_a("Right hand (rhPos)") + 20;
		addTextField(s3w, 25, gunModel.tpscale + ""); 
		addTextField(s3w, 70, gunModel.tpOffX + ""); 
		addTextField(s3w, 100, gunModel.tpOffY + ""); 
		addTextField(s3w, 130, gunModel.tpOffZ + "");
		
		int s4w = s3w + this.field_146289_q.func_78256_a("TP View (tpscale)") + 20;
		addTextField(s4w, 25, gunModel.mgOffX + "");
		addTextField(s4w, 55, gunModel.mgOffY + ""); 
		addTextField(s4w, 85, gunModel.mgOffZ + "");
		
	}
	
	/**
	 * Each field is 35 by 20 pixels, unfocused and limited to six characters. Setting the text
	 * after the limit cuts longer values, so "0.12345678" shows as "0.1234".
	 */
	protected void addTextField(int x, int y, String defStr){
		GuiTextField lp = new GuiTextField(0, this.field_146289_q, x, y, 35, 20);
		lp.func_146195_b(false);
		lp.func_146203_f(6);
		lp.func_146180_a(defStr);
		lp.func_146184_c(true);
		lp.func_146189_e(true);
		textFields.add(lp);
	}
	
	/**
	 * Only the focused field receives the key. Enter or numpad Enter drops focus, and key code 1
	 * (Escape) closes the screen. save runs after every key, so each keystroke re-applies all
	 * fields.
	 */
	protected void func_73869_a(char typedChar, int keyCode){
	
		for(int i = 0; i < textFields.size(); i++){
			if(textFields.get(i).func_146206_l()){
				textFields.get(i).func_146201_a(typedChar, keyCode);
			}
		}
		
		if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
			for(int i = 0; i < textFields.size(); i++){
				if(textFields.get(i).func_146206_l()){
					textFields.get(i).func_146195_b(false);
				}
			}
		} else if (keyCode == 1) {
			this.field_146297_k.field_71439_g.func_71053_j();
		}
		
		save();
	  
	}
	
	/**
	 * The click goes to every field, and each field focuses or unfocuses itself depending on
	 * whether the click landed inside it.
	 */
	@Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
    {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        for(int i = 0; i < textFields.size(); i++){
			textFields.get(i).func_146192_a(mouseX, mouseY, mouseButton);
		}
    }
	
	/**
	 * Fields are parsed in index order. The first text that Float.parseFloat rejects, such as "-"
	 * or an empty field mid-edit, throws and the catch ends the loop. Fields after that one keep
	 * their previous model values until a later save parses cleanly.
	 */
	protected void save(){
		try{
			for(int i = 0; i < textFields.size(); i++){
				switch(i){
				case 0: gunModel.scale = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 1: gunModel.mOffX = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 2: gunModel.mOffY = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 3: gunModel.mOffZ = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				// The three sight-position cases keep the old value. They set the player's sighted
				// to 1 only when a client player exists and the parsed number differs from it.
				case 4: 
					float prevX = gunModel.sPosX;
					gunModel.sPosX = Float.parseFloat(textFields.get(i).func_146179_b());
					if (this.field_146297_k.field_71439_g != null && gunModel.sPosX != prevX) {
						CTBPlayer.get(this.field_146297_k.field_71439_g).sighted = 1;
					}
					break;
				case 5: 
					float prevY = gunModel.sPosY;
					gunModel.sPosY = Float.parseFloat(textFields.get(i).func_146179_b());
					if (this.field_146297_k.field_71439_g != null && gunModel.sPosY != prevY) {
						CTBPlayer.get(this.field_146297_k.field_71439_g).sighted = 1;
					}
					break;
				case 6: 
					float prevZ = gunModel.sPosZ;
					gunModel.sPosZ = Float.parseFloat(textFields.get(i).func_146179_b());
					if (this.field_146297_k.field_71439_g != null && gunModel.sPosZ != prevZ) {
						CTBPlayer.get(this.field_146297_k.field_71439_g).sighted = 1;
					}
					break;
				case 7: gunModel.lhPosX = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 8: gunModel.lhPosY = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 9: gunModel.lhPosZ = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 10: gunModel.lhRotX = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 11: gunModel.lhRotY = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 12: gunModel.lhRotZ = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 13: gunModel.rhPosX = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 14: gunModel.rhPosY = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 15: gunModel.rhPosZ = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 16: gunModel.rhRotX = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 17: gunModel.rhRotY = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 18: gunModel.rhRotZ = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 19: gunModel.tpscale = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 20: gunModel.tpOffX = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 21: gunModel.tpOffY = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 22: gunModel.tpOffZ = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 23: gunModel.mgOffX = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 24: gunModel.mgOffY = Float.parseFloat(textFields.get(i).func_146179_b()); break;
				case 25: gunModel.mgOffZ =Float.parseFloat(textFields.get(i).func_146179_b()); break;
				}
			}
		} catch (Exception e){
		}
	}
	
	@Override
	public void func_73863_a(int par1, int par2, float par3){
		

		super.func_73863_a(par1, par2, par3);
		
		this.field_146289_q.func_175063_a("Scale", 10, 10, 0xFFFFFF);
		this.field_146289_q.func_175063_a("Transform (mOff)", 10, 55, 0xFFFFFF);
		this.field_146289_q.func_175063_a("Sight Pos (sPos)", 10, 165, 0xFFFFFF);

		// These offsets repeat the width arithmetic in setButtons, so the labels stay aligned with
		// their fields.
		int s1w =  this.field_146289_q.func_78256_a("Transform (mOff)") + 20;
		this.field_146289_q.func_175063_a("Left Hand (lhPos)", s1w, 10, 0xFFFFFF);
		this.field_146289_q.func_175063_a("Rotation (lhRot)", s1w, 115, 0xFFFFFF);
		
		int s2w = s1w + this.field_146289_q.func_78256_a("Left Hand (lhPos)") + 20;
		this.field_146289_q.func_175063_a("Right Hand (rhPos)", s2w, 10, 0xFFFFFF);
		this.field_146289_q.func_175063_a("Rotation (rhRot)", s2w, 115, 0xFFFFFF);
		
		int s3w = s2w + this.field_146289_q.func_78256_a("Right hand (rhPos)") + 20;
		this.field_146289_q.func_175063_a("TP View (tpscale)", s3w, 10, 0xFFFFFF);
		this.field_146289_q.func_175063_a("Offset (tpOff)", s3w, 55, 0xFFFFFF);
		
		int s4w = s3w + this.field_146289_q.func_78256_a("TP View (tpscale)") + 20;
		this.field_146289_q.func_175063_a("MG Offset (mgOffset)", s4w, 10, 0xFFFFFF);
		
		// Fields are drawn after the labels, so they appear on top.
		for(int i = 0; i < textFields.size(); i++){
			textFields.get(i).func_146194_f();
		}
		
	}

}
