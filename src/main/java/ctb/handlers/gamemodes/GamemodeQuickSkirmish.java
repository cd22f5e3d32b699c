/*
 * Runs a reinforcement match. startMatch spawns the configured bots for each side, loads each
 * side's life count from its pool, and sets every online player to side 0 at full stats before
 * calling setSpawnLob. update keeps the chunk of each side's first spawn loaded. checkMatchStatus
 * ends the match when the timer runs out or either side's lives reach zero.
 */
package ctb.handlers.gamemodes;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.CTBEventHandler;
import ctb.packet.client.PacketCTBPlayerClient;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeQuickSkirmish extends Gamemode
{
	@Override
	public void startMatch(boolean resetPlayers)
	{
		World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
        
        for(int i = 0; i < CTBDataHandler.allyBotCount; i++)
        	CTBServerTicker.spawnSoldier(1, world);
        
        for(int i = 0; i < CTBDataHandler.axisBotCount; i++)
        	CTBServerTicker.spawnSoldier(2, world);
        
        // Lives start from the pools each match, so a pool of 0 ends the match on the first status
        // check.
        CTBDataHandler.allyLives = CTBDataHandler.allyLifePool;
        CTBDataHandler.axisLives = CTBDataHandler.axisLifePool;
		
		for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++)
		{
			EntityPlayer p2 = (EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i);
			
			CTBPlayer ctb1 = CTBPlayer.get(p2);
			
            ctb1.side = 0;
            ctb1.blood = 100.0F;
            
            // Each player's refreshed state is broadcast to all clients right after side and blood
            // are changed.
            CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(p2));
            
            // Adds the gap to 20, so the func_71024_bL level ends at 20; at 14 it adds 6.
            p2.func_71024_bL().func_75122_a(20 - p2.func_71024_bL().func_75116_a(), 0.0F);
		    p2.func_70674_bp();
		    
			// func_70606_j(20.0F) is applied only to players not flagged by field_70128_L or
			// field_70725_aQ.
			if (!p2.field_70128_L && p2.field_70725_aQ <= 0) 
				p2.func_70606_j(20.0F);
			
			CTBEventHandler.setSpawnLob(p2, true);
		}
	}

	@Override
	public void update() 
	{  
		ChunkPos spawn;
      
		if(!CTBDataHandler.axisSpawns.isEmpty())
		{
	        Position spawnPos = CTBDataHandler.axisSpawns.get(0);
	        spawn = new ChunkPos(new BlockPos(spawnPos.x, spawnPos.y, spawnPos.z));
	        // Forced again on every update call on the same ticket; only the first entry of each
	        // spawn list is kept loaded.
	        ForgeChunkManager.forceChunk(CTBServerTicker.chunkLoadTicket, spawn);
		}
		if(!CTBDataHandler.allySpawns.isEmpty())
		{
	        Position spawnPos = CTBDataHandler.allySpawns.get(0);
	        spawn = new ChunkPos(new BlockPos(spawnPos.x, spawnPos.y, spawnPos.z));
	        ForgeChunkManager.forceChunk(CTBServerTicker.chunkLoadTicket, spawn);
		}
	}

	@Override
	public void endMatch() 
	{
		for(CTBBase cp : CTBDataHandler.bases)
        {
            cp.reset();
        }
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
		// Timeout is tested before lives, so it gives no winner even if a side is at zero. If both
		// sides are at zero, the axis check comes first and allies win.
		if(CTBServerTicker.matchTimer <= 0)
        {
            CTBServerTicker.winner = 0;
            CTBServerTicker.sendMessage("No one wins. Time ran out.");
            return true;
        }
		
		if(CTBDataHandler.axisLives <= 0)
        {
            CTBServerTicker.winner = 1;
            CTBServerTicker.sendMessage(TextFormatting.GOLD + "Axis has no reinforcments, Allies win!");
            return true;
        }
        
        if(CTBDataHandler.allyLives <= 0)
        {
        	CTBServerTicker.winner = 2;
            CTBServerTicker.sendMessage(TextFormatting.GOLD + "Allies have no reinforcments, Axis wins!");
            return true;
        }

		return false;
	}
}
