/*
 * A client-only screen that stores the TileShop passed to its constructor.
 */
package ctb.gui.gamemode;

import ctb.tileentity.TileShop;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiShop extends GuiScreen {
	
	private TileShop shop;
	
	public GuiShop(TileShop shop)
	{
		this.shop = shop;
	}
}
