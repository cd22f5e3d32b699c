/*
 * Builds a fixed reload sequence, with hand set to 1, out of keyframes that each set weapon
 * rotation, off-hand pose and placements for the parts "BulletHinge" and "ClipHinge". Each
 * keyframe is followed by a call to addFillerFrames. The swch and load flags are each set on one
 * keyframe, and the "MagIn" and "Rack" sounds are keyed by the index that addFrame returns. Once
 * the last frame is added, length takes the frame count and the current frame goes back to zero.
 */
package ctb.renders.animations;

import ctb.renders.anim.Animation;
import ctb.renders.anim.Frame;
import ctb.renders.anim.SavedQuad;

public class FiatModSReloadAnimation extends Animation {
	@Override
	public void buildAnimation() {
		hand = 1;
		// Clearing both collections first lets buildAnimation run again without appending a second
		// copy of the frames or keeping sound keys that point at old indices.
		frames.clear();
		sounds.clear();
		
		Frame first_frame = new Frame();
		// The first keyframe only places the two named parts, so its rotation and off-hand fields
		// keep whatever a new Frame starts with.
		first_frame.addQuadPos(new SavedQuad("BulletHinge", 0, 100, 0, 0, 0, 0));
		first_frame.addQuadPos(new SavedQuad("ClipHinge", 0, 100, 0, 0, 0, 0));
		addFrame(first_frame);
		addFillerFrames(5);
		
		Frame f3 = new Frame();
		f3.rotX = 0;
		f3.rotY = 2;
		f3.rotZ = 1;
		f3.offHandPosX = 0;
		f3.offHandPosZ = -5;
		f3.offHandRotZ = -25;
		addFrame(f3);
		addFillerFrames(2);
		
		Frame f4 = new Frame();
		f4.rotX = 0;
		f4.rotY = 2;
		f4.rotZ = 1;
		f4.offHandPosX = 0;
		f4.offHandPosY = 5;
		f4.offHandPosZ = -10;
		f4.offHandRotZ = -25;
		f4.swch = true;
		f4.addQuadPos(new SavedQuad("BulletHinge", -10, 5, -5, 0, 0, 0));
		f4.addQuadPos(new SavedQuad("ClipHinge", -10, 5, -5, 0, 0, 0));
		addFrame(f4);
		addFillerFrames(4);
		
		Frame f6 = new Frame();
		f6.rotX = 0;
		f6.rotY = 0;
		f6.rotZ = 2;
		f6.offHandPosX = 0;
		f6.offHandPosZ = -10;
		f6.offHandRotZ = 10;
		f6.addQuadPos(new SavedQuad("BulletHinge", -5, 2, -5, 0, 0, 0));
		f6.addQuadPos(new SavedQuad("ClipHinge", -5, 2, -5, 0, 0, 0));
		// load is set one keyframe, plus five filler frames, before the keyframe that carries the
		// "MagIn" cue.
		f6.load = true;
		addFrame(f6);
		addFillerFrames(5);
		
		Frame magInFrame = new Frame();
		magInFrame.rotX = 0;
		magInFrame.rotY = 1;
		magInFrame.rotZ = 3;
		magInFrame.offHandPosX = 8;
		magInFrame.offHandPosZ = -10;
		magInFrame.offHandRotZ = 25;
		magInFrame.addQuadPos(new SavedQuad("BulletHinge", 0, 0, -5, 0, 0, 0));
		magInFrame.addQuadPos(new SavedQuad("ClipHinge", 0, 0, -5, 0, 0, 0));
		// The sound key is the index returned for this keyframe, so adding or removing frames
		// earlier in the sequence moves the cue with it and needs no hand-counted number.
		int magInIndex = addFrame(magInFrame);
		sounds.put(magInIndex, "MagIn");
		addFillerFrames(4);
		
		Frame f7 = new Frame();
		f7.rotX = 0;
		f7.rotY = 2;
		f7.rotZ = 3;
		f7.offHandPosX = 8;
		f7.offHandPosZ = -5;
		f7.offHandRotZ = 25;
		f7.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0, 0));
		f7.addQuadPos(new SavedQuad("ClipHinge", 0, 0, 0, 0, 0, 0));
		addFrame(f7);
		addFillerFrames(4);
		
		Frame f8 = new Frame();
		f8.rotX = 0;
		f8.rotY = 2;
		f8.rotZ = 1;
		f8.offHandPosX = 0;
		f8.offHandPosZ = -8;
		f8.offHandRotZ = 15;
		f8.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0, 0));
		f8.addQuadPos(new SavedQuad("ClipHinge", 0, 0, -5, 0, 0, 0));
		addFrame(f8);
		addFillerFrames(2);
		
		Frame fc1 = new Frame();
		fc1.rotX = 0;
		fc1.rotY = 3;
		fc1.rotZ = 1;
		fc1.offHandPosX = 10;
		fc1.offHandPosZ = -5;
		fc1.offHandRotX = -10;
		fc1.offHandRotZ = 15;
		fc1.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0, 0));
		// ClipHinge gets 1000 as its second value here and in the last frame, where earlier
		// keyframes used 0 or 5.
		fc1.addQuadPos(new SavedQuad("ClipHinge", 0, 1000, 0, 0, 0, 0));
		addFrame(fc1);
		addFillerFrames(5);
		
		Frame f9 = new Frame();
		f9.rotX = -2;
		f9.rotY = 0;
		f9.rotZ = 0;
		f9.offHandPosX = 12;
		f9.offHandPosY = 2;
		f9.offHandPosZ = -5;
		f9.offHandRotX = 10;
		f9.offHandRotZ = 5;
		// From f9 to f10 only BulletHinge is placed, and f11 places neither part.
		f9.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0, 0));
		int rackIndex = addFrame(f9);
		sounds.put(rackIndex, "Rack");
		addFillerFrames(3);
		
		Frame f10 = new Frame();
		f10.rotX = -2;
		f10.rotY = 0;
		f10.rotZ = 2;
		f10.offHandPosX = 0;
		f10.offHandPosY = 2;
		f10.offHandPosZ = -5;
		f10.offHandRotX = 10;
		f10.offHandRotZ = 5;
		f10.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0, 0));
		addFrame(f10);
		addFillerFrames(3);
		
		Frame f11 = new Frame();
		f11.rotX = -2;
		f11.rotY = 1;
		f11.rotZ = 0;
		f11.offHandPosX = 0;
		f11.offHandPosY = 0;
		f11.offHandPosZ = 0;
		f11.offHandRotX = 0;
		f11.offHandRotZ = 0;
		addFrame(f11);
		addFillerFrames(2);
		
		Frame last_frame = new Frame();
		last_frame.rotX = 0;
		last_frame.rotY = 0;
		last_frame.rotZ = 0;
		last_frame.addQuadPos(new SavedQuad("BulletHinge", 0, 0, 0, 0, 0, 0));
		last_frame.addQuadPos(new SavedQuad("ClipHinge", 0, 1000, 0, 0, 0, 0));
		addFrame(last_frame);
		
		// length has to be read after the final addFrame, because reading it any earlier would
		// leave out the frames added later.
		length = frames.size();
		
		// Resetting frame to 0 makes the current frame index start again at the first keyframe
		// after a rebuild.
		this.frame = 0;
	}
}
