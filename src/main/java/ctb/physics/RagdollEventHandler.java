/*
 * Turns the death of a player or soldier into a separate ragdoll EntitySoldier and draws those
 * ragdolls each frame. onLivingDeath stamps a ragdoll timer on the dying entity and broadcasts a
 * PacketRagdollClient. createRagdoll copies the dead entity's pose, skin and equipment onto a new
 * EntitySoldier, ray-traces ahead to choose a fall animation, and queues it in
 * CTBClientTicker.ragdolls on the client. onWorldRenderPre draws up to Settings.maxRagdolls
 * entries from that list, while both RenderLivingEvent handlers cancel normal rendering of dead
 * players and soldiers. The timer (1 for soldiers, 20 for players) stops a second ragdoll for the
 * same death.
 */
package ctb.physics;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.loading.Settings;
import ctb.packet.client.PacketRagdollClient;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

public class RagdollEventHandler {
	/**
	 * Looked up from the render manager for the first ragdoll drawn and reused for every later
	 * one; it is cast to RenderBiped when drawing.
	 */
	@SideOnly(Side.CLIENT)
	Render<Entity> soldierRenderer;
	
	/**
	 * True for states passing func_185913_b, for either barbed wire block, or for any slab;
	 * createRagdoll uses it to decide whether a block hit by a horizontal ray can hold the falling
	 * body.
	 */
	public static boolean canSupportRagdoll (IBlockState blockState) {
		Block b = blockState.func_177230_c();
		if (blockState.func_185913_b() || b == CTB.barbedWire || b == CTB.barbedWireFence || b instanceof BlockSlab) return true;
		return false;
	}
	
	public static void createRagdoll (Entity e, double x, double y, double z) {
		// Returns early if either ragdoll limit is zero or less, if the entity is neither player
		// nor soldier, or if its ragdollTime is already above 0.
		if (Settings.maxRagdolls <= 0 || Settings.maxRagdollLife <= 0) return;
		if (e instanceof EntityPlayer || e instanceof EntitySoldier) {
			if (e instanceof EntitySoldier) {
				if (((EntitySoldier) e).ragdollTime > 0) return;
				((EntitySoldier) e).ragdollTime = 1;
			} else {
				CTBPlayer ctbPlayer = CTBPlayer.get((EntityPlayer) e);
				if (ctbPlayer.ragdollTime > 0) return;
				ctbPlayer.ragdollTime = 20;
			}
			EntitySoldier rd = new EntitySoldier(e.field_70170_p);
			rd.setRagdoll(true);
			rd.func_70107_b(e.field_70165_t, e.field_70163_u, e.field_70161_v);
			double d0 = x - rd.field_70165_t;
		    double d1 = z - rd.field_70161_v;
		    // Degrees from the body towards the point (x, z), minus 90; a point straight along +z
		    // gives atan2(1, 0) = 90, so yaw is 0.
		    float yaw = (float)(Math.atan2(d1, d0) * 180D / Math.PI) - 90.0F;
			rd.func_180482_a(e.field_70170_p.func_175649_E(new BlockPos(rd)), null);
			rd.field_70760_ar = rd.field_70761_aq = ((EntityLivingBase) e).field_70760_ar;
			rd.field_70127_C = rd.field_70125_A = e.field_70125_A;
			rd.field_70126_B = rd.field_70177_z = MathHelper.func_76142_g(((EntityLivingBase) e).field_70761_aq);
			rd.field_70758_at = rd.field_70759_as = rd.field_70177_z+(new Random().nextInt(30)-15);
			float diff = Math.abs(e.field_70177_z - yaw);
			// 1 when func_70051_ag is true, when |motionX| + |motionZ| reaches 0.15 (e.g. 0.1 +
			// 0.06 = 0.16), or when the entity's yaw differs from yaw by more than 125 degrees;
			// otherwise 0.
			rd.fallDirection = e.func_70051_ag() || (Math.abs(e.field_70159_w)+Math.abs(e.field_70179_y)) >= 0.15f || diff > 125 ? 1 : 0;
			if (e instanceof EntitySoldier) rd.setSkin(((EntitySoldier) e).getSkin());
			else rd.setSkin(CTBPlayer.get((EntityPlayer) e).skin);
			rd.func_184611_a(EnumHand.MAIN_HAND, ((EntityLivingBase) e).func_184614_ca().func_77946_l());
			rd.func_184201_a(EntityEquipmentSlot.FEET, ((EntityLivingBase) e).func_184582_a(EntityEquipmentSlot.FEET).func_77946_l());
			rd.func_184201_a(EntityEquipmentSlot.LEGS, ((EntityLivingBase) e).func_184582_a(EntityEquipmentSlot.LEGS).func_77946_l());
			rd.func_184201_a(EntityEquipmentSlot.CHEST, ((EntityLivingBase) e).func_184582_a(EntityEquipmentSlot.CHEST).func_77946_l());
			rd.func_184201_a(EntityEquipmentSlot.HEAD, ((EntityLivingBase) e).func_184582_a(EntityEquipmentSlot.HEAD).func_77946_l());
			Random random = new Random();
			rd.setStance(0);
			//First check x,z,dist
			rd.leftArmRot = -random.nextInt(90);
			rd.rightArmRot = random.nextInt(90);
			rd.leftLegRot = -random.nextInt(45);
			rd.rightLegRot = random.nextInt(45);
			// Facing yaw, turned back 90 degrees when fallDirection is 0; deltaX and deltaY are
			// the horizontal offsets along it, with deltaY added to z.
			double angleRad = Math.toRadians(MathHelper.func_76142_g(rd.field_70177_z)-(rd.fallDirection == 0 ? 90 : 0));
			double distance = 1.0d;
			double deltaX = distance * Math.cos(angleRad);
			double deltaY = distance * Math.sin(angleRad);
			// First ray runs one block out at body height; a supporting block there gives
			// animation type 1.
			RayTraceResult result = e.field_70170_p.func_72933_a(new Vec3d(rd.field_70165_t, rd.field_70163_u, rd.field_70161_v), new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u, rd.field_70161_v+deltaY));
			// point1 and point2 hold the segment last traced; every check except the third
			// overwrites them.
			ClientProxy.point1 = new Vec3d(rd.field_70165_t, rd.field_70163_u, rd.field_70161_v);
			ClientProxy.point2 = new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u, rd.field_70161_v+deltaY);
			if (result != null && result.field_72313_a == RayTraceResult.Type.BLOCK && canSupportRagdoll(e.field_70170_p.func_180495_p(result.func_178782_a()))) {
				rd.ragdollAnimType = 1;
			} else {
				//Second check x,z,dist-0.5
				result = e.field_70170_p.func_72933_a(new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u, rd.field_70161_v+deltaY), new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u-0.5f, rd.field_70161_v+deltaY));
				ClientProxy.point1 = new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u, rd.field_70161_v+deltaY);
				ClientProxy.point2 = new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u-0.5f, rd.field_70161_v+deltaY);
				// Open space ahead, so a ray drops 0.5 below the one-block point: ground found
				// leads to the farther checks, no ground gives type 3.
				if (result != null && result.field_72313_a == RayTraceResult.Type.BLOCK) {	
					//Third check x,z,dist+1.0
					distance = 2.0d;
					deltaX = distance * Math.cos(angleRad);
					deltaY = distance * Math.sin(angleRad);
					result = e.field_70170_p.func_72933_a(new Vec3d(rd.field_70165_t, rd.field_70163_u, rd.field_70161_v), new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u, rd.field_70161_v+deltaY));
					if (result != null && result.field_72313_a == RayTraceResult.Type.BLOCK && canSupportRagdoll(e.field_70170_p.func_180495_p(result.func_178782_a()))) {
						rd.ragdollAnimType = 2;
					} else {
						//Fourth check x,z,dist+1.0-0.5
						result = e.field_70170_p.func_72933_a(new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u, rd.field_70161_v+deltaY), new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u-0.5f, rd.field_70161_v+deltaY));
						ClientProxy.point1 = new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u, rd.field_70161_v+deltaY);
						ClientProxy.point2 = new Vec3d(rd.field_70165_t+deltaX, rd.field_70163_u-0.5f, rd.field_70161_v+deltaY);
						// No ground 0.5 below the two-block point gives type 4; if ground is
						// found, ragdollAnimType keeps the value the new EntitySoldier already
						// holds.
						if (result == null || result.field_72313_a != RayTraceResult.Type.BLOCK) {
							rd.ragdollAnimType = 4;
						}
					}
				} else {
					rd.ragdollAnimType = 3;
				}
			}
			// Only a client world queues the ragdoll; elsewhere the built entity is dropped.
			if (e.field_70170_p.field_72995_K) {
				CTBClientTicker.ragdolls.add(rd);
			}
		}
	}

	@SideOnly(Side.CLIENT) 
	@SubscribeEvent 
	public void onWorldRenderPre(RenderWorldLastEvent event) { 
		if (Settings.airsoft_mode) return;
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayer player = mc.field_71439_g;
		CTBPlayer.get(player);
		Entity entity = mc.func_175606_aa();
		if (entity == null) return;
		// Camera entity position interpolated by partial ticks, e.g. previous x 10, current 11,
		// partial 0.25 gives 10.25; the negative translate below makes world coordinates usable
		// for each ragdoll.
		double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * event.getPartialTicks();
		double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * event.getPartialTicks();
		double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * event.getPartialTicks();

		GL11.glPushMatrix();

		// Paired with func_175072_h after the loop, around the ragdoll draws.
		mc.field_71460_t.func_180436_i();
		RenderHelper.func_74519_b();
		GL11.glColor3f(1f, 1f, 1f);
		GL11.glTranslated(-x, -y, -z);

		if (player.field_70170_p.field_72995_K) {
			// The i <= maxRagdolls - 1 bound draws only the first maxRagdolls entries; with a
			// limit of 3 and five queued, indices 0 to 2 are drawn.
			for (int i = 0; i < CTBClientTicker.ragdolls.size() && i <= (Settings.maxRagdolls-1); ++i) {
				EntitySoldier ragdoll = CTBClientTicker.ragdolls.get(i);
				if (soldierRenderer == null)
					soldierRenderer = Minecraft.func_71410_x().field_175616_W.func_78713_a(ragdoll);
				((RenderBiped) soldierRenderer).func_177105_a(ragdoll);
				soldierRenderer.func_76986_a(ragdoll, ragdoll.field_70165_t, ragdoll.field_70163_u, ragdoll.field_70161_v, ragdoll.field_70177_z, event.getPartialTicks());
			}
		}

		RenderHelper.func_74518_a();
		mc.field_71460_t.func_175072_h();

		GL11.glPopMatrix();
	}
	
	/**
	 * Soldiers get ragdollTime 1, players 20; a death while it is above 0 sends nothing. Otherwise
	 * the packet goes to every client.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST) 
	public void onLivingDeath(LivingDeathEvent event) {
		if (event.getEntity() instanceof EntitySoldier) {
			if (((EntitySoldier) event.getEntity()).ragdollTime > 0) return;
			((EntitySoldier) event.getEntity()).ragdollTime = 1;
			CTB.ctbChannel.sendToAll(new PacketRagdollClient((EntityLivingBase) event.getEntity(), event.getSource()));
		}
		else if (event.getEntity() instanceof EntityPlayer) {
			CTBPlayer ctbPlayer = CTBPlayer.get((EntityPlayer) event.getEntity());
			if (ctbPlayer.ragdollTime > 0) return;
			ctbPlayer.ragdollTime = 20;
			CTB.ctbChannel.sendToAll(new PacketRagdollClient((EntityLivingBase) event.getEntity(), event.getSource()));
		}
	}
	
	@SideOnly(Side.CLIENT) 
	@SubscribeEvent 
	public void onRenderLiving(RenderLivingEvent.Pre event) {
		//Check if dead (can be either dead, or ragdolled)
		boolean dead = event.getEntity().field_70725_aQ > 0;
		if (event.getEntity() instanceof EntityPlayer && CTBDataHandler.hasGame()) {
			CTBPlayer ctbPlayer = CTBPlayer.get((EntityPlayer) event.getEntity());
			dead = ctbPlayer.dead;
		}
		
		if (dead && (event.getEntity() instanceof EntityPlayer || event.getEntity() instanceof EntitySoldier)) {
			if (event.getEntity() instanceof EntityPlayer) {
				GL11.glPopMatrix();
			}
			event.setCanceled(true);
		}
	}
	
	@SideOnly(Side.CLIENT) 
	@SubscribeEvent 
	public void onRenderLiving(RenderLivingEvent.Specials.Pre event) {
		//Check if dead (can be either dead, or ragdolled)
		boolean dead = event.getEntity().field_70725_aQ > 0;
		if (event.getEntity() instanceof EntityPlayer && CTBDataHandler.hasGame()) {
			CTBPlayer ctbPlayer = CTBPlayer.get((EntityPlayer) event.getEntity());
			dead = ctbPlayer.dead;
		}
		
		if (dead && (event.getEntity() instanceof EntityPlayer || event.getEntity() instanceof EntitySoldier)) {
			if (event.getEntity() instanceof EntityPlayer) {
				GL11.glPopMatrix();
			}
			event.setCanceled(true);
		}
	}
}
