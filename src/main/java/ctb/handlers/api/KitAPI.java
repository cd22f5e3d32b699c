/*
 * Keeps a per-player list of owned kit numbers and fills it from a remote player-data service.
 * fetchKits reads the JSON reply and parses it into PlayerData. It then merges the kits into
 * CTB.localKits, replaces the player's cached list, and can forward that list to the server with
 * PacketKitSyncServer.
 */
package ctb.handlers.api;

import com.google.gson.Gson;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.packet.server.PacketKitSyncServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class KitAPI {
	
	public static HashMap<String, ArrayList<Integer>> playerKits = new HashMap<String, ArrayList<Integer>>();
	
	/**
	 * Creates and stores an empty list on the first request, then returns the stored list itself,
	 * so callers that add to it change the cache.
	 */
	public static ArrayList<Integer> getKits(String playerID)
	{
		if(!playerKits.containsKey(playerID))
		{
			playerKits.put(playerID, new ArrayList<Integer>());
		}
		
		return playerKits.get(playerID);
	}
	
	public static boolean fetchKits(String playerID)
	{
		return fetchKits(playerID, true);
	}
	
	public static boolean fetchKits(String playerID, boolean syncServ)
	{
		URL url;
		// An empty id string from CTBDataHandler.getURLString means no request is made.
		if(CTBDataHandler.getURLString(playerID).isEmpty()) return false;
		try {
			String fetchUrl = System.getProperty("ctb.services", "https://kits.example") + "/api/playerdata/"+ CTBDataHandler.getURLString(playerID);
			url = new URL((fetchUrl + "?key=YOUR_API_KEY"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            StringBuilder buffer = new StringBuilder();
            int read;
            char[] chars = new char[1024];
            while((read = reader.read(chars)) != -1) buffer.append(chars, 0, read);
            String response = buffer.toString();
            
            // Returns false for an empty reply, a bare empty JSON array, or an IOException. Any
            // other reply returns true, even when owned_kits is empty and nothing changes.
            if(response.isEmpty() || response.equalsIgnoreCase("[]")) return false;
            else
            {
	            Gson gson = new Gson();
	            PlayerData data = gson.fromJson(response, PlayerData.class);
	            if(!data.owned_kits.isEmpty())
	            {
	            	CTB.localKits.addAll(data.owned_kits);
	            	playerKits.remove(playerID);
	            	playerKits.put(playerID, data.owned_kits);
            		if(syncServ) CTB.ctbChannel.sendToServer(new PacketKitSyncServer(playerID, data.owned_kits));
	            }
	            
	            return true;
            }
            
		} catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
