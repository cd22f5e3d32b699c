/*
 * Plays a keyframed pose animation and loads its keyframes from a text resource. readAnim parses
 * the resource line by line into Frame objects, per-part SavedQuad offsets, flags and a
 * frame-indexed sound map. Each update call then reads the frame at the truncated cursor. It
 * interpolates skip frames between the nearest real keyframes, copies the pose into public fields
 * and model scale fields, offsets named model parts, plays any sound keyed to that frame, and
 * advances the cursor by speed. When the cursor leaves the frame range, the named parts are reset
 * and the animation deactivates, unless hold keeps the last pose.
 */
package ctb.renders.anim;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.AmmoType;
import ctb.items.ItemGun;
import ctb.loading.SoundLoader;
import ctb.models.BeardieModelRenderer;
import ctb.models.ModelBeardieBase;
import ctb.packet.server.PacketSound;
import ctb.renders.RenderAnimateable;
import ctb.renders.item.RenderGun;
import ctb.renders.utility.Model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.resources.IResource;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class Animation {
	/**
	 * Keyframes in playback order; skip frames carry no data of their own and are filled by
	 * interpolation in update.
	 */
	public ArrayList<Frame> frames = new ArrayList<Frame>();
	public int length;
	public int hand;
	/**
	 * Fractional playback cursor; getFrame truncates it, so with speed 0.5 each frame index is
	 * read on two consecutive update calls.
	 */
	public float frame = 0;
	/**
	 * Index of the frame marked SWITCH in the resource, or 0 if none was marked.
	 */
	public float swch = 0;
	public boolean boltBack = false;
	public boolean suicide = false;
	public boolean holster = false;
	public boolean active = false;
	public boolean swinging = false;
	public boolean overhead = false;
	public boolean gl = false;
	public boolean hold = false;
	public float gPosX, gPosY, gPosZ, gRotX, gRotY, gRotZ;
	public float posX, posY, posZ, offHandPosX, offHandPosY, offHandPosZ, rotX, rotY, rotZ, offHandRotX, offHandRotY, offHandRotZ;

	/**
	 * Sound names keyed by frame index; a name with the prefix ALL. drops the caller's name prefix
	 * when the sound key is built.
	 */
	public HashMap<Integer, String> sounds = new HashMap<Integer, String>();
	public boolean reload = false;
	/**
	 * When set by STATIC, update never moves the cursor, so the current frame is replayed on every
	 * call.
	 */
	public boolean stic = false;
	public String path = "";
	public boolean retracting = false;
	public boolean runAn;
	public float speed = 1;
	/**
	 * update compares against field_190927_a by identity and plays no sound while stack is still
	 * that value.
	 */
	public ItemStack stack = ItemStack.field_190927_a;
	/**
	 * 1 after NO-Y HIP and 2 after NO-Y SIGHT; update changes the pose only for 1, and only while
	 * the player's sighted value is not 1.
	 */
	public int noY = 0;
	public boolean jammed = false;
	/**
	 * Drawn once per update call, so every RAND-frame part adjusted in that call is scaled by the
	 * same factor in [0, 1).
	 */
	private float randFloat = 0;

	public void buildAnimation() {
	}

	/**
	 * Returns the list size after appending, which is the new frame's index plus one.
	 */
	protected int addFrame(Frame frame) {
		frames.add(frame);
		return frames.size();
	}
	
	/**
	 * Appends i skip frames, which update interpolates between the keyframes on either side.
	 */
	protected void addFillerFrames(int i) {
		for(int x = 0; x < i; x++) {
			Frame f = new Frame();
			f.skip = true;
			addFrame(f);
		}
	}
	
	/**
	 * Does nothing unless active and md is non-null. The branch taken depends on whether the
	 * truncated cursor is still inside the frames (moving forward) or above 0 (retracting).
	 */
	public void update(ModelBeardieBase md, String name) {
		if(md == null) {
			return;
		}
		Random rand = new Random();
		randFloat = rand.nextFloat();
		
		if (active) {
			// Retracting plays the frames backwards and stops at 0; forward play stops once the
			// cursor reaches frames.size().
			if (retracting ? getFrame() > 0 : getFrame() < frames.size()) {
				// The sound fires on every call whose truncated cursor equals the key, so a speed
				// below 1 can repeat it.
				if(sounds.containsKey(getFrame()) && stack != ItemStack.field_190927_a) {
					String sName = sounds.get(getFrame());
					if(stack.func_77973_b() instanceof ItemGun) {
						ItemGun gun = (ItemGun) stack.func_77973_b();
						// For guns the sound is suppressed in two cases: a MagOut sound on an
						// mg-type gun whose ammo is belt type with a count of 0 or less, and a
						// MagOut sound while reload is set and getAmmoType returns 25.
						if((gun.gType != ItemGun.GunType.mg || gun.getAmmo(stack) == null || gun.getAmmo(stack).type != AmmoType.belt || gun.getAmmoCount(stack) > 0 || !sName.contains("MagOut")) && !(gun.getAmmoType(stack) == 25 && reload && sName.contains("MagOut"))) {
							// Clearing name makes the key resource:sound instead of
							// resource:namesound, so several animations can share one sound.
							if(sName.startsWith("ALL.")) {
								name = "";
								sName = sName.substring("ALL.".length());
							}
							sName = sName.toLowerCase();
							// Played locally on the client player and also sent to the server as a
							// PacketSound with the same key.
							Minecraft.func_71410_x().field_71439_g.func_184185_a(SoundLoader.getSoundEvent(gun.getResourceLocation() + ":" + name + sName), 1.0F, 1.0F);
							CTB.ctbChannel.sendToServer(new PacketSound(gun.getResourceLocation() + ":" + name + sName, Minecraft.func_71410_x().field_71439_g));		
						}
					} else {
						if(sName.startsWith("ALL.")) {
							name = "";
							sName = sName.substring("ALL.".length());
						}
						sName = sName.toLowerCase();
						Minecraft.func_71410_x().field_71439_g.func_184185_a(SoundLoader.getSoundEvent("ctb:" + name + sName), 1.0F, 1.0F);
						CTB.ctbChannel.sendToServer(new PacketSound("ctb:" + name + sName, Minecraft.func_71410_x().field_71439_g));		
					}
				}
				Frame f = frames.get(getFrame());
				Frame pF = frames.get(0);
				Frame nF = f;
				float ind = getFrame();
				float ind2 = 0;
				// For a skip frame, pF is the nearest non-skip frame below (frame 0 if none is
				// found in 1..current-1), and nF is the nearest non-skip frame at or above.
				if(f.skip) {
					for(int x = getFrame() - 1; x > 0; x--) {
						if(!frames.get(x).skip) {
							pF = frames.get(x);
							ind2 = x;
							break;
						}
					}
					// If no later keyframe exists, nF stays the skip frame itself and ind stays
					// the current index.
					for(int x = getFrame(); x < frames.size(); x++) {
						if(!frames.get(x).skip) {
							nF = frames.get(x);
							ind = x;
							break;
						}
					}
				}
	
				float fm = getFrame();
				fm -= ind2;
				ind -= ind2;
				// dm is the fraction of the way from pF to nF. Example: keyframes at 0 and 4 with
				// skips at 1 to 3; at frame 2, ind2=0 and ind=4, so dm=0.5 and each value is pF -
				// (pF - nF) * 0.5, the midpoint.
				float dm = ind > 0 ? fm / ind : 1;
				if(f.skip) {
					rotX = (pF.rotX) - ((pF.rotX - nF.rotX) * dm);
					rotY = (pF.rotY) - ((pF.rotY - nF.rotY) * dm);
					rotZ = (pF.rotZ) - ((pF.rotZ - nF.rotZ) * dm);
					
					posX = (pF.posX) - ((pF.posX - nF.posX) * dm);
					posY = (pF.posY) - ((pF.posY - nF.posY) * dm);
					posZ = (pF.posZ) - ((pF.posZ - nF.posZ) * dm);
					
					offHandRotX = (pF.offHandRotX) - ((pF.offHandRotX - nF.offHandRotX) * dm);
					offHandRotY = (pF.offHandRotY) - ((pF.offHandRotY - nF.offHandRotY) * dm);
					offHandRotZ = (pF.offHandRotZ) - ((pF.offHandRotZ - nF.offHandRotZ) * dm);
					
					offHandPosX = (pF.offHandPosX) - ((pF.offHandPosX - nF.offHandPosX) * dm);
					offHandPosY = (pF.offHandPosY) - ((pF.offHandPosY - nF.offHandPosY) * dm);
					offHandPosZ = (pF.offHandPosZ) - ((pF.offHandPosZ - nF.offHandPosZ) * dm);

					gPosX = (pF.gPosX) - ((pF.gPosX - nF.gPosX) * dm);
					gPosY = (pF.gPosY) - ((pF.gPosY - nF.gPosY) * dm);
					gPosZ = (pF.gPosZ) - ((pF.gPosZ - nF.gPosZ) * dm);
									  
					gRotX = (pF.gRotX) - ((pF.gRotX - nF.gRotX) * dm);
					gRotY = (pF.gRotY) - ((pF.gRotY - nF.gRotY) * dm);
					gRotZ = (pF.gRotZ) - ((pF.gRotZ - nF.gRotZ) * dm);
					
					md.scbaX = (pF.scbX) - ((pF.scbX - nF.scbX) * dm);
					md.scbaY = (pF.scbY) - ((pF.scbY - nF.scbY) * dm);
					md.scbaZ = (pF.scbZ) - ((pF.scbZ - nF.scbZ) * dm);
				} else {
					rotX = f.rotX;
					rotY = f.rotY;
					rotZ = f.rotZ;
					
					posX = f.posX;
					posY = f.posY;
					posZ = f.posZ;
					
					offHandRotX = f.offHandRotX;
					offHandRotY = f.offHandRotY;
					offHandRotZ = f.offHandRotZ;
					
					offHandPosX = f.offHandPosX;
					offHandPosY = f.offHandPosY;
					offHandPosZ = f.offHandPosZ;

					gPosX = f.gPosX;
					gPosY = f.gPosY;
					gPosZ = f.gPosZ;
					
					gRotX = f.gRotX;
					gRotY = f.gRotY;
					gRotZ = f.gRotZ;
					
					md.scbaX = f.scbX;
					md.scbaY = f.scbY;
					md.scbaZ = f.scbZ;
				}

				Minecraft mc = Minecraft.func_71410_x();
				EntityPlayer p = mc.field_71439_g;
				CTBPlayer data = CTBPlayer.get(p);
				// Removes vertical motion from the main pose and moves the off-hand by the same
				// amount in the opposite direction.
				if(noY == 1 && data.sighted != 1) {
					offHandPosY -= posY;
					posY = 0;
				}
				
				// The same frame data also drives the overlay models and, when present, the OBJ
				// model, keeping them in step with md.
				updateQuads(md, f, pF, nF, dm, rand);
				
				updateQuads(RenderAnimateable.fpRW.mud_model, f, pF, nF, dm, rand);
				updateQuads(RenderAnimateable.fpRW.blood_model, f, pF, nF, dm, rand);
				if(RenderGun.fpRW.model_bmod != null) {
					updateShapes(RenderGun.fpRW.model_bmod, f, pF, nF, dm, rand);
				}
				
				// The cursor moves only after the pose is applied, so the first call shows frame
				// 0.
				if (!stic) {
					if (retracting) {
						frame -= speed;
					} else {
						frame += speed;
					}
				}
				// Clamps a backward step so the retract branch never reads a negative index.
				if (getFrame() < 0) {
					frame = 0;
				}
			} else {
				// With hold, forward play freezes on the last pose and stays active unless gl is
				// set.
				if(hold && !retracting) {
					if(gl) {
						active = false;
					}
					return;
				}
				// Forward play resets using the last frame's part list; retracting uses frame 0's
				// part list.
				Frame f = frames.get(retracting ? 0 : Math.min(getFrame(), frames.size()) - 1);
				resetQuads(md, f, rand);
				
				resetQuads(RenderAnimateable.fpRW.mud_model, f, rand);
				resetQuads(RenderAnimateable.fpRW.blood_model, f, rand);
				frame = 0;
				active = false;
			}
		}
	}

	/**
	 * For each renderer in md.field_78092_r, applies every SavedQuad of the frame, or of pF when
	 * the frame lists none (skip frames). adjustQuad changes only renderers whose name matches.
	 */
	private void updateQuads(ModelBeardieBase md, Frame f, Frame pF, Frame nF, double dm, Random rand) {
		if(md == null) {
			return;
		}
		for(int i = 0; i < md.field_78092_r.size(); i++) {
			ModelRenderer mr = md.field_78092_r.get(i);
			if (f.sq.isEmpty()) {
				for (SavedQuad qd : pF.sq) {
					mr = adjustQuad(f, pF, nF, dm, mr, qd, rand);
				}
			} else {
				for (SavedQuad qd : f.sq) {
					mr = adjustQuad(f, pF, nF, dm, mr, qd, rand);
				}
			}
			// With gl, child renderers in field_78805_m are matched by name against f.sq too, and
			// the parent's cList is cleared for each match.
			if(gl && mr.field_78805_m != null && !mr.field_78805_m.isEmpty()) {
				for(int x = 0; x < mr.field_78805_m.size(); x++) {
					ModelRenderer mr2 = mr.field_78805_m.get(x);
					for (SavedQuad qd : f.sq) {
						if(qd.name.equalsIgnoreCase(mr2.field_78802_n)) {
							((BeardieModelRenderer) mr).cList = false;
							mr2 = adjustQuad(f, pF, nF, dm, mr2, qd, rand);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same as updateQuads for OBJ objects, with no child pass; adjustShape matches names by
	 * substring.
	 */
	private void updateShapes(Model md, Frame f, Frame pF, Frame nF, double dm, Random rand) {
		for(int i = 0; i < md.getOBJObjects().size(); i++) {
			Model.OBJObject mr = md.getOBJObjects().get(i);
			if (f.sq.isEmpty()) {
				for (SavedQuad qd : pF.sq) {
					mr = adjustShape(f, pF, nF, dm, mr, qd, rand);
				}
			} else {
				for (SavedQuad qd : f.sq) {
					mr = adjustShape(f, pF, nF, dm, mr, qd, rand);
				}
			}
		}
	}

	/**
	 * Restores the rest position and rotation of each BeardieModelRenderer named in the frame,
	 * dropping any offset the animation left on it.
	 */
	private void resetQuads(ModelBeardieBase md, Frame f, Random rand) {
		if(md == null) {
			return;
		}
		for(int i = 0; i < md.field_78092_r.size(); i++) {
			ModelRenderer mr = md.field_78092_r.get(i);
			for (SavedQuad qd : f.sq) {
				if(qd.name.equalsIgnoreCase(mr.field_78802_n) && mr instanceof BeardieModelRenderer) {
					BeardieModelRenderer bmr = (BeardieModelRenderer)mr;
					bmr.resetPos();
					bmr.resetRot();
				}
			}
		}
	}
	
	/**
	 * Matches when the object's base name contains the part name, ignoring case, so the part name
	 * arm also hits an object named leftarm.
	 */
	private Model.OBJObject adjustShape(Frame f, Frame pF, Frame nF, double dm, Model.OBJObject mr, SavedQuad qd, Random rand) {
		// Resetting before adding makes each offset relative to the rest pose, so repeated calls
		// do not accumulate.
		if (mr.getBaseName().toLowerCase().contains(qd.name.toLowerCase())) {
			if(f.skip) {
				SavedQuad q1 = qd;
				SavedQuad q2 = qd;
				for(SavedQuad q : pF.sq) {
					if(q.name.equalsIgnoreCase(qd.name)) {
						q1 = q;
					}
				}
				for(SavedQuad q : nF.sq) {
					if(q.name.equalsIgnoreCase(qd.name)) {
						q2 = q;
					}
				}

				mr.resetPos();
				mr.resetRot();
				mr.rotateAngleX += ((q1.rotX - ((q1.rotX - q2.rotX) * dm)) / 57.29578f);
				mr.rotateAngleY += ((q1.rotY - ((q1.rotY - q2.rotY) * dm)) / 57.29578f);
				mr.rotateAngleZ += ((q1.rotZ - ((q1.rotZ - q2.rotZ) * dm)) / 57.29578f);
				mr.rotationPointX += q1.posX - ((q1.posX - q2.posX) * dm);
				mr.rotationPointY += q1.posY - ((q1.posY - q2.posY) * dm);
				mr.rotationPointZ += q1.posZ - ((q1.posZ - q2.posZ) * dm);
			} else {
				mr.resetPos();
				mr.resetRot();
				
				float rX = qd.rotX / 57.29578f;
				float rY = qd.rotY / 57.29578f;
				float rZ = qd.rotZ / 57.29578f;
				
				float pX = qd.posX;
				float pY = qd.posY;
				float pZ = qd.posZ;
				
				// A RAND frame scales both rotation and position by the same randFloat, so the
				// part moves somewhere between rest and the full offset.
				if (f.rand) {
					rX *= randFloat;
					rY *= randFloat;
					rZ *= randFloat;
					
					pX *= randFloat;
					pY *= randFloat;
					pZ *= randFloat;
				}
				
				mr.rotateAngleX += rX;
				mr.rotateAngleY += rY;
				mr.rotateAngleZ += rZ;
				
				mr.rotationPointX += pX;
				mr.rotationPointY += pY;
				mr.rotationPointZ += pZ;
			}
		}
		return mr;
	}

	/**
	 * Only renderers named exactly like the part (ignoring case) and of type BeardieModelRenderer
	 * are changed; other renderers pass through untouched.
	 */
	private ModelRenderer adjustQuad(Frame f, Frame pF, Frame nF, double dm, ModelRenderer mr, SavedQuad qd, Random rand) {
		if (qd.name.equalsIgnoreCase(mr.field_78802_n)) {
			if(f.skip) {
				// The last same-named entry in pF and nF wins; if a frame lacks the part, qd
				// itself is used as that end.
				SavedQuad q1 = qd;
				SavedQuad q2 = qd;
				for(SavedQuad q : pF.sq) {
					if(q.name.equalsIgnoreCase(qd.name)) {
						q1 = q;
					}
				}
				for(SavedQuad q : nF.sq) {
					if(q.name.equalsIgnoreCase(qd.name)) {
						q2 = q;
					}
				}
				
				if (mr instanceof BeardieModelRenderer) {
					BeardieModelRenderer bmr = (BeardieModelRenderer) mr;
					// Angles in the file are degrees; dividing by 57.29578 converts them to
					// radians before adding to the rest rotation.
					bmr.resetPos();
					bmr.resetRot();
					mr.field_78795_f += ((q1.rotX - ((q1.rotX - q2.rotX) * dm)) / 57.29578f);
					mr.field_78796_g += ((q1.rotY - ((q1.rotY - q2.rotY) * dm)) / 57.29578f);
					mr.field_78808_h += ((q1.rotZ - ((q1.rotZ - q2.rotZ) * dm)) / 57.29578f);
					mr.field_78800_c += q1.posX - ((q1.posX - q2.posX) * dm);
					mr.field_78797_d += q1.posY - ((q1.posY - q2.posY) * dm);
					mr.field_78798_e += q1.posZ - ((q1.posZ - q2.posZ) * dm);
				}
			} else {
				if(mr instanceof BeardieModelRenderer) {
					BeardieModelRenderer bmr = (BeardieModelRenderer)mr;
					bmr.resetPos();
					bmr.resetRot();
					
					float rX = qd.rotX / 57.29578f;
					float rY = qd.rotY / 57.29578f;
					float rZ = qd.rotZ / 57.29578f;
					
					float pX = qd.posX;
					float pY = qd.posY;
					float pZ = qd.posZ;
					
					if (f.rand) {
						rX *= randFloat;
						rY *= randFloat;
						rZ *= randFloat;
						
						pX *= randFloat;
						pY *= randFloat;
						pZ *= randFloat;
					}
					
					mr.field_78795_f += rX;
					mr.field_78796_g += rY;
					mr.field_78808_h += rZ;
					
					mr.field_78800_c += pX;
					mr.field_78797_d += pY;
					mr.field_78798_e += pZ;
				}
			}
		}
		return mr;
	}

	/**
	 * Truncates toward zero, so the cursor 3.9 reads frame 3.
	 */
	public int getFrame() {
		return (int) frame;
	}

	/**
	 * Returns null if the resource cannot be opened; the failure message is printed unless the
	 * path contains SlideBack. Every line is tested against every keyword with contains, so one
	 * line can trigger several actions.
	 */
	public static Animation readAnim(ResourceLocation rl) {
		Animation anim = new Animation();
		anim.path = rl.func_110623_a();
		
		InputStream stream;
		IResource res = null;
        
		try {
	        res = Minecraft.func_71410_x().func_110442_L().func_110536_a(rl);
			stream = null;
		} catch (IOException e1) {
			if (!rl.func_110623_a().contains("SlideBack")) {
				System.out.println("FATAL ERROR: Loading Animation Failed!!! File Path: " + rl.func_110623_a());
			}
			return null;
		}
		try {
			stream = res.func_110527_b();
		} catch (Exception e) {
			if (!rl.func_110623_a().contains("SlideBack")) {
				System.out.println("FATAL ERROR: Loading Animation Failed!!! File Path: " + rl.func_110623_a());
			}
			return null;
		}

		// Between frame blocks the list always holds an empty slot at frameIndex, so SPAWNBULLET,
		// SWING and PlaySound lines there attach to the next frame.
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String line = null;

		Frame keyFrame = null;
		boolean inFrame = false;
		boolean inPiece = false;
		String name = "";
		int frameIndex = 0;
		
		ArrayList<SavedQuad> qsadd = new ArrayList<SavedQuad>();
		
		try {
			while (true) {
				// Reaching the end of the file without an END marker returns the animation as read so far
				if ((line = reader.readLine()) == null) {
					return anim;
				}
				
				boolean done = false;
				if(line.contains("STATIC")) {
					anim.stic = true;
				}
				
				if(line.contains("HOLD")) {
					anim.hold = true;
				}
				
				if(line.contains("NO-Y HIP")) {
					anim.noY = 1;
				}
				
				if(line.contains("NO-Y SIGHT")) {
					anim.noY = 2;
				}
				
				// The value after the colon is parsed as a double and truncated, so Hand: 1.7
				// gives 1.
				if (line.contains("Hand:")) {
					String l = substring(line, line.indexOf(":") + 1);
					l = l.trim();
					anim.hand = (int)Double.parseDouble(l);
				}

				if (line.contains("SPAWNBULLET")) {
					anim.frames.get(frameIndex).spawnBullet = true;
				}

				
				if (line.contains("SWING")) {
					anim.frames.get(frameIndex).swing = true;
				}
				
				// Marks the slot at frameIndex as skip and moves on, keeping one spare frame after
				// it.
				if (line.contains("Frame SKIP")) {
					anim.frames.add(new Frame());
					anim.frames.get(frameIndex).skip = true;
					frameIndex++;
					
					if(frameIndex > anim.frames.size() - 1) {
						anim.frames.add(new Frame());
					}
				}
				
				if (line.contains("PlaySound:")) {
					// Takes the text between the first colon and the first semicolon, so
					// PlaySound: MagOut; stores MagOut for this frame.
					name = substring(line, line.indexOf(":") + 1, line.indexOf(";"));
					name = name.trim();
					anim.sounds.put(frameIndex, name);
				}
				
				// This test runs before the Frame { test sets inFrame, so the frame header line
				// itself is never read as a part.
				if(line.contains("{") && inFrame) {
					name = substring(line, 0, line.indexOf("{"));
					name = name.trim();
					keyFrame = anim.frames.get(frameIndex);

					SavedQuad qd = new SavedQuad();
					qd.name = name;
					// Model and OffHand only set frame fields; every other name, including
					// GunModel and BulletModel, also becomes a SavedQuad and is recorded once in
					// qsadd.
					if(!name.equalsIgnoreCase("Model") && !name.equalsIgnoreCase("OffHand")) {
						keyFrame.sq.add(qd);
						
						boolean cont = false;
						for(SavedQuad q : qsadd) {
							if(q.name.equalsIgnoreCase(name)) {
								cont = true;
							}
						}
						
						if(!cont) {
							SavedQuad qai = new SavedQuad();
							qai.name = name;
							qsadd.add(qai);
						}
					}
					
					inPiece = true;
				}
				
				if(line.contains("Pos:") && inPiece) {
					// Example: Pos: 1.0, 2.5, -3; gives the text 1.0, 2.5, -3; which splits at the
					// commas and the final semicolon into 1.0, 2.5 and -3.0.
					String pos = substring(line, line.indexOf(":") + 1, line.indexOf(";") + 1);
					String x = substring(pos, 0, pos.indexOf(","));
					x = x.trim();
					double pX = Double.parseDouble(x);
					pos = substring(pos, pos.indexOf(",") + 1);
					String y = substring(pos, 0, pos.indexOf(","));
					y = y.trim();
					double pY = Double.parseDouble(y);
					pos = substring(pos, pos.indexOf(",") + 1);
					String z = substring(pos, 0, pos.indexOf(";"));
					z = z.trim();
					double pZ = Double.parseDouble(z);
					
					keyFrame = anim.frames.get(frameIndex);
					
					if(name.equalsIgnoreCase("Model")) {
						keyFrame.posX = (float)pX;
						keyFrame.posY = (float)pY;
						keyFrame.posZ = (float)pZ;
					} else if(name.equalsIgnoreCase("GunModel")) {
						keyFrame.gPosX = (float)pX;
						keyFrame.gPosY = (float)pY;
						keyFrame.gPosZ = (float)pZ;
					}  else if(name.equalsIgnoreCase("BulletModel")) {
						keyFrame.scbX = (float)pX;
						keyFrame.scbY = (float)pY;
						keyFrame.scbZ = (float)pZ;
					} else if(name.equalsIgnoreCase("OffHand")) {
						keyFrame.offHandPosX = (float)pX;
						keyFrame.offHandPosY = (float)pY;
						keyFrame.offHandPosZ = (float)pZ;
					} else {
						// Sets the offset on every SavedQuad in this frame with the current part
						// name.
						for(SavedQuad qd : keyFrame.sq) {
							if(name.equalsIgnoreCase(qd.name)) {
								qd.posX = (float)pX;
								qd.posY = (float)pY;
								qd.posZ = (float)pZ;
							}
						}
					}
				}
				
				// Same parsing as Pos; there is no BulletModel branch here, so its rotation lands
				// on its SavedQuad.
				if(line.contains("Rot:") && inPiece) {
					String pos = substring(line, line.indexOf(":") + 1, line.indexOf(";") + 1);
					String x = substring(pos, 0, pos.indexOf(","));
					x = x.trim();
					double pX = Double.parseDouble(x);
					pos = substring(pos, pos.indexOf(",") + 1);
					String y = substring(pos, 0, pos.indexOf(","));
					y = y.trim();
					double pY = Double.parseDouble(y);
					pos = substring(pos, pos.indexOf(",") + 1);
					String z = substring(pos, 0, pos.indexOf(";"));
					z = z.trim();
					double pZ = Double.parseDouble(z);
					
					keyFrame = anim.frames.get(frameIndex);
					
					if(name.equalsIgnoreCase("Model")) {
						keyFrame.rotX = (float)pX;
						keyFrame.rotY = (float)pY;
						keyFrame.rotZ = (float)pZ;
					} else if(name.equalsIgnoreCase("GunModel")) {
						keyFrame.gRotX = (float)pX;
						keyFrame.gRotY = (float)pY;
						keyFrame.gRotZ = (float)pZ;
					} else if(name.equalsIgnoreCase("OffHand")) {
						keyFrame.offHandRotX = (float)pX;
						keyFrame.offHandRotY = (float)pY;
						keyFrame.offHandRotZ = (float)pZ;
					} else {
						for(SavedQuad qd : keyFrame.sq) {
							if(name.equalsIgnoreCase(qd.name)) {
								qd.rotX = (float)pX;
								qd.rotY = (float)pY;
								qd.rotZ = (float)pZ;
							}
						}
					}
				}
			
				// Appends a frame, but flags go to frames[frameIndex], the slot already reserved;
				// the appended frame becomes the next spare slot.
				if (line.contains("Frame {")) {
					anim.frames.add(new Frame());
					inFrame = true;
					if(line.contains("RAND")) {
						anim.frames.get(frameIndex).rand = true;
					}
					if(line.contains("REPEAT")) {
						anim.frames.get(frameIndex).repeat = true;
						// The text before the keyword must parse as an integer, so 5REPEAT Frame {
						// sets repeatFrame to 5.
						String rf = line.substring(0, line.indexOf("REPEAT"));
						anim.frames.get(frameIndex).repeatFrame = Integer.parseInt(rf);
					}
					if(line.contains("JUMP")) {
						anim.frames.get(frameIndex).jump = true;
						String rf = line.substring(0, line.indexOf("JUMP"));
						anim.frames.get(frameIndex).jumpFrame = Integer.parseInt(rf);
					}
					if(line.contains("SWITCH")) {
						anim.frames.get(frameIndex).swch = true;
						anim.swch = frameIndex;
					}
					if(line.contains("LOAD")) {
						anim.frames.get(frameIndex).load = true;
					}
					if(line.contains("TRYBOLT")) {
						anim.frames.get(frameIndex).tryBolt = true;
					}
				}
				// A brace closes the open part first and the frame only on a later brace; closing
				// a frame advances frameIndex.
				if (line.contains("}")) {
					if(inPiece) {
						inPiece = false;
					}
					else if(inFrame) {
						inFrame = false;
						frameIndex++;
						if(frameIndex > anim.frames.size() - 1) {
							anim.frames.add(new Frame());
						}
					}
				}
				
				// Any line containing END stops reading. Only this path runs the post-processing
				// below; reaching the end of the file skips it and leaves length at 0.
				if (line.contains("END")) {
					done = true;
				}
				
				if(done) {
					break;
				}
			}
			
			// The list always ends with one spare frame; HOLD removes it so the held pose is the
			// last real frame.
			if(anim.hold) {
				anim.frames.remove(anim.frames.size() - 1);
			}
			anim.length = anim.frames.size();
			
			// Carry parts that appeared in an earlier frame into later frames that don't list them
			for(int i = 0; i < anim.frames.size(); i++) {
				for(int x = 0; x < qsadd.size(); x++) {
					boolean found = false;
					for(SavedQuad q : anim.frames.get(i).sq) {
						if(q.name.equalsIgnoreCase(qsadd.get(x).name)) {
							found = true;
							qsadd.get(x).wasFound = true;
						}
					}
					
					// wasFound keeps frames before a part's first listing unchanged. The object
					// added is the shared name-only entry from qsadd, so later frames get its own
					// values, not the earlier frame's offsets.
					if(!found && qsadd.get(x).wasFound) {
						anim.frames.get(i).sq.add(qsadd.get(x));
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return anim;
	}
	
	/**
	 * Thin wrappers over String.substring with the same index rules and exceptions.
	 */
	public static String substring(String s, int startPos, int endPos) {
		return s.substring(startPos, endPos);
	}

	public static String substring(String s, int startPos) {
		return s.substring(startPos);
	}
}
