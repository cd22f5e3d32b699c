/*
 * Reload keyframes for the Breda, built the same way as the other reload animations: frames and
 * sounds are cleared, keyframes are appended with filler frames between them, and sound names are
 * keyed by frame index. Three parts are moved by name: MagHinge swings, BulletHinge and ClipHinge
 * come in from a far offset, and ClipHinge is parked at 1000 on Y from the c1 frame to the end.
 */
package ctb.renders.animations;

import ctb.renders.anim.Animation;
import ctb.renders.anim.Frame;
import ctb.renders.anim.SavedQuad;

public class BredaReloadAnimation extends Animation {

    @Override
    public void buildAnimation() {
    	hand = 1;
        frames.clear();
		sounds.clear();
		
		Frame first_frame = new Frame();
		// Both parts start at 100 on Y and only come near 0 at the f4 keyframe.
		first_frame.addQuadPos(new SavedQuad("BulletHinge", 0, 100, 0, 0, 0f, 0f));
		first_frame.addQuadPos(new SavedQuad("ClipHinge", 0, 100, 0, 0, 0f, 0f));		
		addFrame(first_frame);
		
		addFillerFrames(5);
		
		Frame f1 = new Frame();
		f1.rotX = 5;
		f1.rotY = 1;
		f1.offHandPosX = 5;
		f1.offHandPosZ = -5;
		f1.offHandRotZ = 25f;
		// MagHinge first appears here at 0, 0, 0 with no angle set.
		f1.addQuadPos(new SavedQuad("MagHinge", 0, 0, 0, 0, 0f, 0f));
		int hsound = addFrame(f1);
		// MagOut is keyed two frames before this keyframe, for example index 4 if addFrame returns
		// 6, so the sound starts during the filler frames leading up to it.
		sounds.put(hsound - 2, "MagOut");

		addFillerFrames(3);
		
		Frame f2 = new Frame();
		f2.rotX = 4;
		f2.rotY = 3;
		f2.offHandPosX = 0;
		f2.offHandPosZ = -5;
		f2.offHandRotZ = 10f;
		// The second-to-last argument is -90 here and on later MagHinge, BulletHinge and ClipHinge
		// entries until c2 sets them back to 0.
		f2.addQuadPos(new SavedQuad("MagHinge", 0, 0, 0, 0, -90f, 0f));
		addFrame(f2);

		addFillerFrames(5);

		Frame f3 = new Frame();
		f3.rotX = 2;
		f3.rotY = 2;
		f3.rotZ = 1;

		f3.offHandPosX = 0;
		f3.offHandPosZ = -5;
		f3.offHandRotZ = -25f;
		addFrame(f3);
		
		addFillerFrames(5);
		
		Frame f4 = new Frame();
		f4.rotX = 1;
		f4.rotY = 3;
		f4.rotZ = 1;
		
		f4.offHandPosX = 0;
		f4.offHandPosY = 5;
		f4.offHandPosZ = -5;
		f4.offHandRotZ = -25f;
		// swch is raised on the same frame where BulletHinge and ClipHinge first move near the
		// gun, at -10, 5, 0.
		f4.swch = true;
		
		f4.addQuadPos(new SavedQuad("BulletHinge", -10, 5, 0, 0, -90f, 0f));
		f4.addQuadPos(new SavedQuad("ClipHinge", -10, 5, 0, 0, -90f, 0f));
		addFrame(f4);
		
		addFillerFrames(5);
		
		Frame f6 = new Frame();
		f6.rotX = 0;
		f6.rotY = 0;
		f6.rotZ = 2;
		
		f6.offHandPosX = 0;
		f6.offHandPosZ = -5;
		f6.offHandRotZ = 10f;
		
		f6.addQuadPos(new SavedQuad("BulletHinge", -5, 2, 0, 0, -90f, 0f));
		f6.addQuadPos(new SavedQuad("ClipHinge", -5, 2, 0, 0, -90f, 0f));
		// Unlike the Benet-Mercie animation, load and MagIn share this one keyframe.
		f6.load = true;
		int feee = addFrame(f6);
		sounds.put(feee, "MagIn");
		
		addFillerFrames(5);
		
		Frame f7 = new Frame();
		f7.rotX = 0;
		f7.rotY = 1;
		f7.rotZ = 3;
		
		f7.offHandPosX = 8;
		f7.offHandPosZ = -5;
		f7.offHandRotZ = 25f;
		
		f7.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, -90f, 0f));
		f7.addQuadPos(new SavedQuad("ClipHinge", 0, 0, 0, 0, -90f, 0f));
		addFrame(f7);
		
		addFillerFrames(4);
		
		Frame f8 = new Frame();
		f8.rotX = 0;
		f8.rotY = 2;
		f8.rotZ = 1;
		
		f8.offHandPosX = 0;
		f8.offHandPosZ = -5;
		f8.offHandRotZ = 15f;
		f8.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, -90f, 0f));
		// ClipHinge alone is shifted to -6 on X here, while BulletHinge is already at rest.
		f8.addQuadPos(new SavedQuad("ClipHinge", -6, 0, 0, 0, -90f, 0f));
		addFrame(f8);
		
		addFillerFrames(3);
		
		Frame c1 = new Frame();
		c1.rotX = 0;
		c1.rotY = 3;
		c1.rotZ = 1;
		
		c1.offHandPosX = 10;
		c1.offHandPosZ = -2;
		c1.offHandRotX = -10;
		c1.offHandRotZ = 15f;
		c1.addQuadPos(new SavedQuad("MagHinge", 0, 0, 0, 0, -90f, 0f));
		c1.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, -90f, 0f));
		// From this keyframe on, every ClipHinge entry uses 1000 on Y, and the last frame keeps
		// that value.
		c1.addQuadPos(new SavedQuad("ClipHinge", 0, 1000, 0, 0, -90f, 0f));
		addFrame(c1);
		
		addFillerFrames(5);
		
		Frame c2 = new Frame();
		c2.rotX = -1;
		c2.rotY = 1;
		c2.rotZ = 0;

		c2.offHandPosX = 6;
		c2.offHandPosZ = 0;
		c2.offHandRotX = -10;
		c2.offHandRotZ = 15f;
		// All three angles are set back to 0 here, undoing the -90 held since f2.
		c2.addQuadPos(new SavedQuad("MagHinge", 0, 0, 0, 0, 0f, 0f));
		c2.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0f, 0f));
		c2.addQuadPos(new SavedQuad("ClipHinge", 0, 1000, 0, 0, 0f, 0f));
		addFrame(c2);

		addFillerFrames(3);

		Frame f9 = new Frame();
		f9.rotX = -2;
		f9.rotY = 0;
		f9.rotZ = 0;
		
		f9.offHandPosX = 12;
		f9.offHandPosY = 2;
		f9.offHandPosZ = -5;
		f9.offHandRotX = 10f;
		f9.offHandRotZ = 5f;
		
		f9.addQuadPos(new SavedQuad("MagHinge", 0, 0, 0, 0, 0f, 0f));
		f9.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0f, 0f));
		int rack = addFrame(f9);
		sounds.put(rack, "Rack");
		addFillerFrames(3);
		
		Frame f10 = new Frame();
		f10.rotX = -2;
		f10.rotY = 0;
		f10.rotZ = 2;
		
		f10.offHandPosX = 0;
		f10.offHandPosY = 2;
		f10.offHandPosZ = -5;
		f10.offHandRotX = 10f;
		f10.offHandRotZ = 5f;
		// Only BulletHinge is listed in this keyframe.
		f10.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0f, 0f));
		addFrame(f10);
		
		addFillerFrames(3);
		
		Frame f11 = new Frame();
		f11.rotX = -2;
		f11.rotY = 1;
		f11.rotZ = 0;
		
		f11.offHandPosX = 0;
		f11.offHandPosY = 0;
		f11.offHandPosZ = 0;
		f11.offHandRotX = 0f;
		f11.offHandRotZ = 0f;		
		// This keyframe lists no part placements and zeroes the off hand offsets.
		addFrame(f11);
		
		addFillerFrames(2);
				
		Frame last_frame = new Frame();
		last_frame.rotX = 0;
		last_frame.rotY = 0;
		last_frame.rotZ = 0;
		last_frame.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0f, 0f));
		// ClipHinge ends at 1000 on Y rather than at rest like BulletHinge.
		last_frame.addQuadPos(new SavedQuad("ClipHinge", 0, 1000, 0, 0, 0f, 0f));
		addFrame(last_frame);
		
		// length is taken only after all keyframes and filler frames are in, and frame is reset to
		// 0 for a fresh playback.
		length = frames.size();
		frame = 0f;
    }
}
