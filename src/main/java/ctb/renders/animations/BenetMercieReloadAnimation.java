/*
 * Reload keyframes for the Benet-Mercie, rebuilt from scratch on each call. Keyframes are appended
 * in order with filler frames between them, sound names are keyed by the index addFrame returns,
 * and the Tray1 part moves from a far offset to its rest position over the sequence.
 */
package ctb.renders.animations;

import ctb.renders.anim.Animation;
import ctb.renders.anim.Frame;
import ctb.renders.anim.SavedQuad;

public class BenetMercieReloadAnimation extends Animation {

    @Override
    public void buildAnimation() {
    	// Set on every rebuild, before any frame is added.
    	hand = 1;
        // Clearing both collections lets a second call rebuild the animation without stacking
        // frames or sounds on top of the old ones.
        frames.clear();
		sounds.clear();
		
		Frame first_frame = new Frame();
		// Tray1 starts at 100 on Y, well away from the 0 it settles at in later frames.
		first_frame.addQuadPos(new SavedQuad("Tray1", 0, 100, 0, 0, 0f, 0f));
		addFrame(first_frame);
		
		addFillerFrames(5);
		
		Frame f3 = new Frame();
		f3.rotX = 0;
		f3.rotY = 2;
		f3.rotZ = 1;

		f3.offHandPosX = 0;
		f3.offHandPosZ = -5;
		f3.offHandRotZ = -25f;
		addFrame(f3);
		
		addFillerFrames(2);
		
		Frame f4 = new Frame();
		f4.rotX = 0;
		f4.rotY = 2;
		f4.rotZ = 1;
		
		f4.offHandPosX = 0;
		f4.offHandPosY = 5;
		f4.offHandPosZ = -10;
		f4.offHandRotZ = -25f;
		// swch is first raised here, on the same frame where Tray1 is moved to -10, 5, -5.
		f4.swch = true;
		
		f4.addQuadPos(new SavedQuad("Tray1", -10, 5, -5, 0, 0, 0f));
		addFrame(f4);
		
		addFillerFrames(3);
		
		Frame f6 = new Frame();
		f6.rotX = 0;
		f6.rotY = 0;
		f6.rotZ = 2;
		
		f6.offHandPosX = 0;
		f6.offHandPosZ = -10;
		f6.offHandRotZ = 10f;
		
		f6.addQuadPos(new SavedQuad("Tray1", -5, 2, -5, 0, 0, 0f));
		addFrame(f6);
		
		addFillerFrames(3);
		
		Frame mefur = new Frame();
		mefur.rotX = 0;
		mefur.rotY = 1;
		mefur.rotZ = 3;
		
		mefur.offHandPosX = 8;
		mefur.offHandPosZ = -10;
		mefur.offHandRotZ = 25f;
		
		mefur.addQuadPos(new SavedQuad("Tray1", -2, 2, -2, 0, 0, 0f));
		// addFrame returns the new frame's index, so MagIn is keyed to this exact keyframe rather
		// than to a filler frame.
		int feee = addFrame(mefur);
		sounds.put(feee, "MagIn");
		
		addFillerFrames(4);
		
		Frame f7 = new Frame();
		f7.rotX = 0;
		f7.rotY = 2;
		f7.rotZ = 3;
		
		f7.offHandPosX = 8;
		f7.offHandPosZ = -5;
		f7.offHandRotZ = 25f;
		
		// load is set on the frame where Tray1 first reaches 0, 0, 0, one keyframe after MagIn.
		f7.load = true;
		
		f7.addQuadPos(new SavedQuad("Tray1", 0, 0, 0, 0, 0, 0f));
		addFrame(f7);
		
		addFillerFrames(4);
		
		Frame f8 = new Frame();
		f8.rotX = 0;
		f8.rotY = 2;
		f8.rotZ = 1;
		
		f8.offHandPosX = 0;
		f8.offHandPosZ = -8;
		f8.offHandRotZ = 15f;
		
		f8.addQuadPos(new SavedQuad("Tray1", 0, 0, 0, 0, 0, 0f));
		addFrame(f8);
		
		addFillerFrames(2);
		
		Frame c1 = new Frame();
		c1.rotX = 0;
		c1.rotY = 3;
		c1.rotZ = 1;
		
		c1.offHandPosX = 10;
		c1.offHandPosZ = -5;
		c1.offHandRotX = -10;
		c1.offHandRotZ = 15f;
		
		c1.addQuadPos(new SavedQuad("Tray1", 0, 0, 0, 0, 0, 0f));
		addFrame(c1);
		
		addFillerFrames(5);
		
		Frame f9 = new Frame();
		f9.rotX = -2;
		f9.rotY = 0;
		f9.rotZ = 0;
		
		f9.offHandPosX = 12;
		f9.offHandPosY = 2;
		f9.offHandPosZ = -5;
		f9.offHandRotX = 10f;
		f9.offHandRotZ = 5f;
		
		f9.addQuadPos(new SavedQuad("Tray1", 0, 0, 0, 0, 0, 0f));
		int rack = addFrame(f9);
		// Rack is keyed to this keyframe's index, the frame where the off hand moves furthest on X
		// (12).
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
		f10.addQuadPos(new SavedQuad("Tray1", 0, 0, 0, 0, 0, 0f));
		addFrame(f10);
		
		addFillerFrames(3);
		
		Frame f11 = new Frame();
		f11.rotX = -2;
		f11.rotY = 1;
		f11.rotZ = 0;
		
		// The off hand offsets are zeroed here, so the last frames blend back to the neutral hand
		// pose.
		f11.offHandPosX = 0;
		f11.offHandPosY = 0;
		f11.offHandPosZ = 0;
		f11.offHandRotX = 0f;
		f11.offHandRotZ = 0f;
		
		f11.addQuadPos(new SavedQuad("Tray1", 0, 0, 0, 0, 0, 0f));
		addFrame(f11);
		
		addFillerFrames(2);
		
		Frame last_frame = new Frame();
		last_frame.rotX = 0;
		last_frame.rotY = 0;
		last_frame.rotZ = 0;
		last_frame.addQuadPos(new SavedQuad("Tray1", 0, 0, 0, 0, 0, 0f));
		addFrame(last_frame);
		
		// length is read only after every addFrame and addFillerFrames call so it counts filler
		// frames too; frame is reset so playback starts from the beginning.
		length = frames.size();
		frame = 0f;
    }
}
