/*
 * Stores a fixed rectangle and answers hit tests on it.
 */
package ctb.gui.gamemode.minimap;

/**
 * A clickable rectangle on the map, in screen coordinates.
 */
public class MapObject {
	private int x;
	private int y;
	private int width;
	private int height;
	
	public MapObject(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public boolean mouseInside(int mouseX, int mouseY) {
		// The left and top edges count as inside, the right and bottom ones don't. With x 10 and
		// width 5, mouseX 10 to 14 hits.
		return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
	}
}
