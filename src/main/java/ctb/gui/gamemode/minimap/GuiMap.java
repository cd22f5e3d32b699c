/*
 * Client-only map screen that draws the minimap on every frame. Except for instances of
 * GuiMapSpawn, it also lists the player's own squad as five slots showing each member's name and
 * class. It has no buttons. Its slot geometry uses the same width-based formulas as GuiFrontline,
 * so the two screens place their lists identically. The static coordinate helpers match
 * GuiFrontline's line for line.
 */
package ctb.gui.gamemode.minimap;

import ctb.ClientProxy;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.squads.Squad;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiMap extends GuiScreen{

    public boolean func_73868_f() { return false; }

    private int xSize = 176;
    private int ySize = 166;
    protected int guiLeft;
    protected int guiTop;
    
    protected MapInfo info = new MapInfo();

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.guiLeft = (this.field_146294_l - this.xSize) / 2;
        this.guiTop = (this.field_146295_m - this.ySize) / 2;

        // Clearing leaves this screen with no buttons at all.
        this.field_146292_n.clear();
    }

    protected int paneWidth = 256;
    protected int paneHeight = 202;

    @Override
    public void func_73876_c(){
        super.func_73876_c();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks){
    	this.func_146276_q_();
    	this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        
        int mmSize = this.field_146294_l/2;
        
        // Same formulas as GuiFrontline's list, e.g. width 480 gives slots at x=312 starting at
        // y=23, each 13 px tall and 160 px wide.
        int bheight = (int) (this.field_146294_l / 25F);
        int sqButtonWidth = Math.max(this.field_146294_l/10, 60);
        int slotWidth = Math.max(this.field_146294_l/3, 120);
        int slotHeight = (int) (bheight / 1.4F);
        
        int slotBaseX = this.field_146294_l - (this.field_146294_l/2) + (sqButtonWidth + sqButtonWidth/5);
        int slotBaseY = (int) (bheight + bheight/4.5F);
        
        // Instances of GuiMapSpawn skip the roster and only get the minimap drawn below.
        if (!(this instanceof GuiMapSpawn)){
	        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
	        // Side 2 reads the axis squads; any other side reads the allied ones.
	        Squad[] squads = (ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads);
	        
	        // A squad index outside the array, such as a negative one, draws no roster at all.
	        if (ctbPlayer.squad >= 0 && ctbPlayer.squad < squads.length){
		        Squad squad = squads[ctbPlayer.squad];
		        EntityLivingBase[] squad_members = squad.getSquadMembers();
		        this.func_73731_b(this.field_146289_q, TextFormatting.AQUA+"- Fireteam "+squad.name+" -", slotBaseX, slotBaseY-(this.field_146289_q.field_78288_b*2), 16777215);
		        
		        for (int i = 0; i < 5; i++) {
		          int slotY = slotBaseY+(slotHeight*i);
		          
		          // isSlotOpen is checked before squad_members is indexed. Slot 0 is always
		          // labelled as the leader, whether open or filled.
		          if (squad.isSlotOpen(i)){
		              this.func_73731_b(this.field_146289_q, (i==0?"Fireteam Leader - ":"")+"Empty", slotBaseX+(slotWidth/50), slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
		          }else{
		              EntityLivingBase entity = squad_members[i];
		              // Occupants that are not players draw no text, so their row shows only its
		              // background band.
		              if (entity instanceof EntityPlayer){
		                  CTBPlayer squadPlayer = CTBPlayer.get((EntityPlayer)entity);
		                  String className = i==0?"Fireteam Leader":squadPlayer.getClassName();
		                  // The viewer's own name is prefixed with gray; every other name keeps
		                  // the default white.
		                  this.func_73731_b(this.field_146289_q, (entity == this.field_146297_k.field_71439_g ? TextFormatting.GRAY : "")+entity.func_70005_c_(), slotBaseX+(slotWidth/50), slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
		              
		                  this.func_73731_b(this.field_146289_q, className, slotBaseX+slotWidth-this.field_146289_q.func_78256_a(className)-(slotWidth/50), slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
		              }
		          }
		            
		          // The translucent band is drawn after the text, with alternating alpha 0.2 for
		          // odd i and 0.05 otherwise.
		          ClientProxy.drawRect(slotBaseX, slotY, slotBaseX+slotWidth, slotY+slotHeight, 0xFFFFFF, (i + 1) % 2 == 0 ? 0.2F : 0.05F);
		        }
	        }
        }
        
        
        // The minimap is drawn last and its returned MapInfo is kept in info.
        info = RenderMap.renderMinimap(this.field_146294_l, this.field_146295_m, false, mmSize);
    }

    /**
     * Identical to GuiFrontline.getScreenXFromPosition: a mirrored linear map, giving minimapSize
     * at or below minX and size/2 above maxX. Keep the two copies in step.
     */
    public static int getScreenXFromPosition(Position position, double minX, double maxX, int size, int minimapSize){
        int x = 0;
        if (position.x > minX && position.x < maxX){
            double mtp = (position.x - minX) / (maxX - minX);
            x = Math.abs((int) (mtp * minimapSize));
        }else if (position.x > maxX){
            x = minimapSize - size/2;
        }
        return minimapSize - x;
    }
    /**
     * Mirrors Z like X, but a value above maxZ returns 0 and size is ignored.
     */
    public static int getScreenZFromPosition(Position position, double minZ, double maxZ, int size, int minimapSize){
        int z = 0;
        if (position.z > minZ && position.z < maxZ){
            double mtp = (position.z - minZ) / (maxZ - minZ);
            z = Math.abs((int) (mtp * minimapSize));
        }else if (position.z > maxZ){
            z = minimapSize;
        }
        return minimapSize - z;
    }

    /**
     * Unclamped position of value between min and max, e.g. 150 in 100..200 gives 0.5. A zero span
     * becomes 0.0001 so the division stays finite.
     */
    public static double getMultiplyerFor(double value, double min, double max){
        double mm = (max - min);
        if (mm == 0) mm = 0.0001;

        return (value - min) / (mm);
    }
}
