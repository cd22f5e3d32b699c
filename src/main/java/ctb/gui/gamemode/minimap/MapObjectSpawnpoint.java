/*
 * A map object that adds a fixed base index and a freely writable extraData int to MapObject's
 * position and size.
 */
package ctb.gui.gamemode.minimap;

public class MapObjectSpawnpoint extends MapObject {
	/**
	 * Public and mutable, unlike baseIndex, which is fixed at construction.
	 */
	public int extraData;
	private int baseIndex;
	
	public MapObjectSpawnpoint(int x, int y, int width, int height, int baseIndex) {
		super(x, y, width, height);
		this.baseIndex = baseIndex;
	}
	
	public int getBaseIndex() {
		return this.baseIndex;
	}
}
