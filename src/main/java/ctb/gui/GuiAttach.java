/*
 * Client-side container screen over ContainerAttachments that draws a fixed background texture and
 * keeps two counters, amount and stackSize. updateScreen clamps stackSize to the maximum stack
 * size of the item in the container's first slot on every tick. actionPerformed steps the counters
 * up or down by button id. The game keeps running while this screen is open.
 */
package ctb.gui;

import ctb.gui.container.ContainerAttachments;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class GuiAttach extends GuiContainer {
	private static final ResourceLocation texturepath = new ResourceLocation("ctb:textures/gui/attach.png");

	@Override
	public boolean func_73868_f(){
		return false;
	}

	/**
	 * Button 5001 raises it to at most 100, and 5002 lowers it to no less than 1.
	 */
	private int amount = 1;
	/**
	 * Kept between 1 and the max stack size of the item in slot 0; reset to 1 when that slot is
	 * empty.
	 */
	private int stackSize = 1;

	public GuiAttach(InventoryPlayer inventory){
		super(new ContainerAttachments(inventory));
	}

	@Override
	public void func_73866_w_(){
		super.func_73866_w_();

		int w = (field_146294_l - 240) / 2;
		int h = (field_146295_m - 100) / 2;
		this.field_146292_n.clear();
	}

	@Override
	public void func_73863_a(int par1, int par2, float par3){
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		super.func_73863_a(par1, par2, par3);
		renderItem();
	}

	protected int paneWidth = 256;
	protected int paneHeight = 202;

	public void renderItem(){
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		GL11.glEnable(GL11.GL_COLOR_MATERIAL);

		GL11.glEnable(GL11.GL_LIGHTING);

		GL11.glPushMatrix();

		GL11.glScalef(1.0f, 1.0f, 1.0f);

		this.field_146292_n.clear();

		int left = (field_146294_l - paneWidth) / 2;
		int top = (field_146295_m - paneHeight) / 2;
		GL11.glPopMatrix();

		RenderHelper.func_74518_a();
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
	}

	/**
	 * Counts the elements equal to value, and every element must be an Integer or the cast throws.
	 * For example, [3, 5, 3] with value 3 gives 2.
	 */
	public int getAmountOf(List list, int value){
		int count = 0;
		for(int i = 0; i < list.size(); i++){
			if(((Integer)list.get(i)).intValue() == value){
				count++;
			}
		}

		return count;
	}

	@Override
	public void func_73876_c(){
		super.func_73876_c();

		// Clamping each tick stops a smaller-stacking item placed in slot 0 from leaving stackSize
		// above its limit; stackSize 16 drops to 1 for an item that stacks to 1.
		ItemStack stack = this.field_147002_h.func_75139_a(0).func_75211_c();
		if(stack != ItemStack.field_190927_a){
			if(this.stackSize > stack.func_77976_d()){
				this.stackSize = stack.func_77976_d();
			}
		} else{
			this.stackSize = 1;
		}
	}

	@Override
	protected void func_146284_a(GuiButton button){
		// Disabled buttons and id 5003 are ignored.
		if (button.field_146124_l) {
			if (button.field_146127_k != 5003) {
				if (button.field_146127_k == 5001) {
					if (amount < 100) {
						amount++;
					}
				} else if (button.field_146127_k == 5002) {
					if (amount > 1) {
						amount--;
					}
				} else if(button.field_146127_k == 5006){
					ItemStack stack = this.field_147002_h.func_75139_a(0).func_75211_c();	
					// Button 5006 can raise stackSize only while slot 0 holds an item, and never
					// above that item's max stack size.
					if(stack != ItemStack.field_190927_a && stackSize < stack.func_77976_d()){
						stackSize++;
					}
				} else if(button.field_146127_k == 5007){	
					if(stackSize > 1){
						stackSize--;
					}
				}else if(button.field_146127_k == 5008){
				}
			}
		}
	}
	
	

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY){
		int guiXCentre = this.field_146294_l / 2;
		int guiYCentre = this.field_146295_m / 2;
		this.field_146297_k.field_71446_o.func_110577_a(texturepath);
		// Draws a 250 by 150 region from the texture's top-left corner, placed 120 pixels left of
		// and 69 pixels above the screen centre.
		this.func_73729_b(guiXCentre - 120, guiYCentre - 69, 0, 0, 250, 150);
		
	}
}
