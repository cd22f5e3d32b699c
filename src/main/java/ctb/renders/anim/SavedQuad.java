/*
 * Plain holder of one part's keyframe offsets. Its fields are public and are set directly or
 * through the full constructor.
 */
package ctb.renders.anim;

/**
 * One named part's offset in a keyframe: position in model units and rotation in degrees, both
 * added to the part's rest pose. wasFound marks a part already seen while carrying parts forward
 * into later frames.
 */
public class SavedQuad {
	public String name = "";
	public float posX, posY, posZ;
	public float rotX, rotY, rotZ;
	public boolean wasFound = false;

	/**
	 * All six offsets stay 0, so an unset quad adds nothing to the rest pose.
	 */
	public SavedQuad() {
	}

	public SavedQuad(String name, float posX, float posY, float posZ, float rotX, float rotY, float rotZ) {
		this.name = name;
		this.posX = posX;
		this.posY = posY;
		this.posZ = posZ;
		this.rotX = rotX;
		this.rotY = rotY;
		this.rotZ = rotZ;
	}
}
