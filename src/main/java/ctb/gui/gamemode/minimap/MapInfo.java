/*
 * Holds the objects of one minimap, grouped in lists: the bases and eight separate spawnpoint
 * lists. Eight int codes, 0 to 7, name the spawnpoint kinds. Nothing in this class ties a
 * spawnpoint to a code or a list, so filling the right list is left to the callers. The lists are
 * final, but their contents can change freely.
 */
package ctb.gui.gamemode.minimap;

import java.util.ArrayList;

public class MapInfo {
	public final static int SPAWN_TYPE_BASE = 0;
	public final static int SPAWN_TYPE_ATTACKING_SPAWN = 1;
	public final static int SPAWN_TYPE_FT_LEADER = 2;
	public final static int SPAWN_TYPE_STANDARD = 3;
	public final static int SPAWN_TYPE_FP = 4;
	public final static int SPAWN_TYPE_ENEMY_FP = 5;
	public final static int SPAWN_TYPE_DEFENDING_SPAWN = 6;
	public final static int SPAWN_TYPE_VEHICLE = 7;

	
	/**
	 * Each list reference is fixed for the object's life; callers add to and clear the lists in
	 * place.
	 */
	public final ArrayList<MapObjectBase> bases = new ArrayList();
	
	public final ArrayList<MapObjectSpawnpoint> baseSpawnpoints = new ArrayList();
	public final ArrayList<MapObjectSpawnpoint> attackSpawnpoints = new ArrayList();
	public final ArrayList<MapObjectSpawnpoint> defendSpawnpoints = new ArrayList();
	public final ArrayList<MapObjectSpawnpoint> ftlSpawnpoints = new ArrayList();
	public final ArrayList<MapObjectSpawnpoint> vehicleSpawnpoints = new ArrayList();
	public final ArrayList<MapObjectSpawnpoint> standardSpawnpoints = new ArrayList();
	public final ArrayList<MapObjectSpawnpoint> fpSpawnpoints = new ArrayList();
	public final ArrayList<MapObjectSpawnpoint> enemyFPSpawnpoints = new ArrayList();
	
	public MapInfo() {}
}
