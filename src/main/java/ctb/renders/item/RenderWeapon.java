/*
 * Renders melee weapon items with a custom model that is read from a .bmodel resource the first
 * time the weapon is drawn. Third-person hands get a fixed transform of the whole model.
 * First-person hands get view bobbing, client-ticker offsets and a default transform, then the
 * weapon and the player's arms, positioned by the inherited anim state when it is active. Other
 * transform types, and models with no pieces, go to the standard item renderer. The inherited
 * model and anim fields are shared by render, renderGun and both hand methods.
 */
package ctb.renders.item;

import com.evilnotch.iitemrender.handlers.IItemRenderer;
import com.evilnotch.iitemrender.handlers.IItemRendererHandler;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemMelee;
import ctb.loading.Settings;
import ctb.renders.ModelReader;
import ctb.renders.RenderAnimateable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import org.lwjgl.opengl.GL11;

public class RenderWeapon extends RenderAnimateable implements IItemRenderer {

	private Minecraft mc = Minecraft.func_71410_x();
	private float rotFix = 57.29578F;
	/**
	 * Set once loadModel has run, so ModelReader reads the resource only on the first render and
	 * not every frame.
	 */
	private boolean loadedModel = false;

	/**
	 * The model is not read here; render reads it on first use from the stack's item.
	 */
	public RenderWeapon(ItemMelee gun) {
	}
	
	public void loadModel(ItemMelee melee) {
		model = ModelReader.readModel(new ResourceLocation("ctb:models/melee/" + melee.resourceName + ".bmodel")); 
		loadedModel = true;
	}
	
	@Override
	public void render(ItemStack item, IBakedModel bakedModel, ItemCameraTransforms.TransformType type, float partialTicks) {
		if (!loadedModel){
			if (item.func_77973_b() instanceof ItemMelee)
				loadModel((ItemMelee) item.func_77973_b());
		}
		
        GL11.glEnable(GL11.GL_NORMALIZE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA);
        
        // With no pieces to draw, the blend and normalize states just enabled are turned off and
        // the color is reset to white before the standard stack renderer takes over.
        if (model.pieces.isEmpty()) {
            GL11.glDisable(GL11.GL_NORMALIZE);
            GL11.glDisable(GL11.GL_BLEND);

	        GL11.glColor4f(1f, 1f, 1f, 1f);
			IItemRendererHandler.renderItemStack(item);
			return;
        }
        if (type == ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND || type == ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND) {
	        ItemMelee gun = (ItemMelee) item.func_77973_b();
	    	GL11.glPushMatrix(); 
	    	// Two rotations (180 about z, then 90 about y) turn the model toward the hand.
	    	GlStateManager.func_179114_b(180, 0, 0, 1);
	    	GlStateManager.func_179114_b(90, 0, 1, 0);
	    	float scale = model.scale;
	    	
			GL11.glTranslatef(-0.675F, -0.37F, -0.480F);
			// CTB.plance is drawn 0.25 units higher than other weapons.
			if (gun == CTB.plance)
				GL11.glTranslatef(0.0F, 0.25F, 0.0F);
	    	// The two negative z scales cancel: with model.scale 1, the net scale is 0.75 on every
	    	// axis and z is not mirrored.
	    	GL11.glScalef(0.75f, 0.75f, -0.75f);
	    
	    	GL11.glScalef(scale, scale, -scale);
	    	
	    	mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/weapons/" + gun.resourceName + ".png"));
			model.func_78088_a(null, 0f, 0f, 0f, 0f, 0f, 0.0625F);
	
	    	GL11.glPopMatrix();
        } else if (type == ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND || type == ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND) {
            // Records this renderer in the inherited fpRW field while drawing in first person.
            fpRW = this;
    	
    	float rpt = CTBClientTicker.renderTickTime;
    	EntityPlayer entityplayer = mc.field_71439_g;
        float dw = entityplayer.field_70140_Q;
        float pdw = entityplayer.field_70140_Q;
        ItemMelee melee = (ItemMelee) item.func_77973_b();
    	
        float f1 = dw - pdw;
        float f2 = -(dw + f1 * rpt);
        // f3 and f4 blend the previous and current values by rpt; for example, 0 and 1 at rpt 0.5
        // give 0.5.
        float f3 = entityplayer.field_71107_bF + (entityplayer.field_71109_bG - entityplayer.field_71107_bF) * rpt;
        float f4 = entityplayer.field_70727_aS + (entityplayer.field_70726_aT - entityplayer.field_70727_aS) * rpt;
        
        // view bobbing
        GL11.glTranslatef(
        		MathHelper.func_76126_a(f2 * (float)Math.PI) * f3 * 0.5F / 2F, 
        		-Math.abs(MathHelper.func_76134_b(f2 * (float)Math.PI) * f3) / 2f, 
        		MathHelper.func_76126_a(f2 * (float)Math.PI) * f3 * 0.5F / 2F);
        GL11.glRotatef(MathHelper.func_76126_a(f2 * (float)Math.PI) * f3 * 3.0F, 0.0F, 0.0F, 1.0F);
        GL11.glRotatef(Math.abs(MathHelper.func_76134_b(f2 * (float)Math.PI - 0.2F) * f3) * 5.0F, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(f4 / 2F, 1.0F, 0.0F, 0.0F);
        
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        CTBPlayer data = CTBPlayer.get(player);
        
        GL11.glPushMatrix();        
        // The vertical offset is divided by 1.5 when data.sighted is 0; for example, offGunY 0.3
        // gives 0.3 / 1.5 * 2 = 0.4, or 0.6 when sighted.
        GL11.glTranslatef(0.0f, CTBClientTicker.offGunY / ((data.sighted == 0) ? 1.5f : 1f) * 2.0f, CTBClientTicker.offGun * 2.0f);
        
        GL11.glDepthMask(true);
        
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_LIGHTING);
        
        doDefaultTransform(data, type);
        
        // anim.hand picks which arms follow the animation: 0 moves the right arm, 1 the left, and
        // 2 both; an arm that does not follow is drawn after the animated block without its
        // transform.
        if (anim != null && anim.active) {
        	GL11.glPushMatrix();
    		
	    	GL11.glPushMatrix();
	    	// Positions are scaled by 0.0625, one sixteenth per model unit.
	    	GL11.glTranslatef(anim.posX * 0.0625f, anim.posY * 0.0625f, anim.posZ * 0.0625f);
    		GL11.glRotatef(anim.rotX, 1F, 0F, 0F);
        	GL11.glRotatef(-anim.rotY, 0F, 1F, 0F);
        	GL11.glRotatef(-anim.rotZ, 0F, 0F, 1F);
    		renderGun(item, player);
        	// This pop undoes the animation transform applied to the weapon, so the same transform
        	// is applied again below for the arms.
        	GL11.glPopMatrix();
        	
        	GL11.glTranslatef(anim.posX * 0.0625f, anim.posY * 0.0625f, anim.posZ * 0.0625f);
    		GL11.glRotatef(anim.rotX, 1F, 0F, 0F);
        	GL11.glRotatef(-anim.rotY, 0F, 1F, 0F);
        	GL11.glRotatef(-anim.rotZ, 0F, 0F, 1F);
        	
    		if (anim.hand == 0 || anim.hand == 2)
    			renderRightHand(player);
    		// The left hand shows for weapons longer than 2.5 unless weaponSwingType is 2, and for
    		// shorter weapons only while data.blocking is set.
    		if ((anim.hand == 1 || anim.hand == 2) && (melee.range > 2.5f || data.blocking) && (melee.range <= 2.5f || data.weaponSwingType != 2)) 
    			renderLeftHand(player);
    		
        	GL11.glPopMatrix();
        	
        	GL11.glPushMatrix();
	    	
    		if (anim.hand == 1)
    			renderRightHand(player);
    		else if (anim.hand == 0 && (melee.range > 2.5f || data.blocking) && (melee.range <= 2.5f || data.weaponSwingType != 2))
    			renderLeftHand(player);
    		
        	GL11.glPopMatrix();
		} else {
			// When no animation runs, short weapons are raised 0.125 and tilted 10 degrees on each
			// axis, and only long weapons show the left hand.
			if (melee.range <= 2.5f) {
        		GL11.glTranslatef(0f, 0.125f, 0f);
    			GL11.glRotatef(-10f, 1f, 0f, 0f);      
    			GL11.glRotatef(-10f, 0f, 1f, 0f);      
    			GL11.glRotatef(10f, 0f, 0f, 1f);      
        	}
        	
        	GL11.glPushMatrix();
			renderGun(item, player);
			GL11.glPopMatrix();

			if (melee.range > 2.5f)
				renderLeftHand(player);
			renderRightHand(player);
		}
        GL11.glPopMatrix();
    	
        } else {
            // Inventory, ground and other views skip the custom model and go to the standard stack
            // renderer.
            GL11.glDisable(GL11.GL_NORMALIZE);
            GL11.glDisable(GL11.GL_BLEND);

	        GL11.glColor4f(1f, 1f, 1f, 1f);
			IItemRendererHandler.renderItemStack(item);
			return;
        }
		GL11.glDisable(GL11.GL_BLEND);
	    
        GL11.glColor4f(1f, 1f, 1f, 1f);
        RenderHelper.func_74519_b();
	}

	@Override
	public TransformPreset getTransformPreset() {
		return TransformPreset.FIXED;
	}
	
	/**
	 * Draws the weapon at the model's own offset, scaled 1.5 times model.scale and bound to the
	 * texture named after resourceName.
	 */
	private void renderGun(ItemStack item, EntityPlayer player) {
        ItemMelee gun = (ItemMelee) item.func_77973_b();
        
        GL11.glPushMatrix();
        
        GL11.glTranslatef(model.mOffX * 0.0625f, model.mOffY * 0.0625f, model.mOffZ * 0.0625f);

    	float scale = model.scale;
    	
    	GL11.glPushMatrix();
    	
    	GL11.glScalef(1.5f, 1.5f, 1.5f);
    
    	GL11.glScalef(scale, scale, scale);
    	
    	mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/weapons/" + gun.resourceName + ".png"));
    	
    	model.func_78088_a(player, 0F, 0F, 0F, 0F, 0F, 0.0625F);

    	// CTB.ricepaddle gets a second pass with a decal texture over the base model.
    	if (gun == CTB.ricepaddle) {
    		GL11.glEnable(GL11.GL_CULL_FACE);
	    	mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/weapons/" + gun.resourceName + "_decal.png"));
    		model.renderDecals(player, 0F, 0F, 0F, 0F, 0F, 0.0625F);
    	}
    	
    	GL11.glPopMatrix();
    	
        GL11.glPopMatrix();
	}
	
	/**
	 * Binds a skin, poses the model's left arm and draws it; when args has more than one element,
	 * args[1] is the entity passed to the model.
	 */
	public void renderLeftHand(EntityPlayer player, Object... args) {
		CTBPlayer data = CTBPlayer.get(player);

		// The skin comes from data.skin when Settings.randomSkin is set, otherwise from the client
		// player's skin, otherwise from the default skin for player.func_110124_au().
		if (Settings.randomSkin) {
			ResourceLocation resourceLocation = new ResourceLocation("ctb:textures/entity/humans/europe/normal" + data.skin + ".png"); 
	        Minecraft.func_71410_x().field_71446_o.func_110577_a(resourceLocation);
		}
		else if (player instanceof AbstractClientPlayer) {
			Minecraft.func_71410_x().field_71446_o.func_110577_a(((AbstractClientPlayer)player).func_110306_p());
		}
		else {
			Minecraft.func_71410_x().field_71446_o.func_110577_a(DefaultPlayerSkin.func_177334_a(player.func_110124_au()));
		}
		GL11.glPushMatrix();
		// Left-hand offsets are scaled by 1.8, while right-hand offsets use 1.5.
		float lhPosX = model.lhPosX * 1.8f;
		float lhPosY = model.lhPosY * 1.8f;
		float lhPosZ = model.lhPosZ * 1.8f;
		
		if (model.bipedLeftArm != null){
			model.bipedLeftArm.resetRot();
			
			// An active animation with hand 0 keeps the left arm out of the animated block, so the
			// off-hand offsets from anim are added to the rest pose here instead.
			if (anim != null && anim.active && anim.hand == 0) {
				model.bipedLeftArm.field_78800_c = anim.offHandPosX + lhPosX;
				model.bipedLeftArm.field_78797_d = anim.offHandPosY + lhPosY;
				model.bipedLeftArm.field_78798_e = anim.offHandPosZ + lhPosZ;
		    	// Dividing by rotFix turns degrees into radians; for example, -27 / 57.29578 is
		    	// about -0.471.
		    	model.bipedLeftArm.field_78795_f = (anim.offHandRotX - 27.0F) / rotFix;
		    	model.bipedLeftArm.field_78796_g = (-anim.offHandRotY + 20f) / rotFix;
		    	model.bipedLeftArm.field_78808_h = -(anim.offHandRotZ + 145F) / rotFix;
			} else {
				model.bipedLeftArm.field_78800_c = lhPosX;
				model.bipedLeftArm.field_78797_d = lhPosY;
				model.bipedLeftArm.field_78798_e = lhPosZ;
		    	model.bipedLeftArm.field_78795_f = -27.0F / rotFix;
		    	model.bipedLeftArm.field_78796_g = 20f / rotFix;
		    	model.bipedLeftArm.field_78808_h = -145F / rotFix;
			}
			
	    	// The model's own left-hand rotation is added on top of either pose.
	    	model.bipedLeftArm.field_78795_f += model.lhRotX / rotFix;
	    	model.bipedLeftArm.field_78796_g += model.lhRotY / rotFix;
	    	model.bipedLeftArm.field_78808_h += model.lhRotZ / rotFix;
		}
		model.renderLeftHand(args.length > 1 ? (Entity) args[1] : player, 0f, 0f, 0f, 0f, 0f, 0.0625F);
		GL11.glPopMatrix();	}
	
	/**
	 * Same as renderLeftHand for the right arm, with the off-hand offsets used when an active
	 * animation has hand 1.
	 */
	public void renderRightHand(EntityPlayer player, Object... args) {
		CTBPlayer data = CTBPlayer.get(player);

		if (Settings.randomSkin) {
			ResourceLocation resourceLocation = new ResourceLocation("ctb:textures/entity/humans/europe/normal" + data.skin + ".png"); 
	        Minecraft.func_71410_x().field_71446_o.func_110577_a(resourceLocation);
		}
		else if (player instanceof AbstractClientPlayer) {
			Minecraft.func_71410_x().field_71446_o.func_110577_a(((AbstractClientPlayer)player).func_110306_p());
		}
		else {
			Minecraft.func_71410_x().field_71446_o.func_110577_a(DefaultPlayerSkin.func_177334_a(player.func_110124_au()));
		}
		GL11.glPushMatrix();
		
		float rhPosX = model.rhPosX * 1.5f;
		float rhPosY = model.rhPosY * 1.5f;
		float rhPosZ = model.rhPosZ * 1.5f;
		
	    if (model.bipedRightArm != null) {
	    	model.bipedRightArm.resetRot();
	    	if (anim != null && anim.active && anim.hand == 1) {
				model.bipedRightArm.field_78800_c = anim.offHandPosX + rhPosX;
				model.bipedRightArm.field_78797_d = anim.offHandPosY + rhPosY;
				model.bipedRightArm.field_78798_e = anim.offHandPosZ + rhPosZ;
		    	model.bipedRightArm.field_78795_f = anim.offHandRotX / rotFix;
		    	model.bipedRightArm.field_78796_g = anim.offHandRotY / rotFix;
		    	model.bipedRightArm.field_78808_h = -(anim.offHandRotZ + 90F) / rotFix;
			} else {
				model.bipedRightArm.field_78800_c = rhPosX;
				model.bipedRightArm.field_78797_d = rhPosY;
				model.bipedRightArm.field_78798_e = rhPosZ;
		    	// The rest pose sets only z rotation to -90 degrees, so x and y keep the values
		    	// left by resetRot before the model offsets are added.
		    	model.bipedRightArm.field_78808_h = -90F / rotFix;
			}
	    	
	    	model.bipedRightArm.field_78795_f += model.rhRotX / rotFix;
	    	model.bipedRightArm.field_78796_g += model.rhRotY / rotFix;
	    	model.bipedRightArm.field_78808_h += model.rhRotZ / rotFix;
	    }
		model.renderHand(args.length > 1 ? (Entity) args[1] : player, 0f, 0f, 0f, 0f, 0f, 0.0625F);
		GL11.glPopMatrix();	
	}
	
	/**
	 * Fixed first-person base pose: rotations of 25 degrees about z, 180 about x and 5 about y,
	 * then a shift of 1.15 along x and 0.4 along y.
	 */
	public void doDefaultTransform(CTBPlayer data) {
		GL11.glRotatef(25F, 0F, 0F, 1F);
    	GL11.glRotatef(180F, 1F, 0F, 0F);
		GL11.glRotatef(5.0F, 0.0F, 1.0F, 0.0F);
    	GL11.glTranslatef(1.15F, 0.4F, 0.0F);
	}
	
}
