/*
 * Runs a territory-control match in which sides 1 and 2 capture bases and earn points for holding
 * them. startMatch resets the bases and the score counters in CTBDataHandler. Each update call
 * counts the players and soldiers in every contested base, moves its capture progress and flips
 * its owner. Every 40th call awards points by how many bases each side holds. checkMatchStatus
 * ends the match when the timer runs out or a side's points pass its pool, and endMatch resets the
 * bases and empties the shared soldier list; side 1 is named with getAlliesName and side 2 with
 * getAxisName.
 */
package ctb.handlers.gamemodes;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.packet.client.PacketOpenGuiClient;
import ctb.progression.ProgressionSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeWarzone extends Gamemode{

	public void startMatch(boolean reset){
		if(reset){
			// When reset is requested, each player at indices below func_71233_x() in the server's
			// player list is passed to sth.resetPlayer before the bases are reset.
			for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++){
				sth.resetPlayer((EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i));
			}
		}
		for(int baseIndex = 0; baseIndex < CTBDataHandler.bases.size(); baseIndex++){
			CTBBase base = CTBDataHandler.bases.get(baseIndex);
			base.reset();
		}
		// axisLives and allyLives are the running points; a side wins once its value goes above
		// its LifePool (see checkMatchStatus).
		CTBDataHandler.axisLives = 0;
		CTBDataHandler.allyLives = 0;
		CTBDataHandler.axisLifePool = 1000;
		CTBDataHandler.allyLifePool = 1000;
		// The pool defaults to 1000 but takes ffaKillCount when that is above 500; e.g. 800 gives
		// both sides a target of 800, while 400 leaves it at 1000.
		if(CTBDataHandler.ffaKillCount > 500){
			CTBDataHandler.axisLifePool = CTBDataHandler.ffaKillCount;
			CTBDataHandler.allyLifePool = CTBDataHandler.ffaKillCount;
		}
		new DataRecieveClient(true, null, -1);
		// Restarting the counter means the first update call after a start awards points at once,
		// since 0 % 40 == 0.
		update = 0;
	}
	int update = 0;
	public void update(){
		World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
		int axisBases = 0;
		int allyBases = 0;
		if(!CTBDataHandler.bases.isEmpty()){
			for(int baseIndex = 0; baseIndex < CTBDataHandler.bases.size(); baseIndex++){
				CTBBase base = CTBDataHandler.bases.get(baseIndex);
				// Only bases found in the list getNextCP returns for the base's own side are
				// counted and can be captured; all others are skipped on this call.
				if(sth.getNextCP(base.side).contains(base)){
					// Bases are tallied by their owner before any capture below changes it, so a
					// base flipped on this call still counts for its old side.
					if(base.side == 1) allyBases++;
					if(base.side == 2) axisBases++;
					List plist = null;
					List slist = null;
					int crange = 7;
					int cyrange = 2;
					AxisAlignedBB boundingBox;
					// If either corner is unset, the zone reaches 7 blocks out horizontally and 2
					// vertically from the base position; otherwise the two corners are sorted per
					// axis, so they may be stored in any order.
					if(base.min.isZero() || base.max.isZero()){
						boundingBox = new AxisAlignedBB(base.position.x - crange, base.position.y - cyrange, base.position.z - crange, base.position.x + crange, base.position.y + cyrange, base.position.z + crange);
					}
					else{
						double minx = Math.min(base.min.x, base.max.x);
						double miny = Math.min(base.min.y, base.max.y);
						double minz = Math.min(base.min.z, base.max.z);
						double maxx = Math.max(base.min.x, base.max.x);
						double maxy = Math.max(base.min.y, base.max.y);
						double maxz = Math.max(base.min.z, base.max.z);
						boundingBox = new AxisAlignedBB(minx, miny, minz, maxx, maxy, maxz);
					}
					plist = CTBDataHandler.getEntitiesWithinBoundingBox(world.field_73010_i, boundingBox);
					slist = CTBDataHandler.getEntitiesWithinBoundingBox(EntitySoldier.soldiers, boundingBox);
					int friendlys = 0;
					int enemies = 0;
					if(!plist.isEmpty()){
						for(int i = 0; i < plist.size(); i++){
							CTBPlayer wwp = CTBPlayer.get((EntityPlayer)plist.get(i));
							// For a neutral base (side 0), side 1 counts as friendly and side 2 as
							// enemy, so positive progress means side 1 is capturing and negative
							// means side 2; entities on side 0 count for no one.
							if(base.side == 0){
								if(wwp.side == 1) friendlys++;
								else if(wwp.side == 2) enemies++;
							}
							else{
								if(wwp.side == base.side) friendlys++;
								else if(wwp.side != 0) enemies++;
							}
							
						}
					}
					if(!slist.isEmpty()){
						for(int i = 0; i < slist.size(); i++){
							EntitySoldier soldier = (EntitySoldier)slist.get(i);
							if(base.side == 0){
								if(soldier.getSide() == 1) friendlys++;
								else if(soldier.getSide() == 2) enemies++;
							}
							else{
								if(soldier.getSide() == base.side) friendlys++;
								else if(soldier.getSide() != 0) enemies++;
							}
							
						}
					}
					// progress holds the absolute value from before this call's change, so the
					// announcement, capture and sync checks below lag one step behind
					// base.progress.
					int progress = Math.abs(base.progress);
					if(base.side == 0){
						// On a neutral base, whichever side has more people moves progress 2 per
						// call toward itself; a tie leaves it unchanged.
						if(friendlys > enemies){
							base.progress += 2;
						}
						else if(enemies > friendlys) base.progress -= 2;
						// Announces at absolute progress 2 and at multiples of 320, but only below
						// 500 (progress / 20 < 25), so only 2 and 320 announce before capture.
						if(base.progress != base.prevProg && (progress != 0) && ((progress % 320 == 0) || progress == 2)){
							if(progress / 20 < 25){
								sth.sendMessage(TextFormatting.GOLD + base.name + " is being captured by " + (friendlys > enemies ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) + "!");
							}
						}
					}
					else{
						// On an owned base, progress drains by 1 toward 0 when defenders outnumber
						// attackers or no enemies are present. It rises by 1 only when enemies
						// outnumber friendlies, and equal nonzero counts freeze it.
						if(friendlys > enemies || enemies <= 0){
							if(base.progress > 0){
								base.progress -= 1;
							}
						}
						else{
							if(enemies > friendlys){
								base.progress += 1;
								// Announces at 1 and then at every multiple of 160 below 500, that
								// is at 1, 160, 320 and 480.
								if(((base.progress % 160) == 0) || base.progress == 1){
									if(base.progress / 20 < 25) sth.sendMessage(TextFormatting.GOLD + base.name + " is being captured by " + (base.side == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) + "!");
								}
							}
						}
					}
					// Capture happens once the earlier absolute progress reaches 520 (520 / 20 =
					// 26 > 25). An owned base needs about 520 calls of enemy majority at 1 per
					// call, and a neutral base about 260 calls at 2 per call.
					if((progress) / 20 > 25){
						
						if(!plist.isEmpty()){
							for(int i = 0; i < plist.size(); i++){
								EntityPlayer player = (EntityPlayer)plist.get(i);
								CTBPlayer ctbPlayer = CTBPlayer.get((EntityPlayer)plist.get(i));
								// XP goes to players still inside the zone. On a neutral base,
								// only the side favoured by the sign of progress gets capture XP;
								// on an owned base, defenders get defense XP and everyone else,
								// side 0 included, gets capture XP.
								if(base.side == 0){
									if((ctbPlayer.side == 1 && (base.progress > 0)) || (ctbPlayer.side == 2 && (base.progress < 0))){
										ProgressionSystem.addXP(player, "capture");
									}
								}
								else{
									if(ctbPlayer.side == base.side){
										ProgressionSystem.addXP(player, "defense");
									}
									else{
										ProgressionSystem.addXP(player, "capture");
									}
								}
							}
						}
						if(base.side == 0){
							sth.sendMessage(TextFormatting.GOLD + base.name + " was captured by " + (base.progress > 0 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) + "!");
							// A neutral base goes to side 1 for positive progress and to side 2
							// otherwise; an owned base swaps between 1 and 2.
							base.side = base.progress > 0 ? 1 : 2;
							base.progress = 0;
						}
						else{
							sth.sendMessage(TextFormatting.GOLD + base.name + " was captured by " + (base.side == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) + "!");
							base.progress = 0;
							base.side = base.side == 1 ? 2 : 1;
						}
						new DataRecieveClient(true, null, 0);
						CTB.ctbChannel.sendToAll(new PacketOpenGuiClient(3000));
						// After any capture, each soldier entity in the world whose field_70725_aQ
						// is zero or below is passed to tryToSpawn. The chunk at its x/z is then
						// looked up and its chunk coordinates are handed to the world's
						// func_72863_F().
						for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_72996_f.size(); i++){
							Entity e = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_72996_f.get(i);
							if(e instanceof EntitySoldier){
								if(((EntitySoldier) e).field_70725_aQ <= 0){
									((EntitySoldier) e).tryToSpawn((EntitySoldier) e);
									Chunk chunk = world.func_175726_f(new BlockPos((int)e.field_70165_t, 0, (int)e.field_70161_v));
									world.func_72863_F().func_186025_d(chunk.field_76635_g, chunk.field_76647_h);
								}
							}
						}
					}
					// Client sync is throttled: it runs only on multiples of 10 of the earlier
					// absolute progress and only when progress changed on this call. It then sets
					// sth.sendTime to 20, and this check waits until that value is back to zero or
					// below.
					if((progress) % 10 == 0){
						if(sth.sendTime <= 0 && base.progress != base.prevProg){
							new DataRecieveClient(true, null, 1);
							sth.sendTime = 20;
						}
					}
					// Stored so the next call can tell whether progress moved.
					base.prevProg = base.progress;
				}
			}
		}
		if(update % 40 == 0){
			// Every 40 calls, the side holding more counted bases gains the difference, or 10 if
			// the other side holds none. E.g. axis 3 vs allies 1 gives axis +2, and allies 2 vs
			// axis 0 gives allies +10; a tie, even 0 to 0, gives both +1.
			if(axisBases > allyBases){
				CTBDataHandler.axisLives += allyBases <= 0 ? 10 : axisBases - allyBases;
			}
			else if(allyBases > axisBases){
				CTBDataHandler.allyLives += axisBases <= 0 ? 10 : allyBases - axisBases;
			}
			else{
				CTBDataHandler.allyLives++;
				CTBDataHandler.axisLives++;
			}
			new DataRecieveClient(true, null, 0);
			
		}
		update++;
	}
	
	public void endMatch(){
		for(int i = 0; i < CTBDataHandler.bases.size(); i++){
			CTBBase base = CTBDataHandler.bases.get(i);
			base.reset();
		}
		// soldiers is the shared static list itself, so removing here empties
		// EntitySoldier.soldiers as the loop goes.
		ArrayList<EntitySoldier> soldiers = EntitySoldier.soldiers;
		for(int i = 0; i < soldiers.size(); i++){
			EntitySoldier soldier = soldiers.get(i);
			soldiers.remove(i);
			// the next soldier has moved into this index
			i--;
			// Only soldiers passing all three checks get func_70106_y; the rest are just dropped
			// from the list.
			if(!soldier.field_70128_L && soldier.field_70725_aQ <= 0 && soldier.func_110143_aJ() > 0.0F){
				soldier.func_70106_y();
			}
		}
		EntitySoldier.soldiers.clear();
	}
	
	public void playerLeft(){
		
	}
	public void playerJoined(){
		
	}
	public boolean checkMatchStatus(){
		// When time runs out, the side with more points wins, and a tie goes to side 1.
		if(sth.matchTimer <= 0){
			sth.winner = CTBDataHandler.axisLives > CTBDataHandler.allyLives ? 2 : 1;
			sth.sendMessage(TextFormatting.GOLD + (sth.winner == 1 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) + " won! Time ran out and they held more points for longer.");
			return true;
		}
		else if(CTBDataHandler.allyLives > CTBDataHandler.allyLifePool){
			sth.winner = 1;
			sth.sendMessage(TextFormatting.GOLD + CTBDataHandler.getAlliesName() + " won!");
			return true;
		}
		else if(CTBDataHandler.axisLives > CTBDataHandler.axisLifePool){
			sth.winner = 2;
			sth.sendMessage(TextFormatting.GOLD + CTBDataHandler.getAxisName() + " won!");
			return true;
		}
		return false;
	}

}
