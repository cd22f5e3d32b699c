/*
 * Draws the first-person arms and sets the default held-item transform. Each hand method binds a
 * skin texture, pushes the GL matrix and shifts it by the model's held-weapon offset. It then
 * poses the arm from the model's positions, adding the current animation's off-hand values when
 * that animation targets this hand, then renders and pops the matrix. Angles are written in
 * degrees and divided by rotFix to get radians. The model field must be set before either hand
 * method runs.
 */
package ctb.renders;

import ctb.ctbplayer.CTBPlayer;
import ctb.loading.Settings;
import ctb.models.ModelBeardieBase;
import ctb.renders.anim.Animation;
import ctb.renders.utility.Model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderAnimateable
{	
	/**
	 * Static slot shared by every instance. It stays null until some caller assigns it.
	 */
	public static RenderAnimateable fpRW = null;
	
	public Model model_bmod = null;
	public ModelBeardieBase model;
	public ModelBeardieBase tp_model;
	public Animation anim = null;
	public Animation runAnim = null;
	public ModelBeardieBase mud_model;
	public ModelBeardieBase blood_model;
	/**
	 * Degrees per radian (about 57.2958). Dividing a degree angle by it gives radians, so
	 * -90F/rotFix is about -1.5708.
	 */
	protected float rotFix = (float)180/(float)Math.PI;
	protected Minecraft mc = Minecraft.func_71410_x();
	
	/**
	 * Empty here, so a subclass can override them.
	 */
	public void addSmoke() {};
	public void updateSmoke() {};
	
	/**
	 * Renders the left hand.
	 */
	public void renderLeftHand(EntityPlayer player)
	{
		CTBPlayer data = CTBPlayer.get(player);
		//random skin from the settings
		if(Settings.randomSkin)
		{
			// The skin index is joined into the file name, so skin 3 loads normal3.png.
			ResourceLocation resourceLocation = new ResourceLocation("ctb:textures/entity/humans/europe/normal"+data.skin+".png");
            Minecraft.func_71410_x().field_71446_o.func_110577_a(resourceLocation);
		}
        //use regular player skin if not
        else
        {
        	// Only client players give a skin location here. Other players get a default skin
        	// chosen from their UUID.
        	if(player instanceof AbstractClientPlayer)
        	{
        		Minecraft.func_71410_x().field_71446_o.func_110577_a(((AbstractClientPlayer)player).func_110306_p());
        	}
        	else
        	{
        		//fall back to the default skin for this player's UUID
        		Minecraft.func_71410_x().field_71446_o.func_110577_a(DefaultPlayerSkin.func_177334_a(player.func_110124_au()));
        	}
        }
        // The push keeps the offset and arm changes from leaking into later drawing. The pop at
        // the end restores the matrix.
        GL11.glPushMatrix();
		GL11.glTranslatef(model.whOffX, model.whOffY, model.whOffZ);
		// Left-hand positions are scaled by 1.8, while the right hand uses 1.5. So lhPosX 2 puts
		// the arm at 3.6.
		float pX = model.lhPosX*1.8f;
		float pY = model.lhPosY*1.8f;
		float pZ = model.lhPosZ*1.8f;
		if(model.bipedLeftArm != null)
		{
			model.bipedLeftArm.resetRot(); //prevent inheritence of other parts' rot values
			// Off-hand values drive this arm only when the animation is active and its hand is 0.
			// The -27, 20 and -145 degree bases apply in both branches.
			if(anim != null && anim.active && anim.hand == 0)
			{
				model.bipedLeftArm.field_78800_c = anim.offHandPosX+pX;
				model.bipedLeftArm.field_78797_d = anim.offHandPosY+pY;
				model.bipedLeftArm.field_78798_e = anim.offHandPosZ+pZ;
				model.bipedLeftArm.field_78795_f = (anim.offHandRotX-27F)/rotFix;
				model.bipedLeftArm.field_78796_g = (-anim.offHandRotY+20F)/rotFix;
				model.bipedLeftArm.field_78808_h = -(anim.offHandRotZ+145F)/rotFix;
			}
			else
			{
				model.bipedLeftArm.field_78800_c = pX;
				model.bipedLeftArm.field_78797_d = pY;
				model.bipedLeftArm.field_78798_e = pZ;
				model.bipedLeftArm.field_78795_f = -27F/rotFix;
				model.bipedLeftArm.field_78796_g = 20F/rotFix;
				model.bipedLeftArm.field_78808_h = -145F/rotFix;
			}
			
			// Model tweaks are added after the base pose, so they apply whether or not an
			// animation runs.
			model.bipedLeftArm.field_78795_f += model.lhRotX/rotFix;
			model.bipedLeftArm.field_78796_g += model.lhRotY/rotFix;
			model.bipedLeftArm.field_78808_h += model.lhRotZ/rotFix;
		}
		model.renderLeftHand(player, 0, 0, 0, 0, 0, 0.0625f);
		GL11.glPopMatrix();
	}
	
	/**
	 * Renders the right hand.
	 */
	public void renderRightHand(EntityPlayer player)
	{
		CTBPlayer data = CTBPlayer.get(player);
		//random skin from the settings
		if(Settings.randomSkin)
		{
			ResourceLocation resourceLocation = new ResourceLocation("ctb:textures/entity/humans/europe/normal"+data.skin+".png");
            Minecraft.func_71410_x().field_71446_o.func_110577_a(resourceLocation);
		}
        //use regular player skin if not
        else
        {
        	if(player instanceof AbstractClientPlayer)
        	{
        		Minecraft.func_71410_x().field_71446_o.func_110577_a(((AbstractClientPlayer)player).func_110306_p());
        	}
        	else
        	{
        		//fall back to the default skin for this player's UUID
        		Minecraft.func_71410_x().field_71446_o.func_110577_a(DefaultPlayerSkin.func_177334_a(player.func_110124_au()));
        	}
        }
        GL11.glPushMatrix();
		GL11.glTranslatef(model.whOffX, model.whOffY, model.whOffZ);
		float pX = model.rhPosX*1.5f;
		float pY = model.rhPosY*1.5f;
		float pZ = model.rhPosZ*1.5f;
		if(model.bipedRightArm != null)
		{
			model.bipedRightArm.resetRot(); //prevent inheritence of other parts' rot values
			// Hand 1 selects this arm. Only Z has a base of -90 degrees; X and Y have none.
			if(anim != null && anim.active && anim.hand == 1)
			{
				model.bipedRightArm.field_78800_c = anim.offHandPosX+pX;
				model.bipedRightArm.field_78797_d = anim.offHandPosY+pY;
				model.bipedRightArm.field_78798_e = anim.offHandPosZ+pZ;
				model.bipedRightArm.field_78795_f = anim.offHandRotX/rotFix;
				model.bipedRightArm.field_78796_g = anim.offHandRotY/rotFix;
				model.bipedRightArm.field_78808_h = -(anim.offHandRotZ+90F)/rotFix;
			}
			else
			{
				model.bipedRightArm.field_78800_c = pX;
				model.bipedRightArm.field_78797_d = pY;
				model.bipedRightArm.field_78798_e = pZ;
				// Only Z is set here, so X and Y keep what resetRot left before the tweaks below
				// are added.
				model.bipedRightArm.field_78808_h = -90F/rotFix;
			}
			
			model.bipedRightArm.field_78795_f += model.rhRotX/rotFix;
			model.bipedRightArm.field_78796_g += model.rhRotY/rotFix;
			model.bipedRightArm.field_78808_h += model.rhRotZ/rotFix;
		}
		model.renderHand(player, 0, 0, 0, 0, 0, 0.0625f);
		GL11.glPopMatrix();	
	}
	
	public void doDefaultTransform(CTBPlayer data, ItemCameraTransforms.TransformType type)
	{
		/* first and third person transforms for default held items
		 * 
		 */
		GlStateManager.func_179114_b(180F, 0.0F, 0.0F, 1.0F);
		// Turning 180 degrees about Z and then 90 about Y reorients the item, so the translations
		// below act along the rotated axes.
		GlStateManager.func_179114_b(90F, 0.0F, 1.0F, 0.0F);
		// Only the first-person right hand is pushed by -0.95 on Z; every other view uses 0.
		if(type == ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND){
			GlStateManager.func_179109_b(-0.89F, -0.29F, -0.95F);
		}else{
			GlStateManager.func_179109_b(-0.89F, -0.29F, 0F);
		}
		GL11.glTranslatef(1.15f, 0.4f, 0f);
	}
}
