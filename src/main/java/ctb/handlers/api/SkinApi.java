/*
 * Decides whether a player may use a named skin and parses status codes from skin-service text.
 * Its static initializer maps pack ids to numbers and then fills SkinRegistry, so the registry is
 * populated when this class is first loaded.
 */
package ctb.handlers.api;

import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemSpecialGun;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

public class SkinApi {

	public static final String apiGetURL = System.getProperty("ctb.services", "http://203.0.113.10") + "/api/ctb/get/?uuid=";
	public static final String apiAddURL = System.getProperty("ctb.services", "http://203.0.113.10") + "/api/ctb/add/?uuid=%uuid%&id=%id%&key=%key%";
	public static final HashMap<String, Integer> skin_map = new HashMap<String, Integer>();

	static{
		skin_map.put("usforest", 0);
		skin_map.put("ustactical", 1);
		skin_map.put("splittertarnmuster", 2);
		skin_map.put("feudal", 3);
		skin_map.put("exclusiveblitzkriegdecal", 4);
		skin_map.put("heerdecalpack", 5);
		skin_map.put("splintercamo", 6);
		
		SkinRegistry.registerSkins();
	}

	private static boolean contains(int[] array, int num){
		for(int i = 0; i < array.length; i++){
			if(array[i] == num) return true;
		}
		return false;
	}

	public static boolean hasSkin(EntityPlayer player, String skin){
		CTBPlayer.get(player);
		
		// Names in ItemSpecialGun.headmins may use every skin; the only other grant is the
		// exclusive decal for two fixed names, and everyone else gets false.
		if(Arrays.asList(ItemSpecialGun.headmins).contains(player.func_70005_c_())){
			return true;
		}
		
		if(skin.equalsIgnoreCase("exclusiveblitzkriegdecal") && (player.func_70005_c_().equalsIgnoreCase("PlayerOne") || player.func_70005_c_().equalsIgnoreCase("PlayerTwo"))){
			return true;
		}

		return false;
	}

	public static boolean hasSkins(UUID uuid){
		return true;
	}

	public static int[] getSkins(UUID uuid){
		return new int[0];
	}

	/**
	 * Reads the number after the first colon: {"status":200,"skins":[1]} splits on commas to
	 * {"status":200, loses its quotes to {status:200, and yields 200.
	 */
	public static int getStatusCode(String str){
		if(str.contains("skins") || str.contains("error")){
			String firstHalf = str.split(",")[0];

			firstHalf = firstHalf.replaceAll("\"", "");
			int value = Integer.parseInt(firstHalf.split(":")[1]);
			return value;
		} else {
			// Without skins or error, the body is taken as a single pair, so {"status":403}
			// becomes {status:403 and yields 403.
			System.out.println(str);
			String statusString = str.replaceAll("}", "");
			statusString = statusString.replaceAll("\"", "");
			int value = Integer.parseInt(statusString.split(":")[1]);
			return value;
		}
	}

	/**
	 * Takes the text after the second colon: {"status":200,"skins":[1,2]} loses brackets and
	 * braces, leaving 1,2 as part two, which parses to [1, 2]. Non-numeric entries are skipped and
	 * the array is trimmed, and fewer than two colons gives an empty array.
	 */
	private static int[] getIntArray(String str){
		str = str.replace("[", "").replace("]", "");
		str = str.replace("{", "").replace("}", "");
		try {
			String secondHalfStr = str.split(":")[2];
			secondHalfStr = secondHalfStr.replaceAll("\"", "");
			String[] idStrs = secondHalfStr.split(",");
			int len = idStrs.length;
			if(len == 0){
				idStrs = new String[]{secondHalfStr};
			}
			int[] ids = new int[len];
			int i = 0;
			for(int a = 0; a < len; a++){

				try{
					ids[i] = Integer.parseInt(idStrs[a]);
					i++;
				} catch(NumberFormatException e){

				}
			}
			ids = Arrays.copyOf(ids, i);
			return ids;
		} catch(ArrayIndexOutOfBoundsException e){
			return new int[0];
		}
	}

}
