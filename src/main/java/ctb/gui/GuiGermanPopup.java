/*
 * Runs a two-page question screen on the client. Page 0 asks the region question and page 1 asks
 * whether the player accepts certain imagery, while also rendering a gun stack. The button handler
 * either moves from page 0 to page 1, or writes a marker file, sets ClientProxy.germanpopupLoaded
 * and, for Yes on page 1, turns on Settings.swastikas and saves it. setButtons rebuilds both
 * buttons from the current page, so it has to run again after each page change. The draw method
 * picks its text, and whether to show the gun, by the same page value.
 */
package ctb.gui;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;
import ctb.loading.Settings;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;
import ctb.renders.item.RenderGun;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(value = Side.CLIENT)
public class GuiGermanPopup extends GuiScreen
{
    /**
     * Used only to centre guiLeft/guiTop on the screen.
     */
    private int xSize = 176;
    private int ySize = 166;
    private GuiButton left, lde, rde;
    Position prevPos;
    /**
     * page is 0 for the region question and 1 for the imagery question; the handler is the only
     * code that changes it, and only from 0 to 1.
     */
    private int page = 0, stackSize = 1, selSkin = 0;
    private GuiCTBButton spawn;
    protected int guiLeft, guiTop;
    
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
	public void func_73866_w_()
    {
        super.func_73866_w_();
        ScaledResolution s = new ScaledResolution(this.field_146297_k);
        int sr_width = s.func_78326_a();
        int sr_height = s.func_78328_b();
        // Centres the box; for example, a width of 480 gives guiLeft = (480 - 176) / 2 = 152.
        this.guiLeft = (this.field_146294_l - this.xSize) / 2;
        this.guiTop = (this.field_146295_m - this.ySize) / 2;
        this.setButtons();
    }
    
    public void setButtons()
    {
        // Clearing first means repeated calls replace the two buttons instead of adding more.
        this.field_146292_n.clear();
        ScaledResolution s = new ScaledResolution(this.field_146297_k);
        int sr_width = s.func_78326_a();
        int sr_height = s.func_78328_b();

        // On page 1 the buttons sit 85 above the bottom, not 45, which leaves room for the
        // rendered gun. Yes spans half-width -195..-45 and No spans +45..+195, so they are
        // symmetric with a 90-pixel gap.
        if(page == 1) {
	        left = new GuiCTBButton(2, sr_width / 2 + 45, sr_height - 85, 150, 40, "No");
	        spawn = new GuiCTBButton(1, sr_width / 2 - 195, sr_height - 85, 150, 40, "Yes");
        } else {
	        left = new GuiCTBButton(2, sr_width / 2 + 45, sr_height - 45, 150, 40, "No");
	        spawn = new GuiCTBButton(1, sr_width / 2 - 195, sr_height - 45, 150, 40, "Yes");	        
        }
        ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(CTBDataHandler.getSide(CTBPlayer.get(field_146297_k.field_71439_g).side));

            this.field_146292_n.add(left);
            this.field_146292_n.add(spawn);
    }

    @Override
	public void func_146281_b()
    {
        super.func_146281_b();
    }

    /**
     * One shared stack of CTB.ppk, reused every frame; its NBT is created lazily the first time it
     * is drawn.
     */
    ItemStack stack = new ItemStack(CTB.ppk);
    @Override
	protected void func_146284_a(GuiButton button)
    {
    	System.out.println(field_146297_k.field_71474_y + " - " + field_146297_k.field_71474_y.field_186718_X);
        // This runs before the field_146124_l check, for any button. If field_186718_X reports
        // code 33, it is set to 23 and the options' func_74303_b is called.
        if(this.field_146297_k != null &&  this.field_146297_k.field_71474_y != null  && this.field_146297_k.field_71474_y.field_186718_X!=null && this.field_146297_k.field_71474_y.field_186718_X.func_151463_i() == 33)
        {
            this.field_146297_k.field_71474_y.field_186718_X.func_151462_b(23);
            this.field_146297_k.field_71474_y.func_74303_b();
        }
        if (button.field_146124_l)
        {
            // "No" to the region question moves on to the imagery question.
            if(button.field_146127_k == 2 && page == 0) {
            	page = 1;
            	this.setButtons();
            	return;
            }
            // The folder is created first so that the marker file below has a parent directory.
            File dir = new File(CTB.mcDir,"Call to Battle");
            if(!dir.exists())
            {
                dir.mkdir();
            }

            // createNewFile leaves an existing file untouched. An IOException is only printed, and
            // the loaded flag below is still set.
            File loadedFile = new File(CTB.mcDir, "Call to Battle/germanpopuploaded.txt");
            try {
    			loadedFile.createNewFile();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}

            ClientProxy.germanpopupLoaded = true;
            
            // Only Yes on page 1 enables the setting. Yes on page 0 (id 1) skips the imagery
            // question, and No on page 1 leaves Settings unchanged.
            if(button.field_146127_k == 1 && page == 1) {
            	Settings.swastikas = true;
            	Settings.writeValues();
            }

            FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
            // Rebuilds the buttons for the current page after the handler finishes.
            this.setButtons();
        }
    }
    
    @Override
	public void func_73876_c()
    {
        super.func_73876_c();
    }

    Object[] data = {null, null, null};
    protected int paneWidth = 256;
    protected int paneHeight = 202;
    @Override
	public void func_73863_a(int par1, int par2, float par3)
    {

        this.func_146276_q_();
        ScaledResolution s = new ScaledResolution(this.field_146297_k);
        int sr_width = s.func_78326_a();
        int sr_height = s.func_78328_b();

        GL11.glColor4f(1F, 1F, 1F, 1F);
        int x = (this.field_146294_l - this.paneWidth) / 2;
        int y = (this.field_146295_m - this.paneHeight) / 2;

        super.func_73863_a(par1, par2, par3);
        // The cast assumes CTB.ppk is an ItemGun. A stack without NBT gets fresh data and ammo
        // type 0 once, and later frames skip this.
        ItemGun g=(ItemGun)this.stack.func_77973_b();
        if(stack.func_77978_p() == null) {
        	g.createNBTData(stack);
        	g.setAmmoType(stack, 0);
        }
        
        // page > 0 means the gun is drawn only on the imagery page.
        if(stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun && page > 0){
	        g=(ItemGun)stack.func_77973_b();
	        RenderGun renderGun=RenderGun.renders.get(g);
	        GL11.glPushMatrix();        
	        RenderHelper.func_74519_b();
	        GL11.glTranslatef(sr_width / 2, sr_height / 2, 200);    
	        // The scale follows the screen width, e.g. 480 / 7 = 68 after integer division. The
	        // negative z scale flips depth for the model.
	        float scale = sr_width / 7;
	        GL11.glScalef(scale, scale, -scale);
	        data[0]=CTB.instance;
	        data[1]=field_146297_k.field_71439_g;
	        renderGun.render(stack, null, ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, 0);    
	        GL11.glPopMatrix();
	        // Resets colour, lighting, normal rescaling and 2D texturing on the field_77476_b
	        // unit, then switches back to field_77478_a, so the text drawn next is not affected by
	        // the model's state.
	        GL11.glColor4f(1F, 1F, 1F, 1F);
	        RenderHelper.func_74518_a();
	        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
	        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
	        GL11.glDisable(GL11.GL_TEXTURE_2D);
	        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
        }

        sr_width = s.func_78326_a();
        sr_height = s.func_78328_b();
        
        // Text lines start at y = 10 and step by 16, with one blank step before the question. All
        // lines are left-aligned at 184 pixels left of centre.
        int start = 10;
        if(page == 1) {
	        field_146289_q.func_175063_a("We are against denying the horrors that happened during World War II. ", field_146294_l / 2F - 184F, start, 14737632);
	        field_146289_q.func_175063_a("In order to historically portray the enemy and not deny the truth,", field_146294_l / 2F - 184F, start + 16, 14737632);
	        field_146289_q.func_175063_a("swastikas are shown in certain places and uniforms.", field_146294_l / 2F - 184F, start + 32, 14737632);
	        field_146289_q.func_175063_a("Are you okay with seeing them? ", field_146294_l / 2F - 184F, start + 64, 14737632);
        }
        else {
	        field_146289_q.func_175063_a("Do you live in Germany or Austria?", field_146294_l / 2F - 184F, start, 14737632);
	        field_146289_q.func_175063_a("(Note, this question is only to make sure your play adheres to the laws of ", field_146294_l / 2F - 184F, start + 32, 14737632);
	        field_146289_q.func_175063_a("where you live. Your answer to this question is not stored anywhere or ", field_146294_l / 2F - 184F, start + 48, 14737632);
	        field_146289_q.func_175063_a("shared with anyone)", field_146294_l / 2F - 184F, start + 64, 14737632);
        }
    }
}
