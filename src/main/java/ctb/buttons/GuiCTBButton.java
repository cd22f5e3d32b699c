/*
 * Draws a client-side button from the mod's own textures, tinted by a colour and a transparency,
 * with an overlay texture while hovered or selected. Drawing scales the whole button about its
 * centre and updates the hover flag that func_146115_a later reports. It then places the label
 * centred, left-aligned, or split with rightDisplay pinned to the right edge. A click needs the
 * same rectangle as hover, and the button must also be enabled and visible. Drag and release do
 * nothing.
 */
package ctb.buttons;

import ctb.ClientProxy;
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
public class GuiCTBButton extends GuiButton {

	/**
	 * Base texture, replaced by overrideResourceLocation when that is non-null; the hover texture
	 * below is replaced by overrideResourceLocationHover in the same way.
	 */
	protected ResourceLocation buttonTextureCTB = new ResourceLocation("ctb:textures/gui/main/ctb_button.png");
	protected ResourceLocation buttonTextureHoverCTB = new ResourceLocation("ctb:textures/gui/main/ctb_button_hover.png");

	public ResourceLocation overrideResourceLocation = null;
	public ResourceLocation overrideResourceLocationHover = null;

	/**
	 * When non-null, the label is drawn left-aligned and this string right-aligned on the same
	 * row.
	 */
	public String rightDisplay = null;
	/**
	 * Scales only the text, about its anchor point; a value of exactly 0.6 also changes how
	 * rightDisplay is right-aligned.
	 */
	public float textScale = 1.0F;

	/**
	 * Scales the whole button about its centre.
	 */
	protected float scale = 1.0F;
	public boolean centered = true; //This way the text is centered in the button :)
	/**
	 * RGB tint from 0 to 1 for the background; it is halved when the button is disabled.
	 */
	public Position color = new Position(1,1,1);
	/**
	 * Keeps the hover texture and hover text colour on even when the mouse is elsewhere.
	 */
	public boolean selected = false;
	/**
	 * Alpha for the background and, scaled to 0 to 255, for the text.
	 */
	public float transparency = 1.0F;

	public GuiCTBButton(int par1, int par2, int par3, String par4Str)
	{
		// Default size is 200 by 20.
		this(par1, par2, par3, 200, 20, par4Str);
	}

	public GuiCTBButton(int par1, int par2, int par3, int par4, int par5, String par6Str)
	{
		super(par1, par2, par3, par4, par5, par6Str);
		this.field_146120_f = 200;
		this.field_146121_g = 20;
		this.field_146124_l = true;
		this.field_146127_k = par1;
		this.field_146128_h = par2;
		this.field_146129_i = par3;
		// The size arguments replace the 200 by 20 set just above.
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
		// When invisible nothing is drawn and the hover flag keeps its last value.
		if (this.field_146125_m)
		{
			GL11.glPushMatrix();
			// Translate, scale, then translate back, so scaling keeps the centre fixed, e.g. x 10
			// and width 100 stay centred at 60.
			GL11.glTranslatef(field_146128_h+field_146120_f/2.0F,field_146129_i+field_146121_g/2.0F, 0);
			GL11.glScalef(scale,scale,scale);
			GL11.glTranslatef(-(field_146128_h+field_146120_f/2.0F),-(field_146129_i+field_146121_g/2.0F), 0);
			if(overrideResourceLocation != null) {
				mc.func_110434_K().func_110577_a(overrideResourceLocation);
			} else {
				mc.func_110434_K().func_110577_a(buttonTextureCTB);
			}

			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			if(this.field_146124_l) {
				GL11.glColor4d(color.x,color.y,color.z,transparency);
			} else {
				// A disabled button gets half the tint, e.g. 1,1,1 becomes 0.5,0.5,0.5, at the
				// same alpha.
				GL11.glColor4d(color.x/2,color.y/2,color.z/2,transparency);
			}
			int textTransparency = (int)(transparency*255);
			// Hover is computed here, while drawing, from the unscaled rectangle. So func_146115_a
			// reports the last frame and ignores scale.
			this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

			GL11.glEnable(GL11.GL_BLEND);
			OpenGlHelper.func_148821_a(770, 771, 1, 0);
			GL11.glBlendFunc(770, 771);

			// The background goes first; the hover texture is then drawn over the same rectangle.
			ClientProxy.drawFullRect(field_146128_h, field_146129_i, field_146120_f, field_146121_g);
			if(this.field_146123_n || selected)
			{
				if(overrideResourceLocationHover != null) {
					mc.func_110434_K().func_110577_a(overrideResourceLocationHover);
				} else {
					mc.func_110434_K().func_110577_a(buttonTextureHoverCTB);
				}

				ClientProxy.drawFullRect(field_146128_h, field_146129_i, field_146120_f, field_146121_g);
			}

			this.func_146119_b(mc, mouseX, mouseY);

			// Alpha goes in the top byte: transparency 0.5 gives 127, added as 127<<24.
			// packedFGColour takes precedence over the disabled and hover colours.
			int textColor = 14737632+(textTransparency<<24);
			if (packedFGColour != 0) {
				textColor = packedFGColour+(textTransparency<<24);
			} else if (!this.field_146124_l) {
				textColor = 10526880+(textTransparency<<24);
			} else if (this.field_146123_n || selected) {
				textColor = 16777120+(textTransparency<<24);
			}
			FontRenderer fontRenderer = mc.field_71466_p;
			if(rightDisplay!=null) {

				GL11.glPushMatrix();
				// The label anchors 2 units in from the left edge and is scaled about that point.
				GL11.glTranslatef(field_146128_h+2,field_146129_i+field_146121_g/2.0F, 0);
				GL11.glScalef(textScale,textScale,textScale);
				GL11.glTranslatef(-(field_146128_h+2),-(field_146129_i+field_146121_g/2.0F), 0);
				// Vertical position is y + (height - 8) / 2, e.g. y 40 and height 20 give 46.
				func_73731_b(fontRenderer, this.field_146126_j, field_146128_h+2, field_146129_i + (field_146121_g - 8) / 2, textColor);
				GL11.glPopMatrix();

				// The right text ends at the right edge: x 10, width 100 and string width 30 give
				// 80 at textScale 1. At textScale 0.6 the width is divided by 1.5, giving 90.
				int rightX = (int) (field_146128_h+field_146120_f-fontRenderer.func_78256_a(rightDisplay)/(this.textScale==0.6F?1.5F:1.0F));

				GL11.glPushMatrix();
				GL11.glTranslatef(rightX,field_146129_i+field_146121_g/2.0F, 0);
				GL11.glScalef(textScale,textScale,textScale);
				GL11.glTranslatef(-(rightX),-(field_146129_i+field_146121_g/2.0F), 0);

				func_73731_b(fontRenderer,rightDisplay, rightX, field_146129_i + (field_146121_g - 8) / 2,textColor);
				GL11.glPopMatrix();
			} else {
				GL11.glPushMatrix();
				GL11.glTranslatef(field_146128_h+field_146120_f/2.0F,field_146129_i+field_146121_g/2.0F, 0);
				GL11.glScalef(textScale,textScale,textScale);
				GL11.glTranslatef(-(field_146128_h+field_146120_f/2.0F),-(field_146129_i+field_146121_g/2.0F), 0);

				// When centered, the label is drawn around the middle; otherwise it starts 10
				// units in from the left.
				if(centered) {
					func_73732_a(fontRenderer, this.field_146126_j, field_146128_h + (field_146120_f) / 2, field_146129_i + (field_146121_g - 8) / 2, textColor);
				} else {
					func_73731_b(fontRenderer, this.field_146126_j, field_146128_h+10, field_146129_i + (field_146121_g - 8) / 2, textColor);
				}
				GL11.glPopMatrix();
			}

			GL11.glPopMatrix();
		}

		// The reset to white runs even when the button is invisible, so later drawing is not left
		// tinted.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
