/*
 * Shows a one-time notice: a central panel with a fixed message, a soldier model on each side in
 * pilot gear, and two buttons. "Ok" closes the screen, and "Fund Vehicles" opens a web page in the
 * system browser and then closes it. Either button first creates a marker file under the game
 * directory and sets ClientProxy.popupLoaded. initGui builds the buttons and setButtons adds them
 * to the screen. drawScreen rebuilds the models' gear every frame and draws them through
 * renderPlayer.
 */
package ctb.gui;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemGun;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Random;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class GuiFirstPopup extends GuiScreen
{
	/**
	 * Only used to work out guiLeft and guiTop.
	 */
	private int xSize;
    private int ySize;
    
    private GuiButton left;
    private GuiButton lde;
    private GuiButton rde;
    private GuiCTBButton spawn;
    
    protected int guiLeft;
    protected int guiTop;
	
	public GuiFirstPopup()
	{
		super();
		
		xSize = 176;
        ySize = 166;
	}
	
    /**
     * Returning false keeps the game running while the notice is open.
     */
    public boolean func_73868_f()
    {
        return false;
    }
	
	@Override
	public void func_73866_w_() 
	{
        super.func_73866_w_();
        
        ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
		int k = scaledresolution.func_78326_a();
		int l = scaledresolution.func_78328_b();
		
        guiLeft = (this.field_146294_l - this.xSize) / 2;
        guiTop = (this.field_146295_m - this.ySize) / 2;
        
        int buttonWidth = this.xSize / 2 - 10;
        
        // Buttons sit 45 pixels above the scaled bottom edge. With a scaled size of 480x270, Ok
        // spans x 345 to 435 and Fund Vehicles spans x 45 to 345, so the two meet edge to edge at
        // y 225.
        left = new GuiCTBButton(1, k/2 + 105, l - 45, 90, 40, "Ok");
        
        spawn = new GuiCTBButton(10, k/2 - 195, l - 45, 300, 40, "Fund Vehicles");
        
        Random random = new Random();
        
        // Must come after left and spawn are built, since setButtons adds those references.
        setButtons();
    }
	
	boolean choseSpawn = false;
	
	public void setButtons()
	{
		// Clearing first keeps repeated calls from stacking duplicate buttons.
		field_146292_n.clear();
		
		int i = 0;
		int pos = 0;
		int cP = 0;
		int nmpos = 0;
		
		ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
		int k = scaledresolution.func_78326_a();
		int l = scaledresolution.func_78328_b();

        ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(CTBDataHandler.getSide(CTBPlayer.get(field_146297_k.field_71439_g).side));
        
		field_146292_n.add(left);
		field_146292_n.add(spawn);
	}
    
    @Override
    public void func_146281_b()
    {
        super.func_146281_b();
    }
	
	ItemStack stack = new ItemStack(CTB.colt_auto);
	ItemStack stack2 = new ItemStack(CTB.avs36);
    
	@Override
    protected void func_146284_a(GuiButton guibutton)
    {
        if(guibutton.field_146124_l)
        {
        	File dir = new File(CTB.mcDir, "Call to Battle");
        	
        	// The folder is made first because createNewFile needs its parent; mkdir creates only
        	// this last level.
        	if (!dir.exists())
        	{
        		dir.mkdir();
        	}
        	
        	//Marker file recording that this popup has been shown
        	File f = new File(CTB.mcDir, "Call to Battle/vehiclespopuploaded.txt");
        	
        	try 
			{
        		// An existing file makes this return false without error, so clicking again is
        		// harmless; an IOException is only printed and the rest of the handler still runs.
        		boolean success = f.createNewFile();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
        	
        	// Set whatever the file outcome was.
        	ClientProxy.popupLoaded = true;
        	
        	if (guibutton.field_146127_k == 1)
        	{
        		FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
        	}
        	else if (guibutton.field_146127_k == 10)
        	{
        		try {
					// The screen closes only if the URI parses; openURL handles its own failures,
					// so a browser failure still closes the screen.
					openURL(new URI("https://shop.example/product/1151"));
					FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
        	}
        }
    }
	
	private static void openURL(URI uri) 
	{
        // A failure, or a desktop that cannot browse, is printed together with the link.
        try
        {
            // Both an I/O failure and a platform that can't browse end in a printed message rather
            // than an exception.
            Desktop.getDesktop().browse(uri);
        }
        catch (IOException | UnsupportedOperationException e)
        {
            System.out.println("Failed to open link: " + uri);
        }
    }
    
    @Override
    public void func_73876_c() 
    {
    	super.func_73876_c();
    }
	
	EntitySoldier soldier = null;
	EntitySoldier soldier2 = null;
	
	@Override
    public void func_73863_a(int par1, int par2, float par3)
    {
    	// Default background first, then the 400-wide full-height blank strip centred on screen.
    	func_146276_q_();
    	
    	ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
		int w = scaledresolution.func_78326_a();
		int h = scaledresolution.func_78328_b();
		
		field_146297_k.field_71446_o.func_110577_a(blank);
		
		ClientProxy.drawFullRect(w/2 - 200, 0, 400, h);
		
		GL11.glColor4f(1F, 1F, 1F, 1F);
    	
		int i1 = (this.field_146294_l - this.paneWidth) / 2;
        int j1 = (this.field_146295_m - this.paneHeight) / 2;
        
        // Called after the strip so the buttons draw over it.
        super.func_73863_a(par1, par2, par3);
        
        stack = new ItemStack(CTB.frommer_auto);
        ItemGun gun = (ItemGun)stack.func_77973_b();
        
        // Gun data and ammo type 0 are set only when the stack has no tag yet.
        if (stack.func_77978_p() == null)
		{
        	gun.createNBTData(stack);
        	gun.setAmmoType(stack, 0);
		}
        
        int k = scaledresolution.func_78326_a();
		int l = scaledresolution.func_78328_b();
		
        // The models are created once, on the first draw, in the player's world, and reused on
        // later frames.
        if (soldier == null)
		{
        	soldier = new EntitySoldier(this.field_146297_k.field_71439_g.field_70170_p);
        	soldier.setSide(1);
		}
		
		if (soldier2 == null)
		{
        	soldier2 = new EntitySoldier(this.field_146297_k.field_71439_g.field_70170_p);
        	soldier2.setSide(1);
		}
		
        //Modeling
		if(soldier == null)
			return;
		
        // Gear is set again on every frame; the first model's held gun gets its gun data right
        // after it is equipped.
        soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.jaPilotCap));
        soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.jaPilotTunic));
        soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPilotPants));
        soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.gerJckBoots));
        soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.hinoKomP));
        
        ((ItemGun)soldier.func_184614_ca().func_77973_b()).createNBTData(soldier.func_184614_ca());
        
        soldier2.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.frPilotCap));
        soldier2.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.frPilotTunic));
        soldier2.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.frPilotPants));
        soldier2.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.frBoots));
        soldier2.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.union));
        
        soldier.setSkin(2);
        soldier2.setSkin(7);
        
        // Opposite body yaw on the two models gives mirror-image poses.
        soldier.field_70761_aq = -45.0f;
        soldier2.field_70761_aq = 45.0f;
        
        // Models sit at a tenth of the width from each side and at l/1.2 down. With 480x270 they
        // stand at x 48 and 432, y 225, at scale (480+270)/10 = 75.
        renderPlayer(k / 10, (int)(l  / 1.2f), (this.field_146294_l + this.field_146295_m) / 10, par1, -45, soldier);
        renderPlayer((k) - (k / 10), (int)(l  / 1.2f), (this.field_146294_l + this.field_146295_m) / 10, par1, 45, soldier2);
		
		int start = 10;
        
        // Text starts 16 pixels inside the 400-wide strip; lines within a paragraph are 16 apart
        // and paragraphs 32 apart.
        field_146289_q.func_175063_a("Hello Call to Battle community! We are hoping to finally do it...", this.field_146294_l / 2 - 184, start, 0xE0E0E0);
		field_146289_q.func_175063_a(TextFormatting.GOLD + "Vehicles! ", this.field_146294_l / 2 - 184, start + 32, 0xE0E0E0);
		field_146289_q.func_175063_a("Specifically, infantry vehicles like Jeeps. We've released a new pack to", this.field_146294_l / 2 - 184, start + 64, 0xE0E0E0);
		field_146289_q.func_175063_a("help make this goal happen.", this.field_146294_l / 2 - 184, start + 80, 0xE0E0E0);
		field_146289_q.func_175063_a("Thank you so much for all your support over the years, I never thought", this.field_146294_l / 2 - 184, start + 112, 0xE0E0E0);
		field_146289_q.func_175063_a("Call to Battle would still be around 8 years later!!", this.field_146294_l / 2 - 184, start + 128, 0xE0E0E0);
    }
    
    /**
     * Draws an entity at screen point (par0, par1) at scale par2. The x scale is negated, then a
     * 180-degree turn about z flips both axes, so x ends up normal and the model stands upright in
     * screen space. The five rotation fields are saved and restored around the draw so rendering
     * leaves the entity's angles as they were.
     */
    public void renderPlayer(int par0, int par1, int par2, float par3, float par4, EntityLivingBase par5EntityLivingBase)
    {
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glPushMatrix();
        GL11.glTranslatef((float)par0, (float)par1, 50.0F);
        GL11.glScalef((float)(-par2), (float)par2, (float)par2);
        GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
        float f2 = par5EntityLivingBase.field_70761_aq;
        float f3 = par5EntityLivingBase.field_70177_z;
        float f4 = par5EntityLivingBase.field_70125_A;
        float f5 = par5EntityLivingBase.field_70758_at;
        float f6 = par5EntityLivingBase.field_70759_as;
        // Lighting is set up while rotated 135 degrees and then the rotation is undone, so only
        // the lights turn, not the model.
        GL11.glRotatef(135.0F, 0.0F, 1.0F, 0.0F);
        RenderHelper.func_74519_b();
        GL11.glRotatef(-135.0F, 0.0F, 1.0F, 0.0F);
        GL11.glTranslatef(0, (float)par5EntityLivingBase.func_70033_W(), 0.0F);
        // Fixing the view yaw at 180 makes the model face the viewer.
        this.field_146297_k.field_175616_W.field_78735_i = 180.0F;
        this.field_146297_k.field_175616_W.func_188391_a(par5EntityLivingBase, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, false);
        par5EntityLivingBase.field_70761_aq = f2;
        par5EntityLivingBase.field_70177_z = f3;
        par5EntityLivingBase.field_70125_A = f4;
        par5EntityLivingBase.field_70758_at = f5;
        par5EntityLivingBase.field_70759_as = f6;
        GL11.glPopMatrix();
        RenderHelper.func_74518_a();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        // Turns off texturing on the lightmap unit and then returns to the default unit, so later
        // GUI drawing is not affected by it.
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
    }

    /**
     * Bound for the central strip behind the message.
     */
    private static final ResourceLocation blank = new ResourceLocation("ctb:textures/gui/blank2.png");
    int prevPage = 0;
    
	protected int paneWidth = 256;
    protected int paneHeight = 202;
}
