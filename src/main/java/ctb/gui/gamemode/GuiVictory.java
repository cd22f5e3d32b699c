/*
 * Client-only screen shown for a victory: each frame it draws the player's kill count and an 80x30
 * banner image at the screen centre, with a single Close button below them. Layout is recomputed
 * from field_146294_l and field_146295_m whenever func_73866_w_ runs. The kill value is read from
 * CTBPlayer on every draw, so it reflects the current count rather than a snapshot.
 */
package ctb.gui.gamemode;

import ctb.ClientProxy;
import ctb.buttons.GuiColoredButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.gamemodes.Position;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiVictory extends GuiScreen{
	/**
	 * Bound in func_73863_a just before ClientProxy.drawFullRect, which draws the banner with this
	 * texture.
	 */
	private static final ResourceLocation vic = new ResourceLocation("ctb:textures/gui/decor/victory.png");
    public boolean func_73868_f() { return false; }

    protected int guiLeft;
    protected int guiTop;
	
	@Override
    public void func_73866_w_() {
        super.func_73866_w_();
        int xCentre = this.field_146294_l/2;
        int yCentre = this.field_146295_m/2;
        int xSize = 176;
        // Centres a 176x166 box using integer division, e.g. a width of 427 gives (427-176)/2 =
        // 125.
        this.guiLeft = (this.field_146294_l - xSize) / 2;
        int ySize = 166;
        this.guiTop = (this.field_146295_m - ySize) / 2;

        // A 90-wide button whose left edge is at xCentre-45, so it is horizontally centred; it
        // sits 40 px below centre, under the kill line at +20.
        GuiColoredButton refresh = new GuiColoredButton(0, xCentre-45, yCentre+40, 90, 20, "Close", new Position(0.5, 0.1, 0.1));
        refresh.lined = false;

        // Clearing first keeps repeated runs of this method from stacking duplicate Close buttons.
        this.field_146292_n.clear();
        this.field_146292_n.add(refresh);
    }

    protected int paneWidth = 256;
    protected int paneHeight = 202;
    
    protected void func_146284_a(GuiButton button) {
        // Since only one button exists, any enabled click runs func_71053_j on field_71439_g.
        if (button.field_146124_l){
        	this.field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks){
    	this.func_146276_q_();
    	this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        
        int xCentre = this.field_146294_l/2;
        int yCentre = this.field_146295_m/2;
        
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        this.func_73732_a(this.field_146289_q, "Kills: "+ctbPlayer.kills, xCentre, yCentre+20, -1);

        // Resets the GL colour after the text draw, so the banner texture is drawn untinted.
        GL11.glColor4f(1.0f , 1.0f, 1.0f, 1.0F);
        
        int xSize = 80;
        int ySize = 30;
        
        field_146297_k.field_71446_o.func_110577_a(vic);
        // Example: centre (213,120) puts the banner's top-left corner at (173,105).
        ClientProxy.drawFullRect(xCentre-(xSize/2), yCentre-(ySize/2), xSize, ySize);
    }
}
