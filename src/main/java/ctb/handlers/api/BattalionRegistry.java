/*
 * Keeps battalions in one static map keyed by machine_name, so adding a second battalion with the
 * same key replaces the first. Lookups of unknown names return null, and both list getters return
 * new copies.
 */
package ctb.handlers.api;

import java.util.ArrayList;
import java.util.HashMap;

public class BattalionRegistry {
	private static HashMap<String,Battalion> battalions=new HashMap<String,Battalion>();
	
	public static void registerBattalions(){
	}
	private static void addBattalion(Battalion battalion){
		battalions.put(battalion.machine_name, battalion);
	}
	public static Battalion getBattalion(String machine_name){
		return battalions.get(machine_name);
	}
	public static ArrayList<String> GetAllBattalionNames(){
		return new ArrayList<String>(battalions.keySet());
	}
	public static ArrayList<Battalion> GetAllBattalions(){
		return new  ArrayList<Battalion>(battalions.values());
	}
}
