/*
 * Draws a client-side menu button that shows either a left label with a right-aligned second
 * string, or an item icon with a label plus a level badge or lock icon. All drawing happens in
 * func_191745_a. It scales the whole button about its center, picks background textures from the
 * selected and hover states, then chooses one of two layouts by whether rightDisplay is set. The
 * hover flag it stores is what func_146115_a later returns, so that answer reflects the mouse
 * position of the last draw.
 */
package ctb.buttons;

import ctb.ClientProxy;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemCTBArmor;
import ctb.items.ItemSPCTBArmor;
import ctb.items.ItemSpecialGun;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiLoadoutButton extends GuiButton {
   
   /**
    * The plain or selected texture is drawn first; the hover texture is laid over it only when the
    * button is hovered and not selected.
    */
   protected static final ResourceLocation buttonTextureCTB = new ResourceLocation("ctb:textures/gui/main/loadout_button.png");
   protected static final ResourceLocation buttonTextureHoverCTB = new ResourceLocation("ctb:textures/gui/main/loadout_button_hover.png");
   protected static final ResourceLocation buttonTextureSelectedCTB = new ResourceLocation("ctb:textures/gui/main/loadout_button_selected.png");
   protected static final ResourceLocation lockIcon = new ResourceLocation("ctb:textures/gui/kits/lock.png");
   
   /**
    * When true, the selected texture replaces the plain one and the hover overlay is suppressed.
    */
   public boolean selected = false;
   
   /**
    * Non-null switches to the text layout: the label on the left, this string near the right edge,
    * both scaled by textScale, and no item icon.
    */
   public String rightDisplay = null;
   public float textScale = 1f;
   
   /**
    * Whole-button scale applied about the button center; 1 leaves the size unchanged.
    */
   protected float scale = 1f;
   
   /**
    * Tint for the background textures, with red, green and blue taken from x, y and z.
    */
   public Position color = new Position(1.0, 1.0, 1.0);
   
   /**
    * When true, func_146114_a reports 0 even if field_146124_l is true.
    */
   public boolean actDisabled;
   public boolean osB = false;
   
   /**
    * A positive value draws a level number and a small "lvl" tag at the right edge. A negative
    * value, with a label containing "available" in any case, draws the item as a silhouette.
    */
   public int level = 0;
   /**
    * Kit index used for the armor ownership check; a negative value skips the lock icon.
    */
   public int kitID = -1;
   
   /**
    * Built from item on the first draw while empty, then kept, so assigning a different item
    * afterwards still draws the first stack.
    */
   ItemStack stack = ItemStack.field_190927_a;
   
   public Item item;
   
   private RenderItem itemRender;
   
   public boolean noScale = false;
   
   /**
    * Reads itemRender through Minecraft.func_71410_x() at construction, so the button must be
    * built on the client after that instance exists.
    */
   public GuiLoadoutButton(int p_i1020_1_, int xPosition, int yPosition, int width, int height, String buttonText) {
      super(p_i1020_1_, xPosition, yPosition, width, height, buttonText);
      itemRender = Minecraft.func_71410_x().field_175621_X;
      field_146120_f = 200;
      field_146121_g = 20;
      field_146124_l = true;
      field_146127_k = p_i1020_1_;
      field_146128_h = xPosition;
      field_146129_i = yPosition;
      field_146120_f = width;
      field_146121_g = height;
      field_146126_j = buttonText;
   }
   
   /**
    * Returns 0 when field_146124_l is false or actDisabled is true, otherwise 2 for a true
    * argument and 1 for false; an enabled, hovered button gives 2.
    */
   public int func_146114_a(boolean p_146114_1_) {
      byte b0 = 1;
      if (!field_146124_l || actDisabled) {
         b0 = 0;
      } else if (p_146114_1_) {
         b0 = 2;
      }
      return b0;
   }
   
   /**
    * Does nothing here, though the draw method still calls it right after the background.
    */
   protected void func_146119_b(Minecraft p_146119_1_, int p_146119_2_, int p_146119_3_) {}
   
   public void func_146118_a(int p_146118_1_, int p_146118_2_) {}
   
   /**
    * True only when field_146124_l and field_146125_m are set and the point lies in the half-open
    * box from the corner, so a click exactly at x plus width misses.
    */
   @Override
   public boolean func_146116_c(Minecraft p_146116_1_, int p_146116_2_, int p_146116_3_) {
      return field_146124_l && field_146125_m && p_146116_2_ >= field_146128_h && p_146116_3_ >= field_146129_i && p_146116_2_ < field_146128_h + field_146120_f && p_146116_3_ < field_146129_i + field_146121_g;
   }
   
   /**
    * Returns the hover flag stored by the last draw rather than testing the mouse now.
    */
   @Override
   public boolean func_146115_a() {
      return field_146123_n;
   }
   
   public void func_146111_b(int p_146111_1_, int p_146111_2_) {}
   
   public int func_146117_b() {
      return field_146120_f;
   }
   
   /**
    * When field_146125_m is false nothing is drawn, but the colour is still reset at the end.
    */
   @Override
   public void func_191745_a(Minecraft mc, int p_146112_2_, int p_146112_3_, float p_146112_4_) {
      if (field_146125_m) {
         GL11.glPushMatrix();
         // Translate to the center, scale, then translate back so scale pivots on the center; the
         // halves use integer division.
         GL11.glTranslatef(field_146128_h + field_146120_f / 2, field_146129_i + field_146121_g / 2, 0);
         GL11.glScalef(scale, scale, scale);
         GL11.glTranslatef(-(field_146128_h + field_146120_f / 2), -(field_146129_i + field_146121_g / 2), 0);
         FontRenderer fontRenderer = mc.field_71466_p;
         mc.func_110434_K()
               .func_110577_a(selected ? buttonTextureSelectedCTB : buttonTextureCTB);
         
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         
         // The white set just before is replaced at once by the tint in color, which then applies
         // to the backgrounds drawn below.
         GL11.glColor4d(color.x, color.y, color.z, 1.0);
         // Hover is recomputed from the passed mouse position with the same half-open bounds as
         // func_146116_c; the result of func_146114_a on the next line is discarded.
         field_146123_n =
               p_146112_2_ >= field_146128_h && p_146112_3_ >= field_146129_i && p_146112_2_ < field_146128_h + field_146120_f && p_146112_3_ < field_146129_i + field_146121_g;
         func_146114_a(field_146123_n);
         GL11.glEnable(GL11.GL_BLEND);
         OpenGlHelper.func_148821_a(770, 771, 1, 0);
         GL11.glBlendFunc(770, 771);
         
         ClientProxy.drawFullRect(field_146128_h, field_146129_i, field_146120_f, field_146121_g);
         
         if (field_146123_n && !selected) {
            mc.func_110434_K()
                  .func_110577_a(buttonTextureHoverCTB);
            ClientProxy.drawFullRect(field_146128_h, field_146129_i, field_146120_f, field_146121_g);
         }
         
         func_146119_b(mc, p_146112_2_, p_146112_3_);
         // Colour precedence: packedFGColour when non-zero, else the colour for field_146124_l
         // false, else the hover colour, else the default.
         int textColor = 14737632;
         if (packedFGColour != 0) {
            textColor = packedFGColour;
         } else if (!field_146124_l) {
            textColor = 10526880;
         } else if (field_146123_n) {
            textColor = 16777120;
         }
         
         if (rightDisplay != null) {
            GL11.glPushMatrix();
            
            GL11.glTranslatef(field_146128_h + 2, field_146129_i + field_146121_g / 2, 0);
            GL11.glScalef(textScale, textScale, textScale);
            GL11.glTranslatef(-(field_146128_h + 2), -(field_146129_i + field_146121_g / 2), 0);
            
            func_73731_b(fontRenderer, this.field_146126_j, field_146128_h + 2, field_146129_i + (field_146121_g - 8) / 2,
                  textColor);
            
            GL11.glPopMatrix();
            
            // The right string starts at the right edge minus its width, divided by 1.5 only when
            // textScale is exactly 0.6. For x 10, width 100 and a 30-pixel string at 0.6, this
            // gives 110 - 20 = 90.
            int strWidth = (int) (field_146128_h + field_146120_f - fontRenderer.func_78256_a(rightDisplay) / (textScale == 0.6f ? 1.5f : 1f));
            
            GL11.glPushMatrix();
            
            GL11.glTranslatef(strWidth, field_146129_i + field_146121_g / 2, 0);
            GL11.glScalef(textScale, textScale, textScale);
            GL11.glTranslatef(-strWidth, -(field_146129_i + field_146121_g / 2), 0);
            
            func_73731_b(fontRenderer, rightDisplay, strWidth, field_146129_i + (field_146121_g - 8) / 2, textColor);
            
            GL11.glPopMatrix();
         } else {
            RenderHelper.func_74520_c();
            
            if (item != null) {
               if (stack.func_190926_b()) {
                  stack = new ItemStack(item);
               }
               GL11.glPushMatrix();
               // Icon drawn at 1.5 times size, pivoting on the point 6 right and 3 down from the
               // button corner.
               GL11.glTranslatef(field_146128_h + 6, field_146129_i + 3, 0F);
               GL11.glScalef(1.5F, 1.5F, 1.5F);
               GL11.glTranslatef(-(field_146128_h + 6), -(field_146129_i + 3), 0F);
               
               // Unavailable entries draw their item as a faint dark silhouette
               if (level < 0 && this.field_146126_j.toLowerCase().contains("available")) {
                  GL11.glDisable(GL11.GL_NORMALIZE);
                  GL11.glDisable(GL11.GL_BLEND);
                  GL11.glColor4f(1f, 1f, 1f, 1f);
                  GL11.glColor4f(0f, 0f, 0f, 0.25f);
               }
               
               itemRender.func_175042_a(stack, field_146128_h + 6, field_146129_i + 3);
               GL11.glPopMatrix();
               
               // Restores full white so the silhouette tint does not carry into the label.
               GL11.glColor4f(1f, 1f, 1f, 1f);
            }
            
            RenderHelper.func_74518_a();
            
            // This local shadows the textScale field, so the field has no effect in this layout.
            float textScale = 1;
            
            float strWidth = fontRenderer.func_78256_a(this.field_146126_j);
            
            // A label wider than 68 pixels shrinks to fit 68 unless mc.field_71474_y.field_74335_Z
            // is 1; an 85-pixel label gets 68 / 85 = 0.8.
            if (strWidth > 68 && mc.field_71474_y.field_74335_Z != 1) {
               textScale = (float) 68 / strWidth;
            }
            
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glPushMatrix();
            
            // With noScale set, a too-wide label stays at full size.
            if (!noScale) {
               GL11.glTranslatef(field_146128_h + 33, field_146129_i + (field_146121_g - 8) / 2, 0);
               GL11.glScalef(textScale, textScale, textScale);
               GL11.glTranslatef(-(field_146128_h + 33), -(field_146129_i + (field_146121_g - 8) / 2), 0);
            }
            func_73731_b(fontRenderer, this.field_146126_j, field_146128_h + 33, field_146129_i + (field_146121_g - 8) / 2,
                  textColor);
            GL11.glPopMatrix();
            
            // Only one badge is drawn, in this order: a positive level first, then the gun lock,
            // then the armor lock.
            if (level > 0) {
               // The level number and tag turn dark red when field_146124_l is false.
               TextFormatting format = field_146124_l ? TextFormatting.RESET : TextFormatting.DARK_RED;
               String levelText = level + "";
               func_73732_a(fontRenderer, format + levelText, field_146128_h + field_146120_f - 10, field_146129_i + (field_146121_g - 4) / 2,
                     textColor);
               
               GL11.glPushMatrix();
               
               float midX = field_146128_h + field_146120_f - 20;
               float midY = field_146129_i + (field_146121_g - 4) / 2;
               GL11.glTranslatef(midX, midY, 0);
               GL11.glScalef(0.7f, 0.7f, 0.7f);
               GL11.glTranslatef(-midX, -midY, 0);
               
               func_73732_a(fontRenderer, format + "lvl", field_146128_h + field_146120_f - 6, field_146129_i + 4, textColor);
               
               GL11.glPopMatrix();
            } else if (item instanceof ItemSpecialGun) {
               GL11.glEnable(GL11.GL_NORMALIZE);
               GL11.glEnable(GL11.GL_BLEND);
               GL11.glBlendFunc(770, 771);
               
               ItemSpecialGun gun = (ItemSpecialGun) item;
               // The lock is a square as tall as the button, set against its right edge, drawn
               // only when the player does not own the gun.
               if (!gun.ownedByPlayer(mc.field_71439_g)) {
                  mc.func_110434_K().func_110577_a(lockIcon);
                  func_73729_b(field_146128_h + field_146120_f - field_146121_g, field_146129_i, 0, 0, field_146121_g, field_146121_g);
               }
               
               GL11.glDisable(GL11.GL_NORMALIZE);
               GL11.glDisable(GL11.GL_BLEND);
               GL11.glColor4f(1F, 1F, 1F, 1F);
            } else if (item instanceof ItemCTBArmor && kitID >= 0) {
               GL11.glEnable(GL11.GL_NORMALIZE);
               GL11.glEnable(GL11.GL_BLEND);
               GL11.glBlendFunc(770, 771);
               
               // Armor ownership is checked through ItemSPCTBArmor by kit index rather than by the
               // item.
               if (!ItemSPCTBArmor.ownedByPlayer(mc.field_71439_g, kitID)) {
                  mc.func_110434_K().func_110577_a(lockIcon);
                  func_73729_b(field_146128_h + field_146120_f - field_146121_g, field_146129_i, 0, 0, field_146121_g, field_146121_g);
               }
               
               GL11.glDisable(GL11.GL_NORMALIZE);
               GL11.glDisable(GL11.GL_BLEND);
               GL11.glColor4f(1F, 1F, 1F, 1F);
            }
         }
         // Pops the matrix pushed for the whole-button scale.
         GL11.glPopMatrix();
         
      }
      GL11.glColor4f(1f, 1f, 1f, 1f);
   }
}
