/*
 * Runs a shrinking-border match. startMatch picks a centre from spawnPosTDM, sets the border
 * half-width to 1000 and records each online player in followers. update drops dead followers,
 * hurts followers outside the square every 20 calls and shrinks the square a little each call.
 * checkMatchStatus picks a winner from whoever is left in followers. With teamDamage set it is a
 * free-for-all where the last follower wins; otherwise the last side with followers wins. won
 * latches the result until the next startMatch clears it.
 */
package ctb.handlers.gamemodes;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.packet.client.PacketIsolationBorder;
import ctb.packet.client.PacketOpenGuiClient;
import ctb.tileentity.LootTables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeIsolation extends Gamemode
{
	/**
	 * Keys come from func_70005_c_. A player missing from this list is skipped by the border
	 * damage and by the win checks.
	 */
	private ArrayList<String> followers = new ArrayList<String>();
	private boolean won = false;
	/**
	 * Centre of the square border; if spawnPosTDM is empty it keeps the previous match's value.
	 */
	private Position target = new Position();
	/**
	 * Half the border's side length in blocks, measured from target along x and z.
	 */
	private float maxBase = 0.0F;
	
	@Override
	public void startMatch(boolean resetPlayers) 
	{
		Random random = new Random();
		maxBase = 1000.0F;
		if(!CTBDataHandler.spawnPosTDM.isEmpty())
			this.target = CTBDataHandler.spawnPosTDM.get(random.nextInt(CTBDataHandler.spawnPosTDM.size()));
		
		LootTables.instance = new LootTables();
		
		this.won = false;
		
		HashMap<Integer, Integer> sideSpawn = new HashMap<Integer, Integer>();
		if(resetPlayers)
		{
			this.followers.clear();
			for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++)
			{
				EntityPlayer player = (EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i);
				CTBPlayer ctbPlayer = CTBPlayer.get(player);
				// resetPlayer may change side, so the old side is saved and restored afterwards to
				// keep teams across matches.
				int lastSide = ctbPlayer.side;
				CTBServerTicker.resetPlayer(player);
				ctbPlayer.side = lastSide;
				Position spawn = null;
				
				this.followers.add(player.func_70005_c_());
				
				// Free-for-all: each player drops in 300 above a random spawn with a parachute,
				// and several players can draw the same spawn.
				if(CTBDataHandler.teamDamage && !CTBDataHandler.spawnPosTDM.isEmpty())
				{
					spawn = CTBDataHandler.spawnPosTDM.get(random.nextInt(CTBDataHandler.spawnPosTDM.size()));
					player.func_70634_a(spawn.x, spawn.y+300D, spawn.z);
					player.field_71071_by.func_70441_a(new ItemStack(CTB.parachute));
				}
				else
				{
					// Claims every still-unclaimed index for this player's side and keeps the last
					// index that matches that side.
					for(int sp = 0; sp < CTBDataHandler.spawnPosTDM.size(); sp++)
					{
						if(sideSpawn.containsKey(sp))
						{
							int spawnSide = sideSpawn.get(sp);
							if(spawnSide == ctbPlayer.side)
								spawn = CTBDataHandler.spawnPosTDM.get(sp);
						}
						else
						{
							spawn = CTBDataHandler.spawnPosTDM.get(sp);
							sideSpawn.put(sp, ctbPlayer.side);
						}
					}
					// A player whose side holds no index falls back to index 0; with no spawns at
					// all the player is not moved.
					if(spawn == null && !CTBDataHandler.spawnPosTDM.isEmpty())
						spawn = CTBDataHandler.spawnPosTDM.get(0);
					if(spawn != null)
						player.func_70634_a(spawn.x, spawn.y, spawn.z);
				}
			}
		}
		
		new DataRecieveClient(true, null,0);
		
		this.update = 0;
	}

	private int update = 0;
	
	@Override
	public void update() 
	{		
		try
		{
			for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().size(); i++)
			{
				EntityPlayer player = (EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i);
				
				// Only startMatch adds followers, so a player removed here stays out until the
				// next match.
				if(!player.func_70089_S())
				{
					this.followers.remove(player.func_70005_c_());
					continue;
				}
				
				if(!this.followers.contains(player.func_70005_c_()))
					continue;
				
				// Runs on calls 0, 20, 40 and so on, and is skipped when field_75098_d is set.
				if(!player.field_71075_bZ.field_75098_d && this.update % 20 == 0)
				{
					// Away means beyond target ± maxBase on either axis. For example, with
					// target.x 100 and maxBase 50, 151 is away but 149 is not.
					boolean away = player.field_70165_t > this.target.x+this.maxBase 
							|| player.field_70165_t < this.target.x-this.maxBase 
							|| player.field_70161_v > this.target.z+this.maxBase 
							|| player.field_70161_v < this.target.z-this.maxBase;
					
					if(away)
						player.func_70097_a(DamageSource.field_76377_j, 1.5F);
				}
			}
		}
		catch(Exception e1)
		{
		}
		
		// Shrinks by 0.15 per call, so 1000 reaches zero after about 6667 calls; the last step can
		// leave it slightly below zero.
		if(this.maxBase > 0.0F)
			this.maxBase-=0.15F;
		
		// Sent on every call, so clients get each shrink step.
		CTB.ctbChannel.sendToAll(new PacketIsolationBorder(this.target.x, this.target.y, this.target.z, this.maxBase));
		
		this.update++;
	}

	@Override
	public void endMatch() 
	{
		ArrayList<EntitySoldier> soldierList = EntitySoldier.soldiers;
        
        // Removing index i and stepping i back keeps i at 0, so the loop drains the shared soldier
        // list from the front.
        for(int i = 0; i < soldierList.size(); i++)
		{
        	EntitySoldier soldier = soldierList.get(i);
        	
        	soldierList.remove(i);
        	i--;
        	
			// Only soldiers that pass this check get func_70106_y; all of them leave the list
			// either way.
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
		//If someone already won, return right away.
		if(this.won)
			return true;
		
		//Team mode: the match is decided once only one side has living players.
		if(!CTBDataHandler.teamDamage)
		{
			int winningSide = -1;
			
			for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++)
			{
				EntityPlayer player = (EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i);
				
				if(!this.followers.contains(player.func_70005_c_()))
					continue;
				
				CTBPlayer ctbPlayer = CTBPlayer.get(player);
				
				//Someone else is left with a side! There's no clear winner yet.
				if(winningSide != ctbPlayer.side)
				{
					// The first follower sets the side. A follower on any other side resets it to
					// -1 and stops the loop, so there is no winner. With no followers it also
					// stays -1.
					if(winningSide == -1)
						winningSide = ctbPlayer.side;
					else
					{
						winningSide = -1;
						break;
					}
				}
			}
			
			//Everyone is on the same team!
			if(winningSide >= 0)
			{
				// Indexed by side number; a side past the end of the table prints "Undefined".
				String[] names = new String[] { "Undefined", "Red", "Green", "Blue",  "Purple", "Pink", "Yellow", "Grey", "Black" };
				
				this.won = true;
				
				for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++)
				{
					EntityPlayer player = (EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i);
					CTBPlayer ctbPlayer = CTBPlayer.get(player);
					
					// Every online player on the winning side gets GUI 31, not only followers.
					if(ctbPlayer.side == winningSide)
						CTB.ctbChannel.sendTo(new PacketOpenGuiClient(31), (EntityPlayerMP)player);
				}
				
				CTBServerTicker.sendMessage(TextFormatting.GOLD + "Team " + (winningSide < names.length ? names[winningSide] : names[0]) + " wins!");
			}
		}
		else
		{
			//Remove players who are no longer on the server.
			for(int i = 0; i < this.followers.size(); i++)
			{
				// A null from func_72924_a drops that key, and i-- rechecks the entry that shifted
				// into this index.
				EntityPlayer player = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().func_72924_a(this.followers.get(i));
				
				if(player == null)
				{
					this.followers.remove(i);
					i--;
				}
			}
			
			if(this.followers.size() == 1)
			{
				EntityPlayer player = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().func_72924_a(this.followers.get(0));
				if(player!=null)
				{
					this.won = true;
					
					CTB.ctbChannel.sendTo(new PacketOpenGuiClient(31), (EntityPlayerMP)player);
					CTBServerTicker.sendMessage(TextFormatting.GOLD + player.func_70005_c_() + " wins!");
				}
			}
			else if(this.followers.isEmpty())
			{
				this.won = true;
				CTBServerTicker.sendMessage(TextFormatting.GOLD + "It appears the last player(s) left, nobody wins!");
			}
		}

		// Returns false even on the call that sets won, so true only comes from a later call,
		// through the check at the top.
		return false;
	}
}
