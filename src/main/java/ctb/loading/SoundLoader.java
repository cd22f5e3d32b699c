/*
 * Keeps a static list of sound definitions, each with a name, resource path and category, and in a
 * developer environment writes them out as a sounds.json resource file. addSounds fills the shared
 * list through addSound, which skips any name already present regardless of case, so the first
 * definition of a name wins. registerAllSounds must run after addSounds, because it only writes
 * out what the list holds at that moment; an empty list yields a bare pair of braces.
 * getSoundEvent and hasSound are lookups that work independently of file generation.
 */
package ctb.loading;

import ctb.CTB;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class SoundLoader {
	/**
	 * Shared, mutable and unsynchronized; insertion order is kept and becomes the order of entries
	 * in the generated JSON.
	 */
	public static ArrayList<Sound> sounds = new ArrayList<Sound>();
	
	public static SoundEvent getSoundEvent(String sound){
		// A new SoundEvent is built on every call and the sounds list is never consulted, so any
		// string is accepted here.
		return new SoundEvent(new ResourceLocation(sound));
	}
	
	public static void addSound(Sound sound){
		// Linear scan, so each add costs O(n) and filling the list is quadratic in its size;
		// matching ignores case, so "Click" would be rejected after "click".
		for(Sound s : sounds){
			if(s.name.equalsIgnoreCase(sound.name)){
				// Duplicate name: the new definition is dropped silently, even if its path or
				// category differs.
				return;
			}
		}
		
		sounds.add(sound);
	}
	
	public static boolean hasSound(String name){
		// Uses the same case-insensitive rule as addSound, so true here means addSound would
		// reject that name.
		for(Sound s : sounds){
			if(s.name.equalsIgnoreCase(name)){
				return true;
			}
		}
		
		// Also reached when the list is empty.
		return false;
	}
	
	/**
	 * Order matters only for duplicates and for the JSON output order; a second call adds nothing
	 * because every name already exists.
	 */
	public static void addSounds(){
		//Atmosphere Sounds
		addSound(new Sound("main_menu", "music/main_menu", "music", true));
		addSound(new Sound("europe_1", "music/ambiance/europe_1", "music", true));
		addSound(new Sound("europe_2", "music/ambiance/europe_2", "music", true));
		addSound(new Sound("normandy_1", "music/ambiance/normandy_1", "music", true));
		addSound(new Sound("pacific_1", "music/ambiance/pacific_1", "music", true));
		addSound(new Sound("pacific_2", "music/ambiance/pacific_2", "music", true));
		addSound(new Sound("stalingrad_1", "music/ambiance/stalingrad_1", "music", true));
		addSound(new Sound("ambient_wind_1", "music/ambiance/ambient_wind_1", "music", true));
		addSound(new Sound("ambient_wind_2", "music/ambiance/ambient_wind_2", "music", true));
		addSound(new Sound("ambient_wind_3", "music/ambiance/ambient_wind_3", "music", true));
		addSound(new Sound("ambient_wind_4", "music/ambiance/ambient_wind_4", "music", true));
		
		//Anthem Sounds
		for(int i = 0; i < CTB.nations.length; i++){
			String name = CTB.nations[i];
			addSound(new Sound("anthem" + name, "music/anthems/anthem" + name, "music", true));
		}
		
		//Gun Sounds
		addSound(new Sound("BoltBack", "all/guns/bolt_back", "player"));
		addSound(new Sound("BoltForward", "all/guns/bolt_forward", "player"));
		addSound(new Sound("SABoltBack", "all/guns/sabolt_back", "player"));
		addSound(new Sound("SABoltForward", "all/guns/sabolt_forward", "player"));
		addSound(new Sound("RevOpen", "all/guns/rev_open", "player"));
		addSound(new Sound("RevClose", "all/guns/rev_close", "player"));
		addSound(new Sound("Bolt", "all/guns/bolt", "player"));
		addSound(new Sound("FBolt", "all/guns/fbolt", "player"));
		addSound(new Sound("LoadClip", "all/guns/load_clip", "player"));
		addSound(new Sound("LoadEriksen", "all/guns/load_eriksen", "player"));
		
		addSound(new Sound("levelup", "all/levelup", "player"));
		addSound(new Sound("gl", "all/gl", "player"));
		addSound(new Sound("parachute", "all/parachute", "player"));
		addSound(new Sound("drillingfire", "all/drillingfire", "player"));
		addSound(new Sound("click", "all/click", "player"));
		addSound(new Sound("loadBullet", "all/loadBullet", "player"));
		addSound(new Sound("sClip", "all/sClip", "player"));
		addSound(new Sound("sClipFall", "all/sClipFall", "player"));
		addSound(new Sound("revHammer", "all/revHammer", "player"));
		
		addSound(new Sound("banzai", "guns/banzai", "player"));
		// Entries built with a count expand to numbered files when written as multiSound: with
		// soundAmount 2 the JSON lists ctb:guns/fireMode1 and ctb:guns/fireMode2.
		addSound(new Sound("fireMode", "guns/fireMode", "player", 2));
		
		addSound(new Sound("bayonet", "all/bayonet", "player"));
		addSound(new Sound("melee", "all/melee", "player"));
		addSound(new Sound("melee2", "all/melee2", "player"));
		addSound(new Sound("bipodDeploy", "all/bipodDeploy", "player"));
		addSound(new Sound("bipodRetract", "all/bipodRetract", "player"));
		
		addSound(new Sound("explodeWall", "all/explodeWall", "player"));
		addSound(new Sound("explodeDirt", "all/explodeDirt", "player"));
		addSound(new Sound("explode", "all/explode", "player"));
		addSound(new Sound("flash", "all/flash", "player"));
		addSound(new Sound("smoke", "all/smoke", "player"));
		addSound(new Sound("pinPull", "all/pinPull", "player"));
		addSound(new Sound("satchelPull", "all/satchelPull", "player"));
		
		addSound(new Sound("bulletfly", "bullet/bulletfly", "player", 8));
		addSound(new Sound("bounce", "bullet/bounce", "player", 5));
		addSound(new Sound("impact", "bullet/impact", "player", 4));
		
		addSound(new Sound("revov1drop", "all/revov1drop", "player"));
		addSound(new Sound("revov2drop", "all/revov2drop", "player"));
		addSound(new Sound("revov3drop", "all/revov3drop", "player"));
		addSound(new Sound("revov4drop", "all/revov4drop", "player"));
		addSound(new Sound("revov5drop", "all/revov5drop", "player"));
		addSound(new Sound("revov6drop", "all/revov6drop", "player"));
		
		addSound(new Sound("zsay", "zombie/say", "hostile", 6));
		addSound(new Sound("zhurt", "zombie/hurt", "hostile", 4));
		addSound(new Sound("zdeath", "zombie/death", "hostile", 4));
		
		addSound(new Sound("triggerPull", "all/trigger/triggerPull", "player", 7));
		addSound(new Sound("dryFire", "all/trigger/dryFire", "player"));
		
		addSound(new Sound("garandPing", "guns/rifle/garand/ping", "player"));
		addSound(new Sound("arma39Ping", "guns/rifle/arma39/ping", "player"));
		
		addSound(new Sound("kar98FireSuppress", "kar98/kar98FireSuppress", "player"));
		addSound(new Sound("stenFireSuppress", "sten/stenFireSuppress", "player"));
		
		addSound(new Sound("arty", "all/arty", "player"));
		addSound(new Sound("artyfar", "all/artyfar", "player"));
		addSound(new Sound("artyfarDistant", "all/artyfarDistant", "player"));
		
		addSound(new Sound("barb", "all/barb", "player", 2));
		addSound(new Sound("sword", "swing/sword", "player", 2));
		addSound(new Sound("block", "swing/block", "player", 3));
		addSound(new Sound("thrust", "swing/thrust", "player"));
		
		addSound(new Sound("smgDist", "all/distant/smgDist", "player"));
		addSound(new Sound("rifleDist", "all/distant/rifleDist", "player"));
		addSound(new Sound("arDist", "all/distant/arDist", "player"));
		addSound(new Sound("mgDist", "all/distant/mgDist", "player"));
		addSound(new Sound("pistolDist", "all/distant/pistolDist", "player"));
		
		// Category strings are copied verbatim into the JSON, so they must be category names the
		// game accepts, such as music, player, hostile or master.
		addSound(new Sound("flamestart", "all/flamethrower/flameStart", "master"));
		addSound(new Sound("flameloop", "all/flamethrower/flameLoop", "master"));
		addSound(new Sound("flameend", "all/flamethrower/flameEnd", "master"));
		
		//Vehicles
		addSound(new Sound("engineidle0", "vehicle/tankIdle0", "master"));
		addSound(new Sound("engineidle1", "vehicle/tankIdle1", "master"));
		addSound(new Sound("engineidle2", "vehicle/tankIdle2", "master"));
		addSound(new Sound("engineidle", "vehicle/truckidle", "master"));
		
		addSound(new Sound("rotate", "all/rotate", "master"));
		addSound(new Sound("clank", "all/clank", "master"));
		addSound(new Sound("clank_long", "all/clank_long", "master"));
		addSound(new Sound("explode_v", "all/explode_v", "master"));
		
		addSound(new Sound("hit", "all/hit", "player", 4));
		addSound(new Sound("rummage", "all/rummage", "player", 4));
		addSound(new Sound("load", "all/load", "player", 2));
		
		//Support
		addSound(new Sound("support0", "all/support/artillery", "master"));
		addSound(new Sound("support1", "all/support/mortar", "master"));
		addSound(new Sound("support2", "all/support/navalstrike", "master"));
		addSound(new Sound("support3", "all/support/bombrun", "master"));
		addSound(new Sound("support3German", "all/support/stuka", "master"));
		addSound(new Sound("support4", "all/support/strafing", "master"));
		addSound(new Sound("support4Distant", "all/support/strafingd", "master"));
		
		addSound(new Sound("fp45_open", "all/fp45_open", "player"));
		addSound(new Sound("fp45_close", "all/fp45_close", "player"));
		addSound(new Sound("flintlock_cock", "flintlock/cock", "player"));
		addSound(new Sound("flintlock_prime", "flintlock/prime", "player"));
		addSound(new Sound("flintlock_load", "flintlock/load", "player"));
		addSound(new Sound("ramrod_in", "flintlock/ramrod_in", "player"));
		addSound(new Sound("ramrod_out", "flintlock/ramrod_out", "player"));
		addSound(new Sound("ramrod_ram", "flintlock/ramrod_ram", "player"));
		addSound(new Sound("ramrod_slide_in", "flintlock/ramrod_slide_in", "player"));
		addSound(new Sound("grab_cartridge", "flintlock/grab_cartridge", "player"));
		addSound(new Sound("tear_cartridge", "flintlock/tear_cartridge", "player"));
		
		//Airsofts
		addSound(new Sound("airsoft_pistol_fire", "airsoft/airsoft_pistol_fire", "player"));
		addSound(new Sound("airsoft_revolver_fire", "airsoft/airsoft_revolver_fire", "player"));
		addSound(new Sound("airsoft_smg_fire", "airsoft/airsoft_smg_fire", "player"));
		addSound(new Sound("airsoft_rifle_fire", "airsoft/airsoft_rifle_fire", "player"));
		addSound(new Sound("airsoft_lmg_fire", "airsoft/airsoft_lmg_fire", "player"));
		addSound(new Sound("airsoft_mg_fire", "airsoft/airsoft_mg_fire", "player"));
		addSound(new Sound("airsoft_shotgun_fire", "airsoft/airsoft_shotgun_fire", "player"));
	}
	
	public static void registerAllSounds(){
		// Outside a developer environment nothing is written, and the music-volume adjustment
		// further down is skipped too.
		if(!CTB.developerEnvironment)
			return;
		
		try {
			// The marker file created later lives inside this folder, so it has to exist first.
			File folder = new File(CTB.mcDir, "Call to Battle");
			if(!folder.exists()){
				folder.mkdirs();
			}
			
			// Relative to the game directory, this points back into the project's source
			// resources, so it resolves only where mcDir sits one level below the project root.
			File file = new File(CTB.mcDir, "../src/main/resources/assets/ctb/sounds.json");
			
			if(file.exists()){
				// The file is fully regenerated from the current list on every run; a failure
				// after this point leaves it partial or empty.
				file.delete();
			}
			
			file.createNewFile();
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			writer.write("{");
			writer.newLine();
			
			for(int i = 0; i < sounds.size(); i++){
				Sound sound = sounds.get(i);
				
				// multiSound entries emit a plain array of resource names, one per numbered file,
				// with no stream flag.
				if(sound.multiSound){
					writer.write("    \"" + sound.name + "\": {\"category\":\"" + sound.category + "\",\"sounds\": [");
					
					// Runs s = 1 to soundAmount inclusive; for soundAmount 3 and path zombie/say
					// it writes "ctb:zombie/say1", "ctb:zombie/say2", "ctb:zombie/say3". A
					// soundAmount of 0 writes an empty array.
					for(int s = 1; s < sound.soundAmount + 1; s++){
						writer.write("\"ctb:" + sound.path + s + "\"");
						
						// Commas go only between elements, never after the last one.
						if(s != sound.soundAmount){
							writer.write(", ");
						}
					}
					
					writer.write("]}");
				}
				else{
					// Single-file entries use the object form so a stream flag can be set; the
					// boolean concatenates as true or false, which is valid JSON.
					writer.write("    \"" + sound.name + "\": {\"category\":\"" + sound.category + "\",\"sounds\": [{\"name\": \"" + "ctb" + ":" + sound.path + "\",\"stream\": " + sound.stream + "}]}");
				}
				
				// Skips the comma after the final entry, since JSON does not allow trailing
				// commas.
				if(i != sounds.size() - 1){
					writer.append(",");
				}
				
				writer.newLine();
			}
			
			writer.write("}");
			writer.newLine();
			
			// Flushes the buffered text to disk.
			writer.close();
			
			// One-time marker: while it is absent the block below runs, and once it is created
			// that block is skipped on later runs.
			File file2 = new File(CTB.mcDir, "Call to Battle/version1.0-confirmed.ran");
			
			if(!file2.exists()){
				file2.createNewFile();
				
				// If the value read for SoundCategory.MUSIC is below 50, it is set to 50 and
				// func_74303_b is called; at 50 or above nothing changes.
				if(Minecraft.func_71410_x().field_71474_y.func_186711_a(SoundCategory.MUSIC) < 50F){
					Minecraft.func_71410_x().field_71474_y.func_186712_a(SoundCategory.MUSIC, 50F);
					Minecraft.func_71410_x().field_71474_y.func_74303_b();
				}
			}
		}
		catch(Exception e){
			// Any failure, including I/O errors, is only printed; the game carries on without a
			// regenerated file.
			e.printStackTrace();
			System.out.print("Call to Battle: Failed to create external sounds.json for easier sound registry, the CTB guns will have no sounds =(");
		}
	}
}
