/*
 * Records a player's position, motion, rotation, gear, stance and shots into a list of frames, and
 * replays them through spawned soldier actors. Each frame holds one data slot per actor, and slot
 * i in every frame lines up with index i in actors. curPData selects the slot being recorded and
 * vidTime the frame. update advances one frame per call: during playback it applies frame vidTime
 * to each actor, and while recording it captures the player into the current slot. start spawns
 * the actors from frame 0 before playback; stop removes them and rewinds.
 */
package ctb.renders.utility;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.items.ItemGun;
import ctb.packet.client.PacketSoundClient;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class VideoTools 
{
	/**
	 * One time step, with its entries indexed by actor slot.
	 */
	public static class VideoFrame
	{
		public ArrayList<PlayerVideoData> pvidData;
		
		public VideoFrame()
		{
			pvidData = new ArrayList<PlayerVideoData>();
		}
	}
	
	public static EntityPlayer recordedPlayer;
	/**
	 * Current frame index, advanced by update and reset to 0 by start and stop.
	 */
	public static int vidTime = 0;	
	public static boolean playingBack = false;
	public static boolean recording;
	/**
	 * Set elsewhere and cleared by the next player snapshot, so one shot marks only one frame.
	 */
	public static boolean firing = false;
	/**
	 * Slot currently being recorded; while recording during playback, only actors below this index
	 * are driven from the frames.
	 */
	public static int curPData = 0;
	
	/**
	 * State of one actor in one frame; placeholder instances have emptyFrame set, and playback
	 * then leaves that actor in its last pose.
	 */
	public static class PlayerVideoData
	{
		public double posX;
		public double posY;
		public double posZ;
		public double prevPosX;
		public double prevPosY;
		public double prevPosZ;
		
		public double motionX;
		public double motionY;
		public double motionZ;
		
		public float rotationYaw;
		public float rotationPitch;
		public float rotationYawHead;
		public float prevRotationYaw;
		public float prevRotationPitch;
		public float prevRenderYawOffset;
		public float renderYawOffset;
		public float prevRotationYawHead;
		
		public ArrayList<Item> equipment = new ArrayList<Item>();
		ItemStack heldItem = ItemStack.field_190927_a;
		ItemStack boots = ItemStack.field_190927_a;
		ItemStack pants = ItemStack.field_190927_a;
		ItemStack shirt = ItemStack.field_190927_a;
		ItemStack helm = ItemStack.field_190927_a;
		
		public int stance = 0;
		public boolean fire = false;
		public boolean sprinting = false;
		
		public float moveForward;
		public float moveStrafing;
		
		public float limbSwing;
		public float limbSwingAmount;
		public float prevLimbSwingAmount;
		
		public boolean emptyFrame = false;
		public boolean die = false;
		
		/**
		 * Placeholder used to pad a frame up to the recorded slot.
		 */
		public PlayerVideoData()
		{
			this.emptyFrame = true;
		}
		
		public PlayerVideoData(EntityPlayer player)
		{
			this.posX = player.field_70165_t;
			this.posY = player.field_70163_u;
			this.posZ = player.field_70161_v;
			this.prevPosX = player.field_70169_q;
			this.prevPosY = player.field_70167_r;
			this.prevPosZ = player.field_70166_s;
			
			this.motionX = player.field_70159_w;
			this.motionY = player.field_70181_x;
			this.motionZ = player.field_70179_y;
			
			this.moveForward = player.field_191988_bg;
			this.moveStrafing = player.field_70702_br;
			
			this.rotationYaw = player.field_70177_z;
			this.rotationPitch = player.field_70125_A;
			this.rotationYawHead = player.field_70759_as;
			this.renderYawOffset = player.field_70761_aq;
			this.prevRenderYawOffset = player.field_70760_ar;
			
			this.prevRotationYaw = player.field_70126_B;
			this.prevRotationPitch = player.field_70127_C;
			this.prevRotationYawHead = player.field_70758_at;
			
			this.limbSwing = player.field_184619_aG;
			this.limbSwingAmount = player.field_70721_aZ;
			this.prevLimbSwingAmount = player.field_184618_aE;
			this.sprinting = player.func_70051_ag();
			
			heldItem = player.func_184586_b(EnumHand.MAIN_HAND).func_77946_l();
			boots = player.func_184582_a(EntityEquipmentSlot.FEET).func_77946_l();
			pants = player.func_184582_a(EntityEquipmentSlot.LEGS).func_77946_l();
			shirt = player.func_184582_a(EntityEquipmentSlot.CHEST).func_77946_l();
			helm = player.func_184582_a(EntityEquipmentSlot.HEAD).func_77946_l();
			CTBPlayer ctbPlayer = CTBPlayer.get(player);
			this.stance = ctbPlayer.stance;
			if (firing)
			{
				fire = true;
				firing = false;	
			}
		}
		
		/**
		 * Copies every captured value back onto the soldier, both current and previous fields,
		 * then sets the sprint flag, the five stored stacks and the stance.
		 */
		public void updateActor(EntitySoldier soldier)
		{
			soldier.func_70107_b(posX,posY,posZ);
			soldier.field_70165_t = posX;
			soldier.field_70163_u = posY;
			soldier.field_70161_v = posZ;
			soldier.field_70169_q = prevPosX;
			soldier.field_70167_r = prevPosY;
			soldier.field_70166_s = prevPosZ;
			
			soldier.field_70159_w = motionX;
			soldier.field_70181_x = motionY;
			soldier.field_70179_y = motionZ;
			
			soldier.field_191988_bg = moveForward;
			soldier.field_70702_br = moveStrafing;
			
			soldier.field_70177_z = rotationYaw;
			soldier.field_70125_A = rotationPitch;
			soldier.field_70759_as = rotationYawHead;
			soldier.field_70126_B = prevRotationYaw;
			soldier.field_70127_C = prevRotationPitch;
			soldier.field_70758_at = prevRotationYawHead;
			
			soldier.field_70761_aq = this.renderYawOffset;
			soldier.field_70760_ar = this.prevRenderYawOffset;
			
			soldier.field_184619_aG = limbSwing;
			soldier.field_70721_aZ = limbSwingAmount;
			soldier.field_184618_aE = prevLimbSwingAmount;
			soldier.func_70031_b(sprinting);

			soldier.func_184611_a(EnumHand.MAIN_HAND,this.heldItem);
			soldier.func_184201_a(EntityEquipmentSlot.FEET,this.boots);
			soldier.func_184201_a(EntityEquipmentSlot.LEGS,this.pants);
			soldier.func_184201_a(EntityEquipmentSlot.CHEST,this.shirt);
			soldier.func_184201_a(EntityEquipmentSlot.HEAD,this.helm);
			soldier.setStance(stance);
		}
	}
	
	public static ArrayList<VideoFrame> videoFrames = new ArrayList<VideoFrame>();
	public static ArrayList<EntitySoldier> actors = new ArrayList<EntitySoldier>();
	
	/**
	 * Removing entry i from every frame shifts later slots down, which keeps the frames aligned
	 * with actors. curPData moves with them when it was above i: with slots 0 to 3 and curPData 3,
	 * deleting slot 1 leaves curPData at 2. Frames with no entry i are left alone.
	 */
	public static void deleteSoldier(EntitySoldier actor)
	{
		for (int i = 0; i < actors.size(); i++)
		{
			if (actors.get(i) == actor)
			{
				for (int fr = 0; fr < videoFrames.size(); fr++)
				{
					VideoFrame vidFrame = videoFrames.get(fr);
					
					if (i < vidFrame.pvidData.size())
					{
						vidFrame.pvidData.remove(i);
					}
				}
				
				actors.get(i).func_70106_y();
				actors.remove(i);
				if (i < curPData) curPData--;
				break;
			}
		}
	}
	
	/**
	 * Clears the death mark in every frame for the actor's slot, so playback no longer ragdolls
	 * it.
	 */
	public static void reviveActor(EntitySoldier actor)
	{
		for (int i = 0; i < actors.size(); i++)
		{
			if (actors.get(i) == actor)
			{
				for (int fr = 0; fr < videoFrames.size(); fr++)
				{
					VideoFrame vidFrame = videoFrames.get(fr);
					
					if (i < vidFrame.pvidData.size())
					{
						vidFrame.pvidData.get(i).die = false;
					}
				}
				
				break;
			}
		}
	}

	public static void killActor(EntitySoldier entity)
	{
		// Death marks are only written while recording.
		if (!recording) return;
		
		for (int i = 0; i < actors.size(); i++)
		{
			if (actors.get(i) == entity)
			{
				int fr = vidTime;
				// update increments vidTime right after recordFrame, so vidTime usually equals the
				// frame count. For example, after frame 5 is recorded vidTime is 6 with 6 frames,
				// and the mark lands on frame 5.
				if (vidTime >= videoFrames.size()) fr--;
				VideoFrame vidFrame = videoFrames.get(fr);
				if (i < vidFrame.pvidData.size())
				{
					PlayerVideoData pdata = vidFrame.pvidData.get(i);
					pdata.die = true;
				}
				break;
			}
		}
		
	}
	
	public static void recordFrame(EntityPlayer player)
	{
		// Adds at most one frame, so vidTime may exceed the last index by at most one.
		if (videoFrames.size() < vidTime + 1) videoFrames.add(new VideoFrame());
		
		VideoFrame vidFrame = videoFrames.get(vidTime);
		while (vidFrame.pvidData.size() < curPData + 1) vidFrame.pvidData.add(new PlayerVideoData());
		PlayerVideoData pdata = new PlayerVideoData(player);
		
		vidFrame.pvidData.set(curPData,pdata);
		videoFrames.set(vidTime,vidFrame);
	}
	
	//Playback
	
	public static void start(World world)
	{
		vidTime = 0;
		
		if (videoFrames.isEmpty()) return;
		
		playingBack = true;
		
		// Spawns one actor per slot of frame 0, in slot order, so actors index i drives slot i.
		for (int i = 0; i < videoFrames.get(0).pvidData.size(); i++)
		{
			PlayerVideoData pvid = videoFrames.get(0).pvidData.get(i);
			//Spawn actor
			EntitySoldier actor = new EntitySoldier(world);
			
			pvid.updateActor(actor);
			
			actor.func_180482_a(world.func_175649_E(new BlockPos(actor)), null);
			actor.func_82142_c(false);
			actor.setSide(1);
			actor.isActor = true;
			world.func_72838_d(actor);
			actors.add(actor);
		}
	}
	
	public static void stop()
	{
		vidTime = 0;
		playingBack = false;
		for (EntitySoldier actor : actors)
		{
			actor.func_70106_y();
		}
		actors.clear();
	}
	
	public static void update(EntityPlayer player)
	{
		if (playingBack)
		{
			for (int i = 0; i < actors.size(); i++)
			{
				// When not recording, every actor plays. When recording, only the slots below
				// curPData play, and only while recorded frames remain.
				if (!recording || (i < curPData && vidTime < videoFrames.size()))
				{
					EntitySoldier actor = actors.get(i);
					
					// The muzzle flash set on a fire frame lasts one update.
					if (actor.showFlame > 0) actor.showFlame--;
					
					// A ragdolled actor no longer reads frames: its limb swing is zeroed and its
					// previous and head yaw are matched to its yaw.
					if (actor.isRagdoll())
					{
						actor.field_184619_aG = 0.0F;
						actor.field_184618_aE = 0.0F;
						actor.field_70721_aZ = 0.0F;
						actor.updateRagdoll();
						actor.field_70126_B = actor.field_70177_z;
	                    actor.field_70758_at = actor.field_70177_z;
	                    actor.field_70759_as = actor.field_70177_z;
	                    actor.field_70761_aq = 0.0F;
	                    actor.field_70760_ar = 0.0F;
						continue;
					}
					
					// A missing or placeholder slot zeroes limb swing and leaves the actor's
					// position unchanged.
					if ((i >= videoFrames.get(vidTime).pvidData.size()) || videoFrames.get(vidTime).pvidData.get(i).emptyFrame)
					{
						actor.field_184619_aG = 0.0F;
						actor.field_184618_aE = 0.0F;
						actor.field_70721_aZ = 0.0F;
						continue;
					}
					
					actor.field_70158_ak = true;
					
					PlayerVideoData pvid = videoFrames.get(vidTime).pvidData.get(i);
					pvid.updateActor(actor);
					
					// Writes the slot index into the gun stack's tag under "actorid".
					if (actor.func_184614_ca().func_77973_b() instanceof ItemGun) actor.func_184614_ca().func_77978_p().func_74768_a("actorid",i);
									
					if (pvid.die)
					{
						actor.setRagdoll(true);
						actor.func_70031_b(false);
						Random rand = new Random();
						actor.setStance(0);
						// Random limb angles: left arm in -89..0, right arm in 0..89, and legs in
						// -44..0 and 0..44 degrees.
						actor.leftArmRot = -rand.nextInt(90);
						actor.rightArmRot = rand.nextInt(90);
						actor.leftLegRot = -rand.nextInt(45);
						actor.rightLegRot = rand.nextInt(45);
					}
					else if (pvid.fire && actor.func_184614_ca().func_77973_b() instanceof ItemGun)
					{
						actor.showFlame = 1;
						ItemGun gun = (ItemGun) actor.func_184614_ca().func_77973_b();
						
						boolean suppressed = false;
						
						if (gun == CTB.hiStandard || gun == CTB.welrod) suppressed = true;
						
						// The name is the gun's resource location, ":", its base name and "Fire",
						// with "Suppressed" appended for hiStandard and welrod.
						String sName = gun.getResourceLocation() + ":" + gun.baseName + "Fire" + (suppressed ? "Suppressed" : "");
						PacketSoundClient psc = new PacketSoundClient(sName,actor);
						psc.x = actor.field_70165_t;
						psc.y = actor.field_70163_u;
						psc.z = actor.field_70161_v;
						psc.gunSound = true;
						CTB.ctbChannel.sendToAll(psc);
					}
				}
			}
			// The post-increment checks the frame just played. With 3 frames, frames 0, 1 and 2
			// play, and on the third call 2 >= 2 ends playback. When recording, short-circuiting
			// skips this increment.
			if (!recording && vidTime++ >= videoFrames.size() - 1)
			{
				player.func_145747_a(new TextComponentString("Video ended!"));
				stop();
			}
		}
		// Recording advances vidTime here, so it moves exactly once per call whether or not
		// playback is running.
		if (recording)
		{
			recordFrame(player);
			vidTime++;
			
		}
	}
}
