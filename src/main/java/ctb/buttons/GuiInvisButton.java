package ctb.buttons;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Button with no background texture. It draws only its text, and only when drawText is set.
 */
@SideOnly(Side.CLIENT)
public class GuiInvisButton extends GuiButton {

	public float scale = 1.0F;

	/**
	 * Width of the button.
	 */
	protected int field_146120_f;

	/**
	 * Height of the button.
	 */
	protected int field_146121_g;

	/**
	 * The x position of this control.
	 */
	public int xPosition;

	/**
	 * The y position of this control.
	 */
	public int yPosition;

	/**
	 * The string displayed on this control.
	 */
	public String field_146126_j;

	/**
	 * ID for this control.
	 */
	public int field_146127_k;

	/**
	 * True if this control is enabled, false to disable.
	 */
	public boolean field_146124_l = true;

	public boolean drawText = false;
	public boolean centered = false;
	/**
	 * Sets both the hidden inherited fields, through super, and this class's copies to the same
	 * values.
	 */
	public GuiInvisButton(int par1, int par2, int par3, int par4, int par5, String par6Str)
	{
		super(par1, par2, par3, par4, par5, par6Str);
		this.field_146120_f = 200;
		this.field_146121_g = 20;
		this.field_146124_l = true;
		this.field_146127_k = par1;
		this.xPosition = par2;
		this.yPosition = par3;
		this.field_146120_f = par4;
		this.field_146121_g = par5;
		this.field_146126_j = par6Str;
	}

	/**
	 * Returns 0 if the button is disabled, 1 if the mouse is NOT hovering over
	 * this button and 2 if it IS hovering over this button.
	 */
	public int func_146114_a(boolean par1)
	{
		byte state = 1;

		if (!this.field_146124_l)
		{
			state = 0;
		}
		else if (par1)
		{
			state = 2;
		}

		return state;
	}

	/**
	 * Fired when the mouse button is dragged.
	 */
	@Override
	protected void func_146119_b(Minecraft p_146119_1_, int p_146119_2_, int p_146119_3_) {}

	/**
	 * Fired when the mouse button is released.
	 */
	@Override
	public void func_146118_a(int p_146118_1_, int p_146118_2_) {}

	/**
	 * Returns true if the mouse has been pressed on this control. Equivalent of
	 * MouseListener.mousePressed(MouseEvent e).
	 */
	@Override
	public boolean func_146116_c(Minecraft p_146116_1_, int p_146116_2_, int p_146116_3_)
	{
		// Hit-tests against xPosition and yPosition, so those must move together with the button.
		return this.field_146124_l && this.field_146125_m && p_146116_2_ >= this.xPosition && p_146116_3_ >= this.yPosition && p_146116_2_ < this.xPosition + this.field_146120_f && p_146116_3_ < this.yPosition + this.field_146121_g;
	}

	/**
	 * Returns whether or not the mouse cursor is currently over the button.
	 */
	@Override
	public boolean func_146115_a()
	{
		// This class's draw never updates the inherited hover flag, so the value comes only from
		// elsewhere.
		return this.field_146123_n;
	}

	/**
	 * Draws the foreground layer of the button.
	 */
	@Override
	public void func_146111_b(int mouseX, int mouseY) {}

	/**
	 * Draws the button to the screen.
	 */
	@Override
	public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks)
	{
		// The visibility flag is not checked here, so drawText alone decides whether text appears.
		if (this.drawText)
		{
			FontRenderer fontrenderer = mc.field_71466_p;
			int textColor = 14737632;
			if (packedFGColour != 0) {
				textColor = packedFGColour;
			} else if (!this.field_146124_l) {
				textColor = 10526880;
			} else if (this.func_146115_a()) {
				textColor = 16777120;
			}

			GL11.glPushMatrix();
			// Scales around the left edge at mid-height, so the text grows to the right.
			GL11.glTranslatef(this.xPosition,this.yPosition+this.field_146121_g/2.0F, 0);
			GL11.glScalef(scale,scale,scale);
			GL11.glTranslatef(-(this.xPosition),-(this.yPosition+this.field_146121_g/2.0F), 0);

			if(centered) {
				// Centred text is centred on xPosition, not on the middle of the button.
				func_73732_a(fontrenderer, this.field_146126_j, this.xPosition, this.yPosition, textColor);
			} else {
				func_73731_b(fontrenderer, this.field_146126_j, this.xPosition, this.yPosition, textColor);
			}

			GL11.glPopMatrix();
		}
	}
}
