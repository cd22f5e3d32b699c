/*
 * Lets the player pick a skin for the gun in their main hand, previews it as a rotated 3D model,
 * and sends the choice to the server. The init method creates the arrow and select buttons, and
 * setButtons fills the live button list from them. Each frame, the draw method reads the held
 * stack, preselects the gun's current skin once, and writes the candidate skin into the stack's
 * NBT only while it renders. Button presses move the shared selSkin index, and the select button
 * sends that choice and closes the screen.
 */
package ctb.gui;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.buttons.GuiColoredButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.Skin;
import ctb.handlers.api.SkinRegistry;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;
import ctb.packet.server.PacketSkin;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;
import ctb.renders.item.RenderGun;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Random;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class GuiSelectSkin extends GuiScreen
{
	private static final ResourceLocation texturepath = new ResourceLocation("ctb:textures/gui/decor/skinback.jpg");
	private int xSize=176;
    private int ySize=166;
	private GuiButton left, right, lde, rde;
	private GuiCTBButton spawn;
	protected int guiLeft;
    protected int guiTop;
	/**
	 * Returning false keeps the game running while this screen is open instead of pausing it.
	 */
	public boolean func_73868_f() 
	{ return false; }
	private int stackSize = 1;
	Position prevPos;
	/**
	 * 0 means the default look with an empty skin name, and 1 to n pick entry selSkin-1 of the
	 * held gun's skin list, so the valid range is 0 to the list size inclusive.
	 */
	private int selSkin = 0;
	@Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
		ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
		int scaledWidth = scaledresolution.func_78326_a();
		int scaledHeight = scaledresolution.func_78328_b();
        // Centres the 176 by 166 box: on a 480-wide screen, guiLeft is (480-176)/2 = 152.
        this.guiLeft = (this.field_146294_l - this.xSize) / 2;
        this.guiTop = (this.field_146295_m - this.ySize) / 2;
        
        // The arrows sit symmetrically about the centre: on a 480-wide screen, left spans x 60 to
        // 120 and right spans 360 to 420.
        left = new GuiColoredButton(1, field_146294_l / 2 - 180, scaledHeight - 35, 60, 30, "<", new Position(0.9, 0.9, 0.9));
        right = new GuiColoredButton(2, field_146294_l / 2 + 120, scaledHeight - 35, 60, 30, ">", new Position(0.9, 0.9, 0.9));
        
        ((GuiColoredButton)left).lined=false;
        ((GuiColoredButton)right).lined=false;
        
        doneButton = new GuiCTBButton(3, scaledWidth / 2 - 50, scaledHeight - 20, 100, 20, "Exit");
        // Id 10 is the button the action handler treats as select, and setButtons relabels it
        // Close when the gun has no skins.
        spawn = new GuiCTBButton(10, scaledWidth / 2 - 100, scaledHeight - 40, 200, 40, "Select Skin");
        		
		new Random();
		setButtons();
    }
	boolean choseSpawn = false;
	/**
	 * The draw method sets this once when the held gun has no skins, and it stays set for the life
	 * of the screen, so the arrows are never added back.
	 */
	boolean setButtonsForNoSkin = false;
	public void setButtons()
	{
		// Clearing first lets this run repeatedly, reusing the stored arrow and select buttons and
		// creating a fresh store button each call.
		field_146292_n.clear();
		int i = 0;
		int pos = 0;
		int cP = 0;
		int nmpos = 0;
		ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
		int scaledWidth = scaledresolution.func_78326_a();
		int scaledHeight = scaledresolution.func_78328_b();
		
		ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(CTBDataHandler.getSide(CTBPlayer.get(field_146297_k.field_71439_g).side));
		if (!setButtonsForNoSkin)
		{	
			field_146292_n.add(left);
			field_146292_n.add(right);

		}
		else 
		{
			spawn.field_146126_j = "Close";
		}
		// Its 233-pixel width ends exactly at the right edge of the screen.
		GuiCTBButton fund_goals = new GuiCTBButton(50, this.field_146294_l - 233, 0, 233, 33, "Visit the skin store!");
		fund_goals.overrideResourceLocation = new ResourceLocation("ctb:textures/gui/main/fund_goals.png");
		fund_goals.overrideResourceLocationHover = new ResourceLocation("ctb:textures/gui/main/fund_goals_hover.png");
		field_146292_n.add(fund_goals);
		field_146292_n.add(spawn);
	}
	@Override
    public void func_146281_b()
    {
        super.func_146281_b();
    }
	private GuiButton doneButton;
	@Override
    protected void func_146284_a(GuiButton guibutton)
    {
		// Nothing happens unless the main-hand stack holds an ItemGun.
		ItemStack stack = field_146297_k.field_71439_g.func_184614_ca();
		ItemGun gun = null;
		if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
		{
			gun = (ItemGun)stack.func_77973_b();
		}
		if (gun == null) return;
		// With no skins registered for the gun, only id 10 (labelled Close) does anything, and it
		// just closes the screen.
		if (!SkinRegistry.skin_map.containsKey(gun))
		{
			if (guibutton.field_146127_k==10)
			{
				field_146297_k.field_71439_g.func_71053_j();
			}
			return;
		}
		int skin_amount = SkinRegistry.skin_map.get(gun).size();
        if (guibutton.field_146124_l)
        {
            if (guibutton.field_146127_k==0)
            {
            	FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
            }
            else if (guibutton.field_146127_k==1)
            {
            	// Left wraps from the default entry to the last skin: with 3 skins, 0 becomes 3,
            	// and 2 becomes 1.
            	if (selSkin<=0)
            		selSkin = skin_amount;
            	else 
            		selSkin--;
            	setButtons();
            }
            else if (guibutton.field_146127_k==2)
            {
            	// Right wraps past the last skin back to the default: with 3 skins, 3 becomes 0.
            	if (selSkin>=skin_amount)
            		selSkin = 0;
            	else 
            		selSkin++;
            	setButtons();
            }
            else if (guibutton.field_146127_k==10)
            {
            	CTBPlayer.get(field_146297_k.field_71439_g);
            	// An empty name requests the default look; otherwise the 1-based selection is
            	// shifted to a 0-based list index before the name is sent.
            	if (selSkin==0)
            	{
            		CTB.ctbChannel.sendToServer(new PacketSkin("", field_146297_k.field_71439_g));
            		FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
            	}
            	else 
            	{
            		Skin skin = SkinRegistry.skin_map.get(gun).get(selSkin-1);
            		CTB.ctbChannel.sendToServer(new PacketSkin(skin.name, field_146297_k.field_71439_g));
            		FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
            	}
            }
        }
    }
	private static void openURL(URI uri) {
        try {
            // Hands the link to the system's default browser through java.awt.Desktop.
            Desktop.getDesktop().browse(uri);
        } catch (IOException | UnsupportedOperationException e) {
            // A failure, or a desktop that cannot browse, prints the link and the screen carries on.
            System.out.println("Failed to open link: "+uri);
        }
    } 

	@Override
	public void func_73876_c()
	{
		super.func_73876_c();
	}
	Object[] data = {null, null, null};
	boolean triedToMove = false;
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		boolean hasSkins = false;
		ScaledResolution scaledresolution = new ScaledResolution(field_146297_k);
		int resWidth = scaledresolution.func_78326_a();
		int resHeight = scaledresolution.func_78328_b();		
		// The background is drawn at z -1000, behind everything after it, and the level returns to
		// 0 at once.
		this.field_73735_i  = -1000.0F;
		this.field_146297_k.field_71446_o.func_110577_a(texturepath);
		ClientProxy.drawFullRect(0, 0, this.field_146294_l, this.field_146295_m);
		this.field_73735_i  = 0.0F;
		GL11.glColor4f(1, 1, 1, 1);
        int paneLeft = (this.field_146294_l - this.paneWidth) / 2;
        int paneTop = (this.field_146295_m - this.paneHeight) / 2;
        // super draws the buttons here, after the background and before the gun preview and
        // titles.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        Skin skin = null;
        String pSkin = "";
        ItemStack stack = field_146297_k.field_71439_g.func_184614_ca();
        boolean hasSkin = true;
        ItemGun gun = null;
        if (stack!=ItemStack.field_190927_a&&stack.func_77973_b() instanceof ItemGun)
        {
        	hasSkins = SkinRegistry.skin_map.containsKey(stack.func_77973_b());
        	if (hasSkins)
        	{
        		gun = (ItemGun)stack.func_77973_b();
        		RenderGun rgun = RenderGun.renders.get(gun);
        		// The name already on the stack is kept so it can be written back after the
        		// preview.
        		pSkin = stack.func_77978_p().func_74779_i("skin");
        		if (gun.getAmmoType(stack)==25)
				{
					gun.setAmmoType(stack, 0);
				}
        		// On first draw, preselect the skin currently applied to the held gun
        		if (!triedToMove)
        		{
        			triedToMove = true;
            		if (!pSkin.equalsIgnoreCase(""))
            		{
                		int i = 0;
                		for (Skin s : SkinRegistry.skin_map.get(gun))
                		{
                			i++;
                			// Counting starts at 1 to match selSkin. If several names match
                			// ignoring case, the last wins, and an unknown name leaves selSkin
                			// unchanged.
                			if (s.name.equalsIgnoreCase(pSkin))
                			{
                				selSkin = i;
                			}
                		}
            		}
        		}
        		// The candidate skin goes into the stack's NBT so the gun renderer draws it.
        		if (selSkin>0)
        		{
        			skin = SkinRegistry.skin_map.get(gun).get(selSkin-1);
        			stack.func_77978_p().func_74778_a("skin", skin.name);
        			spawn.field_146124_l = true;
        		}
        		else 
        		{
        			spawn.field_146124_l = true;
        			stack.func_77978_p().func_74778_a("skin", "");
        		}
        		GL11.glPushMatrix();
        		RenderHelper.func_74519_b();
        		// Places the model at the screen centre, 50 pixels up and pushed back in z, tilted
        		// 30 degrees about the x axis.
        		GL11.glTranslatef(resWidth/2, resHeight/2-50, -500F);
        		GL11.glRotatef(-30F, 1, 0, 0);
        		// Scale grows with screen width by integer division: a 427-wide screen gives 427/7
        		// = 61, and the negative z factor flips the depth axis.
        		float sc = (float)(resWidth/7);
        		GL11.glScalef(sc, sc, -sc);
        		data[0] = CTB.instance;
        		data[1] = field_146297_k.field_71439_g;
        		rgun.render(stack, null, ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND, 1F);
        		GL11.glPopMatrix();
        		// Resets colour, lighting and texture state after the gun render so the text drawn
        		// next is not affected.
        		GL11.glColor4f(1, 1, 1, 1);
        		RenderHelper.func_74518_a();
        		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        		OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        		GL11.glDisable(GL11.GL_TEXTURE_2D);
        		OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
        	    // Restore the skin the stack had before the preview
        	    stack.func_77978_p().func_74778_a("skin", pSkin);
        	}
        }
        else 
        {
        	// Any held item that is not a gun closes the screen on this frame.
        	field_146297_k.field_71439_g.func_71053_j();
        }
        int scaledWidth = scaledresolution.func_78326_a();
		int scaledHeight = scaledresolution.func_78328_b();
        // The message is drawn every frame, but setButtons runs only once, dropping the arrows and
        // relabelling select.
        if (!hasSkins)
        {
        	String noskins = TextFormatting.DARK_RED + "This weapon has no skins";
        	this.field_146289_q.func_175063_a(noskins, scaledWidth / 2  - this.field_146289_q.func_78256_a(noskins) / 2, scaledHeight / 2 - 50, 0xe0e0e0);
        	if (!setButtonsForNoSkin)
        	{
        		setButtonsForNoSkin = true;
        		setButtons();
        	}
        }
        else 
        {
        	// With selSkin 0 the title reads Default; otherwise it shows the gun name and the
        	// skin's formatted display name, with the pack name 20 pixels lower, each centred at
        	// width/2 minus half the text width.
        	String title = TextFormatting.WHITE + "Default";
        	if (skin != null)
        		title = gun.getName() + " - " + skin.formatting + skin.displayName;
        	this.field_146289_q.func_175063_a(title, scaledWidth / 2  - this.field_146289_q.func_78256_a(title) / 2, 30, 0xe0e0e0);
        	if (skin!=null)
        	{
        		String noskins = skin.formatting + skin.pack;
        		this.field_146289_q.func_175063_a(noskins, scaledWidth / 2  - this.field_146289_q.func_78256_a(noskins) / 2, 50, 0xe0e0e0);
        	}
        }
        prevPage = 0;
	}
	int prevPage = 0;
	protected int paneWidth = 256;
    protected int paneHeight = 202;
}
