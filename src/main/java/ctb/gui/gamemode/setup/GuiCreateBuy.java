/*
 * Client-side screen that edits the single item, price and stack size held by a TileBuy. The arrow
 * buttons move price between 1 and 100 and stackSize between 1 and a limit. That limit comes from
 * the stack at index 0 of the container, which the per-tick update also uses to clamp stackSize
 * before copying both values into two text fields. The add button sends a PacketTile with mode 0
 * and writes the same values into the local tile. The x button clears them with another mode 0
 * packet carrying null and zeros. Every frame rebuilds the button list and, while the tile holds
 * an item, draws its icon, price and size.
 */
package ctb.gui.gamemode.setup;

import ctb.CTB;
import ctb.gui.container.ContainerCreateShop;
import ctb.packet.server.PacketTile;
import ctb.tileentity.TileBuy;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(value = Side.CLIENT)
public class GuiCreateBuy extends GuiContainer {
	
	private static final ResourceLocation texturepath = new ResourceLocation("ctb:textures/gui/addItem.png");
	private static final ResourceLocation blank = new ResourceLocation("ctb:textures/gui/blank.png");
	private GuiButton more;
	private GuiButton less;
	private GuiButton apply;

	@Override
	public boolean func_73868_f() {
		return false;
	}

	/**
	 * Starts at 1, and the 5001 and 5002 handlers keep it within 1 to 100.
	 */
	private int price = 1;
	/**
	 * Stays at 1 or more through the 5007 handler, and at most the func_77976_d limit through the
	 * 5006 handler and the tick update, which also resets it to 1 when the stack is
	 * ItemStack.field_190927_a.
	 */
	private int stackSize = 1;
	private TileBuy buy;
	private GuiTextField amount;
	private GuiTextField size;
	private GuiButton up;
	private GuiButton down;
	
	public GuiCreateBuy(InventoryPlayer inventory, TileBuy s) {
		super(new ContainerCreateShop(inventory));
		
		buy = s;
	}
	
	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();
		
		// w and h centre a 240 by 100 area; with a width of 480, w is 120, so amount sits at x 220
		// and size at x 300.
		int w = (this.field_146294_l - 240) / 2;
		int h = (this.field_146295_m - 100) / 2;
		
		this.amount = new GuiTextField(0, this.field_146289_q, w + 100, h - 4, 35, 20);
		this.amount.func_146195_b(false);
		this.amount.func_146203_f(5);
		this.amount.func_146180_a(Integer.toString(price));
		// These fields only display values: the tick update rewrites their text from price and
		// stackSize, and nothing reads their contents back.
		this.amount.func_146184_c(false);
		
		this.size = new GuiTextField(1, this.field_146289_q, w + 180, h - 4, 35, 20);
		this.size.func_146195_b(false);
		this.size.func_146203_f(5);
		this.size.func_146180_a(Integer.toString(stackSize));
		this.size.func_146184_c(false);
		
		// func_146284_a selects the action by button id, not by position: 5001 and 5002 change
		// price, 5003 applies, and 5006 and 5007 change stack size.
		this.more = new GuiButton(5001, w + 80, h - 4, this.field_146999_f - 160, 20, "/\\");
		this.less = new GuiButton(5002, w + 140, h - 4, this.field_146999_f - 160, 20, "\\/");
		this.apply = new GuiButton(5003, w + 60, h + 20, this.field_146999_f - 80, 20, "Add Item");
		
		this.up = new GuiButton(5006, w + 160, h - 4, this.field_146999_f - 160, 20, "/\\");
		this.down = new GuiButton(5007, w + 220, h - 4, this.field_146999_f - 160, 20, "\\/");
		
		// Clearing first means a repeated call does not leave duplicate buttons in the list.
		this.field_146292_n.clear();
		this.field_146292_n.add(more);
		this.field_146292_n.add(less);
		this.field_146292_n.add(apply);

		this.field_146292_n.add(up);
		this.field_146292_n.add(down);
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    	
    	super.func_73863_a(mouseX, mouseY, partialTicks);

    	// Called after the superclass draw, so the icon and labels are drawn after the rest of the
    	// screen.
    	this.renderItem();
    }
	
	protected int paneWidth = 256;
	protected int paneHeight = 202;
	
	@SuppressWarnings("unchecked")
	public void renderItem(){
		
	      GL11.glDisable(GL11.GL_LIGHTING);
	      GL11.glEnable(GL12.GL_RESCALE_NORMAL);
	      GL11.glEnable(GL11.GL_COLOR_MATERIAL);
	      GL11.glEnable(GL11.GL_LIGHTING);
	      
	      GL11.glPushMatrix();
	      GL11.glScalef(1f, 1f, 1f);

	      
	      // The list is rebuilt every frame so the 5008 x button exists only while the tile holds
	      // an item; without the clear, a new 5008 button would be added on each frame.
	      this.field_146292_n.clear();
	      this.field_146292_n.add(more);
	      this.field_146292_n.add(less);
	      this.field_146292_n.add(apply);
	      
	      this.field_146292_n.add(up);
	      this.field_146292_n.add(down);
	      
	  	  // left and top centre a 256 by 202 pane; with a width of 480, left is 112, so the icon
	  	  // is drawn at x 52 and the x button at x 95.
	  	  int left = (this.field_146294_l - this.paneWidth) / 2;
	  	  int top = (this.field_146295_m - this.paneHeight) / 2;
	      
		  if(this.buy.item != null){
			  this.field_146292_n.add(new GuiButton(5008, left - 17, top + 30, this.field_146999_f - 160, 15, "x"));

		      Item item = this.buy.item;
		      field_146296_j.func_180450_b(new ItemStack(item), left - 60, top + 30);
		      field_146289_q.func_175063_a(TextFormatting.GOLD + "" + this.buy.price, left - 40, top + 35, 0xE0E0E0);
		      field_146289_q.func_175063_a(TextFormatting.GRAY + "" + this.buy.stackSize + "x", left - 30, top + 35, 0xE0E0E0);
		  }

	      
	      
	      GL11.glPopMatrix();
	      
	      RenderHelper.func_74518_a();
	      GL11.glDisable(GL12.GL_RESCALE_NORMAL);
	      OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
	      GL11.glDisable(GL11.GL_TEXTURE_2D);
	      OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
	}

	  /**
	   * Unboxes each element to int and counts matches; an empty list gives 0, a non-Integer
	   * element throws ClassCastException, and a null one throws NullPointerException.
	   */
	  public int getAmountOf(List list, int value){
		   
		  int count = 0;
		  for(int i = 0; i < list.size(); i++){
			   if((Integer)list.get(i) == value){
				    count++;
			   }
		  }
		  return count;
	  }
	  
	  @Override
	  public void func_73876_c()
	  {
		  super.func_73876_c();
		  // Rewritten each tick with the colour prefix, so any other text in the field is
		  // overwritten.
		  this.amount.func_146180_a(TextFormatting.GOLD + Integer.toString(this.price));
		  ItemStack stack = this.field_147002_h.func_75139_a(0).func_75211_c();
		  
		  // Compared by reference to ItemStack.field_190927_a; for any other stack, a larger
		  // stackSize is clamped down, so 64 becomes 16 if func_77976_d returns 16.
		  if(stack != ItemStack.field_190927_a){
			  if(this.stackSize > stack.func_77976_d()){
				  this.stackSize = stack.func_77976_d();
			  }
		  }else{
			  this.stackSize = 1;
		  }
		  this.size.func_146180_a(TextFormatting.GRAY + Integer.toString(this.stackSize));
	  }
	  
	  @Override
	  protected void func_146284_a(GuiButton button)
	  {
		  // Only buttons with field_146124_l set trigger any action.
		  if (button.field_146124_l){
			  if(button.field_146127_k == 5003){
				  if(buy != null){
					  ItemStack stack = this.field_147002_h.func_75139_a(0).func_75211_c();
					  if(!stack.func_190926_b()){
						  CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 0, buy, stack.func_77973_b(), stackSize, price));
						  // The local tile is updated as well, so renderItem shows the new item,
						  // price and size on the next frame.
						  this.buy.item = stack.func_77973_b();
						  this.buy.stackSize = this.stackSize;
						  this.buy.price = this.price;
						  
						  this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.GOLD + "Sucessfully set " + stack.func_82833_r() + " as the item, with a price of " + this.price + "!"));
						
					  }else{
						  this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.RED + "No item found!"));
					  }
				  }else{
					  this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.RED + "Failed to add item, no tile exists!"));
				  }
			  }else if(button.field_146127_k == 5001){
				  // Price is capped at 100 here and held at a minimum of 1 by the 5002 branch.
				  if(this.price < 100)
				  this.price++;
			  }else if(button.field_146127_k == 5002){
				  if(this.price > 1)
				  this.price--;
			  }else if(button.field_146127_k == 5006){
				  ItemStack stack = this.field_147002_h.func_75139_a(0).func_75211_c();
				  // Stack size rises only while the slot is not ItemStack.field_190927_a and stays
				  // below that stack's func_77976_d limit.
				  if(stack != ItemStack.field_190927_a)
				  if(this.stackSize < stack.func_77976_d())
				  this.stackSize++;
			  }else if(button.field_146127_k == 5007){
				  if(this.stackSize > 1)
				  this.stackSize--;
			  }else if(button.field_146127_k == 5008){
				  // Clearing item makes renderItem drop the 5008 button on its next pass; the
				  // packet then sends the same null item and zero values with mode 0.
				  this.buy.item = null;
				  this.buy.stackSize = 0;
				  this.buy.price = 0;
				  
				  CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 0, buy, null, 0, 0));
			  }
		  }
	  }
	  
	  @Override
	  protected void func_146976_a(float partialTicks, int mouseX, int mouseY) 
	  {
		  // Both textures are drawn as 250 by 150 regions placed from the screen centre, with the
		  // blank one 80 pixels left of the main one, and the two text fields are drawn last.
		  int guiXCentre = this.field_146294_l / 2;
		  int guiYCentre = this.field_146295_m / 2;
		  
			 	this.field_146297_k.field_71446_o.func_110577_a(blank);
			    func_73729_b(guiXCentre - 200, guiYCentre - 74, 0, 0, 250, 150);
			 	this.field_146297_k.field_71446_o.func_110577_a(texturepath);
			    func_73729_b(guiXCentre - 120, guiYCentre - 74, 0, 0, 250, 150);
			    this.amount.func_146194_f();
			    this.size.func_146194_f();
	  }
}
