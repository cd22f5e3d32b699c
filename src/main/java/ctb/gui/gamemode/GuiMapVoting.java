/*
 * Shows the round result and a grid of candidate maps taken from the static lists maps, pics and
 * gameTypes. Each map gets an invisible button whose id is its list index, and a click sends
 * PacketVoteServer with the previous and new vote. votes holds per-index counts, drawn as badges,
 * and seconds drives a countdown that calls func_71053_j at 1 or below. The three lists are read
 * as parallel arrays by index, and that index also addresses votes, so they must stay aligned and
 * hold at most 17 entries.
 */
package ctb.gui.gamemode;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.buttons.GuiColoredButton;
import ctb.buttons.GuiInvisButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemSpecialGun;
import ctb.packet.server.PacketVoteServer;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.text.WordUtils;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiMapVoting extends GuiScreen {

	private static final ResourceLocation vic = new ResourceLocation("ctb:textures/gui/decor/victory.png");
	private static final ResourceLocation def = new ResourceLocation("ctb:textures/gui/decor/defeat.png");
	private static final ResourceLocation top = new ResourceLocation("ctb:textures/gui/decor/top.png");
	private static final ResourceLocation vts = new ResourceLocation("ctb:textures/gui/decor/votes.png");
	
	protected int guiLeft, guiTop;

	public boolean func_73868_f()
	{
		return false;
	}
	
	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();
		
		// With no candidates, func_71053_j is called and no buttons are built.
		if(maps.isEmpty())
		{
			field_146297_k.field_71439_g.func_71053_j();
			return;
		}
		
		int i = field_146294_l / 2;
		int j = field_146295_m / 2;
		
		int xSize = 176;
		guiLeft = (field_146294_l - xSize) / 2;
		int ySize = 166;
		guiTop = (field_146295_m - ySize) / 2;
		
		GuiColoredButton replay = new GuiColoredButton(6, i - 45, j + 125, 90, 20, "Replay",new Position(0.5,0.1,0.1));
		GuiColoredButton refresh = new GuiColoredButton(7, i - 45 - 90 - 10, j + 125, 90, 20, "Refresh",new Position(0.5,0.1,0.1));
		GuiColoredButton random = new GuiColoredButton(8, i - 45 + 90 + 10, j + 125, 90, 20, "Random",new Position(0.5,0.1,0.1));
		
		replay.lined = false;
		refresh.lined = false;
		random.lined = false;
		
		// Cleared first so that running initialization again does not duplicate the map buttons.
		field_146292_n.clear();
		
		//maps
		int x = 0;
		int xdex = 0;
		int ypos = 80;
		// Four columns 100 px apart starting at i-195, with rows 120 px apart from y 80; index 5
		// lands in row 2 (y 200) at column 1 (x i-95). The button id is the index c.
		for(int c=0;c<maps.size();c++){
			
			GuiInvisButton btn = new GuiInvisButton(x, i-195 + 100*xdex, ypos, 90, 70, "");
			
			field_146292_n.add(btn);
			
			x++;
			xdex++;
			if(xdex>3){
				xdex=0;
				ypos+=120;
			}
		}
		
	}
	
    protected int paneWidth = 256;
    protected int paneHeight = 202;
	
	protected void func_146284_a(GuiButton guibutton)
	{
		if(guibutton.field_146124_l)
		{//ensure it's enabled
			
			int id = guibutton.field_146127_k;
			
			// Sends only when the vote changes, except for names in ItemSpecialGun.devs, who may
			// vote again and always report prevVote as -1.
			int prevVote = vote;
			if(vote!=id || Arrays.asList(ItemSpecialGun.devs).contains(field_146297_k.field_71439_g.func_70005_c_()))
			{
				vote = id;
				if(Arrays.asList(ItemSpecialGun.devs).contains(field_146297_k.field_71439_g.func_70005_c_()))prevVote=-1;
				
				CTB.ctbChannel.sendToServer(new PacketVoteServer(prevVote,vote));
			}
				
		}
	}
	
	/**
	 * Parallel lists: the entries at each index describe one candidate map.
	 */
	public static ArrayList<String> maps = new ArrayList();
	public static ArrayList<String> pics = new ArrayList();
	public static ArrayList<String> gameTypes = new ArrayList();
	
	/**
	 * -1 means no vote; being static, it outlives the screen.
	 */
	public static int vote = -1;
	
	/**
	 * 1 selects the Allies text, 2 the Axis text, and any other value shows none.
	 */
	public static int winner = 0;
	
	/**
	 * Indexed by map index and button id, so valid indices are 0 to 16.
	 */
	public static int[] votes = new int[17];

	public void func_73863_a(int mx, int my, float partialTicks)
	{
		CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);

		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		
		func_146276_q_();
		
		func_146276_q_();
		
		int i = field_146294_l / 2;
		
		field_146297_k.field_71446_o.func_110577_a(top);
		ClientProxy.drawFullRect(0, 0, field_146294_l, 45);
		
		// Side 0 gets no victory or defeat image.
		if(ctbPlayer.side!=0){
			
			field_146297_k.field_71446_o.func_110577_a(ctbPlayer.side == winner ? vic : def);
			ClientProxy.drawFullRect(70, 5, 150, 35);
		}
		
		String winS = winner==1 ? "The Allies are victorious!" : (winner==2 ? "The Axis Powers are victorious!" : "");
		this.field_146289_q.func_175063_a(winS, i - field_146289_q.func_78256_a(winS)/2, 20, 14737632);
		
        // Side 1 uses allyIcon, side 2 uses axisIcon, and any other side uses the literal wut.
        field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/countries/"+(ctbPlayer.side==1?CTBDataHandler.allyIcon:(ctbPlayer.side==2?CTBDataHandler.axisIcon:"wut"))+"base.png"));
        ClientProxy.drawFullRect(10, 0, 40, 40);
		
		String moS = "Mode: " + CTBDataHandler.gameType;
		this.field_146289_q.func_175063_a(moS, field_146294_l - 5 - field_146289_q.func_78256_a(moS), 10, 14737632);
		
		String loc = "Location: " + WordUtils.capitalize(CTBDataHandler.mapName.replace("_", " "));
		this.field_146289_q.func_175063_a(loc, field_146294_l - 5 - field_146289_q.func_78256_a(loc), 25, 14737632);
		
		if(!maps.isEmpty()){
		
			int x = 0;
			int width = 300;
			
			//row 1
			func_73734_a(i-width, 65, i+width, 67, -1);
			
			//row 2
			func_73734_a(i-width, 185, i+width, 187, -1);
			
			//row 3
			func_73734_a(i-width, 305, i+width, 307, -1);
			
			int xdex = 0;
			int ypos = 80;
			// Repeats the layout math from initialization so each image sits under its invisible
			// button.
			for(int c=0;c<maps.size();c++){
	        
		        field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/gui/maps/"+pics.get(x)+".jpg"));
		        ClientProxy.drawFullRectUV(i-195 + 100*xdex, ypos, 90, 63, false, 0.2F, 0.8F, 0.0F, 0.9F);
		        
		        this.field_146289_q.func_175063_a(WordUtils.capitalize(maps.get(x).replace("_", " ")), i-190 + 100*xdex, ypos+43, 14737632);
		        
		        if(gameTypes.get(x).equalsIgnoreCase("ZombieSurv")){
		        	field_146289_q.func_175063_a(TextFormatting.RED+"Zombies", i-190 + 100*xdex, ypos+5, 14737632);
		        }
		        
		        GL11.glPushMatrix();
				GL11.glTranslatef(i-190 + 100*xdex, ypos+53, 0F);
				GL11.glScalef(0.6F,0.6F, 0.6F);
				
				this.field_146289_q.func_175063_a(gameTypes.get(x), 0, 0, 14737632);

				GL11.glPopMatrix();
		        
		        // The badge width follows the digit count, plus 5 px of padding.
		        if(votes[x]>0){//in case there somehow are negative votes
		        	
			        field_146297_k.field_71446_o.func_110577_a(vts);
			        
			        int w = field_146289_q.func_78256_a(votes[x] + "");
			        
			        ClientProxy.drawFullRect(i-195 + 100*xdex, ypos, 5+w, 13);
			        
			        this.field_146289_q.func_175063_a(votes[x] + "", i-192 + 100*xdex, ypos + 2, 14737632);
		        }
			        
		        x++;
		        xdex++;
		        if(xdex>3){
		        	xdex=0;
		        	ypos+=120;
		        }
		        
			}
		}
		
		//vote time remaining

		String timeText = seconds>9 ? "00:"+seconds : (seconds>4 ? TextFormatting.RED: TextFormatting.DARK_RED)+"00:"+"0"+seconds;
		// Above 9 the text is 00:SS; from 5 to 9 it is red, and below 5 it is dark red, with a
		// leading zero (7 gives 00:07). It is right-aligned to i+300.
		field_146289_q.func_175063_a(timeText, i + 300 - field_146289_q.func_78256_a(timeText),50, 14737632);
		
		if(seconds<=1)field_146297_k.field_71439_g.func_71053_j();

		super.func_73863_a(mx, my, partialTicks);
		
		// Draws vote badges for any non-invisible button, using its id as the index into votes.
		for(Object o : field_146292_n)
		{
			if(!(o instanceof GuiInvisButton))
			{
				GuiButton b = (GuiButton) o;
				
				int x = b.field_146127_k;
				
		        if(votes[x]>0)
		        {//in case there somehow are negative votes
		        
			        field_146297_k.field_71446_o.func_110577_a(vts);
			        
			        int w = field_146289_q.func_78256_a(votes[x] + "");
			        
			        ClientProxy.drawFullRect(b.field_146128_h,b.field_146129_i, 5+w, 13);
			        
			        this.field_146289_q.func_175063_a(votes[x] + "", b.field_146128_h+3, b.field_146129_i + 2, 14737632);
		        
		        }
			}
		}
	}	
	public static int seconds = 0;
}
