/*
 * Builds a list of spawn positions for the local player from the game type and the control-point
 * bases, lets the player step through it with arrow buttons, and confirms one with the spawn
 * button. Each time the selection changes, setButtons rebuilds the button list and sends the
 * selected position to the server in a PacketOpenGui, so the server follows the current preview.
 * If the screen is left without confirming, the lobby spawn is sent instead; the choseSpawn flag
 * tracks this. spawns and selSpawn are the shared state, and initialization must fill spawns and
 * create every button before setButtons runs, because setButtons dereferences them.
 */
package ctb.gui.gamemode;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.CTBServerTicker;
import ctb.buttons.GuiCTBButton;
import ctb.buttons.GuiColoredButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.music.MusicHandler;
import ctb.packet.server.PacketClass;
import ctb.packet.server.PacketMisc;
import ctb.packet.server.PacketOpenGui;
import ctb.progression.CTB2Class;
import ctb.progression.ProgressionSystem;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiChooseSpawn extends GuiScreen {

	private int xSize = 176;
	private int ySize = 166;
	/**
	 * Holds the player's side minus one, so it is negative only for side 0; it drives the early
	 * exit during initialization and the background check when drawing.
	 */
	private int type = 0;
	
	private GuiButton left, right, clas, loadout, spawn;
	
	private GuiButton doneButton;
	protected int guiLeft, guiTop;
	Position prevPos;

	public boolean func_73868_f()
	{
		return false;
	}
	
	/**
	 * Index into spawns: the arrow handlers keep it between 0 and spawns.size()-1, and it is only
	 * read when spawns is non-empty.
	 */
	private int selSpawn = 0;
	/**
	 * Filled from several sources with addAll, so the same position can appear more than once.
	 */
	ArrayList<Position> spawns = new ArrayList<Position>();
	
	@Override
	public void func_73866_w_()//initGui 
	{
		super.func_73866_w_();

		CTB.ctbChannel.sendToServer(new PacketMisc(7,field_146297_k.field_71439_g,1,0));//reset spawnclicks
		
		CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);

		boolean vehicle = ctbPlayer.isVehicleClass();
		
		// KOTH offers every base; the other modes offer only the bases CTBServerTicker.getNextCP
		// returns for the player's side.
		ArrayList<CTBBase> bases = CTBDataHandler.gameType.equalsIgnoreCase("KOTH") ? CTBDataHandler.bases : CTBServerTicker.getNextCP(ctbPlayer.side);
		
		// && binds tighter than ||, so this reads as (Assault or FinalStand with no next control
		// point) or either zombie mode; in zombie modes the team spawns are always added.
		if((CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand")) && 
				CTBServerTicker.getNextCP(ctbPlayer.side).isEmpty() || 
				CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || 
				CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
		{
			if(ctbPlayer.side==CTBDataHandler.attackingSide)spawns.addAll(CTBDataHandler.attackSpawns);
			else spawns.addAll(CTBDataHandler.defendSpawns);
		}
		
		for(CTBBase b : bases)
		{
			ArrayList<Position> sideSpawns = vehicle ? b.vehicleSpawns : b.spawns;
			ArrayList<Position> enemySpawns = vehicle ? b.enVehicleSpawns : b.enSpawns;
			// A base's own lists go to its original side and its enemy lists to everyone else; for
			// KOTH, and for bases whose originalSide is 0, side 1 counts as the owner. Example:
			// originalSide 2 gives side 2 b.spawns and side 1 b.enSpawns.
			if(CTBDataHandler.gameType.equalsIgnoreCase("KOTH"))spawns.addAll(ctbPlayer.side==1?sideSpawns : enemySpawns);
			else spawns.addAll(b.originalSide==0? (ctbPlayer.side==1?sideSpawns : enemySpawns) :
					(ctbPlayer.side==b.originalSide?sideSpawns : enemySpawns));
		}
		// Adds only the first ally or axis spawn, and only when both lists are non-empty, even
		// though only one of them is read.
		if(CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish") && !CTBDataHandler.allySpawns.isEmpty() && !CTBDataHandler.axisSpawns.isEmpty())
		{
			spawns.add(ctbPlayer.side==1 ? CTBDataHandler.allySpawns.get(0) : CTBDataHandler.axisSpawns.get(0));
		}
		
		// Fallback used only when nothing above produced a spawn: every spawn of every base
		// originally owned by the player's side.
		if(CTBDataHandler.gameType.equalsIgnoreCase("Warzone") && spawns.isEmpty())
		{
			ArrayList<CTBBase> allBases = CTBDataHandler.bases;
			for(CTBBase b : allBases)
			{
				if(b.originalSide==ctbPlayer.side)spawns.addAll(vehicle ? b.vehicleSpawns : b.spawns);
			}
		}
		
		prevPos = new Position(field_146297_k.field_71439_g.field_70165_t,field_146297_k.field_71439_g.field_70163_u-1,field_146297_k.field_71439_g.field_70161_v);
		
		// Sends the first spawn at once; setButtons later resends whichever index is picked at
		// random.
		if(!spawns.isEmpty())
		{
			Position p = spawns.get(0);
			CTB.ctbChannel.sendToServer(new PacketOpenGui(field_146297_k.field_71439_g,2016,p.x,p.y,p.z));//spawn them on
		}
		
		type = ctbPlayer.side - 1;
		// Grouped as (side 0 outside co-op and QuickSkirmish) or no spawns at all; this path
		// creates no buttons and never calls setButtons.
		if(type < 0 && !CTBDataHandler.isCoOp() && !CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish") || spawns.isEmpty())
		{
			CTB.ctbChannel.sendToServer(new PacketMisc(7,field_146297_k.field_71439_g,1,0));//reset spawnclicks
			field_146297_k.field_71439_g.func_71053_j();
		}
		else
		{
			ScaledResolution scaledresolution = new ScaledResolution(this.field_146297_k);
			int i = scaledresolution.func_78326_a();
			int j = scaledresolution.func_78328_b();
			// Centres the nominal panel: a width of 400 gives (400-176)/2 = 112.
			this.guiLeft = (this.field_146294_l - this.xSize) / 2;
			this.guiTop = (this.field_146295_m - this.ySize) / 2;
			
			// The left arrow spans centre-180 to centre-120 and the right arrow centre+120 to
			// centre+180, so the pair is symmetric about the middle.
			left = new GuiColoredButton(1, field_146294_l/2-180, j-30, 60, 20, "<",new Position(0.3,0.3,0.5));
			right = new GuiColoredButton(2, field_146294_l/2+120, j-30, 60, 20, ">",new Position(0.3,0.3,0.5));
			((GuiColoredButton)left).lined = false;
			((GuiColoredButton)right).lined = false;
			
			doneButton = new GuiCTBButton(3, i / 2 -50, j -20, 100, 20, "Exit");
			
			spawn = new GuiCTBButton(10, i / 2 -100, j -40, 200, 40, "Spawn Here");
			clas = new GuiCTBButton(13, 20, 10, 150, 30, "Choose Class");
			
			// i-170 leaves the same 20 px margin on the right that clas has on the left.
			loadout = new GuiCTBButton(14, i - 20 - 150, 10, 150, 30, "Edit Loadout");
			
			Random rand = new Random();
			// The first preview is a random spawn in [0, size); the guard keeps nextInt away from
			// a zero bound.
			if(!spawns.isEmpty())selSpawn = rand.nextInt(spawns.size());
			setButtons();
		}
		
	}
	
	/**
	 * Set only by the spawn button, and read when the screen is closed.
	 */
	boolean choseSpawn = false;//they might just want to leave
	
	public static String[] sideName = new String[]{"Players","Allies","Axis"};
	
	/**
	 * Resets the button list to the same five buttons in a fixed order, enables loadout only when
	 * ProgressionSystem has a non-empty class list for the player's side, then resends the
	 * selected spawn.
	 */
	public void setButtons()
	{
		field_146292_n.clear();
		
		ScaledResolution scaledresolution = new ScaledResolution(this.field_146297_k);
		int i = scaledresolution.func_78326_a();
		int j = scaledresolution.func_78328_b();
		
		ArrayList<CTB2Class> classes = ProgressionSystem.classes.get(CTBDataHandler.getSide(CTBPlayer.get(field_146297_k.field_71439_g).side));
		if(classes!=null && !classes.isEmpty())loadout.field_146124_l = true;
		else loadout.field_146124_l = false;
		
		field_146292_n.add(spawn);
		field_146292_n.add(loadout);
		field_146292_n.add(left);
		field_146292_n.add(right);
		field_146292_n.add(clas);
		
		if(!spawns.isEmpty())
		{
			Position p = spawns.get(selSpawn);
			CTB.ctbChannel.sendToServer(new PacketOpenGui(field_146297_k.field_71439_g,2016,p.x,p.y,p.z));//spawn them on
		}
	}
	
	/**
	 * Always resets the spawn clicks; without a confirmed choice it sends lobbySpawn in the same
	 * PacketOpenGui form, replacing the last previewed spawn.
	 */
	@Override
	public void func_146281_b()
	{
		CTB.ctbChannel.sendToServer(new PacketMisc(7,field_146297_k.field_71439_g,1,0));//reset spawnclicks
		
		if(!choseSpawn)
		{
			Position p = CTBDataHandler.lobbySpawn;
			CTB.ctbChannel.sendToServer(new PacketOpenGui(field_146297_k.field_71439_g,2016,p.x,p.y,p.z));//spawn them on
		}
	}
	
	protected void func_146284_a(GuiButton guibutton){
		
		/**
		button ids:
		
		0: done
		1: left
		2: right
		3: exit
		10: choose spawn
		12: remove spawn
		13: choose class
		14: edit loadout
		*/
		
		if(guibutton.field_146124_l)//ensure it's enabled
		{
			if (guibutton.field_146127_k==0){
				
				FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();

			}
			else if (guibutton.field_146127_k==1){
				// Wraps around: with 3 spawns, index 0 moves to 2.
				if(selSpawn<=0){
					selSpawn=spawns.size()-1;
				}else{
					selSpawn--;
				}
				setButtons();
			}
			else if (guibutton.field_146127_k==2){
				// Wraps forward: with 3 spawns, index 2 moves to 0.
				if(selSpawn>=spawns.size()-1){
					selSpawn=0;
				}else{
					selSpawn++;
				}
				setButtons();
			}
			else if (guibutton.field_146127_k==3){
				FMLClientHandler.instance().getClient().field_71439_g.func_71053_j();
			}
			else if (guibutton.field_146127_k==10){
				// Set before func_71053_j is called, so the close handler skips sending the lobby
				// position.
				choseSpawn = true;
				CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
				
				Random rand = new Random();
				
				// Assault and FinalStand look up the defending side's next control points; other
				// modes look up the opposing side, so side 2 maps to 1 and any other side to 2.
				ArrayList<CTBBase> bases = CTBDataHandler.getNextCP(CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") ? CTBDataHandler.getDefendingSide() : (ctbPlayer.side==2?1:2));
				
				if(!bases.isEmpty() )
				{
					
					CTBBase base = bases.get(rand.nextInt(bases.size()));
					
					// face the player towards a random objective base
		            double dx = base.position.x - field_146297_k.field_71439_g.field_70165_t;
		            double dy = base.position.y - (field_146297_k.field_71439_g.field_70163_u + (double) field_146297_k.field_71439_g.func_70047_e());
		            double dz = base.position.z - field_146297_k.field_71439_g.field_70161_v;
		            double horizontalDist = (double)MathHelper.func_76133_a(dx * dx + dz * dz);
		            // atan2 gives the angle in degrees and 90 is subtracted; a base straight along
		            // +z gives atan2(dz,0) = 90, so the yaw is 0. The pitch is negative when the
		            // base is above the height used for dy.
		            float yaw = (float)(Math.atan2(dz,dx) * 180.0D / Math.PI) - 90.0F;
		            float pitch = (float)-(Math.atan2(dy, horizontalDist) * 180.0D / Math.PI);
		            
		            // Pitch moves at most 10 degrees toward the target. Yaw starts from
		            // field_70759_as and, with a 360 step, takes the full turn.
		            field_146297_k.field_71439_g.field_70125_A = updateRotation(field_146297_k.field_71439_g.field_70125_A, pitch, 10F);
		            field_146297_k.field_71439_g.field_70177_z = updateRotation(field_146297_k.field_71439_g.field_70759_as, yaw, 360.0F);
				}
				
				// Sends the class packet only outside the zombie modes, for a non-zero side, and
				// when a class is selected.
				if(!(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") ||
						ctbPlayer.side == 0) 
						&& ctbPlayer.selClass != -1
						)
				{
					CTB.ctbChannel.sendToServer(new PacketClass(field_146297_k.field_71439_g,0));//spawn them on
				}
				CTB.ctbChannel.sendToServer(new PacketMisc(7,field_146297_k.field_71439_g,1,0));//reset spawnclicks
				
				field_146297_k.field_71460_t.field_78516_c.func_187460_a(EnumHand.MAIN_HAND);
				
				// Plays the anthem only when anthemTimer is below 1200; raising it to 1200 stops a
				// replay until something lowers it again.
				if(CTBClientTicker.anthemTimer<1200){
					CTBClientTicker.anthemTimer = 1200;
					CTBClientTicker.showCountryTimer = 120;
					MusicHandler.mh.playAnthem(field_146297_k.field_71439_g);
				}
				
				field_146297_k.field_71439_g.func_71053_j();
			}
			else if (guibutton.field_146127_k==12){
				if(selSpawn<spawns.size()){
					spawns.remove(selSpawn);
					if(selSpawn!=0)selSpawn--;
				}
				setButtons();
			}
			else if (guibutton.field_146127_k==13){
				field_146297_k.field_71439_g.openGui(CTB.instance, 12, field_146297_k.field_71439_g.field_70170_p, 9, 0, 0);
			}
			else if (guibutton.field_146127_k==14){
				field_146297_k.field_71439_g.func_71053_j();
				field_146297_k.field_71439_g.openGui(CTB.instance, 13, field_146297_k.field_71439_g.field_70170_p, CTBPlayer.get(field_146297_k.field_71439_g).selClass, 9, 0);
			}

		}
	}
	
    /**
     * Applies MathHelper.func_76142_g to the difference, then clamps the step to ±maxStep: current
     * 0, target 25, maxStep 10 returns 10.
     */
    private float updateRotation(float current, float target, float maxStep)
    {
        float delta = MathHelper.func_76142_g(target - current);

        if (delta > maxStep)
        {
            delta = maxStep;
        }

        if (delta < -maxStep)
        {
            delta = -maxStep;
        }

        return current + delta;
    }

	@Override
	public void func_73876_c()
	{
		super.func_73876_c();
		
        // Runs every tick while the screen is open, so field_70177_z grows by 20 per second at the
        // standard tick rate.
        field_146297_k.field_71439_g.field_70177_z += 1.0F;
        field_146297_k.field_71439_g.field_70125_A=0F;
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		// The default background is drawn only for side 1 with no spawns.
		if(type==0 && spawns.isEmpty())func_146278_c(0);

		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPushMatrix();
        
		GL11.glScalef(1F,1F, 1F);
		
		GL11.glPopMatrix();
		
		super.func_73863_a(mouseX, mouseY, partialTicks);
		
		ScaledResolution scaledresolution = new ScaledResolution(this.field_146297_k);
		int i = scaledresolution.func_78326_a();
		int j = scaledresolution.func_78328_b();
		
		if(spawns.isEmpty()){
			String nospawns = TextFormatting.DARK_RED+"This base has no spawnpoints";
			// Centred by subtracting half the string width from half the screen width.
			this.field_146289_q.func_175063_a(nospawns, i / 2 -this.field_146289_q.func_78256_a(nospawns)/2, j / 2, 14737632);
		}
		
        prevPage = 0;
		
	}
	
	private int prevPage = 0;
	
    protected int paneWidth = 256;
    protected int paneHeight = 202;
}
