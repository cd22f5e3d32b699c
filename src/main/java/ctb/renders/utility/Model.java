/*
 * Holds the parsed data of one OBJ model. OBJLoader fills the package-visible vertex, texture and
 * normal lists and the object list, and compile looks face indices up in those shared lists.
 * setAmmoType and setOffset match objects by base name, so one call covers every mesh split from a
 * part. OBJObject works out ammoCount, clip and beltLink from its name once, in its constructor.
 */
package ctb.renders.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An OBJ model read by OBJLoader: shared vertex, texture and normal lists and one OBJObject per
 * "o" or "g" group. A model whose file is missing has no objects.
 */
public class Model {
	ArrayList<float[]> vertices = new ArrayList<float[]>();
	ArrayList<float[]> texCoords = new ArrayList<float[]>();
	ArrayList<float[]> normals = new ArrayList<float[]>();
	/**
	 * getOBJObjects returns this list itself, which is how OBJLoader adds objects to the model.
	 */
	private ArrayList<OBJObject> objects = new ArrayList<OBJObject>();
	/** Belt link spacing: sideways jitter scale and drop per link, in model units. */
	public float beltOffScaleX, beltOffY;
	/** Muzzle marker; stays null unless set, and the flame is then placed from the gun model. */
	public OBJObject flamePos = null;

	public List<OBJObject> getOBJObjects() {
		return objects;
	}

	/**
	 * Ties every object with this base name (ignoring case) to one ammo type index.
	 */
	public void setAmmoType(String name, int ammoType) {
		for (OBJObject o : objects) {
			// Matching is by base name, so "Mag_Cube.001" and "mag_Cube.002" both match "MAG".
			// With no match nothing changes.
			if (o.getBaseName().equalsIgnoreCase(name)) o.ammoType = ammoType;
		}
	}

	/**
	 * Sets the pivot of every object with this base name (ignoring case).
	 */
	public void setOffset(String name, float x, float y, float z) {
		for (OBJObject o : objects) {
			if (o.getBaseName().equalsIgnoreCase(name)) {
				o.offsetX = x;
				o.offsetY = y;
				o.offsetZ = z;
			}
		}
	}

	/**
	 * One named group of faces. Each face holds, per corner, the vertex, texture and normal index
	 * (-1 where the file gives none). The name carries the part's meaning: the base name is the
	 * part before the first '_' (exporters append the mesh name after it), "BeltLink" marks belt
	 * links, "clip" marks a stripper clip and "bullet" followed by a number N marks a round shown
	 * while at least N rounds are loaded.
	 */
	public static class OBJObject {
		private final String name;
		ArrayList<int[][]> faces = new ArrayList<int[][]>();
		public boolean beltLink;
		public int ammoType = -1;
		public float offsetX, offsetY, offsetZ;
		public float rotateAngleX, rotateAngleY, rotateAngleZ;
		public float rotationPointX, rotationPointY, rotationPointZ;

		private final int ammoCount;
		private final boolean clip;

		public OBJObject(String name) {
			this.name = name;
			// beltLink checks the full name and is case-sensitive, unlike ammoCount and clip,
			// which use the lower-cased base name.
			this.beltLink = name.contains("BeltLink");
			// The first "bullet" followed by digits counts. "Bullet12_Mesh" has base "Bullet12",
			// lower-cased "bullet12", so ammoCount is 12. A name without such a match gives 0.
			Matcher m = Pattern.compile("bullet(\\d+)").matcher(getBaseName().toLowerCase());
			this.ammoCount = m.find() ? Integer.parseInt(m.group(1)) : 0;
			this.clip = getBaseName().toLowerCase().contains("clip");
		}

		public String getName() {
			return name;
		}

		public String getBaseName() {
			// Splits at the first underscore: "Bolt_Cube" gives "Bolt", and "a_b_c" gives "a".
			return name.contains("_") ? name.substring(0, name.indexOf("_")) : name;
		}

		public int getAmmoCount() {
			return ammoCount;
		}

		public boolean isClip() {
			return clip;
		}

		/** The rest position is the one the file gives, so the animation offset goes back to 0. */
		public void resetPos() {
			rotationPointX = rotationPointY = rotationPointZ = 0;
		}

		public void resetRot() {
			rotateAngleX = rotateAngleY = rotateAngleZ = 0;
		}
	}
}
