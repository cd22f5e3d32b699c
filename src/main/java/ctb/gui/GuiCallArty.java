/*
 * Support-call menu with one button for each support type available to the player's side, chosen
 * by releasing the left mouse button over one. On release, the hovered button's type and the block
 * the player is looking at go to the server in a PacketArtillery. Releasing elsewhere, or aiming
 * at no block, just closes the screen.
 */
package ctb.gui;

import ctb.CTB;
import ctb.buttons.GuiCTBButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.packet.server.PacketArtillery;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.RayTraceResult;

import org.lwjgl.input.Mouse;

public class GuiCallArty extends GuiScreen {
	
	public static EntitySoldier es;

	@Override
    public boolean func_73868_f() {
        return false;
    }
	
	@Override
	public void func_73866_w_(){
		
		this.field_146292_n.clear();
		
		CTBPlayer ctb1 = CTBPlayer.get(this.field_146297_k.field_71439_g);
		
		// Side 2 uses the ax list and any other side the al list; each button's id is the type
		// itself.
		ArrayList<Integer> artyTypes = ctb1.side == 2 ? CTBDataHandler.axArtyTypes : CTBDataHandler.alArtyTypes;
			
		for(int i = 0; i < artyTypes.size(); i++){
			
			int type = artyTypes.get(i);
			
			int x = this.field_146294_l / 2 - 80;
			int y = this.field_146295_m / 2 - 15;
			// Index 0 sits above the centre, 1 to its left and 2 to its right, and index 3 and
			// above use the position below the centre.
			if(i == 0){
				y = this.field_146295_m / 2 - 60;
			} else if(i == 1){
				x = this.field_146294_l / 2 - 210;
			} else if (i == 2){
				x = this.field_146294_l / 2 + 50;
			} else {
				y = this.field_146295_m / 2 + 30;
			}
			
			GuiCTBButton button = new GuiCTBButton(type, x, y, CTBDataHandler.getSupportTypeName(type));
			button.field_146120_f = 160;
			button.field_146121_g = 30;
			this.field_146292_n.add(button);
			
		}

	}
	
	@Override
	public void func_73876_c(){
		super.func_73876_c();
		
		// on mouse release, pick the hovered button or close the screen
		if (this.field_146297_k.field_71439_g != null) {
			// Acts only once the left button is up: a hovered button is fired, otherwise the
			// screen closes.
			if(!Mouse.isButtonDown(0)){
				for(int i = 0; i < this.field_146292_n.size(); i++){
					GuiButton button = this.field_146292_n.get(i);
					if(button.func_146115_a()){
						this.func_146284_a(button);
						return;
					}
				}
				this.field_146297_k.field_71439_g.func_71053_j();
			}
		}
	}
	
	@Override
	protected void func_146284_a(GuiButton button){
		if (button.field_146124_l) {
			if(this.field_146297_k.field_71439_g != null) {
				EntityPlayer player = this.field_146297_k.field_71439_g;
				// The ray trace reaches 200 blocks with partial tick 1.0. Only a block hit sends
				// the packet, carrying that block's x, y and z; the screen closes in every case.
				RayTraceResult mop = player.func_174822_a(200, 1.0F);
		        if (mop != null && mop.field_72313_a == RayTraceResult.Type.BLOCK) {
		        	CTB.ctbChannel.sendToServer(new PacketArtillery(player, button.field_146127_k, mop.func_178782_a().func_177958_n(), mop.func_178782_a().func_177956_o(), mop.func_178782_a().func_177952_p()));
		        }
		        this.field_146297_k.field_71439_g.func_71053_j();
			}
		}
	}
}
