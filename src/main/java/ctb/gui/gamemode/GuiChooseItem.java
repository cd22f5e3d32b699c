/*
 * Client screen that lists the items of a TileItemS as buttons. On a click it sends the chosen
 * item's numeric id to the server in a PacketMisc with code 4, then closes. It does not pause the
 * game.
 */
package ctb.gui.gamemode;

import ctb.CTB;
import ctb.packet.server.PacketMisc;
import ctb.tileentity.TileItemS;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.Item;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiChooseItem extends GuiScreen {
	private int xSize = 176;
	private int ySize = 166;
	private int guiX;
	private int guiY;
	private int currentPage = 0;
	private GuiButton[] weapons;
	private TileItemS ti = null;
	private int pl = -1;
	
	public boolean func_73868_f() {
		return false;
	}
	public GuiChooseItem(TileItemS tile) {
		ti = tile;
	}
	public void func_73866_w_() {
		this.guiX = (this.field_146294_l - this.xSize) / 2;
		this.guiY = (this.field_146295_m - this.ySize) / 2;
		this.field_146292_n.clear();
		// Each button id is the list index, and buttons sit 30 px apart starting 90 - size*15
		// below guiY; with 4 items they run from guiY+30 to guiY+120.
		for (int i=0; i<ti.items.size(); i++) {
			Item it = ti.items.get(i);
			if (it == null) continue;
			this.field_146292_n.add(new GuiButton(i, guiX-50, guiY+(90-(ti.items.size()*15))+(i*30), 300, 20, it.func_77653_i(null)));
			
		}
	}
		protected void func_146284_a(GuiButton guibutton) {
			if (!guibutton.field_146124_l) return;
			// Looks the item up by button id, so the tile's list must not change between building
			// the buttons and the click.
			Item it = ti.items.get(guibutton.field_146127_k);
			if (it != null) {
			CTB.ctbChannel.sendToServer(new PacketMisc(4, this.field_146297_k.field_71439_g, Item.func_150891_b(ti.items.get(guibutton.field_146127_k)),0));
			}
		// Closes the screen even when no packet was sent.
		FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
	}
	
}
