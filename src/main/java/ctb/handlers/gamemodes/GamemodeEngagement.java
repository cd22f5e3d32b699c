/*
 * Runs a capture-the-bases mode. startMatch resets the bases and sets each side's lives from the
 * layer-0 base it owns. update is called repeatedly and advances capture progress on each base
 * that sth.getNextCP lists for its owner. checkMatchStatus picks a winner from base ownership or
 * the match timer. Lives, bases and soldiers sit in static state on CTBDataHandler,
 * CTBServerTicker and EntitySoldier, so endMatch resets the bases and empties the soldier list.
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
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeEngagement extends Gamemode {
	
	@Override
	public void startMatch(boolean reset) {
		// When reset is set, each player from index 0 up to func_71233_x() of the server's list is
		// passed to sth.resetPlayer before any base is touched.
		if(reset) for(int i = 0;i<FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x();i++) {
			sth.resetPlayer((EntityPlayer) FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i));
		}
		// Every base is reset, and each layer-0 base with an owner sets the lives of its side.
		for(int baseIndex = 0;baseIndex<CTBDataHandler.bases.size();baseIndex++) {
			CTBBase base = CTBDataHandler.bases.get(baseIndex);
			base.reset();
			if(base.layer != 0) {
				continue;
			}
			if(base.side == 0) continue;
			// Lives are garrison times half of func_71233_x(), floored at 8; garrison 3 with that
			// count at 10 gives 3*8 = 24.
			if(base.side == 1) CTBDataHandler.allyLives = base.garrison * Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x() / 2);
			if(base.side == 2) CTBDataHandler.axisLives = base.garrison * Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x() / 2);
		}
	}
	
	@Override
	public void update() {
		World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
		if(CTBDataHandler.bases.isEmpty()) {
			return;
		}
		for(int baseIndex = 0;baseIndex<CTBDataHandler.bases.size();baseIndex++) {
			CTBBase base = CTBDataHandler.bases.get(baseIndex);
			// A base is contested on this call only if it is in sth.getNextCP for its own side;
			// other bases keep their progress.
			if(sth.getNextCP(base.side).contains(base)) {
				int crange = 7;//CONTROL RANGE
				int cyrange = 2;
				AxisAlignedBB boundingBox;
				// If either corner is zero, the zone is a box 14 wide and 4 tall centred on
				// position; otherwise min and max are sorted per axis, so the corners may be
				// stored in any order.
				if(base.min.isZero() || base.max.isZero()) {
					boundingBox = new AxisAlignedBB(base.position.x - crange, base.position.y - cyrange, base.position.z - crange, base.position.x + crange, base.position.y + cyrange, base.position.z + crange);
				} else {
					double minx = Math.min(base.min.x, base.max.x);
					double miny = Math.min(base.min.y, base.max.y);
					double minz = Math.min(base.min.z, base.max.z);
					double maxx = Math.max(base.min.x, base.max.x);
					double maxy = Math.max(base.min.y, base.max.y);
					double maxz = Math.max(base.min.z, base.max.z);
					boundingBox = new AxisAlignedBB(minx, miny, minz, maxx, maxy, maxz);
				}
				List plist = CTBDataHandler.getEntitiesWithinBoundingBox(world.field_73010_i, boundingBox);
				List slist = CTBDataHandler.getEntitiesWithinBoundingBox(EntitySoldier.soldiers, boundingBox);
				int friendlys = 0;
				int enemies = 0;
				// Players and soldiers count as friendly on the base's side and as enemy on any
				// other non-zero side; side 0 counts for neither.
				if(!plist.isEmpty() ) { 
					for(Object pObj : plist) {
						CTBPlayer wwp = CTBPlayer.get((EntityPlayer)pObj);
						if(wwp.side == base.side) {
							friendlys++;
						} else if(wwp.side != 0) {
							enemies++;
						}
					}
				}
				if(!slist.isEmpty() ) { 
					for(Object sObj : slist) {
						EntitySoldier soldier = (EntitySoldier) sObj;
						if(soldier.getSide() == base.side) {
							friendlys++;
						} else if(soldier.getSide() != 0) {
							enemies++;
						}
					}
				}
				// Progress falls by one per call while defenders outnumber attackers or no enemy
				// is present, stopping at 0, and rises by one while attackers outnumber defenders;
				// an even fight with enemies present holds it.
				if((friendlys > enemies || enemies <= 0) && base.progress > 0) {
					base.progress--;
				} else if(enemies > friendlys) {
					base.progress++;
					// The warning goes out at progress 1 and every 160 after, only while progress
					// is below 500; it names the side opposite the holder, so a side-2 base
					// reports the allied name.
					if(((base.progress % 160 == 0) || base.progress == 1) && base.progress/20 < 25) {
						sth.sendMessage(TextFormatting.GOLD+base.name+" is being captured by "+(base.side == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName())+"!");
					}
				}
				boolean garrisonDepleted = false;
				// When the holding side has no lives left, progress jumps to 600 so the capture
				// below fires in this same call.
				if((base.side == 2 && CTBDataHandler.axisLives <=0) || (base.side == 1 && CTBDataHandler.allyLives <=0)) {
					base.progress = 600;
					garrisonDepleted = true;
				}
				// Integer division means capture happens once progress reaches 520 (520/20 = 26 >
				// 25).
				if(base.progress/20 > 25) {
					// Players on the holder's side in the zone get defense XP; every other player
					// in the zone gets capture XP.
					if(!plist.isEmpty() ) { 
						for(Object pObj : plist) {
							EntityPlayer p = (EntityPlayer)pObj;
							CTBPlayer ctbPlayer = CTBPlayer.get((EntityPlayer)pObj);
							if(ctbPlayer.side == base.side) {
								ProgressionSystem.addXP(p, "defense");
							} else {
								ProgressionSystem.addXP(p, "capture");
							}
						}
					}
					if(garrisonDepleted) {
						sth.sendMessage(TextFormatting.GOLD+base.name+"'s garrison was depleted, it now belongs to "+(base.side == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName())+"!");
					} else {
						sth.sendMessage(TextFormatting.GOLD+base.name+" was captured by "+(base.side == 2 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName())+"!");
					}
					// Ownership flips between 1 and 2 before lives are reset, so the reset reads
					// each side's new next base from getNextCP.
					base.progress = 0;
					base.side = base.side == 1 ? 2 : 1;
					if(!sth.getNextCP(1).isEmpty()) CTBDataHandler.allyLives = sth.getNextCP(1).get(0).garrison * Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x() / 2);
					if(!sth.getNextCP(2).isEmpty()) CTBDataHandler.axisLives = sth.getNextCP(2).get(0).garrison * Math.max(8, FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x() / 2);
					new DataRecieveClient(true, null, 0);
					CTB.ctbChannel.sendToAll(new PacketOpenGuiClient(3000));
				}
				// Progress goes to clients only on multiples of 10 that differ from the last sent
				// value, and setting sendTime to 20 holds back further sends until it is at or
				// below 0 again.
				if(base.progress % 10 == 0 && CTBServerTicker.sendTime <= 0 && base.progress != base.prevProg) {
					new DataRecieveClient(true, null, 1);
					base.prevProg = base.progress;
					CTBServerTicker.sendTime = 20;
				}
			}
		}
	}
	
	@Override
	public void endMatch() {
		for(CTBBase cp : CTBDataHandler.bases) {
			cp.reset();
		}
		ArrayList<EntitySoldier> soldiers = EntitySoldier.soldiers;
		// Removing index i and stepping back always takes the head, so the loop drains the list;
		// func_70106_y is called only on soldiers that pass the three-field check.
		for(int i = 0;i < soldiers.size();i++) {
			EntitySoldier soldier = soldiers.get(i);
			soldiers.remove(i);
			i--;
			if(!soldier.field_70128_L && soldier.field_70725_aQ <= 0 && soldier.func_110143_aJ() > 0)
				soldier.func_70106_y();
		}
		EntitySoldier.soldiers.clear();
	}
	
	@Override
	public void playerLeft() {}
	
	@Override
	public void playerJoined() {}

	@Override
	public boolean checkMatchStatus() {
		// With no bases, this check never ends the match.
		if(CTBDataHandler.bases.isEmpty()) {
			return false;
		}
		int axisbases = 0;
		int alliedbases = 0;
		for(CTBBase cp : CTBDataHandler.bases) {
			if(cp.side == 1) {
				alliedbases++;
			} else if(cp.side == 2) {
				axisbases++;
			}
		}
		// The timer is checked first; at time-out axis wins only with strictly more bases, so 3
		// against 3 goes to side 1.
		if(CTBServerTicker.matchTimer <= 0) {
			CTBServerTicker.winner = axisbases > alliedbases ? 2 : 1;
			sth.sendMessage(TextFormatting.GOLD+(CTBServerTicker.winner == 1 ? CTBDataHandler.getAlliesName() : CTBDataHandler.getAxisName())+" won! Time ran out and more bases were captured.");
			return true;
		} else if(axisbases <= 0) {
			CTBServerTicker.winner = 1;
			sth.sendMessage(TextFormatting.GOLD+CTBDataHandler.getAlliesName()+" won! All bases were captured!");
			return true;
		} else if(alliedbases <= 0) {
			CTBServerTicker.winner = 2;
			sth.sendMessage(TextFormatting.GOLD+CTBDataHandler.getAxisName()+" won! All bases were captured!");
			return true;
		}
		return false;
	}
}
