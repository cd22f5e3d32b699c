/*
 * Mutable keyframe record for animations, holding position and rotation offsets for the main hand,
 * off hand and a global set, plus behaviour flags. It also holds the part placements (SavedQuad)
 * that apply while this frame is shown.
 */
package ctb.renders.anim;

import java.util.ArrayList;

public class Frame {
	public boolean repeat;
	public int repeatFrame;
	public float gPosX;
	public float gPosY;
	public float gPosZ;
	public float gRotX;
	public float gRotY;
	public float gRotZ;
	public float posX;
	public float posY;
	public float posZ;
	public float offHandPosX;
	public float offHandPosY;
	public float offHandPosZ;
	public float rotX;
	public float rotY;
	public float rotZ;
	public float offHandRotX;
	public float offHandRotY;
	public float offHandRotZ;
	public boolean skip = false;
	public boolean rand = false;
	public boolean swch = false;
	public boolean load = false;
	public boolean tryBolt = false;

	public boolean spawnBullet;
	public ArrayList<SavedQuad> sq = new ArrayList<>();

	public float scbX;
	public float scbY;
	public float scbZ;
	
	public boolean jump = false;
	public int jumpFrame;
	
	public boolean swing = false;
	
	/**
	 * Entries are kept in call order, and adding the same part name twice keeps both entries.
	 */
	public void addQuadPos(SavedQuad quad) {
		sq.add(quad);
	}
}
