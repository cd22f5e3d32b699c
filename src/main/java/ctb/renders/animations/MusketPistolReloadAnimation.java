/*
 * Builds the key-frame timeline for a muzzle-loading pistol reload by filling the inherited frames
 * list and sounds map. Each step creates a Frame and sets its body, off-hand and named-quad
 * offsets. It then appends the frame with addFrame and calls addFillerFrames with a count. The int
 * returned by addFrame is used as the sounds key, so each sound is tied to the frame just added.
 * The sequence runs through priming, cartridge handling, a ramming loop and a hammer cock, then
 * stores the total in length and sets frame back to 0.
 */
package ctb.renders.animations;

import ctb.renders.anim.Animation;
import ctb.renders.anim.Frame;
import ctb.renders.anim.SavedQuad;

public class MusketPistolReloadAnimation extends Animation {
    @Override
    public void buildAnimation() {

        // barrelLength is the base offset for the cartridge quad during loading: 10.5 (7 + 3.5)
        // when it is inserted, then 7 while it is rammed, before it drops to 0.
        float barrelLength = 7.0f;
        // Clearing both collections first makes buildAnimation repeatable, so a second call
        // rebuilds the same timeline instead of appending a duplicate after the first and keeping
        // stale sound keys.
        frames.clear();
        sounds.clear();

        Frame first_frame = new Frame();
        addFrame(first_frame);
        // Unlike the other sound entries, this key is the literal 2 rather than an index returned
        // by addFrame, so it stays at that position even if frames are added or removed ahead of
        // it.
        sounds.put(2, "ALL.grab_cartridge");
        addFillerFrames(5);

        //show powder pouch
        Frame pf1 = new Frame();
        pf1.rotX = 3;
        pf1.offHandPosY = 10;
        addFrame(pf1);
        addFillerFrames(10);

        //show powder pouch[hold]
        Frame pf1w = new Frame();
        pf1.rotZ = 2;
        pf1w.offHandPosY = 10;
        addFrame(pf1w);
        addFillerFrames(3);

        //bite cartridge[hold]
        Frame bit1 = new Frame();
        bit1.rotZ = 3;
        bit1.offHandPosY = 0;
        addFrame(bit1);
        addFillerFrames(7);

        //bite cartridge
        Frame bit2 = new Frame();
        bit2.rotX = -2;
        bit2.rotZ = 3;
        bit2.offHandPosX = -5;
        bit2.offHandPosY = -5;
        bit2.offHandPosZ = 5;
        bit2.offHandRotX = 45;
        bit2.offHandRotZ = 35;

        // The cartridge quad first appears here and moves further along its first value in the
        // next key frame (-10 to -14), with its other offsets unchanged.
        bit2.addQuadPos(new SavedQuad("cartridge",-10,-4,8,0,0,0));

        // addFrame returns the position of the frame just added, and that position becomes the key
        // under which the tear sound is stored.
        int bit2_index = addFrame(bit2);
        sounds.put(bit2_index, "ALL.tear_cartridge");
        addFillerFrames(3);

        //open cartridge
        Frame bit3 = new Frame();
        bit3.rotX = -3;
        bit3.rotY = -1;
        bit3.rotZ = 3;
        bit3.offHandPosX = -15;
        bit3.offHandPosY = -5;
        bit3.offHandPosZ = 5;
        bit3.offHandRotX = 45;
        bit3.offHandRotZ = 35;

        bit3.addQuadPos(new SavedQuad("cartridge",-14,-4,8,0,0,0));

        addFrame(bit3);
        addFillerFrames(5);

        //put powder in pan
        Frame pf2 = new Frame();
        pf2.rotX = 2;
        pf2.rotY = 2;
        pf2.rotZ = 0;

        pf2.rotX = -15;
        pf2.rotY = 4;
        pf2.offHandPosX = 2;
        pf2.offHandPosY = 0;
        pf2.offHandPosZ = -5;
        pf2.offHandRotX = 45;
        pf2.offHandRotZ = 35;

        int prime_sound_index = addFrame(pf2);
        sounds.put(prime_sound_index, "ALL.flintlock_prime");
        addFillerFrames(15);

        //close pan
        Frame pf3 = new Frame();
        pf3.rotX = -25;
        pf3.rotY = 7;
        pf3.offHandPosX = 3;
        pf3.offHandPosZ = -5;
        pf3.offHandRotX = 45;
        pf3.offHandRotZ = 45;

        // The quad named thingy1 gets 75 in its last value only in this frame, and the following
        // frame sets it back to all zeros.
        pf3.addQuadPos(new SavedQuad("thingy1",0,0,0,0,0,75));

        int close_sound_index = addFrame(pf3);
        sounds.put(close_sound_index, "ALL.flintlock_cock");
        addFillerFrames(5);

        //store powder pouch normally
        Frame pf4 = new Frame();
        pf4.rotX = -25;
        pf4.rotY = 7;
        pf4.offHandPosY = -4;
        pf4.offHandRotX = 45;
        pf4.offHandRotZ = 35;

        pf4.addQuadPos(new SavedQuad("thingy1",0,0,0,0,0,0));

        addFrame(pf4);

        addFillerFrames(5);

        ///////////////////////relocate hands//////////////////////////////////

        //relocate up
        Frame f1 = new Frame();
        f1.rotZ = 45;
        f1.rotY = 15;
        // swch is set only on this frame in this file, at the start of the hand relocation
        // section.
        f1.swch = true;
        addFrame(f1);
        addFillerFrames(5);
        //relocate
        Frame f2 = new Frame();
        f2.posY = 5;
        f2.rotZ = 85;
        f2.rotY = -5;
        f2.offHandPosY = -3;
        f2.offHandRotX = 20;
        f2.offHandRotZ = 50;
        addFrame(f2);
        addFillerFrames(5);

        //insert cartridge
        Frame f3 = new Frame();
        f3.posY = 8;
        f3.rotZ = 85;
        f3.rotY = -30;
        // load is set on this single frame, the one that places the cartridge at barrelLength +
        // 3.5 and plays the load sound.
        f3.load = true;
        f3.offHandPosY = -12;
        f3.offHandRotZ = -5;
        f3.offHandRotX = 25;
        f3.offHandRotZ = 60;

        f3.addQuadPos(new SavedQuad("cartridge",barrelLength+3.5f,0,0,0,0,0));
        int loud_sound_index = addFrame(f3);
        sounds.put(loud_sound_index, "ALL.flintlock_load");
        addFillerFrames(8);

        //rearrange hands
        Frame f4 = new Frame();
        f4.posY = 8;
        f4.rotZ = 85;
        f4.rotY = -30;
        f4.offHandPosY = -10;
        f4.offHandRotZ = -5;
        f4.offHandRotX = 25;
        f4.offHandRotZ = 60;
        f4.addQuadPos(new SavedQuad("cartridge",barrelLength,0,0,0,0,0));
        int ramout_sound_index = addFrame(f4);
        sounds.put(ramout_sound_index, "ALL.ramrod_out");
        addFillerFrames(2);

        Frame f5 = new Frame();
        f5.posY = 8;
        f5.rotZ = 85;
        f5.rotY = -30;

        f5.offHandPosX = 5;
        f5.offHandPosY = -12;
        f5.offHandPosZ = -2;
        f5.offHandRotX = 45;
        f5.offHandRotZ = 70;

        // From here the ramrod quad is added to each ramming frame. Its first value steps 0, 0, 5,
        // 10, 10, 3, 5, 3, 10, 10, 0 across f5 to ram10, while its fifth value goes 0, 0, 0, 30,
        // 180, 180, 180, 180, 180, 30, 0 over the same frames.
        f5.addQuadPos(new SavedQuad("ramrod",0,0,0,0,0,0));
        f5.addQuadPos(new SavedQuad("cartridge",barrelLength,0,0,0,0,0));
        addFrame(f5);
        addFillerFrames(2);
        //ram
        Frame ram1 = new Frame();
        ram1.posY = 8;
        ram1.rotZ = 85;
        ram1.rotY = -30;
        ram1.offHandPosX = 8;
        ram1.offHandPosY = -15;
        ram1.offHandPosZ = -5;
        ram1.offHandRotX = 45;
        ram1.offHandRotZ = 70;
        ram1.addQuadPos(new SavedQuad("ramrod",0,0,0,0,0,0));
        ram1.addQuadPos(new SavedQuad("cartridge",barrelLength,0,0,0,0,0));
        addFrame(ram1);
        addFillerFrames(2);

        Frame ram2 = new Frame();
        ram2.posY = 8;
        ram2.rotZ = 85;
        ram2.rotY = -30;
        ram2.offHandPosX = 8;
        ram2.offHandPosY = -12;
        ram2.offHandPosZ = -5;
        ram2.offHandRotX = 45;
        ram2.offHandRotZ = 70;
        ram2.addQuadPos(new SavedQuad("ramrod",5,0,0,0,0,0));
        ram2.addQuadPos(new SavedQuad("cartridge",barrelLength,0,0,0,0,0));
        addFrame(ram2);
        addFillerFrames(2);

        Frame ram3 = new Frame();
        ram3.posY = 8;
        ram3.rotZ = 85;
        ram3.rotY = -30;
        ram3.offHandPosX = 8;
        ram3.offHandPosY = -15;
        ram3.offHandPosZ = -5;
        ram3.offHandRotX = 45;
        ram3.offHandRotZ = 70;
        ram3.addQuadPos(new SavedQuad("ramrod",10,0,0,0,30,0));
        ram3.addQuadPos(new SavedQuad("cartridge",barrelLength,0,0,0,0,0));
        int ram_sound_index = addFrame(ram3);
        sounds.put(ram_sound_index, "ALL.ramrod_ram");
        addFillerFrames(2);

        Frame ram4 = new Frame();
        ram4.posY = 8;
        ram4.rotZ = 85;
        ram4.rotY = -30;
        ram4.offHandPosX = 5;
        ram4.offHandPosY = -15;
        ram4.offHandPosZ = -5;
        ram4.offHandRotX = 45;
        ram4.offHandRotZ = 70;
        // The second value of -0.8 appears only together with the fifth value of 180, in ram4
        // through ram8.
        ram4.addQuadPos(new SavedQuad("ramrod",10,-0.8f,0,0,180,0));
        ram4.addQuadPos(new SavedQuad("cartridge",barrelLength,0,0,0,0,0));
        addFrame(ram4);
        addFillerFrames(2);

        Frame ram5 = new Frame();
        ram5.posY = 8;
        ram5.rotZ = 85;
        ram5.rotY = -30;
        ram5.offHandPosX = 5;
        ram5.offHandPosY = -10;
        ram5.offHandPosZ = -5;
        ram5.offHandRotX = 45;
        ram5.offHandRotZ = 70;
        ram5.addQuadPos(new SavedQuad("ramrod",3,-0.8f,0,0,180,0));
        // The cartridge offset drops from barrelLength to 0 here, and the ramming frames after
        // this one no longer add a cartridge quad.
        ram5.addQuadPos(new SavedQuad("cartridge",0,0,0,0,0,0));
        addFrame(ram5);
        addFillerFrames(2);

        Frame ram6 = new Frame();
        ram6.posY = 8;
        ram6.rotZ = 85;
        ram6.rotY = -30;
        ram6.offHandPosX = 5;
        ram6.offHandPosY = -12;
        ram6.offHandPosZ = -5;
        ram6.offHandRotX = 45;
        ram6.offHandRotZ = 70;
        ram6.addQuadPos(new SavedQuad("ramrod",5,-0.8f,0,0,180,0));
        addFrame(ram6);
        addFillerFrames(2);

        Frame ram7 = new Frame();
        ram7.posY = 8;
        ram7.rotZ = 85;
        ram7.rotY = -30;
        ram7.offHandPosX = 5;
        ram7.offHandPosY = -10;
        ram7.offHandPosZ = -5;
        ram7.offHandRotX = 45;
        ram7.offHandRotZ = 70;
        ram7.addQuadPos(new SavedQuad("ramrod",3,-0.8f,0,0,180,0));
        addFrame(ram7);
        addFillerFrames(3);

        Frame ram8 = new Frame();
        ram8.posY = 8;
        ram8.rotZ = 85;
        ram8.rotY = -30;
        ram8.offHandPosX = 5;
        ram8.offHandPosY = -15;
        ram8.offHandPosZ = -5;
        ram8.offHandRotX = 45;
        ram8.offHandRotZ = 70;
        ram8.addQuadPos(new SavedQuad("ramrod",10,-0.8f,0,0,180,0));
        int ramin_sound_index = addFrame(ram8);
        sounds.put(ramin_sound_index, "ALL.ramrod_in");
        addFillerFrames(2);
        //ram stop

        Frame ram9 = new Frame();
        ram9.posY = 8;
        ram9.rotZ = 85;
        ram9.rotY = -30;
        ram9.offHandPosX = 8;
        ram9.offHandPosY = -15;
        ram9.offHandPosZ = -2;
        ram9.offHandRotX = 45;
        ram9.offHandRotZ = 70;
        ram9.addQuadPos(new SavedQuad("ramrod",10,0,0,0,30,0));
        addFrame(ram9);
        //check
        addFillerFrames(2);

        Frame ram10 = new Frame();
        ram10.posY = 8;
        ram10.rotZ = 85;
        ram10.rotY = -30;
        ram10.offHandPosX = 8;
        ram10.offHandPosY = -12;
        ram10.offHandPosZ = -2;
        ram10.offHandRotX = 45;
        ram10.offHandRotZ = 70;
        ram10.addQuadPos(new SavedQuad("ramrod",0,0,0,0,0,0));
        addFrame(ram10);
        //check stop
        addFillerFrames(2);


        //relocate down
        Frame re1 = new Frame();
        re1.posY = 5;
        re1.rotZ = 85;
        re1.rotY = -5;
        re1.offHandPosY = -3;
        re1.offHandRotX = 20;
        re1.offHandRotZ = 50;
        addFrame(re1);
        addFillerFrames(5);
        //relocate down more
        Frame re2 = new Frame();
        re2.rotZ = 65;
        re2.rotY = 0;
        re2.offHandPosX = -3;
        re2.offHandPosY = -4;
        re2.offHandRotX = 30;
        re2.offHandRotZ = 45;
        // hammer_main gets 25 in its last value in the same frame that plays the cock sound, and
        // re3 sets it back to 0.
        re2.addQuadPos(new SavedQuad("hammer_main",0,0,0,0,0,25));
        // No addFillerFrames call follows this frame, so re3 is appended directly after it.
        int cock_sound_index = addFrame(re2);
        sounds.put(cock_sound_index, "ALL.flintlock_cock");

        Frame re3 = new Frame();
        re3.rotZ = 45;
        re3.rotY = 15;

        re3.offHandPosX = -5;
        re3.offHandPosY = -5;
        re3.offHandRotX = 45;
        re3.offHandRotZ = 45;
        re3.addQuadPos(new SavedQuad("hammer_main",0,0,0,0,0,0));

        addFrame(re3);
        addFillerFrames(5);

        Frame last_frame = new Frame();
        // The final frame sets only the ramrod quad, at all zeros, and every other field keeps the
        // value a new Frame starts with.
        last_frame.addQuadPos(new SavedQuad("ramrod",0,0,0,0,0,0));
        addFrame(last_frame);

        // length is read after the final addFrame, so it counts every entry in frames, and any
        // frame added below this line would not be included.
        length = frames.size();
        frame = 0;
    }
}
