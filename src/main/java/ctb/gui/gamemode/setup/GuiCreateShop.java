/*
 * Client-side screen that builds the item list of a TileShop, whose items, stackSizes and prices
 * lists are kept index-aligned. Price and stack size are chosen as on the buy screen. The add
 * button appends the item at index 0 of the container with PacketTile mode 1, and each row's x
 * button, whose id is its list index, removes that entry with mode 2. renderItem shows the list
 * eight rows per page and rebuilds all buttons on every frame, including 20 save, load and delete
 * slots tied to loadout files under CTB.mcDir. Saving writes the three lists to a text file, and
 * loading replays each stored entry as an add.
 */
package ctb.gui.gamemode.setup;

import ctb.CTB;
import ctb.gui.container.ContainerCreateShop;
import ctb.packet.server.PacketTile;
import ctb.tileentity.TileShop;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
public class GuiCreateShop extends GuiContainer {
	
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
	 * Kept between 1 and the func_77976_d limit of the stack by the 5006 and 5007 handlers and by
	 * the tick update.
	 */
	private int stackSize = 1;
	private TileShop shop;
	private GuiTextField amount;
	private GuiTextField size;
	private GuiButton up;
	private GuiButton down;
	/**
	 * One-based: page n shows list indices from (n-1)*8 up to (n-1)*8+7.
	 */
	private int page = 1;
	
	public GuiCreateShop(InventoryPlayer inventory, TileShop s) {
		super(new ContainerCreateShop(inventory));
		
		shop = s;
	}
	
	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();
		
		int w = (this.field_146294_l - 240) / 2;
		int h = (this.field_146295_m - 100) / 2;
		
		this.amount = new GuiTextField(0, this.field_146289_q, w + 100, h - 4, 35, 20);
		this.amount.func_146195_b(false);
		this.amount.func_146203_f(5);
		this.amount.func_146180_a(Integer.toString(price));
		this.amount.func_146184_c(false);
		
		this.size = new GuiTextField(1, this.field_146289_q, w + 180, h - 4, 35, 20);
		this.size.func_146195_b(false);
		this.size.func_146203_f(5);
		this.size.func_146180_a(Integer.toString(stackSize));
		this.size.func_146184_c(false);
		
		// Ids are split into ranges so func_146284_a can tell buttons apart: below 5000 are row
		// removes, 5001 to 5007 are controls, 6001 to 6020 are save and load, and 7001 to 7020 are
		// deletes.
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

	      
	      // Rebuilt every frame because the row buttons and the save or load labels depend on the
	      // current page, the list size and which files exist.
	      this.field_146292_n.clear();
	      this.field_146292_n.add(more);
	      this.field_146292_n.add(less);
	      this.field_146292_n.add(apply);
	      
	      this.field_146292_n.add(up);
	      this.field_146292_n.add(down);
	      
	  	  int left = (this.field_146294_l - this.paneWidth) / 2;
	  	  int top = (this.field_146295_m - this.paneHeight) / 2;
	      
	  	  int row = 0;
		  // Start index of the page: page 1 gives 0 and page 3 gives 16.
		  int itemIndex = this.page > 1 ? (this.page - 1) * 8 : 0;
		  // show at most 8 items of the current page
		  for(;itemIndex < (this.page > 1 ? shop.items.size() > (this.page - 1) * 8 + 8 ? (this.page - 1) * 8 + 8 : shop.items.size() : (shop.items.size() > 8 ? 8 : shop.items.size())); itemIndex++){
			  
			  // The button id equals the list index, which the below-5000 branch uses for removal;
			  // on page 2, the third row has id 10 and is drawn at y top + 60.
			  this.field_146292_n.add(new GuiButton(itemIndex, left - 17, top + 30 + (row * 15), this.field_146999_f - 160, 15, "x"));

		      Item item = this.shop.items.get(itemIndex);
		      field_146296_j.func_180450_b(new ItemStack(item), left - 60, top + 30 + (row * 15));
		      field_146289_q.func_175063_a(TextFormatting.GOLD + "" + this.shop.prices.get(itemIndex), left - 40, top + 35 + (row * 15), 0xE0E0E0);
		      field_146289_q.func_175063_a(TextFormatting.GRAY + "" + this.shop.stackSizes.get(itemIndex) + "x", left - 30, top + 35 + (row * 15), 0xE0E0E0);
		      row++;
		  }
		  // 5004 pages back and 5005 pages forward; both are added after the rows on every frame.
		  this.field_146292_n.add(new GuiButton(5004, left - 52, top + 153, this.field_146999_f - 160, 20, "<"));
		  this.field_146292_n.add(new GuiButton(5005, left - 23, top + 153, this.field_146999_f - 160, 20, ">"));
		  
		  // Slots 1 to 10 form a left column and 11 to 20 a right one, each 25 pixels lower than
		  // the last, so slot 13 sits at y top + 22. A slot whose file exists gets Load and an X
		  // button with id 7000 plus x; a slot without a file gets only Save.
		  for(int x = 1; x < 21; x++){
		      File file = new File(CTB.mcDir, "Call to Battle/shoploadouts/ww2ItemShopLoadout" + x + ".txt");
		      if(file.exists()){
		    	  if(x > 10){
		    	      this.field_146292_n.add(new GuiButton(6000 + x, left + 270, top - 53 + (x - 10) * 25, this.field_146999_f - 80, 20, "Load " + x));
		    	      this.field_146292_n.add(new GuiButton(7000 + x, left + 250, top - 53 + (x - 10) * 25, this.field_146999_f - 160, 20, "X"));
		    	  }else{
		    	      this.field_146292_n.add(new GuiButton(6000 + x, left - 190, top - 53 + (x) * 25, this.field_146999_f - 80, 20, "Load " + x));
		    	      this.field_146292_n.add(new GuiButton(7000 + x, left - 90, top - 53 + (x) * 25, this.field_146999_f - 160, 20, "X"));
		    	  }
		      }else{
		    	  if(x > 10){
		    		  this.field_146292_n.add(new GuiButton(6000 + x, left + 270, top - 53 + (x - 10) * 25, this.field_146999_f - 80, 20, "Save " + x));
		    	  }else{
		    		  this.field_146292_n.add(new GuiButton(6000 + x, left - 190, top - 53 + (x) * 25, this.field_146999_f - 80, 20, "Save " + x));
		    	  }
		      }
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
		  // stackSize is clamped down to func_77976_d.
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
				  if(shop != null){
					  ItemStack stack = this.field_147002_h.func_75139_a(0).func_75211_c();
					  if(!stack.func_190926_b()){
						  CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 1, shop, stack.func_77973_b(), stackSize, price));
						  // The same item, size and price are appended to all three local lists,
						  // keeping them aligned, so the new row appears on the next frame.
						  this.shop.items.add(stack.func_77973_b());
						  this.shop.stackSizes.add(stackSize);
						  this.shop.prices.add(price);
						  
						  this.field_146297_k.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.GOLD + "Sucessfully added " + stack.func_82833_r() + " to the shop list, with a price of " + this.price + "!"));
						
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
			  }else if(button.field_146127_k == 5004){
				  if(this.page > 1){
					  this.page--;
				  }
			  }else if(button.field_146127_k == 5005){
				  // Paging forward stops once page exceeds size / 8; with 10 items, size / 8 is 1,
				  // so page moves from 1 to 2 and then stays there.
				  if(this.page > (int)((float)this.shop.items.size() / 8)){
					  return;
				  }
				  this.page++;
			  }else if(button.field_146127_k == 5006){
				  ItemStack stack = this.field_147002_h.func_75139_a(0).func_75211_c();
				  // Stack size rises only while the slot is not ItemStack.field_190927_a and stays
				  // below its func_77976_d limit.
				  if(stack != ItemStack.field_190927_a)
				  if(this.stackSize < stack.func_77976_d())
				  this.stackSize++;
			  }else if(button.field_146127_k == 5007){
				  if(this.stackSize > 1)
				  this.stackSize--;
			  }else if(button.field_146127_k > 7000){
			      File file = new File(CTB.mcDir, "Call to Battle/shoploadouts/ww2ItemShopLoadout" + (button.field_146127_k - 7000) + ".txt");
			      File file2 = new File(CTB.mcDir, "Call to Battle/shoploadouts/ww2ItemShopLoadout" + (button.field_146127_k - 7000) + ".txt");
			      if(file.exists()){
			    	  file.delete();
			      }
			  }else if(button.field_146127_k > 6000){
			      // One button both loads and saves: an existing file is read into the shop, and a
			      // missing one is written from the current lists.
			      File file = new File(CTB.mcDir, "Call to Battle/shoploadouts/ww2ItemShopLoadout" + (button.field_146127_k - 6000) + ".txt");
			      if(file.exists()){
			    	  readFile(file);
			      }else{
			    	  writeFile(file);
			      }
			  }else if(button.field_146127_k < 5000){
				  if(button.field_146127_k <= this.shop.items.size()){
					  // Removes the same index from all three lists so they stay aligned. It then
					  // sends mode 2 with that index, so the server removes the same entry.
					  this.shop.items.remove(button.field_146127_k);
					  this.shop.stackSizes.remove(button.field_146127_k);
					  this.shop.prices.remove(button.field_146127_k);
					  // For mode 2, the index travels in the argument position that the add
					  // packets use for stack size.
					  CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 2, shop, 0, button.field_146127_k, 0));
				  }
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
	  
	  /**
	   * Creates the two folder levels one at a time with mkdir, then writes each entry as
	   * key,size,price; using the key that Item.field_150901_e gives for the item. One item of
	   * size 4 and price 10 is written as "<key>,4,10;". Any exception is printed and the method
	   * simply returns.
	   */
	  private void writeFile(File file){
		  try{
	      	File folder = new File(CTB.mcDir, "Call to Battle");
	      	if(!folder.exists()){
	        	folder.mkdir();
	      	}
	      	File folder2 = new File(CTB.mcDir, "Call to Battle/shoploadouts");
	      	if(!folder2.exists()){
	        	folder2.mkdir();
	      	}
	
	      	BufferedWriter writer = new BufferedWriter(new FileWriter(file));
	      	for(int i = 0; i < this.shop.items.size(); i++){
	      		writer.write(Item.field_150901_e.func_177774_c(this.shop.items.get(i)).toString() + ",");
	      		writer.write(this.shop.stackSizes.get(i) + ",");
	      		writer.write(this.shop.prices.get(i) + ";");

			}
	      	
			writer.close();
			
			if(file.exists() == false){
				file.createNewFile();
			}
	    }catch(Exception ex){
	      ex.printStackTrace();
	    }
	  }
	  
	  /**
	   * Adds each "<item key>,<stack size>,<price>;" entry that writeFile wrote to the shop, as the
	   * add button does.
	   */
	  @SuppressWarnings("unused")
	  private void readFile(File file){
		  try{
			  // String.split drops trailing empty pieces, and an empty file splits into one empty
			  // string, which the isEmpty check skips.
			  for(String entry : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split(";")){
				  if(entry.isEmpty()) continue;
				  String[] parts = entry.split(",");
				  // A malformed entry throws, and the catch below stops the load, keeping the
				  // entries already added.
				  Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(parts[0]));
				  int size = Integer.parseInt(parts[1]), cost = Integer.parseInt(parts[2]);
				  // Each entry is sent as a mode 1 packet and appended to the three lists in file
				  // order, so later remove indices match the rows shown.
				  CTB.ctbChannel.sendToServer(new PacketTile(this.field_146297_k.field_71439_g, 1, shop, item, size, cost));
				  this.shop.items.add(item);
				  this.shop.stackSizes.add(size);
				  this.shop.prices.add(cost);
			  }
		  }catch(Exception ex){
			  ex.printStackTrace();
		  }
	  }
	
}
