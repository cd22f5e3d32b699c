/*
 * Scores a hill hold. Each update call counts side-1 and side-2 players inside every base's
 * capture box. Every 20 calls, each base gives one point to whichever side has more players there.
 * The points are kept in allyLives and axisLives, which startMatch zeroes. checkMatchStatus ends
 * the match when a side passes 250 or the timer runs out.
 */
package ctb.handlers.gamemodes;

import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeKingOfTheHill extends Gamemode
{
	@Override
	public void startMatch(boolean resetPlayers) 
	{
		if(resetPlayers)
		{
			for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++)
			{			
				CTBServerTicker.resetPlayer((EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i));
			}
		}
		
		for(int baseIndex = 0; baseIndex < CTBDataHandler.bases.size(); baseIndex++)
		{
			CTBBase base = CTBDataHandler.bases.get(baseIndex);
			base.reset();
		}
		
		//Reset these of course.
		CTBDataHandler.axisLives = 0;
		// In this mode the lives fields hold hill points, so both start at zero.
		CTBDataHandler.allyLives = 0;
		CTBDataHandler.axisLifePool = 500;
		CTBDataHandler.allyLifePool = 500;
		
		new DataRecieveClient(true, null,0);
		
		this.update = 0;
	}

	int update = 0;
	
	@Override
	public void update() 
	{
		World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
        
		if(!CTBDataHandler.bases.isEmpty())
		{
			for(int baseIndex = 0; baseIndex < CTBDataHandler.bases.size(); baseIndex++)
			{
				CTBBase base = CTBDataHandler.bases.get(baseIndex);
				
				int crange = 7;
		  		int cyrange = 2;
		  		
		  		List plist = null;
		  		List slist = null;
		  		AxisAlignedBB ctbr = null;
		  		 
				// The stored corners are used only when both are non-zero. They are sorted per
				// axis, so corners given in either order still form a valid box.
				if(!base.min.isZero() && !base.max.isZero())
		  		{
					double minX = Math.min(base.min.x, base.max.x);
					double minY = Math.min(base.min.y, base.max.y);
					double minZ = Math.min(base.min.z, base.max.z);					
					double maxX = Math.max(base.min.x, base.max.x);
					double maxY = Math.max(base.min.y, base.max.y);
					double maxZ = Math.max(base.min.z, base.max.z);		  			
		  			ctbr = new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
		  		}
		  		else
				{
					// Fallback box around base.position: 14 blocks across on x and z (±7) and 4
					// tall (±2).
					ctbr = new AxisAlignedBB(base.position.x-crange, base.position.y-cyrange, base.position.z-crange,base.position.x+crange, base.position.y+cyrange, base.position.z+crange);
				}
				
			  	plist = CTBDataHandler.getEntitiesWithinBoundingBox(world.field_73010_i, ctbr);
				slist = CTBDataHandler.getEntitiesWithinBoundingBox(EntitySoldier.soldiers, ctbr);
				
				int friendlys = 0;
				int enemies = 0;
				
				if(!plist.isEmpty())
				{
					for(int i=0; i<plist.size(); i++)
					{
						EntityPlayer wwp = (EntityPlayer)plist.get(i);
						CTBPlayer wwplayer = CTBPlayer.get(wwp);
						
						// Only sides 1 and 2 are counted; players on any other side do not affect
						// the hold.
						if(wwplayer.side == 1)
							friendlys++;
						else if(wwplayer.side == 2)
							enemies++;      
					}
				}
				
				// The count is rebuilt every call but only scored on every 20th, and a tie scores
				// nothing. For example, 3 side-1 players against 2 side-2 players gives allyLives
				// +1. A side holding two bases gains 2 points per 20 calls.
				if(this.update % 20 == 0)
				{
					if(friendlys > enemies)
						CTBDataHandler.allyLives++;
					else if(enemies > friendlys)
						CTBDataHandler.axisLives++;
					
					new DataRecieveClient(true, null,0);
				}
			}
		}
		this.update++;
	}

	@Override
	public void endMatch() 
	{
		for(CTBBase cp : CTBDataHandler.bases)
        {
            cp.reset();
        }
		ArrayList<EntitySoldier> soldierList = EntitySoldier.soldiers;
        
        for(int i = 0; i < soldierList.size(); i++)
		{
        	EntitySoldier soldier = soldierList.get(i);
        	
        	// i-- right after removal keeps i at 0, so every soldier is taken off the list from
        	// the front.
        	soldierList.remove(i--);
        	
			if(!soldier.field_70128_L && soldier.field_70725_aQ <= 0 && soldier.func_110143_aJ() > 0.0F)
			{
				soldier.func_70106_y();
			}
		}

        EntitySoldier.soldiers.clear();
	}

	@Override
	public void playerLeft() 
	{}

	@Override
	public void playerJoined() 
	{}

	@Override
	public boolean checkMatchStatus() 
	{
		if(CTBServerTicker.matchTimer <= 0)
        {
            // A tie on timeout goes to side 1: with both at 120, winner is 1.
            CTBServerTicker.winner = CTBDataHandler.axisLives > CTBDataHandler.allyLives ? 2 : 1;
            CTBServerTicker.sendMessage(TextFormatting.GOLD + (CTBServerTicker.winner == 1 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) + " won! Time ran out and they held it longer.");
            return true;
        }
		
		// Over 250 means 251 points. Holding one base alone takes 251 × 20 = 5020 update calls.
		// Allies are checked first, so if both sides are past 250 at once, allies win.
		if(CTBDataHandler.allyLives > 250)
        {
            CTBServerTicker.winner = 1;
            CTBServerTicker.sendMessage(TextFormatting.GOLD + "Allies won, they held the hill the longest!");
            return true;
        }
		
		if(CTBDataHandler.axisLives > 250)
        {
            CTBServerTicker.winner = 2;
            CTBServerTicker.sendMessage(TextFormatting.GOLD + "Axis won, they held the hill the longest!");
            return true;
        }

		return false;
	}
}
