/*
 * Draws a tinted client-side button from either the vanilla widgets sheet or the mod's sheet,
 * chosen by lined. The background row comes from func_146114_a's state and is drawn in two halves,
 * so both the left and right edges of the source show. Hover is recomputed on each draw and read
 * back by func_146115_a. The text colour depends on packedFGColour, the enabled state and hover,
 * but not on color or actDisabled.
 */
package ctb.buttons;

import ctb.handlers.gamemodes.Position;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiColoredButton extends GuiButton {

	/** Resource location for the button textures **/
	protected static final ResourceLocation buttonTextures = new ResourceLocation("textures/gui/widgets.png");
	protected static final ResourceLocation buttonTexturesWW2 = new ResourceLocation("ctb:textures/gui/button.png");

	public String rightDisplay = null;
	public float textScale = 1.0F;

	protected float scale = 1.0F;
	public boolean centered = false;
	/**
	 * RGB tint from 0 to 1, passed in by the constructor; alpha is always 1.
	 */
	public Position color = new Position(1,1,1);
	/** Uses the mod's button texture instead of the vanilla widgets texture. */
	public boolean lined = true;

	/**
	 * Makes func_146114_a report the disabled state, so the disabled row is drawn. Clicks and text
	 * colour still follow field_146124_l.
	 */
	public boolean actDisabled;
	public GuiColoredButton(int par1, int par2, int par3, int par4, int par5, String par6Str, Position col)
	{
		super(par1, par2, par3, par4, par5, par6Str);
		color = col;
		this.field_146120_f = 200;
		this.field_146121_g = 20;
		this.field_146124_l = true;
		this.field_146127_k = par1;
		this.field_146128_h = par2;
		this.field_146129_i = par3;
		// The size arguments replace the 200 by 20 set above.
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

		if (!this.field_146124_l || actDisabled)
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
		return this.field_146124_l && this.field_146125_m && p_146116_2_ >= this.field_146128_h && p_146116_3_ >= this.field_146129_i && p_146116_2_ < this.field_146128_h + this.field_146120_f && p_146116_3_ < this.field_146129_i + this.field_146121_g;
	}

	/**
	 * Returns whether or not the mouse cursor is currently over the button.
	 */
	@Override
	public boolean func_146115_a()
	{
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
		if (this.field_146125_m)
		{
			GL11.glPushMatrix();
			// Halves use integer division here, so for an odd width the centre rounds down, e.g.
			// width 101 gives 50.
			GL11.glTranslatef(this.field_146128_h+this.field_146120_f/2, this.field_146129_i+this.field_146121_g/2, 0);
			GL11.glScalef(scale,scale,scale);
			GL11.glTranslatef(-(this.field_146128_h+this.field_146120_f/2), -(this.field_146129_i+this.field_146121_g/2), 0);
			// When lined is true the mod texture is used; otherwise the vanilla widgets sheet.
			mc.func_110434_K().func_110577_a(lined?buttonTexturesWW2:buttonTextures);

			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			GL11.glColor4d(color.x,color.y,color.z,1);

			this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

			// Each state sits 20 rows further down the sheet.
			int k = this.func_146114_a(this.field_146123_n);

			GL11.glEnable(GL11.GL_BLEND);
			OpenGlHelper.func_148821_a(770, 771, 1, 0);
			GL11.glBlendFunc(770, 771);


			if(lined) {
				// The mod sheet's rows start one step earlier: with k reduced by 1, disabled,
				// normal and hovered use v 194, 214 and 234.
				k--;
				// The left half starts at u 0 and the right half ends at u 200, e.g. width 100
				// draws u 0 to 50 and u 150 to 200.
				this.func_73729_b(this.field_146128_h, this.field_146129_i, 0, 214 + k * 20, this.field_146120_f/2, this.field_146121_g);
				this.func_73729_b(this.field_146128_h+this.field_146120_f/2, this.field_146129_i, 200 - this.field_146120_f/2, 214 + k * 20, this.field_146120_f/2, this.field_146121_g);
			} else {
				// Vanilla rows: v 46, 66 and 86 for disabled, normal and hovered.
				this.func_73729_b(this.field_146128_h, this.field_146129_i, 0, 46 + k * 20, this.field_146120_f/2, this.field_146121_g);
				this.func_73729_b(this.field_146128_h+this.field_146120_f/2, this.field_146129_i, 200 - this.field_146120_f/2, 46 + k * 20, this.field_146120_f/2, this.field_146121_g);
			}

			this.func_146119_b(mc, mouseX, mouseY);

			// Opaque text colour: packedFGColour takes precedence, then disabled, then hover;
			// actDisabled is not checked.
			int textColor = 14737632;
			if (packedFGColour != 0) {
				textColor = packedFGColour;
			} else if (!this.field_146124_l) {
				textColor = 10526880;
			} else if (this.field_146123_n) {
				textColor = 16777120;
			}
			FontRenderer fontRenderer = mc.field_71466_p;
			if(rightDisplay!=null) {

				GL11.glPushMatrix();
				GL11.glTranslatef(this.field_146128_h+2,this.field_146129_i+this.field_146121_g/2, 0);
				GL11.glScalef(textScale,textScale,textScale);
				GL11.glTranslatef(-(this.field_146128_h+2),-(this.field_146129_i+this.field_146121_g/2), 0);
				func_73731_b(fontRenderer, this.field_146126_j, field_146128_h + 2, field_146129_i + (field_146121_g - 8) / 2, textColor);
				GL11.glPopMatrix();

				// The right text ends at the button's right edge; at textScale exactly 0.6 the
				// string width is divided by 1.5 first.
				int rightX = (int) (this.field_146128_h+this.field_146120_f-fontRenderer.func_78256_a(rightDisplay)/(this.textScale==0.6F?1.5F:1.0F));

				GL11.glPushMatrix();
				GL11.glTranslatef(rightX,this.field_146129_i+this.field_146121_g/2, 0);
				GL11.glScalef(textScale,textScale,textScale);
				GL11.glTranslatef(-rightX,-(this.field_146129_i+this.field_146121_g/2), 0);

				func_73731_b(fontRenderer,rightDisplay, rightX, field_146129_i + (field_146121_g - 8) / 2,textColor);
				GL11.glPopMatrix();
			} else {
				GL11.glPushMatrix();
				GL11.glTranslatef(this.field_146128_h+this.field_146120_f/2,this.field_146129_i+this.field_146121_g/2, 0);
				GL11.glScalef(textScale,textScale,textScale);
				GL11.glTranslatef(-(this.field_146128_h+this.field_146120_f/2),-(this.field_146129_i+this.field_146121_g/2), 0);

				// Without rightDisplay the label is always centred on the button.
				func_73732_a(fontRenderer, this.field_146126_j, this.field_146128_h + this.field_146120_f / 2, this.field_146129_i + (this.field_146121_g - 8) / 2, textColor);
				GL11.glPopMatrix();
			}

			GL11.glPopMatrix();
		}

		// The tint is reset to white after every call, whether the button is visible or not.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
