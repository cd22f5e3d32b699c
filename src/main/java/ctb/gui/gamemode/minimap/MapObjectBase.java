/*
 * A map object that adds a side number and an active flag to MapObject's position and size. Both
 * values are set only by the constructor and can only be read afterwards.
 */
package ctb.gui.gamemode.minimap;

public class MapObjectBase extends MapObject {
	private int side;
	private boolean active;
	
	public MapObjectBase(int x, int y, int width, int height, int side, boolean active) {
		super(x, y, width, height);
		this.side = side;
		this.active = active;
	}
	
	public int getSide() {
		return this.side;
	}
	
	public boolean isActive() {
		return this.active;
	}
}
