/*
 * Builds a fixed reload sequence, with hand set to 1, that moves the single named part "BeltPoint"
 * along with weapon rotation and off-hand pose. Each keyframe is followed by a call to
 * addFillerFrames. The load flag and the "MagIn" sound share one keyframe, and "Rack" is cued on a
 * later one by the index that addFrame returns. Frames and sounds are cleared first, and at the
 * end length takes the frame count and the current frame is reset to zero.
 */
package ctb.renders.animations;

import ctb.renders.anim.Animation;
import ctb.renders.anim.Frame;
import ctb.renders.anim.SavedQuad;

public class MaximReloadAnimation extends Animation {
	@Override
	public void buildAnimation() {
		hand = 1;
		// Clearing before adding keeps repeated builds from appending duplicate frames or leaving
		// sound keys that point at stale indices.
		frames.clear();
		sounds.clear();
		
		Frame first_frame = new Frame();
		first_frame.addQuadPos(new SavedQuad("BeltPoint", 0, 100, 0, 0, 0, 0));
		addFrame(first_frame);
		addFillerFrames(5);
		
		Frame f3 = new Frame();
		f3.rotX = 2;
		f3.rotY = 2;
		f3.rotZ = 1;
		f3.offHandPosX = 0;
		f3.offHandPosZ = -5;
		f3.offHandRotZ = -25;
		addFrame(f3);
		addFillerFrames(5);
		
		Frame f4 = new Frame();
		f4.rotX = 1;
		f4.rotY = 2;
		f4.rotZ = 1;
		f4.offHandPosX = 5;
		f4.offHandPosY = 7;
		f4.offHandPosZ = -5;
		f4.offHandRotZ = -25;
		f4.swch = true;
		f4.addQuadPos(new SavedQuad("BeltPoint", -8, 6, -4, 0, 0, 0));
		addFrame(f4);
		addFillerFrames(4);
		
		Frame f6 = new Frame();
		f6.rotX = 0;
		f6.rotY = 0;
		f6.rotZ = 2;
		f6.offHandPosX = 15;
		f6.offHandPosY = 5;
		f6.offHandPosZ = -5;
		f6.offHandRotZ = 15;
		f6.addQuadPos(new SavedQuad("BeltPoint", 0, 2, -2, 0, 0, 0));
		// Here load and the "MagIn" cue sit on the same keyframe, f6.
		f6.load = true;
		int magInIndex = addFrame(f6);
		sounds.put(magInIndex, "MagIn");
		addFillerFrames(3);
		
		Frame f7 = new Frame();
		f7.rotX = 0;
		f7.rotY = 1;
		f7.rotZ = 2;
		f7.offHandPosX = 20;
		f7.offHandPosY = 3;
		f7.offHandPosZ = -2;
		f7.offHandRotZ = 25;
		f7.addQuadPos(new SavedQuad("BeltPoint", 0, 0, 0, 0, 0, 0));
		addFrame(f7);
		addFillerFrames(4);
		
		Frame f8 = new Frame();
		f8.rotX = -2;
		f8.rotY = 2;
		f8.rotZ = 1;
		f8.offHandPosX = 10;
		f8.offHandPosZ = -5;
		f8.offHandRotZ = 10;
		f8.addQuadPos(new SavedQuad("BeltPoint", 0, 0, 0, 0, 0, 0));
		addFrame(f8);
		addFillerFrames(3);
		
		Frame fc1 = new Frame();
		fc1.rotX = -2;
		fc1.rotY = 2;
		fc1.rotZ = 1;
		fc1.offHandPosX = 0;
		fc1.offHandPosY = 2;
		fc1.offHandPosZ = 2;
		fc1.offHandRotX = 0;
		fc1.offHandRotZ = 0;
		fc1.addQuadPos(new SavedQuad("BeltPoint", 0, 0, 0, 0, 0, 0));
		// fc1's returned index becomes the key for "Rack", so the cue stays on this keyframe even
		// if frame counts earlier in the sequence change.
		int rackIndex = addFrame(fc1);
		sounds.put(rackIndex, "Rack");
		addFillerFrames(3);
		
		Frame f11 = new Frame();
		f11.rotX = -2;
		f11.rotY = 1;
		f11.rotZ = 0;
		f11.offHandPosX = -4;
		f11.offHandPosY = 0;
		f11.offHandPosZ = 0;
		f11.offHandRotX = 0;
		f11.offHandRotZ = 0;
		f11.addQuadPos(new SavedQuad("BeltPoint", 0, 0, 0, 0, 0, 0));
		addFrame(f11);
		addFillerFrames(2);
		
		Frame last_frame = new Frame();
		last_frame.rotX = 0;
		last_frame.rotY = 0;
		last_frame.rotZ = 0;
		last_frame.addQuadPos(new SavedQuad("BeltPoint", 0, 0, 0, 0, 0, 0));
		addFrame(last_frame);
		
		// length is taken after the last addFrame, so the count covers everything appended to
		// frames above.
		length = frames.size();
		
		// Setting frame to 0 restarts the current frame index at the first keyframe.
		this.frame = 0;
	}
}
