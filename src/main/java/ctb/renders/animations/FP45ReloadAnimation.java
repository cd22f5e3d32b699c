/*
 * Builds the fixed frame list and sound cues for one reload sequence. It empties the inherited
 * frames and sounds collections first, then appends keyframes in playback order, with a run of
 * filler frames after most of them. Each keyframe sets gun rotation fields, off-hand pose fields
 * and named part placements through SavedQuad entries. Sound names are stored in sounds under the
 * index that addFrame returns for the keyframe. Once every frame is appended, length is set to the
 * final frame count and frame is reset to zero, so the order of the steps matters.
 */
package ctb.renders.animations;

import ctb.renders.anim.Animation;
import ctb.renders.anim.Frame;
import ctb.renders.anim.SavedQuad;

public class FP45ReloadAnimation extends Animation {
   @Override
   public void buildAnimation() {
      float barrelLength = 7.0F;
      // Both collections are cleared before anything is added, so a second call rebuilds the same
      // list instead of appending a second copy of every frame and sound.
      this.frames.clear();
      this.sounds.clear();
      // Parts placed far off-screen stay hidden until a later frame brings them in
      Frame first_frame = new Frame();
      first_frame.addQuadPos(new SavedQuad("bullet", 0.0F, 1000.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      first_frame.addQuadPos(new SavedQuad("stick", 0.0F, 1000.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(first_frame);
      // Filler counts set the spacing between keyframes. Changing any count here or below shifts
      // the index of every later keyframe, and with it every later sound key.
      this.addFillerFrames(5);
      Frame bit1 = new Frame();
      bit1.rotZ = 3.0F;
      bit1.offHandPosY = 0.0F;
      // swch is set only on this keyframe.
      bit1.swch = true;
      this.addFrame(bit1);
      this.addFillerFrames(3);
      Frame bit2 = new Frame();
      bit2.rotX = -2.0F;
      bit2.rotZ = 3.0F;
      bit2.offHandPosX = -5.0F;
      bit2.offHandPosY = -2.0F;
      bit2.offHandPosZ = 0.0F;
      bit2.offHandRotX = 15.0F;
      bit2.offHandRotZ = 15.0F;
      bit2.addQuadPos(new SavedQuad("bolt", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      // addFrame returns the new frame's index, and that index is the key used in sounds. The cue
      // therefore stays tied to this keyframe even if earlier filler counts change.
      int bit2_index = this.addFrame(bit2);
      this.sounds.put(bit2_index, "ALL.fp45_open");
      this.addFillerFrames(2);
      Frame bit3 = new Frame();
      bit3.rotX = -3.0F;
      bit3.rotY = -1.0F;
      bit3.rotZ = 3.0F;
      bit3.offHandPosX = -8.0F;
      bit3.offHandPosY = -2.0F;
      bit3.offHandPosZ = 0.0F;
      bit3.offHandRotX = 15.0F;
      bit3.offHandRotZ = 15.0F;
      // The bolt's first value moves from 0 in bit2 to -0.35 here. The -0.35 is then repeated in
      // every keyframe up to gs3 and again from c1 through c3.
      bit3.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(bit3);
      this.addFillerFrames(3);
      Frame rot4x = new Frame();
      rot4x.rotX = 0.0F;
      rot4x.rotY = 0.0F;
      rot4x.rotZ = 3.0F;
      rot4x.offHandPosX = -8.0F;
      rot4x.offHandPosY = 0.0F;
      rot4x.offHandPosZ = 2.0F;
      rot4x.offHandRotX = 15.0F;
      rot4x.offHandRotZ = 15.0F;
      // The bolt's fourth value becomes -90 here. It stays at -90 through gs3 and in c1 and c2,
      // and returns to 0 in c3.
      rot4x.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, -90.0F, 0.0F, 0.0F));
      // RearSight is given a placement for the first time here, at all zeros.
      rot4x.addQuadPos(new SavedQuad("RearSight", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(rot4x);
      this.addFillerFrames(1);
      Frame rot4xyz = new Frame();
      rot4xyz.rotX = 1.0F;
      rot4xyz.rotY = 2.0F;
      rot4xyz.rotZ = 1.0F;
      rot4xyz.offHandPosX = -4.0F;
      rot4xyz.offHandPosY = -2.0F;
      rot4xyz.offHandPosZ = 0.0F;
      rot4xyz.offHandRotX = 15.0F;
      rot4xyz.offHandRotZ = 15.0F;
      rot4xyz.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, -90.0F, 0.0F, 0.0F));
      rot4xyz.addQuadPos(new SavedQuad("RearSight", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(rot4xyz);
      this.addFillerFrames(2);
      Frame rot4xy = new Frame();
      rot4xy.rotX = -3.0F;
      rot4xy.rotY = -1.0F;
      rot4xy.rotZ = 0.0F;
      rot4xy.offHandPosX = -4.0F;
      rot4xy.offHandPosY = -4.0F;
      rot4xy.offHandPosZ = 0.0F;
      rot4xy.offHandRotX = 15.0F;
      rot4xy.offHandRotZ = 15.0F;
      rot4xy.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, -90.0F, 0.0F, 0.0F));
      // RearSight's second value drops to -0.3. That value is kept through gs3 and in c1, and goes
      // back to 0 in c2.
      rot4xy.addQuadPos(new SavedQuad("RearSight", 0.0F, -0.3F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(rot4xy);
      this.addFillerFrames(3);
      // gs1 sets only off-hand fields and no gun rotation, so rotX, rotY and rotZ fall back to the
      // Frame defaults after rot4xy.
      Frame gs1 = new Frame();
      gs1.offHandPosX = 4.0F;
      gs1.offHandPosY = 10.0F;
      gs1.offHandRotX = -15.0F;
      gs1.offHandRotY = -30.0F;
      gs1.offHandRotZ = 15.0F;
      gs1.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, -90.0F, 0.0F, 0.0F));
      gs1.addQuadPos(new SavedQuad("RearSight", 0.0F, -0.3F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(gs1);
      this.addFillerFrames(2);
      Frame gs2 = new Frame();
      gs2.offHandPosX = 4.0F;
      gs2.offHandPosY = 2.0F;
      gs2.offHandPosZ = 2.0F;
      gs2.offHandRotX = 0.0F;
      gs2.offHandRotY = -30.0F;
      gs2.offHandRotZ = 15.0F;
      gs2.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, -90.0F, 0.0F, 0.0F));
      gs2.addQuadPos(new SavedQuad("RearSight", 0.0F, -0.3F, 0.0F, 0.0F, 0.0F, 0.0F));
      // The stick leaves its far-off 1000 placement from the first frame here. It sits at 0, 4, 3
      // in gs2, moves to 2, 2, 0 in gs3 and goes to all zeros in sf1.
      gs2.addQuadPos(new SavedQuad("stick", 0.0F, 4.0F, 3.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(gs2);
      this.addFillerFrames(1);
      Frame gs3 = new Frame();
      gs3.rotY = 5.0F;
      gs3.rotZ = 14.0F;
      gs3.offHandPosX = 7.0F;
      gs3.offHandPosY = -2.0F;
      gs3.offHandRotX = 15.0F;
      gs3.offHandRotY = -30.0F;
      gs3.offHandRotZ = 15.0F;
      gs3.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, -90.0F, 0.0F, 0.0F));
      gs3.addQuadPos(new SavedQuad("RearSight", 0.0F, -0.3F, 0.0F, 0.0F, 0.0F, 0.0F));
      gs3.addQuadPos(new SavedQuad("stick", 2.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(gs3);
      this.addFillerFrames(1);
      Frame sf1 = new Frame();
      sf1.rotY = 12.0F;
      sf1.rotZ = 20.0F;
      sf1.offHandPosX = 9.0F;
      sf1.offHandPosY = -5.0F;
      sf1.offHandPosZ = -3.0F;
      sf1.offHandRotX = 25.0F;
      sf1.offHandRotY = -20.0F;
      sf1.offHandRotZ = 15.0F;
      // sf1 lists only the stick, with no bolt or RearSight entries, unlike gs1 through gs3.
      sf1.addQuadPos(new SavedQuad("stick", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(sf1);
      this.addFillerFrames(2);
      Frame sf2 = new Frame();
      sf2.offHandPosX = 3.0F;
      sf2.offHandPosY = -5.0F;
      sf2.offHandPosZ = -3.0F;
      sf2.offHandRotX = 25.0F;
      sf2.offHandRotY = -20.0F;
      sf2.offHandRotZ = 15.0F;
      sf2.rotY = 12.0F;
      sf2.rotZ = 20.0F;
      // The stick's first value steps from 0 to -2 here and to -3 in sf3, then returns to 0 in
      // sf4.
      sf2.addQuadPos(new SavedQuad("stick", -2.0F, 0.05F, 0.0F, 0.0F, 0.0F, 0.0F));
      // bullet_empty first gets a placement on the same keyframe that carries the drop sound, so
      // the sound and the part appear together.
      sf2.addQuadPos(new SavedQuad("bullet_empty", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      int dropi = this.addFrame(sf2);
      this.sounds.put(dropi, "ALL.revov1drop");
      this.addFillerFrames(1);
      Frame sf3 = new Frame();
      sf3.rotY = 12.0F;
      sf3.rotZ = 20.0F;
      sf3.offHandPosX = -2.0F;
      sf3.offHandPosY = -5.0F;
      sf3.offHandPosZ = -3.0F;
      sf3.offHandRotX = 25.0F;
      sf3.offHandRotY = -20.0F;
      sf3.offHandRotZ = 15.0F;
      sf3.addQuadPos(new SavedQuad("stick", -3.0F, 0.05F, 0.0F, 0.0F, 0.0F, 0.0F));
      sf3.addQuadPos(new SavedQuad("bullet_empty", -0.5F, 0.0F, 0.0F, 0.0F, 0.0F, -15.0F));
      this.addFrame(sf3);
      this.addFillerFrames(1);
      Frame sf4 = new Frame();
      sf4.offHandPosX = 3.0F;
      sf4.offHandPosY = -5.0F;
      sf4.offHandPosZ = -2.0F;
      sf4.offHandRotX = 25.0F;
      sf4.offHandRotY = -20.0F;
      sf4.offHandRotZ = 15.0F;
      sf4.rotY = 15.0F;
      sf4.rotZ = 20.0F;
      sf4.addQuadPos(new SavedQuad("stick", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      // Across sf4, sf5 and sf5x, bullet_empty's first value goes -1.5, -1.8, -2.2 and its last
      // three values grow each step, for example 15, 35, 65 in the fourth.
      sf4.addQuadPos(new SavedQuad("bullet_empty", -1.5F, -0.05F, -0.05F, 15.0F, 25.0F, -25.0F));
      this.addFrame(sf4);
      // No filler frames separate sf4, sf5 and sf5x, so these three keyframes take back-to-back
      // indices.
      Frame sf5 = new Frame();
      sf5.offHandPosX = 4.0F;
      sf5.offHandPosY = -4.0F;
      sf5.offHandPosZ = -1.0F;
      sf5.offHandRotX = 20.0F;
      sf5.offHandRotY = -20.0F;
      sf5.offHandRotZ = 15.0F;
      sf5.rotY = 15.0F;
      sf5.rotZ = 20.0F;
      sf5.addQuadPos(new SavedQuad("stick", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      sf5.addQuadPos(new SavedQuad("bullet_empty", -1.8F, 0.4F, -0.2F, 35.0F, 45.0F, -45.0F));
      this.addFrame(sf5);
      Frame sf5x = new Frame();
      sf5x.offHandPosX = 2.0F;
      sf5x.offHandPosY = -3.0F;
      sf5x.offHandPosZ = -1.0F;
      sf5x.offHandRotX = 15.0F;
      sf5x.offHandRotY = -20.0F;
      sf5x.offHandRotZ = 15.0F;
      sf5x.rotY = 15.0F;
      sf5x.rotZ = 20.0F;
      sf5x.addQuadPos(new SavedQuad("stick", 0.0F, 2.0F, -1.0F, 0.0F, 0.0F, 0.0F));
      sf5x.addQuadPos(new SavedQuad("bullet_empty", -2.2F, 0.9F, -0.4F, 65.0F, 75.0F, -85.0F));
      this.addFrame(sf5x);
      this.addFillerFrames(3);
      Frame sf6x = new Frame();
      sf6x.offHandPosX = 0.0F;
      sf6x.offHandPosY = 0.0F;
      sf6x.offHandPosZ = 0.0F;
      sf6x.offHandRotX = -45.0F;
      sf6x.offHandRotY = -20.0F;
      sf6x.offHandRotZ = 15.0F;
      sf6x.rotY = 0.0F;
      sf6x.rotZ = 0.0F;
      // The stick goes back to 1000 on its second value, and bullet_empty is pushed to -50, 50,
      // -50, keeping the rotation values it had in sf5x.
      sf6x.addQuadPos(new SavedQuad("stick", 0.0F, 1000.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      sf6x.addQuadPos(new SavedQuad("bullet_empty", -50.0F, 50.0F, -50.0F, 65.0F, 75.0F, -85.0F));
      this.addFrame(sf6x);
      this.addFillerFrames(3);
      Frame PL1 = new Frame();
      PL1.offHandPosX = -4.0F;
      PL1.offHandPosY = -2.0F;
      PL1.offHandPosZ = 0.0F;
      PL1.offHandRotX = 0.0F;
      PL1.offHandRotZ = 15.0F;
      PL1.rotY = -3.0F;
      PL1.rotZ = -7.0F;
      this.addFrame(PL1);
      this.addFillerFrames(2);
      Frame L1 = new Frame();
      L1.offHandPosX = -8.0F;
      L1.offHandPosY = -4.0F;
      L1.offHandPosZ = 0.0F;
      L1.offHandRotX = 15.0F;
      L1.offHandRotZ = 15.0F;
      L1.rotY = -5.0F;
      L1.rotZ = -10.0F;
      // The bullet gets its first on-screen placement here, after starting at 1000 in first_frame.
      // Its "LoadShell" sound name has no "ALL." prefix, unlike the other three cue names in this
      // method.
      L1.addQuadPos(new SavedQuad("bullet", -1.0F, -0.3F, 0.0F, 0.0F, 0.0F, 25.0F));
      int ind = this.addFrame(L1);
      this.sounds.put(ind, "LoadShell");
      this.addFillerFrames(3);
      Frame L2 = new Frame();
      L2.offHandPosX = -4.0F;
      L2.offHandPosY = -2.0F;
      L2.offHandPosZ = 0.0F;
      L2.offHandRotX = 15.0F;
      L2.offHandRotZ = 15.0F;
      L2.rotY = -5.0F;
      L2.rotZ = -10.0F;
      // load is set on L2 only. At this keyframe the bullet's quad is placed at all zeros.
      L2.load = true;
      L2.addQuadPos(new SavedQuad("bullet", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(L2);
      this.addFillerFrames(3);
      Frame c1 = new Frame();
      c1.offHandPosX = -4.0F;
      c1.offHandPosY = -6.0F;
      c1.offHandPosZ = 0.0F;
      c1.offHandRotX = 15.0F;
      c1.offHandRotZ = 15.0F;
      c1.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, -90.0F, 0.0F, 0.0F));
      c1.addQuadPos(new SavedQuad("RearSight", 0.0F, -0.3F, 0.0F, 0.0F, 0.0F, 0.0F));
      // c1 repeats the bolt and RearSight values last set in gs3, including the -90 and the -0.3.
      int c_index = this.addFrame(c1);
      // The closing sound starts two frames ahead of this keyframe
      this.sounds.put(c_index - 2, "ALL.fp45_close");
      this.addFillerFrames(1);
      Frame c2 = new Frame();
      c2.offHandPosX = -4.0F;
      c2.offHandPosY = -4.0F;
      c2.offHandPosZ = 0.0F;
      c2.offHandRotX = 15.0F;
      c2.offHandRotZ = 15.0F;
      c2.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, -90.0F, 0.0F, 0.0F));
      c2.addQuadPos(new SavedQuad("RearSight", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(c2);
      this.addFillerFrames(1);
      Frame c3 = new Frame();
      c3.offHandPosX = -8.0F;
      c3.offHandPosY = -2.0F;
      c3.offHandPosZ = 0.0F;
      c3.offHandRotX = 15.0F;
      c3.offHandRotZ = 15.0F;
      // c3 returns the bolt's fourth value to 0 but keeps -0.35 in its first. last_frame then puts
      // the bolt back to all zeros.
      c3.addQuadPos(new SavedQuad("bolt", -0.35F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      c3.addQuadPos(new SavedQuad("RearSight", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(c3);
      this.addFillerFrames(1);
      Frame last_frame = new Frame();
      last_frame.offHandPosX = -5.0F;
      last_frame.offHandPosY = -2.0F;
      last_frame.offHandPosZ = 0.0F;
      last_frame.offHandRotX = 15.0F;
      last_frame.offHandRotZ = 15.0F;
      last_frame.addQuadPos(new SavedQuad("bolt", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      last_frame.addQuadPos(new SavedQuad("RearSight", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      // bullet_empty is held at 50 on its second value in both closing keyframes.
      last_frame.addQuadPos(new SavedQuad("bullet_empty", 0.0F, 50.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(last_frame);
      this.addFillerFrames(3);
      // rlast_frame zeroes every off-hand field that last_frame set and keeps the same three
      // quads. No filler frames follow it.
      Frame rlast_frame = new Frame();
      rlast_frame.offHandPosX = 0.0F;
      rlast_frame.offHandPosY = 0.0F;
      rlast_frame.offHandPosZ = 0.0F;
      rlast_frame.offHandRotX = 0.0F;
      rlast_frame.offHandRotZ = 0.0F;
      rlast_frame.addQuadPos(new SavedQuad("bolt", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      rlast_frame.addQuadPos(new SavedQuad("RearSight", 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      rlast_frame.addQuadPos(new SavedQuad("bullet_empty", 0.0F, 50.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      this.addFrame(rlast_frame);
      // length is read only after the last addFrame, so it counts every keyframe and filler frame.
      // Adding frames after this line would leave length short of the real frame count.
      this.length = this.frames.size();
      // frame is reset to zero after rebuilding.
      this.frame = 0.0F;
   }
}
