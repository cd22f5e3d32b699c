/*
 * Builds a reload animation in which a quad named Tray1 is brought from a far offset into place
 * while the off hand moves toward the weapon and back. Key frames are appended with addFrame, each
 * followed by addFillerFrames, and one sound is keyed by the index addFrame returns. The load flag
 * is set on one frame and tryBolt on the last.
 */
package ctb.renders.animations;

import ctb.renders.anim.Animation;
import ctb.renders.anim.Frame;
import ctb.renders.anim.SavedQuad;

public class Type92ReloadAnimation extends Animation {
    @Override
    public void buildAnimation() {

        hand = 0;
        frames.clear();
        sounds.clear();

        Frame first_frame = new Frame();
        // Tray1 starts with 100 in its second value, then steps to (-10,7,3), (-5,2,3), (-2,0,3)
        // and finally all zeros, which it keeps through the last frame.
        first_frame.addQuadPos(new SavedQuad("Tray1",0,100,0,0,0,0));
        addFrame(first_frame);
        addFillerFrames(3);

        Frame f3 = new Frame();
        f3.rotX = 0;
        f3.rotY = 2;
        f3.rotZ = 1;
        f3.offHandPosX = 0;
        f3.offHandPosZ = 10;
        f3.offHandRotZ = -25;
        addFrame(f3);
        addFillerFrames(2);

        Frame f4 = new Frame();
        f4.rotX = 0;
        f4.rotY = 2;
        f4.rotZ = 1;
        f4.offHandPosX = 0;
        f4.offHandPosY = 5;
        f4.offHandPosZ = 24;
        f4.offHandRotZ = -25;
        f4.swch = true;
        f4.addQuadPos(new SavedQuad("Tray1",-10,7,3,0,0,0));
        addFrame(f4);
        addFillerFrames(1);

        Frame f6 = new Frame();
        f6.rotX = 0;
        f6.rotY = 0;
        f6.rotZ = 2;
        f6.offHandPosX = 5;
        f6.offHandPosZ = 15;
        f6.offHandRotZ = 10;
        f6.addQuadPos(new SavedQuad("Tray1",-5,2,3,0,0,0));
        addFrame(f6);
        addFillerFrames(3);

        Frame mefur = new Frame();
        mefur.rotX = 0;
        mefur.rotY = 1;
        mefur.rotZ = 3;
        mefur.offHandPosX = 16;
        mefur.offHandPosZ = 10;
        mefur.offHandRotZ = 25;
        mefur.addQuadPos(new SavedQuad("Tray1",-2,0,3,0,0,0));
        int feee = addFrame(mefur);
        sounds.put(feee,"MagIn");
        addFillerFrames(4);

        Frame f7 = new Frame();
        f7.rotX = 0;
        f7.rotY = 2;
        f7.rotZ = 3;
        f7.offHandPosX = 16;
        f7.offHandPosZ = 5;
        f7.offHandRotZ = 25;
        // load is set only on this frame, the first one after the sound frame where Tray1 is at
        // zero offsets.
        f7.load = true;
        f7.addQuadPos(new SavedQuad("Tray1",0,0,0,0,0,0));
        addFrame(f7);
        addFillerFrames(2);

        Frame f8 = new Frame();
        f8.rotX = 0;
        f8.rotY = 2;
        f8.rotZ = 1;
        f8.offHandPosX = 5;
        f8.offHandPosZ = 2;
        f8.offHandRotZ = 15;
        f8.addQuadPos(new SavedQuad("Tray1",0,0,0,0,0,0));
        addFrame(f8);
        addFillerFrames(1);

        Frame last_frame = new Frame();
        last_frame.rotX = 0;
        last_frame.rotY = 0;
        last_frame.rotZ = 0;
        last_frame.addQuadPos(new SavedQuad("Tray1",0,0,0,0,0,0));
        // tryBolt is set only on this final frame, after Tray1 has settled at zero offsets.
        last_frame.tryBolt = true;
        addFrame(last_frame);

        length = frames.size();
        frame = 0;
    }
}
