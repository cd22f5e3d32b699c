/*
 * Downloads one player's stored progress as JSON from the player-data service and applies it on a
 * worker thread. With a player object, the battalion and the nation and class levels and XP are
 * written into that player's CTBPlayer, then synced to the client along with any owned kits. With
 * only a name, the owned kits go to CTB.localKits instead.
 */
package ctb.handlers.api;

import com.google.gson.Gson;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.packet.client.PacketKitSync;
import ctb.packet.client.PacketSyncClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerDataFetchThread implements Runnable{

	private EntityPlayer player;
	private String playerName;
	private int tries = 0;

	public PlayerDataFetchThread(EntityPlayer p){
		player = p;
		playerName = p.func_70005_c_();
	}

	public PlayerDataFetchThread(String name) {
		playerName = name;
	}

	public EntityPlayer getPlayer(){
		return player;
	}

	@Override
	public void run() {
		// tries passes the check at 0, 1, 2 and 3, so there are at most four attempts; an empty or
		// successful response returns out of the loop.
		while(tries++ <= 3){

			try {

				// An empty URL string means no request can be made, so the thread ends without
				// retrying.
				if(CTBDataHandler.getURLString(playerName).isEmpty()){
					return;
				}

				String fetchUrl = System.getProperty("ctb.services", "https://www.playerdata.example") + "/playerdata/" + CTBDataHandler.getURLString(playerName);

				//Create a URL object of the webpage
				URL url = new URL(fetchUrl + "?key=YOUR_API_KEY");

				//Create a HTTP connection to the web page. 
				BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));

				StringBuilder buffer = new StringBuilder();
				char[] chars = new char[1024];
				int read;
				while((read = reader.read(chars)) != -1){
					buffer.append(chars,0,read);
				}

				String json = buffer.toString();
				// An empty body or an empty JSON array means no stored data for this player, so
				// nothing is changed.
				if(json.isEmpty() || json.equalsIgnoreCase("[]")){
					return;
				}

				// Create Gson Object
				Gson gson = new Gson();

				// Convert JSON String to Java Object
				PlayerData playerData = gson.fromJson(json, PlayerData.class);

				// Only the constructor taking an EntityPlayer sets player, so the name-only form
				// goes to the local kit list.
				if(this.player != null){

					CTBPlayer ctbPlayer = CTBPlayer.get(player);
					ctbPlayer.battalion = playerData.battalion;
					ctbPlayer.battalionRole = playerData.battalion_role;

					for(NationData nation : playerData.nationData){
						ctbPlayer.setNationalLevel(nation.name, nation.level);
						ctbPlayer.setNationalXP(nation.name, nation.xp);
						for(ClassData cls : nation.classData){
							ctbPlayer.setClassLevel(nation.name, cls.name, cls.level);
							ctbPlayer.setClassXP(nation.name, cls.name, cls.xp);
						}
					}
					CTB.ctbChannel.sendTo(new PacketSyncClass(player), (EntityPlayerMP) player);

					if(!playerData.owned_kits.isEmpty()){
						// Any previous kit list for this name is replaced by the fetched one; an
						// empty fetched list leaves the old entry in place.
						KitAPI.playerKits.remove(this.player.func_70005_c_());
						KitAPI.playerKits.put(this.player.func_70005_c_(), playerData.owned_kits);

						if(this.player instanceof EntityPlayerMP){
							CTB.ctbChannel.sendTo(new PacketKitSync(player, playerData.owned_kits), (EntityPlayerMP)this.player);
						}
					}

				} else {
					if(!playerData.owned_kits.isEmpty()){
						CTB.localKits.addAll(playerData.owned_kits);
					}
				}
				return;
			} catch (IOException e) {
				e.printStackTrace();
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
