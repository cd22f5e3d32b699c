/*
 * Adds zombie spawning and zombie-driven capture on top of GamemodeAssault. update first runs the
 * parent's update, then spawns at most one zombie per spawn cycle at a point held by the defending
 * side, then advances capture on contested bases where enough zombies stand. sth.spawnTime is the
 * countdown between spawns and sth.zombies the running count checked against the cap; startMatch
 * and endMatch only defer to the parent.
 */
package ctb.handlers.gamemodes;

import ctb.entity.EntityCTBZombie;
import ctb.handlers.CTBDataHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.IEntityLivingData;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeZombieAssault extends GamemodeAssault{
	public void startMatch(boolean reset){
		super.startMatch(reset);
	}
	public void update(){
		super.update();
		// spawnTime counts down by one per update call, and spawning is attempted only once it has
		// reached zero.
		if(sth.spawnTime > 0){
			sth.spawnTime--;
		}
		else{
			Random rand = new Random();
			World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
			// Zombies spawn at the next points of the side that is not attacking: side 2's points
			// when side 1 attacks, otherwise side 1's.
			ArrayList<CTBBase> friendlyPoints = CTBDataHandler.attackingSide == 1 ? sth.getNextCP(2) : sth.getNextCP(1);
			// The zombie cap is the garrison of the first such point, or 100 when there are none.
			int zombieCount = 100;
			if(!friendlyPoints.isEmpty()){
				zombieCount = friendlyPoints.get(0).garrison;
			}
			if(sth.zombies < zombieCount){
				if(!friendlyPoints.isEmpty()){
					// A random point is picked, then a random spawn position from it. If that
					// point has no spawn positions, nothing spawns, but the delay below is still
					// set.
					ArrayList<Position> poss = friendlyPoints.get(rand.nextInt(friendlyPoints.size())).getSpawnPos();
					if(!poss.isEmpty()){
						Position pos = poss.get(rand.nextInt(poss.size()));
						EntityCTBZombie zombie = new EntityCTBZombie(world);
						zombie.func_70012_b(pos.x, pos.y, pos.z, 0, 0);
						zombie.func_180482_a(world.func_175649_E(new BlockPos(zombie)), (IEntityLivingData)null);
						zombie.matchId = this.getMatchID();
						world.func_72838_d(zombie);
						sth.zombies++;
					}
					// The delay before the next attempt is 10 calls when side 2 attacks, otherwise
					// 20 to 39. With no defending points, spawnTime stays at zero and the check
					// repeats on every call.
					if(CTBDataHandler.attackingSide == 2){
						sth.spawnTime = 10;
					}
					else sth.spawnTime = 20 + rand.nextInt(20);
				}
			}
		}
		World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
		if(!CTBDataHandler.bases.isEmpty()){
			for(int baseIndex = 0; baseIndex < CTBDataHandler.bases.size(); baseIndex++){
				CTBBase base = CTBDataHandler.bases.get(baseIndex);
				// Same zone as in Warzone: 7 blocks out and 2 up or down from the position when a
				// corner is unset, otherwise the corners sorted per axis.
				if(sth.getNextCP(base.side).contains(base)){
					List zlist;
					if(base.min.isZero() || base.max.isZero()){
						int crange = 7;
						int cyrange = 2;
						zlist = world.func_72872_a(EntityCTBZombie.class, new AxisAlignedBB(base.position.x - crange, base.position.y - cyrange, base.position.z - crange, base.position.x + crange, base.position.y + cyrange, base.position.z + crange));
					}
					else{
						double minx = base.min.x < base.max.x ? base.min.x : base.max.x;
						double miny = base.min.y < base.max.y ? base.min.y : base.max.y;
						double minz = base.min.z < base.max.z ? base.min.z : base.max.z;
						double maxx = base.min.x > base.max.x ? base.min.x : base.max.x;
						double maxy = base.min.y > base.max.y ? base.min.y : base.max.y;
						double maxz = base.min.z > base.max.z ? base.min.z : base.max.z;
						AxisAlignedBB boundingBox = new AxisAlignedBB(minx, miny, minz, maxx, maxy, maxz);
						zlist = world.func_72872_a(EntityCTBZombie.class, boundingBox);
					}
					// Progress rises by 2 per call while more zombies than a fifth of the garrison
					// (integer division) are inside; with a garrison of 12 that needs 3 or more.
					// Nothing here lowers it.
					if(zlist.size() > base.garrison / 5){
						base.progress += 2;
						if(((base.progress % 160) == 0) || base.progress == 1){
							if(base.progress / 20 < 25){
								sth.sendMessage(TextFormatting.GOLD + base.name + " is being overun by Zombies!");
							}
						}
					}
					// At 520 or more (520 / 20 = 26) the base flips: side 1 becomes 2 and any
					// other side becomes 1. At 2 per call that takes 260 calls of enough zombies.
					if((base.progress) / 20 > 25){
						base.progress = 0;
						base.side = base.side == 1 ? 2 : 1;
						sth.sendMessage(TextFormatting.DARK_RED + base.name + " was overun by Zombies!");
					}
				}
			}
		}
	}
	
	public void endMatch(){
		super.endMatch();
	}
}
