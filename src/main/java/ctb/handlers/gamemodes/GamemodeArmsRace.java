/*
 * Runs a free-for-all mode: startMatch builds a fresh ordered list of guns, one per kill step, and
 * puts every connected player on side 0 with full blood. checkMatchStatus ends the match when a
 * player's armsLevel passes the list length or the shared match timer runs out. update and the
 * join and leave hooks do nothing.
 */
package ctb.handlers.gamemodes;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.CTBEventHandler;
import ctb.items.ItemGun;
import ctb.items.ItemSpecialGun;
import ctb.packet.client.PacketCTBPlayerClient;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GamemodeArmsRace extends Gamemode {
	public ArrayList<ItemGun> guns = new ArrayList<ItemGun>();
	
	public GamemodeArmsRace() {}

	@Override
	public void startMatch(boolean reset) {
		guns = new ArrayList<ItemGun>();
		
		ArrayList<ItemGun> all = ItemGun.guns;
		// One gun is drawn per step up to ffaKillCount. ItemGun.guns must hold at least one gun,
		// since nextInt(0) throws. Once 100 rerolls are used, a duplicate or launcher is kept as
		// drawn.
		for(int i = 0; i < CTBDataHandler.ffaKillCount; i++) {
			Random random = new Random();
			ItemGun gun = all.get(random.nextInt(all.size()));
			
			// Reroll duplicates and launchers up to 100 times; special guns are always rerolled
			int rerolls = 0;
			while(rerolls < 100 && (guns.contains(gun) || gun == CTB.panzerfaust || gun == CTB.einstoss) || gun instanceof ItemSpecialGun) {
				gun = all.get(random.nextInt(all.size()));
				rerolls++;
			}
			guns.add(gun);
		}
		
		// Each player's side and blood are set and broadcast to all clients before the remaining
		// per-player calls and setSpawnLob run.
		for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++){
			EntityPlayer p = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i);
			CTBPlayer ctbPlayer = CTBPlayer.get(p);
			ctbPlayer.side = 0;
			ctbPlayer.blood = 100;
			CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(p));
			
			p.func_71024_bL().func_75122_a(20-p.func_71024_bL().func_75116_a(), 0);
			p.func_70674_bp();
			if(!p.field_70128_L && p.field_70725_aQ <= 0) p.func_70606_j(20);
			CTBEventHandler.setSpawnLob(p, true);
		}
	}

	@Override
	public void update() {
		
	}

	@Override
	public void endMatch() {
		
	}

	@Override
	public void playerLeft() {
		
	}

	@Override
	public void playerJoined() {
		
	}

	@Override
	public boolean checkMatchStatus() {
		for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); i++){
			EntityPlayer p = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i);
			CTBPlayer ctbPlayer = CTBPlayer.get(p);
			// The test is strictly greater: with ffaKillCount 10 a player wins at armsLevel 11,
			// one past the last list entry. The first such player in list order wins.
			if(ctbPlayer.armsLevel > CTBDataHandler.ffaKillCount) {
				CTBServerTicker.sendMessage(p.func_70005_c_() + " wins!");
				return true;
			}
		}
		
		// A time-out has no victor, so winner is set to 0.
		if(CTBServerTicker.matchTimer <= 0) {
			CTBServerTicker.winner = 0;	
			CTBServerTicker.sendMessage("No one wins. Time ran out.");
			return true;
		}
		return false;
	}

}
