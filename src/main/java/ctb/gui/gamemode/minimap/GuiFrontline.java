/*
 * Frontline-mode screen that draws the minimap and a five-row list of squads with their
 * forward-point status, plus a team control bar and life counts. Clicking a "Place FP" button
 * starts a placement countdown kept in the static fields CTBClientTicker.fpSquad and fpPlaceTime.
 * func_73876_c sends a PacketRequestForwardPoint for the player's current block once fpPlaceTime
 * is at most zero, then clears fpSquad. This class only sets fpPlaceTime; it never decrements it.
 * Closing the screen resets both statics.
 */
package ctb.gui.gamemode.minimap;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.GamemodeFrontline;
import ctb.handlers.gamemodes.Position;
import ctb.packet.frontline.PacketRequestForwardPoint;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiFrontline extends GuiScreen {

    public boolean func_73868_f() { return false; }

    private int xSize = 176;
    private int ySize = 166;
    protected int guiLeft;
    protected int guiTop;
    
    /**
     * Replaced every frame by the value returned from RenderMap.renderMinimap.
     */
    protected MapInfo info = new MapInfo();
    
    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.guiLeft = (this.field_146294_l - this.xSize) / 2;
        this.guiTop = (this.field_146295_m - this.ySize) / 2;

        this.field_146292_n.clear();
        
        // Everything is sized from the width. Example: width 480 gives bheight 19, slotHeight 13,
        // sqButtonWidth max(48,60)=60, slotBaseX 480-240+72=312 and slotBaseY 23. These formulas
        // are repeated in func_73863_a and must stay identical, or the buttons will drift away
        // from their rows.
        int bheight = (int) (this.field_146294_l / 25F);
        int slotHeight = (int) (bheight / 1.4F);
        
        int allyPlaceWidth = 60;
        int sqButtonWidth = Math.max(this.field_146294_l/10, allyPlaceWidth);
        int slotBaseX = this.field_146294_l - (this.field_146294_l/2) + (sqButtonWidth + sqButtonWidth/5);
        int slotBaseY = (int) (bheight + bheight/4.5F);
        for (int i = 0; i < 5; i++) {
        	// The id 1000+i encodes the squad index i, which func_146284_a decodes. Each button
        	// ends exactly at slotBaseX, so it sits immediately left of its row.
        	GuiCTBButton squadButton = new GuiCTBButton(1000+i, slotBaseX-allyPlaceWidth, slotBaseY+(slotHeight*i), allyPlaceWidth, slotHeight, "Place FP");
            this.field_146292_n.add(squadButton);
        }
    }

    protected int paneWidth = 256;
    protected int paneHeight = 202;

    @Override
    public void func_146281_b(){
    	// -1 means no placement is pending. Resetting here stops a half-finished countdown from
    	// sending a request after the screen is reopened.
    	CTBClientTicker.fpSquad = -1;
    	CTBClientTicker.fpPlaceTime = 0;
    }
    
    
    /**
     * Drawn only while placeFailedTimer is above zero; no code in this class assigns either field.
     */
    public String placeFailedMessage = "";
    public int placeFailedTimer = 0;
    
    /**
     * Seconds factor for the countdown. It is used both to set fpPlaceTime and as the denominator
     * of the progress bar, so the two stay consistent.
     */
    public int placeMultiplyer = 3;
    
    @Override
    public void func_73876_c(){
        super.func_73876_c();
    	if (CTBClientTicker.fpSquad != -1){
    		if (CTBClientTicker.fpPlaceTime <= 0){
        		// round(x-0.5) picks the block the player stands in on X and Z, e.g. x=10.7 gives
        		// 10 and x=-3.2 gives -4. For Y, the truncated height minus 1 targets the block
        		// below the feet, e.g. 64.0 gives 63.
        		CTB.ctbChannel.sendToServer(new PacketRequestForwardPoint(CTBClientTicker.fpSquad, (int) Math.round(this.field_146297_k.field_71439_g.field_70165_t-0.5), (int) this.field_146297_k.field_71439_g.field_70163_u-1, (int) Math.round(this.field_146297_k.field_71439_g.field_70161_v-0.5)));
	            // Clearing fpSquad right after sending ensures each countdown produces only one
	            // request.
	            CTBClientTicker.fpSquad = -1;
    		}
        }
    }
    
    protected void func_146284_a(GuiButton button) {
        // Only enabled buttons with ids of 1000 or more, which are the squad buttons, are handled.
        if (button.field_146124_l && button.field_146127_k >= 1000){
        	CTBClientTicker.fpSquad = button.field_146127_k-1000;
        	CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        	
        	// Countdown length in 20-tick units: slot 0 of the player's own squad waits 1, other
        	// members of their own squad wait 2, slot 0 placing for another squad waits 2, and
        	// anyone else waits 3, i.e. 60 ticks.
        	if (ctbPlayer.squad == CTBClientTicker.fpSquad){
        		if (ctbPlayer.squadSlot == 0){
        			placeMultiplyer = 1;
        		}else{
        			placeMultiplyer = 2;
        		}
        	}else{
        		if (ctbPlayer.squadSlot == 0){
        			placeMultiplyer = 2;
        		}else{
        			placeMultiplyer = 3;
        		}
        	}
        	
        	CTBClientTicker.fpPlaceTime = 20 * placeMultiplyer;
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks){
    	this.func_146276_q_();
    	this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        int mmSize = this.field_146294_l/2;
        
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        
        info = RenderMap.renderMinimap(this.field_146294_l, this.field_146295_m, false, mmSize);

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        
        // Must match the geometry in func_73866_w_ so the rows line up with their buttons.
        int bheight = (int) (this.field_146294_l / 25F);
        int sqButtonWidth = Math.max(this.field_146294_l/10, 60);
        int slotWidth = Math.max(this.field_146294_l/3, 120);
        int slotHeight = (int) (bheight / 1.4F);
        
        int slotBaseX = this.field_146294_l - (this.field_146294_l/2) + (sqButtonWidth + sqButtonWidth/5);
        int slotBaseY = (int) (bheight + bheight/4.5F);
        
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        
        // Side 2 reads the axis points; any other side value reads the allied ones.
        ArrayList<ForwardPoint> forwardPoints = (ctbPlayer.side == 2 ? CTBDataHandler.getAxisPoints() : CTBDataHandler.getAlliedPoints());
        
        // Indexed by squad number; if two points share a squad, the later one in the list wins.
        HashMap<Integer, ForwardPoint> fpBySquad = new HashMap<>();
        
        for (ForwardPoint point : forwardPoints){
        	fpBySquad.put(point.squad, point);
        }
        
        this.func_73731_b(this.field_146289_q, "Forward Points", slotBaseX+(slotWidth/50), slotBaseY-(this.field_146289_q.field_78288_b*2), 16777215);
        
        // Always five rows. When the squad array is shorter, the row falls back to showing its
        // index as the name.
        for (int i = 0; i < 5; i++) {
            String squadName = i+"";
            if (ctbPlayer.side == 2) {
          		if (i < CTBDataHandler.axisSquads.length){
          			squadName = CTBDataHandler.axisSquads[i].name;
          		}
          	} else {
          		if (i < CTBDataHandler.allySquads.length){
          			squadName = CTBDataHandler.allySquads[i].name;
          		}
          	}
          
	        int slotY = slotBaseY+(slotHeight*i);

            // Rows with odd i (1 and 3) get 0.2 alpha and the rest 0.05, giving alternating bands.
            ClientProxy.drawRect(slotBaseX, slotY, slotBaseX+slotWidth, slotY+slotHeight, 0xFFFFFF, (i + 1) % 2 == 0 ? 0.2F : 0.05F);
          
	          if (CTBClientTicker.fpSquad == i){
	        	  // Progress is 1 minus remaining/total, e.g. multiplier 2 with fpPlaceTime 10
	        	  // gives 1-10/40 = 0.75, a bar three quarters full. A pending placement hides
	        	  // that squad's existing point.
	        	  float placeProgress = 1.0F - ((float)CTBClientTicker.fpPlaceTime / (float)(20D * (double)placeMultiplyer));
	        	  ClientProxy.drawRect(slotBaseX, slotY, slotBaseX+(int)(slotWidth*placeProgress), slotY+slotHeight, 0xFFFF00, 0.2F);
	        	  this.func_73731_b(this.field_146289_q, "Placing... ", slotBaseX+(slotWidth/50), slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
	          }else if (fpBySquad.containsKey(i)){
	        	  ForwardPoint point = fpBySquad.get(i);
	        	  
	        	  int hex = 0x00FF00;
	        	  
	        	  // Below 25 health the bar is red, below 50 yellow, otherwise green. Its width
	        	  // assumes a 0-100 scale, so 50 fills half the row.
	        	  if (point.health < 25F){
	        		  hex = 0xFF0000;
	        	  }else if(point.health < 50F){
	        		  hex = 0xFFFF00;
	        	  }
	        	  
	        	  int hbWidth = (int) ((float)slotWidth * (point.health / 100F));
	        	  
	        	  ClientProxy.drawRect(slotBaseX, slotY + slotHeight - 2, slotBaseX + hbWidth, slotY + slotHeight, hex, 1.0F);
	        	  
	              this.func_73731_b(this.field_146289_q, "Fireteam "+squadName, slotBaseX+(slotWidth/50), slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
	              
	              String health = Math.round(point.health)+"%";
	              this.func_73731_b(this.field_146289_q, health, slotBaseX+slotWidth-(this.field_146289_q.func_78256_a(health))-4, slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
	              
	              //Time
	              int delay = point.delay;
	              
	              // The delay is in ticks and is cut by 15 s for the player's own squad and
	              // another 15 s for slot 0. Example: 900 ticks for own squad in slot 0 gives
	              // 900-600 = 300, shown as "15s". Only positive results are drawn, placed left of
	              // the buttons.
	              int delaySub = (point.squad == ctbPlayer.squad ? 15 : 0);
	              
	              if (ctbPlayer.squadSlot == 0){
	            	  delaySub+= 15;
	              }
	              
	              delay-= delaySub * 20;
	              
	              if (delay > 0){
		              String delays = TextFormatting.RED+""+(delay/20)+"s";
		              this.func_73731_b(this.field_146289_q, delays, slotBaseX - 60 - this.field_146289_q.func_78256_a(delays), slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
	              }
	          }else{
	              this.func_73731_b(this.field_146289_q, "Fireteam "+squadName+"", slotBaseX+(slotWidth/50), slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
	              String health = "None";
	              this.func_73731_b(this.field_146289_q, health, slotBaseX+slotWidth-(this.field_146289_q.func_78256_a(health))-4, slotY + (slotHeight/2) - (this.field_146289_q.field_78288_b/2), 16777215);
	          }
	    }
        
        // Index 1 belongs to side 2's team and index 0 to the other team. The lookups below always
        // put the viewer's own team in blue on the left and the enemy in red on the right.
        double[] controlledPercentage = GamemodeFrontline.getControlledPercentage();
        
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        
        int offset = (int) (this.field_146295_m / 35F);

        // Shrinks mmSize by two offsets and uses it as the bar's Y position, e.g. height 270 gives
        // offset 7, so at width 480 the bar sits at y=226.
        mmSize -= offset * 2;
        // The bar spans from half the width to width-4. The own-team fill grows from the left, the
        // enemy fill grows from the right edge, and dark grey fills the gap between them.
        int barWidth = (this.field_146294_l/2)-4;
        int allyWidth = (int) ((double)barWidth * (controlledPercentage[ctbPlayer.side == 2 ? 1 : 0]/100D));
        int axisWidth = (int) ((double)barWidth * (controlledPercentage[ctbPlayer.side == 2 ? 0 : 1]/100D));
        
        int allyHex = 0x000EF7;
        int axisHex = 0xFF0000;
        
        this.func_73732_a(this.field_146289_q, "Control", this.field_146294_l/2 + (this.field_146294_l/4), mmSize - (this.field_146289_q.field_78288_b*2), 0xFFFFFF);
        
        //Percentage
        ClientProxy.drawRect(barWidth+4, mmSize+2, barWidth+allyWidth, mmSize+12, allyHex, 1.0F);
        //Seperator
        ClientProxy.drawRect(barWidth+allyWidth, mmSize+2, barWidth + (barWidth-axisWidth)+4, mmSize+12, 0x383838, 1.0F);
        //Percentage
        ClientProxy.drawRect(this.field_146294_l-4-axisWidth, mmSize+2, this.field_146294_l-4, mmSize+12, axisHex, 1.0F);
        
        // Lives and pools are integer-divided by 10 for display, e.g. 345 and 1000 show as
        // "34/100". The own team's values go on the left.
        String allyPoints = TextFormatting.BLUE+""+(CTBDataHandler.allyLives/10)+"/"+(CTBDataHandler.allyLifePool/10);
        if (ctbPlayer.side == 2){
        	allyPoints = TextFormatting.BLUE+""+(CTBDataHandler.axisLives/10)+"/"+(CTBDataHandler.axisLifePool/10);
        }
        
        this.func_73731_b(this.field_146289_q, allyPoints, barWidth+4, mmSize - this.field_146289_q.field_78288_b, 0xFFFFFF);
        
        String enemyPoints = TextFormatting.RED+""+(CTBDataHandler.axisLives/10)+"/"+(CTBDataHandler.axisLifePool/10);
        if (ctbPlayer.side == 2){
        	enemyPoints = TextFormatting.RED+""+(CTBDataHandler.allyLives/10)+"/"+(CTBDataHandler.allyLifePool/10);
        }
        
        this.func_73731_b(this.field_146289_q, enemyPoints, this.field_146294_l-4-(this.field_146289_q.func_78256_a(enemyPoints)), mmSize - this.field_146289_q.field_78288_b, 0xFFFFFF);
        
        this.func_73731_b(this.field_146289_q, Math.round(controlledPercentage[ctbPlayer.side == 2 ? 1 : 0])+"%", barWidth+6, mmSize+3, 0xFFFFFF);
        String enemyPercent = Math.round(controlledPercentage[ctbPlayer.side == 2 ? 0 : 1])+"%";
        this.func_73731_b(this.field_146289_q, enemyPercent, this.field_146294_l - 6 - this.field_146289_q.func_78256_a(enemyPercent), mmSize+3, 0xFFFFFF);
        
        if (placeFailedTimer > 0){
        	// The dark box extends 40 px beyond half the message width on each side of the centre.
        	int size = this.field_146289_q.func_78256_a(this.placeFailedMessage)/2+40;
        	ClientProxy.drawRect(this.field_146294_l/2 - size, this.field_146295_m/2 - 25, this.field_146294_l/2 + size, this.field_146295_m/2 + 30, 0x000000, 0.8F);
        	this.func_73732_a(this.field_146289_q, TextFormatting.YELLOW+this.placeFailedMessage, this.field_146294_l/2, this.field_146295_m/2, 0xFFFFFF);
        }
    }

    /**
     * Maps a world X inside (minX,maxX) linearly onto 0..minimapSize, then mirrors it so larger X
     * lands further left. Example: minX 0, maxX 200, minimapSize 100 and x=50 gives 25, returned
     * as 75. At or below minX the result is minimapSize. Above maxX it is size/2, e.g. 4 for size
     * 8.
     */
    public static int getScreenXFromPosition(Position position, double minX, double maxX, int size, int minimapSize){
        int x = 0;
        if (position.x > minX && position.x < maxX) {
            double mtp = (position.x - minX) / (maxX - minX);
            x = Math.abs((int) (mtp * minimapSize));
        } else if (position.x > maxX) {
            x = minimapSize - size/2;
        }
        return minimapSize - x;
    }
    /**
     * Same mirrored mapping as X. Above maxZ it returns 0 rather than an offset, so size is unused
     * here.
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
     * Unclamped fraction of the way from min to max, e.g. 150 in 100..200 gives 0.5. A zero span
     * is replaced with 0.0001 to avoid dividing by zero, so value 6 with min = max = 5 gives
     * 10000.
     */
    public static double getMultiplyerFor(double value, double min, double max){
        double mm = (max - min);
        if (mm == 0) mm = 0.0001;

        return (value - min) / (mm);
    }
}
