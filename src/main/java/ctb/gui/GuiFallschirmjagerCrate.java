/*
 * Shows the contents of a crate, found either as a block tile at the given position or as a crate
 * entity near that point, and lets the player take one category of item from it. The constructor
 * sorts the crate's stacks into four lists (rifles, SMGs, MGs, other items). initGui builds one
 * button per list and disables any button whose list is empty. drawScreen draws each list as a row
 * of icons beside its button. Clicking an enabled button sends the button id to the server with
 * the tile's position or the entity's id, then closes the screen.
 */
package ctb.gui;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.items.ItemGun;
import ctb.packet.server.PacketMisc;
import ctb.tileentity.TileFallschirmjagerCrate;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.opengl.GL11;

public class GuiFallschirmjagerCrate extends GuiScreen
{
	/**
	 * Bound and drawn as a 384x192 panel centred on screen.
	 */
	ResourceLocation background = new ResourceLocation("ctb:textures/gui/loadout/fgcrate.png");
	
	/**
	 * The constructor sets at most one of these two, and the tile is tried first; actionPerformed
	 * picks the packet form by checking whether crateTile is null.
	 */
	TileFallschirmjagerCrate crateTile;
	EntityFallschirmjagerCrate crate;
	
	/**
	 * Stacks are inserted at index 0, so each list holds slots in reverse order and the row draws
	 * the last slot's item leftmost.
	 */
	ArrayList<ItemStack> rifles = new ArrayList<ItemStack>();
	ArrayList<ItemStack> smgs = new ArrayList<ItemStack>();
	ArrayList<ItemStack> mgs = new ArrayList<ItemStack>();
	ArrayList<ItemStack> misc = new ArrayList<ItemStack>();
	
	public GuiFallschirmjagerCrate(int x, int y, int z) 
	{
		// The lookups below go through the client's player and world, so the client reference is
		// fetched here if it is still null.
		if (field_146297_k == null)
		{
			field_146297_k = Minecraft.func_71410_x();
		}
		
		// Half-size of the box searched for a crate entity: a 10-block cube from x-5 to x+5 on
		// each axis.
		float dist = 5.0f;
		
		TileEntity te = field_146297_k.field_71439_g.field_70170_p.func_175625_s(new BlockPos(x, y, z));
		
		if (te instanceof TileFallschirmjagerCrate)
		{
			crateTile = (TileFallschirmjagerCrate)te;
			
			// Branch order decides the category: fp45 first, then mg or lmg, then smg or
			// sturmgewehr (whatever its type), then rifle; other gun types and all non-gun items
			// fall to misc.
			for (int i = 0; i < crateTile.func_70302_i_(); i++)
			{
				if (crateTile.func_70301_a(i) != null)
				{
					ItemStack stack = crateTile.func_70301_a(i);
					
					if (stack.func_77973_b() instanceof ItemGun)
					{
						ItemGun gun = (ItemGun)stack.func_77973_b();
						
						// A slot holding fp45 is shown in the rifle row as a fresh fg42 stack, not
						// as the stack itself.
						if (gun == CTB.fp45)
						{
							rifles.add(0, new ItemStack(CTB.fg42));
						}
						else if (gun.gType == ItemGun.GunType.mg || gun.gType == ItemGun.GunType.lmg)
						{
							mgs.add(0, stack);
						}
						else if ((gun.gType == ItemGun.GunType.smg) || gun == CTB.sturmgewehr)
						{
							smgs.add(0, stack);
						}
						else if (gun.gType == ItemGun.GunType.rifle)
						{
							rifles.add(0, stack);
						}
						else
						{
							misc.add(0, stack);
						}
					}
					else
					{
						misc.add(0, stack);
					}
				}
			}
			
			// Returning here means a crate tile at the position wins, and the entity search is
			// skipped.
			return;
		}
		
		Entity entity = null;
		// Searches the box around the given point for a crate entity, passing the player as the
		// reference entity.
		entity = field_146297_k.field_71439_g.field_70170_p.func_72857_a(EntityFallschirmjagerCrate.class, new AxisAlignedBB(x - dist, y - dist, z - dist, x + dist, y + dist, z + dist), field_146297_k.field_71439_g);
		
		if (entity instanceof EntityFallschirmjagerCrate)
		{
			crate = (EntityFallschirmjagerCrate)entity;
			
			// Same sorting rules as the tile branch; change both together so a crate sorts the
			// same either way.
			for (int i = 0; i < crate.func_70302_i_(); i++)
			{
				if (crate.func_70301_a(i) != null)
				{
					ItemStack stack = crate.func_70301_a(i);
					
					if (stack.func_77973_b() instanceof ItemGun)
					{
						ItemGun gun = (ItemGun)stack.func_77973_b();
						
						if (gun == CTB.fp45)
						{
							rifles.add(0, new ItemStack(CTB.fg42));
						}
						else if (gun.gType == ItemGun.GunType.mg || gun.gType == ItemGun.GunType.lmg)
						{
							mgs.add(0, stack);
						}
						else if ((gun.gType == ItemGun.GunType.smg) || gun == CTB.sturmgewehr)
						{
							smgs.add(0, stack);
						}
						else if (gun.gType == ItemGun.GunType.rifle)
						{
							rifles.add(0, stack);
						}
						else
						{
							misc.add(0, stack);
						}
					}
					else
					{
						misc.add(0, stack);
					}
				}
			}
			
			return;
		}
		
		//If neither a crate tile entity nor a crate entity is found, just close gui
		field_146297_k.field_71439_g.func_71053_j();
	}
	
	@Override
    public void func_73866_w_() 
	{
		super.func_73866_w_();
        
		// initGui can run again, for example on a resize, so old buttons are dropped first to
		// avoid duplicates.
		field_146292_n.clear();
        
		int xCentre = field_146294_l / 2;
		int yCentre = field_146295_m / 2;
		
		field_146297_k.field_71446_o.func_110577_a(background);
		
		int csWidth = 384;
		int csHeight = 192;
		
		int yPos = (yCentre - csHeight/2) + 4;
		
        // Buttons are right-aligned in the panel: with a screen width of 480, xCentre is 240 and x
        // is 240+192-154 = 278, so the 150-wide button ends at 428, 4 pixels inside the panel edge
        // at 432. Ids 0 to 3 are the categories sent to the server.
        GuiCTBButton take_rifle = new GuiCTBButton(0, (xCentre + csWidth/2) - 154, yPos, 150, 30, "Take Rifle");
        
        if (rifles.isEmpty())
        {
        	// A disabled button is skipped by actionPerformed, so an empty category can't be
        	// requested.
        	take_rifle.field_146124_l = false;
        }
        
        yPos += 32;
        
        GuiCTBButton take_smg = new GuiCTBButton(1, (xCentre + csWidth/2) - 154, yPos, 150, 30, "Take SMG");
        
        if (smgs.isEmpty())
        {
        	take_smg.field_146124_l = false;
        }
        
        yPos += 32;
        
        GuiCTBButton take_mg = new GuiCTBButton(2, (xCentre + csWidth/2) - 154, yPos, 150, 30, "Take MG");
        
        if (mgs.isEmpty())
        {
        	take_mg.field_146124_l = false;
        }
        
        yPos += 32;
        
        GuiCTBButton take_equipment = new GuiCTBButton(3, (xCentre + csWidth/2) - 154, yPos, 150, 30, "Take Equipment");
        
        if (misc.isEmpty())
        {
        	take_equipment.field_146124_l = false;
        }
        
        field_146292_n.add(take_rifle);
        field_146292_n.add(take_smg);
        field_146292_n.add(take_mg);
        field_146292_n.add(take_equipment);
    }
	
	@Override
	public void func_73863_a(int par1, int par2, float par3)
	{
		GL11.glColor4f(1F, 1F, 1F, 1F);
		
		int xCentre = field_146294_l / 2;
		int yCentre = field_146295_m / 2;
		
		GL11.glEnable(GL11.GL_NORMALIZE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		field_146297_k.field_71446_o.func_110577_a(background);
		
		int csWidth = 384;
		int csHeight = 192;
		
   		// The panel is drawn before super so the buttons appear on top of it.
   		ClientProxy.drawFullRect(xCentre - (csWidth/2), yCentre - (csHeight/2), csWidth, csHeight);
   		
		super.func_73863_a(par1, par2, par3);
		
		// Icon rows start 12 pixels below the first button (16 against 4) and step by the same 32,
		// so each row lines up with its button; icon i sits at panel left + 16*(i+1).
		int yPos = (yCentre - csHeight/2) + 16;
        RenderHelper.func_74520_c();
        
		for (int i = 0; i < rifles.size(); i++)
    	{
    		field_146296_j.func_175042_a(rifles.get(i), (xCentre - csWidth/2) + (16 * (i+1)), yPos);
    	}
		
		RenderHelper.func_74518_a();
		
		GL11.glColor4f(1F, 1F, 1F, 1F);
        // A 2-pixel white divider under the row, from yPos+18 to yPos+20, inset 4 pixels from both
        // panel edges.
        func_73734_a(((xCentre - csWidth/2) + 4), yPos + 18, ((xCentre + csWidth/2) - 4), yPos + 20, 0xffffffff);
		
        yPos += 32;
        
        RenderHelper.func_74520_c();
        
		for (int i = 0; i < smgs.size(); i++)
    	{
    		field_146296_j.func_175042_a(smgs.get(i), (xCentre - csWidth/2) + (16 * (i+1)), yPos);
    	}
		
		RenderHelper.func_74518_a();
		
		GL11.glColor4f(1F, 1F, 1F, 1F);
        func_73734_a(((xCentre - csWidth/2) + 4), yPos + 18, ((xCentre + csWidth/2) - 4), yPos + 20, 0xffffffff);
        
        yPos += 32;
        
        RenderHelper.func_74520_c();
        
		for (int i = 0; i < mgs.size(); i++)
    	{
    		field_146296_j.func_175042_a(mgs.get(i), (xCentre - csWidth/2) + (16 * (i+1)), yPos);
    	}
		
		RenderHelper.func_74518_a();
		
		GL11.glColor4f(1F, 1F, 1F, 1F);
        func_73734_a(((xCentre - csWidth/2) + 4), yPos + 18, ((xCentre + csWidth/2) - 4), yPos + 20, 0xffffffff);
        
        yPos += 32;
        
        RenderHelper.func_74520_c();
        
		for (int i = 0; i < misc.size(); i++)
    	{
    		field_146296_j.func_175042_a(misc.get(i), (xCentre - csWidth/2) + (16 * (i+1)), yPos);
    	}
		
		RenderHelper.func_74518_a();
		
		GL11.glColor4f(1F, 1F, 1F, 1F);
        func_73734_a(((xCentre - csWidth/2) + 4), yPos + 18, ((xCentre + csWidth/2) - 4), yPos + 20, 0xffffffff);
        
        yPos += 32;
        
        // Restores the GL state changed at the start so later drawing is not blended or
        // normalised.
        GL11.glDisable(GL11.GL_NORMALIZE);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glColor4f(1F, 1F, 1F, 1F);
	}
	
	@Override
    protected void func_146284_a(GuiButton guibutton)
    {
        // Ignores disabled buttons and does nothing without a player.
        if(guibutton.field_146124_l && field_146297_k.field_71439_g != null)
        {
            if (crateTile != null)
        	{
                // 1123 carries the tile's block coordinates and 11 the entity id; both carry the
                // button id as the category chosen.
                CTB.ctbChannel.sendToServer(new PacketMisc(1123, field_146297_k.field_71439_g, crateTile.func_174877_v().func_177958_n(), crateTile.func_174877_v().func_177956_o(), crateTile.func_174877_v().func_177952_p(), guibutton.field_146127_k));
        	}
        	else
        	{
        		CTB.ctbChannel.sendToServer(new PacketMisc(11, field_146297_k.field_71439_g, crate.func_145782_y(), guibutton.field_146127_k));
        	}
            
        	// Closing after sending means each opening of the screen yields one request.
        	field_146297_k.field_71439_g.func_71053_j();
        }
    }
}
