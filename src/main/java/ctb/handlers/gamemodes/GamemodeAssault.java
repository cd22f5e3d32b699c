/*
 * Runs an attack-and-defend mode over the shared base list in CTBDataHandler. startMatch resets
 * bases and sets both sides' life pools. update contests each base that getNextCP offers for its
 * owner, counting players and soldiers in its area to move capture progress, and flips ownership
 * and adjusts lives once progress passes the threshold. checkMatchStatus picks the winner from the
 * timer, base ownership and remaining lives, and endMatch resets bases and removes every tracked
 * soldier. Side values 1 and 2 mark the teams, and 0 marks neither.
 */
package ctb.handlers.gamemodes;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;
import ctb.packet.client.PacketOpenGuiClient;
import ctb.progression.ProgressionSystem;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeAssault extends Gamemode {
	/**
	 * When true, update skips bases owned by the attacking side.
	 */
	boolean finalStand = false;
	
	public GamemodeAssault() {}

	@Override
	public void startMatch(boolean reset) {
		// With reset set, every player goes through resetPlayer before the bases are set up.
		if(reset) {
			for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++){
				CTBServerTicker.resetPlayer(FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i));
			}
		}
		int attackers = CTBDataHandler.attackingSide;
		// Bases are reset in list order up to the first layer-0 base held by the defending side.
		// That base's garrison, times the player count (at least 1), becomes the defenders' lives,
		// and the loop stops there.
		for(int baseIndex = 0; baseIndex < CTBDataHandler.bases.size(); baseIndex++){
			CTBBase base = CTBDataHandler.bases.get(baseIndex);
			base.reset();
			if(base.layer == 0 && base.side != 0 && base.side != attackers) {
				if(attackers == 1) CTBDataHandler.axisLives = base.garrison*Math.max(1, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x());
				else CTBDataHandler.allyLives = base.garrison*Math.max(1, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x());
				break;
			}
		}
		// The attackers' life pool is scaled by half the player count, never below 8: 20 players
		// with a pool of 5 give 5*10 = 50, while 6 players give 5*8 = 40.
		if(attackers == 1) CTBDataHandler.allyLives = CTBDataHandler.allyLifePool*(Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x()/2));
		else CTBDataHandler.axisLives = CTBDataHandler.axisLifePool*(Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x()/2));
	}

	@Override
	public void update() {
		World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
		
		int attackers = CTBDataHandler.attackingSide;
		if(!CTBDataHandler.bases.isEmpty()){
			for(int baseIndex = 0; baseIndex < CTBDataHandler.bases.size(); baseIndex++){
				CTBBase base = CTBDataHandler.bases.get(baseIndex);
				if(finalStand && base.side == attackers) continue;
				// Only a base that getNextCP lists for its own side can be contested; other bases
				// are left untouched on this pass.
				if(!CTBServerTicker.getNextCP(base.side).contains(base)) continue;
				
				int crange = 7;
				int cyrange = 2;
				
				AxisAlignedBB boundingBox;
				// A base with both corners set uses them in either order, since each axis takes
				// the min and max. Otherwise the box reaches 7 blocks sideways and 2 up and down
				// from the base position.
				if(!base.min.isZero() && !base.max.isZero()){
					double minx = Math.min(base.min.x, base.max.x);
					double miny = Math.min(base.min.y, base.max.y);
					double minz = Math.min(base.min.z, base.max.z);
					double maxx = Math.max(base.min.x, base.max.x);
					double maxy = Math.max(base.min.y, base.max.y);
					double maxz = Math.max(base.min.z, base.max.z);
					boundingBox = new AxisAlignedBB(minx, miny, minz, maxx, maxy, maxz);
				} else{
					boundingBox = new AxisAlignedBB(base.position.x-crange, base.position.y-cyrange, base.position.z-crange, base.position.x+crange, base.position.y+cyrange, base.position.z+crange);
				}
				
				List plist = CTBDataHandler.getEntitiesWithinBoundingBox(world.field_73010_i, boundingBox);
				List slist = CTBDataHandler.getEntitiesWithinBoundingBox(EntitySoldier.soldiers, boundingBox);
				int friendlys = 0;
				int enemies = 0;
				if(!plist.isEmpty()){
			    	Iterator iter = plist.iterator();
			    	while(iter.hasNext()){
			            EntityPlayer p = (EntityPlayer)iter.next();
			            
			            CTBPlayer wwp = CTBPlayer.get(p);
			            
			            // Players on side 0 count for neither team, and any other nonzero side
			            // counts as an enemy.
			            if(wwp.side == base.side){
			            	friendlys++;
			            } else if(wwp.side != 0) enemies++;
			    	}
				}
				if(!slist.isEmpty()){
			    	Iterator iter = slist.iterator();
			    	while(iter.hasNext()){
			    		EntitySoldier soldier = (EntitySoldier)iter.next();
			    		
			    		// Soldiers with mgGunner set are ignored when counting.
			    		if(soldier.mgGunner) continue;
			    		
			            if(soldier.getSide() == base.side){
			            	friendlys++;
			            } else if(soldier.getSide() != 0) enemies++;
			    	}
				}
				
				// Progress falls by one toward 0 while defenders outnumber enemies or no enemies
				// are present. It rises by one while enemies outnumber defenders, and it holds on
				// a tie with enemies present. The capture message fires at progress 1 and at every
				// multiple of 160 while progress/20 is below 25, that is below 500.
				if((friendlys > enemies || enemies <= 0) && base.progress > 0) base.progress--;
				else if(enemies > friendlys){
					base.progress++;
					if((base.progress % 160 == 0 || base.progress == 1) && base.progress/20 < 25) CTBServerTicker.sendMessage(TextFormatting.GOLD + base.name + " is being captured by " + (base.side == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) +"!");
				}
				
				boolean garrisonDepleted = false;
				// When the defending side's lives reach 0, progress jumps to 600, so the base
				// falls on this same pass.
				if(base.side != attackers){
					if((attackers == 1 && CTBDataHandler.axisLives <= 0) || (attackers == 2 && CTBDataHandler.allyLives <= 0)){
						base.progress = 600;
						garrisonDepleted = true;
					}
				}
				// Because of integer division, capture happens at progress 520 (26 > 25), while
				// 519 still gives 25.
				if(base.progress/20 > 25){
					if(!plist.isEmpty()){
				    	Iterator iter = plist.iterator();
				    	while(iter.hasNext()){
				            EntityPlayer p = (EntityPlayer)iter.next();
				            CTBPlayer ctbPlayer = CTBPlayer.get(p);
				            // XP follows the base's side before the flip below: its own side gets
				            // defense, and everyone else in the box, side 0 included, gets
				            // capture.
				            if(ctbPlayer.side == base.side){
				            	ProgressionSystem.addXP(p, "defense");
				            } else {
				            	ProgressionSystem.addXP(p, "capture");
				            }
				    	}
					}
					if(garrisonDepleted) CTBServerTicker.sendMessage(TextFormatting.GOLD + base.name + "'s garrison was depleted, it now belongs to " + (base.side == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) + "!");
					else CTBServerTicker.sendMessage(TextFormatting.GOLD + base.name + " was captured by " + (base.side == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) + "!");
					base.progress = 0;
					
					
					// Any side other than 1, including 0, becomes 1.
					int newSide = base.side == 1 ? 2 : 1;
					base.side = newSide;
					
					// The attackers' lives grow by baseWorth times the scale when they take a base
					// and shrink by the same amount when they lose one. The defenders' lives are
					// then reset to the garrison of their next base, using the max(8, players/2)
					// scale rather than the player-count factor from startMatch.
					if(CTBDataHandler.attackingSide == 1) {
						if(newSide == 1) CTBDataHandler.allyLives += CTBDataHandler.baseWorth*(Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x()/2));
						else CTBDataHandler.allyLives -= CTBDataHandler.baseWorth*(Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x()/2));
						if(!CTBServerTicker.getNextCP(2).isEmpty()) CTBDataHandler.axisLives = CTBServerTicker.getNextCP(2).get(0).garrison*(Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x()/2));
					} else {
						if(newSide == 2) CTBDataHandler.axisLives += CTBDataHandler.baseWorth*(Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x()/2));
						else CTBDataHandler.axisLives -= CTBDataHandler.baseWorth*(Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x()/2));
						if(!CTBServerTicker.getNextCP(1).isEmpty()) CTBDataHandler.allyLives = CTBServerTicker.getNextCP(1).get(0).garrison*(Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x()/2));
					}
					
					
					// On this map, fog distance follows the layer of side 1's next base: 875, 950
					// or 0 for layers 1 to 3, and 800 for any other layer.
					if(CTBDataHandler.mapName.equalsIgnoreCase("garrison_hill")){
						if(!CTBServerTicker.getNextCP(1).isEmpty()){
							int layer = CTBServerTicker.getNextCP(1).get(0).layer;
							if(layer == 1) {
								CTBDataHandler.fogDistance = 875;
							} else if(layer == 2) CTBDataHandler.fogDistance = 950;
							else if(layer == 3) CTBDataHandler.fogDistance = 0;
							else CTBDataHandler.fogDistance = 800;
						}
					}
					
					// In this game type, the zombie count and spawn time restart after every
					// capture.
					if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")){
						CTBServerTicker.zombies = 0;
						CTBServerTicker.spawnTime = 100;
					}
					
					// After every capture, DataRecieveClient is constructed for types 0 and 1, and
					// GUI 3000 is opened on all clients.
					new DataRecieveClient(true, null, 0);
					new DataRecieveClient(true, null, 1);
					CTB.ctbChannel.sendToAll(new PacketOpenGuiClient(3000));
					
					// Except at a base named Beachead, soldiers more than 20 blocks from the
					// captured base, or every soldier on grain_elevator, are marked for respawn.
					if(!base.name.equalsIgnoreCase("Beachead")) for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_72996_f.size(); i++){
						Entity e = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_72996_f.get(i);
						if(e instanceof EntitySoldier && (e.func_70011_f(base.position.x, base.position.y, base.position.z) > 20 || CTBDataHandler.mapName.equalsIgnoreCase("grain_elevator"))) {
							((EntitySoldier)e).markedForRespawn = true;
						}
					}
				}
				// Progress is sent only on multiples of 10, once sendTime has run out and the
				// value differs from the last one sent. Setting sendTime to 40 holds back the next
				// send for all bases, since the timer is shared.
				if(base.progress % 10 == 0 && CTBServerTicker.sendTime <= 0 && base.progress != base.prevProg){
					new DataRecieveClient(true, null, 1);
					base.prevProg = base.progress;
					CTBServerTicker.sendTime = 40;
				}
			}
		}
	}

	@Override
	public void endMatch() {
		// All bases are reset first.
		Iterator iter = CTBDataHandler.bases.iterator();
		while(iter.hasNext()){
			CTBBase cp = (CTBBase)iter.next();
			
			cp.reset();
		}
		ArrayList<EntitySoldier> soldiers = EntitySoldier.soldiers;
		// soldiers is the same list object as EntitySoldier.soldiers, so each removal shrinks it,
		// and the i-- keeps the index at 0 after each removal. Only soldiers passing the alive and
		// health checks get func_70106_y.
		for(int i = 0; i < soldiers.size(); i++){
			EntitySoldier soldier = soldiers.get(i);
			soldiers.remove(i--);
			if(!soldier.field_70128_L && soldier.field_70725_aQ <= 0 && soldier.func_110143_aJ() > 0) soldier.func_70106_y();
		}
		EntitySoldier.soldiers.clear();
	}

	@Override
	public void playerLeft() {
		
	}

	@Override
	public void playerJoined() {
		
	}

	@Override
	public boolean checkMatchStatus() {
		int axisbases = 0;
		int alliedbases = 0;

		// With no bases loaded, this returns false, so the match never ends, even after the timer
		// runs out.
		if(CTBDataHandler.bases.isEmpty()) return false;
		
		// Any base not on side 1, side 0 included, counts toward axisbases. If the list changes
		// during the loop, the exception is swallowed and the partial counts are used.
		try {
	    	Iterator iter = CTBDataHandler.bases.iterator();
	    	
	    	while(iter.hasNext()){
	    		CTBBase cp = (CTBBase)iter.next();
	    		if(cp.side == 1) alliedbases++;
	    		else axisbases++;
	    	}
		} catch(ConcurrentModificationException e) {
			
		}

		// The timer is checked before the other conditions, and a time-out always gives the win to
		// the defending side.
		if(CTBServerTicker.matchTimer <= 0) {
			CTBServerTicker.winner = CTBDataHandler.attackingSide == 1 ? 2 : 1;	
			CTBServerTicker.sendMessage("" + TextFormatting.GOLD + (CTBDataHandler.attackingSide == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) +" won! Time ran out.");
			return true;
		}

		// The attackers win once the defenders hold no base: with attackingSide 1, that means no
		// base outside side 1.
		if(CTBDataHandler.attackingSide == 1 ? axisbases <= 0 : alliedbases <= 0) {
			CTBServerTicker.winner = CTBDataHandler.attackingSide == 1 ? 1 : 2;	
			CTBServerTicker.sendMessage("" + TextFormatting.GOLD + (CTBDataHandler.attackingSide == 1 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName()) +" won! All bases were captured!");
			return true;
		}
		
		// Only the attackers' empty life pool ends the match here. When the defenders' lives run
		// out, update forces a capture instead.
		if(CTBDataHandler.attackingSide == 2 && (CTBDataHandler.axisLives <= 0)) {
			CTBServerTicker.winner = 1;	
			CTBServerTicker.sendMessage("" + TextFormatting.GOLD + CTBDataHandler.getAxisName() + " has no reinforcments, " + CTBDataHandler.getAlliesName() + " win!");
			return true;
		}
		
		if(CTBDataHandler.attackingSide == 1 && (CTBDataHandler.allyLives <= 0)) {
			CTBServerTicker.winner = 2;		
			CTBServerTicker.sendMessage("" + TextFormatting.GOLD + CTBDataHandler.getAlliesName() + " have no reinforcments, " + CTBDataHandler.getAxisName() + " wins!");
			return true;
		}
		
		return false;
	}

}
