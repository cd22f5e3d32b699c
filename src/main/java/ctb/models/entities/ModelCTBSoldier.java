/*
 * Poses and draws a soldier entity on an extended biped model whose legs are split into upper and
 * lower parts, giving the figure knees. The pose method first applies the base biped pose, then
 * overrides it in a fixed order: gun aiming or blocking, statue angles, hiding, crouch, and
 * finally ragdoll, so a later stage overwrites what an earlier one set. The render method skips
 * statue-invisible soldiers and can draw the body at full lightmap brightness while a flame is
 * shown. The random value kept in the shake field persists between frames and jitters the right
 * arm in one pistol pose.
 */
package ctb.models.entities;

import ctb.entity.EntitySoldier;
import ctb.items.ItemGun;

import java.util.Random;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;

import org.lwjgl.opengl.GL11;

public class ModelCTBSoldier extends ModelBiped
{

	/**
	 * Lower halves of the right and left legs, attached as children of the upper legs so they
	 * follow the hip rotation and can bend on their own at the knee; they stay null when the
	 * single-float constructor is used.
	 */
	public ModelRenderer bipedRL2;
	public ModelRenderer bipedLL2;
	
	/**
	 * Random-walk value nudged by 0 to 2 each frame in the pose method and read only as a
	 * tenth-unit depth offset for the right arm in the pistol "killing" pose.
	 */
	float shake;

    /**
     * Builds a 64x32-texture biped without the split legs, so the pose method must null-check the
     * lower-leg fields.
     */
    public ModelCTBSoldier(float scale)
    {
        super(scale, 0.0F, 64, 32);
    }

    /**
     * Uses a 64x64 texture, which the lower-leg boxes need because they sample from texture row
     * 22.
     */
    public ModelCTBSoldier()
    {
        this(0.0F,0,64,64);
    }


    protected ModelCTBSoldier(float modelSize, float yOffset, int textureWidth, int textureHeight)
    {
    	super(modelSize, yOffset, textureWidth, textureHeight);
    	
////
////////////////////////////////////////////////////////////RIGHT LEGS////////////////////////////////////////////////////////////////////////////
////
    	    	
    	this.field_178721_j=new ModelRenderer(this, 0, 16);
    	// Upper right leg is half the base leg height (6 instead of 12), leaving room for the
    	// lower half below it.
    	this.field_178721_j.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 6, 4, modelSize);
    	this.field_178721_j.func_78793_a(-1.9F, 12.0F + yOffset, 0.0F);
    	this.bipedRL2=new ModelRenderer(this, 0, 22);
    	// The lower box starts at its own origin and is then pivoted at (-2, 6, -2) relative to
    	// the upper leg, which lines it up with the upper box (-2..2 in X and Z) and puts its top
    	// at the upper leg's bottom (y = 6).
    	this.bipedRL2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 6, 4, modelSize);
    	this.bipedRL2.func_78793_a(-2.0F, 6.0F + yOffset,-2.0F);
    	field_178721_j.func_78792_a(bipedRL2);
    	
////
////////////////////////////////////////////////////////LEFT LEGS////////////////////////////////////////////////////////////////////////////
////
    	
    	this.field_178722_k = new ModelRenderer(this, 0, 16);
        // Mirroring flips the texture so both left leg parts reuse the right leg's texture
        // regions.
        this.field_178722_k.field_78809_i = true;
        this.field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 6, 4, modelSize);
        this.field_178722_k.func_78793_a(1.9F, 12.0F + yOffset, 0.0F);
        this.bipedLL2=new ModelRenderer(this, 0, 22);
        this.bipedLL2.field_78809_i = true;
        this.bipedLL2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 6, 4, modelSize);
        this.bipedLL2.func_78793_a(-2.0F, 6.0F + yOffset,-2.0F);
        field_178722_k.func_78792_a(bipedLL2);
    }

    
    /**
     * Degrees per radian (180/pi); dividing an angle in degrees by it gives the radians the model
     * parts expect, e.g. 45/57.29578 ≈ 0.785.
     */
    float rotFix=57.29578F;

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity)
    {
    	Random rand=new Random();
    	// Half the time the shake value steps back toward zero by 1 or 2, which can overshoot past
    	// zero; when it is exactly zero it steps to -1 if the second nextInt gives 0 and to +1
    	// otherwise, so it keeps swinging around zero.
    	if (rand.nextInt(2)==0)
    	{
    		if (shake>0) shake-=rand.nextInt(2)+1f;
    		else
    		if (shake<0) shake+=rand.nextInt(2)+1f;
    		else
    			shake+=(rand.nextInt(2)+1)*rand.nextInt(2)==0?-1f:1f;
    	}
        // The base pose is set first so every branch below can adjust or overwrite the arm, leg
        // and head angles it produced.
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
        float f6 = MathHelper.func_76126_a(this.field_78095_p * (float)Math.PI);
        float f7 = MathHelper.func_76126_a((1.0F - (1.0F - this.field_78095_p) * (1.0F - this.field_78095_p)) * (float)Math.PI);
        
        EntitySoldier ctbs=(EntitySoldier)entity;
        
        	// Clears the right arm before the gun logic adds offsets; the statue block further
        	// down sets all arm angles again from the entity's stored values.
        	if (ctbs.isStatue)
        	{
        		this.field_178723_h.field_78795_f=0f;
        		this.field_178723_h.field_78796_g=0f;
        		this.field_178723_h.field_78808_h=0f;
        	}
        
        // Any gun in the main hand raises the right arm about 1.37 radians (≈78°) forward, brings
        // the left arm up as well, and turns it inward.
        if (ctbs.func_184614_ca()!=ItemStack.field_190927_a && ctbs.func_184614_ca().func_77973_b() instanceof ItemGun)
        {
        	this.field_178723_h.field_78795_f=0;
    		this.field_178723_h.field_78796_g=0;
        	this.field_178723_h.field_78795_f-=1.37f;
        	this.field_178724_i.field_78795_f-=1.37f;
        	this.field_178724_i.field_78796_g+=0.9f;
        	
        	// A nonzero integer "sType" tag on the held stack picks a fixed stance (1 or 2); a
        	// missing tag or 0 falls back to a pose chosen by the gun type.
        	if (ctbs.func_184614_ca().func_77978_p()!=null && ctbs.func_184614_ca().func_77978_p().func_74762_e("sType")!=0)
        	{
        		if (ctbs.func_184614_ca().func_77978_p().func_74762_e("sType")==1)
        		{
	        		// Stance 1 resets the left arm, turns both arms slightly, and then adds the
	        		// head pitch and yaw so the weapon follows where the head looks.
	        		setRotation(field_178724_i, -1.57f,0.9f,0f);
	        		
	        		this.field_178723_h.field_78796_g-=0.5f;
	        		this.field_178724_i.field_78796_g-=0.4f;
	        		
	        		this.field_178723_h.field_78795_f+=this.field_78116_c.field_78795_f;
	        		this.field_178724_i.field_78795_f+=this.field_78116_c.field_78795_f;
	        		
	        		this.field_178723_h.field_78796_g+=this.field_78116_c.field_78796_g;
	        		this.field_178724_i.field_78796_g+=this.field_78116_c.field_78796_g;
        		}
        		else
        		if (ctbs.func_184614_ca().func_77978_p().func_74762_e("sType")==2)
        		{
        			// Stance 2 follows only the head yaw, not its pitch, and tilts both arms a
        			// further 1.3 radians back from the raised pose.
        			setRotation(field_178724_i, -1.57f,0.9f,0f);
        			
	        		this.field_178723_h.field_78796_g-=1f;
	        		this.field_178724_i.field_78796_g+=0.4f;
	        		
	        		// Moves both shoulder pivots up by 3 units, since model Y grows downward.
	        		this.field_178723_h.field_78797_d-=3;
	        		this.field_178724_i.field_78797_d-=3;
	        		
	        		this.field_178723_h.field_78796_g+=this.field_78116_c.field_78796_g;
	        		this.field_178724_i.field_78796_g+=this.field_78116_c.field_78796_g;
	        		
	        		this.field_178723_h.field_78795_f-=1.3f;
	        		this.field_178724_i.field_78795_f-=1.3f;
        		}
        	}
        	else
            {
        		// Long guns are held with both hands: both arms follow the head pitch and yaw, and
        		// the left shoulder moves 1 unit inward toward the body.
        		if (((ItemGun)(ctbs.func_184614_ca().func_77973_b())).gType!=ItemGun.GunType.pistol)
        		{
        			setRotation(field_178724_i, -1.57f,0.9f,0f);
        			
        			this.field_178723_h.field_78795_f+=this.field_78116_c.field_78795_f;
        			this.field_178723_h.field_78796_g+=this.field_78116_c.field_78796_g;
        			this.field_178724_i.field_78796_g+=this.field_78116_c.field_78796_g;
        			this.field_178724_i.field_78800_c-=1f;
        			
        			this.field_178724_i.field_78795_f+=this.field_78116_c.field_78795_f;
        		}
        		else
                {
        			setRotation(field_178724_i, 0f,0f,0f);
        			// With a pistol the left arm hangs free and swings with the walk cycle, which
        			// cosine of limbSwing scaled by limbSwingAmount drives.
        			this.field_178724_i.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        			
                	// A true "killing" tag turns the pistol arm sideways, lowers its pivot and
                	// jitters it in depth by shake/10, e.g. shake 3 shifts it 0.3 units.
                	if (ctbs.func_184614_ca().func_77978_p()!=null && ctbs.func_184614_ca().func_77978_p().func_74767_n("killing"))
                	{
                		this.field_178723_h.field_78796_g+=1.5f;
                		this.field_178723_h.field_78795_f-=0.8f;
                		this.field_178723_h.field_78797_d+=1.5f;
                		this.field_178723_h.field_78798_e+=shake/10f;
                	}
                	else
                	{
                		this.field_178723_h.field_78795_f+=this.field_78116_c.field_78795_f;
	            		this.field_178723_h.field_78796_g+=this.field_78116_c.field_78796_g;
                	}
                }
        	}
    	}
        else
        {
        	// Without a gun, blocking puts the arms in a crossed guard; angles are written in
        	// degrees and converted.
        	if (ctbs.getBlocking())
        	{
        		//guard
        		this.field_178723_h.field_78795_f=-55f/rotFix;
        		this.field_178723_h.field_78796_g=-45f/rotFix;
        		this.field_178724_i.field_78795_f=-45f/rotFix;
        		this.field_178724_i.field_78796_g=45f/rotFix;
        	}
        }
        
        // Stores this model on the entity on every pose pass.
        ctbs.model=this;
        	// Statue soldiers take every limb angle from degree values stored on the entity,
        	// replacing any gun or guard pose set above.
        	if (ctbs.isStatue)
        	{
        		this.field_178723_h.field_78795_f=ctbs.rHandRotX/rotFix;
        		this.field_178723_h.field_78796_g=ctbs.rHandRotY/rotFix;
        		this.field_178723_h.field_78808_h=ctbs.rHandRotZ/rotFix;
        		
        		this.field_178724_i.field_78795_f=ctbs.lHandRotX/rotFix;
        		this.field_178724_i.field_78796_g=ctbs.lHandRotY/rotFix;
        		this.field_178724_i.field_78808_h=ctbs.lHandRotZ/rotFix;
        		
        		
        		this.field_178721_j.field_78795_f=ctbs.rLegRotX/rotFix;
        		this.field_178721_j.field_78796_g=ctbs.rLegRotY/rotFix;
        		this.field_178721_j.field_78808_h=ctbs.rLegRotZ/rotFix;
        		
        		this.field_178722_k.field_78795_f=ctbs.lLegRotX/rotFix;
        		this.field_178722_k.field_78796_g=ctbs.lLegRotY/rotFix;
        		this.field_178722_k.field_78808_h=ctbs.lLegRotZ/rotFix;
        		
        		// The lower legs are null when the single-float constructor built this model.
        		if (this.bipedRL2 != null)
            	{
	        		this.bipedRL2.field_78795_f=ctbs.rLeg2RotX/rotFix;
	        		this.bipedRL2.field_78796_g=ctbs.rLeg2RotY/rotFix;
	        		this.bipedRL2.field_78808_h=ctbs.rLeg2RotZ/rotFix;
            	}
        		
        		if (this.bipedLL2 != null)
            	{
	        		this.bipedLL2.field_78795_f=ctbs.lLeg2RotX/rotFix;
	        		this.bipedLL2.field_78796_g=ctbs.lLeg2RotY/rotFix;
	        		this.bipedLL2.field_78808_h=ctbs.lLeg2RotZ/rotFix;
            	}
        		
        		this.field_78116_c.field_78796_g=ctbs.headRot/rotFix;
        	}
        	else
        	{
	    		// Non-statue soldiers get their leg roll cleared so a statue pose drawn earlier by
	    		// this shared model does not linger.
	    		this.field_178721_j.field_78808_h=0;
	    		this.field_178722_k.field_78808_h=0;
        	}
        // Hiding sets every main part hidden and also empties the soldier's four armour slots, not
        // just the model.
        if (ctbs.hide)
        {
        	this.field_78116_c.field_78807_k=true;
            this.field_178720_f.field_78807_k=true;
            this.field_178723_h.field_78807_k=true;
            this.field_178724_i.field_78807_k=true;
            this.field_78115_e.field_78807_k=true;
            this.field_178722_k.field_78807_k=true;
            this.field_178721_j.field_78807_k=true;
            
            // These writes change the entity's equipment, so the armour is gone even after hide is
            // switched off.
            ctbs.func_184201_a(EntityEquipmentSlot.FEET, ItemStack.field_190927_a);
            ctbs.func_184201_a(EntityEquipmentSlot.LEGS, ItemStack.field_190927_a);
            ctbs.func_184201_a(EntityEquipmentSlot.CHEST, ItemStack.field_190927_a);
            ctbs.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
        }
        else
        {
        	this.field_78116_c.field_78807_k=false;
            this.field_178720_f.field_78807_k=false;
            this.field_178723_h.field_78807_k=false;
            this.field_178724_i.field_78807_k=false;
            this.field_78115_e.field_78807_k=false;
            this.field_178722_k.field_78807_k=false;
            this.field_178721_j.field_78807_k=false;
        }
        // headwear layer is never drawn
        this.field_178720_f.field_78807_k=true;
        // Stance 1 crouches: the upper legs rotate back by rot degrees and the lower legs forward
        // by the same amount, folding the knee, while the whole model shifts by rot/400 on Y.
        if (ctbs.getStance()==1)
        {
        	if (this.bipedRL2 != null) this.bipedRL2.field_78795_f=0f/rotFix;
        	if (this.bipedLL2 != null) this.bipedLL2.field_78795_f=0f/rotFix;
        	float rot=0;
        	// A negative crouchRot is used as the bend directly; otherwise the bend is 70 -
        	// crouchRot, e.g. crouchRot 30 gives rot 40, a 40° knee bend and a 0.1 shift.
        	if (ctbs.crouchRot<0)
        	{
        		rot=-ctbs.crouchRot;
        		GL11.glTranslatef(0,((-ctbs.crouchRot))/400f, 0);
        	}
        	else
        	{
        		rot=(70-ctbs.crouchRot);
        		GL11.glTranslatef(0,(70-ctbs.crouchRot)/400f, 0);
        	}
        	// When motionX + motionZ is within ±0.0001 the soldier counts as still: the right
        	// upper leg keeps its angle and only its lower part bends rot+10 degrees, a kneeling
        	// pose; moving, both legs fold the same way.
        	if (ctbs.field_70159_w+ctbs.field_70179_y<0.0001f && ctbs.field_70159_w+ctbs.field_70179_y>-0.0001f)
        	{
        		if (this.bipedRL2 != null) this.bipedRL2.field_78795_f+=(rot+10)/rotFix;
        	}
        	else
        	{
           		this.field_178721_j.field_78795_f+=(-rot)/rotFix;
        		if (this.bipedRL2 != null) this.bipedRL2.field_78795_f+=rot/rotFix;
        	}
       		this.field_178722_k.field_78795_f+=(-rot)/rotFix;
      		if (this.bipedLL2 != null) this.bipedLL2.field_78795_f+=rot/rotFix;
     		
        	// Leans the torso 15° forward and moves both hip pivots 4 units in Z for the crouch;
        	// the other stance puts them back at 0.1.
        	this.field_78115_e.field_78795_f+=15f/rotFix;
        	field_178721_j.field_78798_e=4f;
        	field_178722_k.field_78798_e=4f;
        }
        else
        {
        	if (this.bipedRL2 != null) this.bipedRL2.field_78795_f=0f/rotFix;
        	if (this.bipedLL2 != null) this.bipedLL2.field_78795_f=0f/rotFix;
        	field_178721_j.field_78798_e=0.1f;
        	field_178722_k.field_78798_e=0.1f;
        }
        
       
        // A ragdoll clears arm and leg pitch and yaw and swings each limb sideways only by the
        // entity's stored degree angles; the head tips 25° during the first 5 ticks of
        // ragdollTime.
        if (ctbs.isRagdoll())
        {
        	float an=ctbs.ragdollTime>6?90f:90f*((float)ctbs.ragdollTime/6f);
        	this.field_178723_h.field_78795_f=0;
        	this.field_178723_h.field_78796_g=0;
        	this.field_178723_h.field_78808_h=ctbs.rightArmRot/rotFix;
        	this.field_178724_i.field_78795_f=0;
        	this.field_178724_i.field_78796_g=0;
        	this.field_178724_i.field_78808_h=(ctbs.leftArmRot)/rotFix;
        	this.field_178721_j.field_78795_f=0;
        	this.field_178721_j.field_78796_g=0;
        	this.field_178721_j.field_78808_h=(ctbs.rightLegRot)/rotFix;
        	this.field_178722_k.field_78795_f=0;
        	this.field_178722_k.field_78796_g=0;
        	this.field_178722_k.field_78808_h=(ctbs.leftLegRot)/rotFix;
        	if (ctbs.ragdollTime<5) this.field_78116_c.field_78795_f=25f/rotFix;
        	
        	// Animation types 1 to 4 then override the head pitch, and types 1 and 3 also replace
        	// the leg angles; any other type keeps the plain ragdoll pose.
        	if (ctbs.ragdollAnimType==4)
        	{
            	this.field_78116_c.field_78795_f=-45f/rotFix;
        	}
        	else
        	if (ctbs.ragdollAnimType==3)
        	{
        		// Type 3 doubles the stored arm spread and turns the legs by the negated stored
        		// angles instead of rolling them.
        		this.field_178723_h.field_78808_h=ctbs.rightArmRot*2/rotFix;
            	this.field_178724_i.field_78808_h=ctbs.leftArmRot*2/rotFix;
            	this.field_178724_i.field_78795_f=55f/rotFix;
            	this.field_178723_h.field_78795_f=65f/rotFix;
            	this.field_78116_c.field_78795_f=-15f/rotFix;
            	this.field_178722_k.field_78795_f=45f/rotFix;
            	this.field_178721_j.field_78795_f=45f/rotFix;
            	
            	this.field_178722_k.field_78796_g=-ctbs.leftLegRot/rotFix;
            	this.field_178721_j.field_78796_g=-ctbs.rightLegRot/rotFix;
            	
            	this.field_178721_j.field_78808_h=0;
            	this.field_178722_k.field_78808_h=0;
        	}
        	else
    		if (ctbs.ragdollAnimType==1)
    		{
    			this.field_78116_c.field_78795_f=45f/rotFix;
            	
            	this.field_178722_k.field_78795_f=-70f/rotFix;
            	this.field_178721_j.field_78795_f=-70f/rotFix;
            	
            	this.field_178722_k.field_78796_g=ctbs.leftLegRot/rotFix;
            	this.field_178721_j.field_78796_g=ctbs.rightLegRot/rotFix;
            	
            	this.field_178722_k.field_78808_h=0;
            	this.field_178721_j.field_78808_h=0;
    		}
        	else
        	if (ctbs.ragdollAnimType==2)
        	{
            	this.field_78116_c.field_78795_f=105f/rotFix;
        	}
        }
    }

    /**
     * The soldier's statueInvis flag skips drawing entirely; otherwise the flame state decides the
     * lighting around the base render.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
    	EntitySoldier s=(EntitySoldier)entity;
    	
    	if (s.statueInvis) return;
    	
    	boolean flame=false;
    	
    	// Lighting is disabled, the lightmap is set from the packed value split into low and high
    	// 16-bit halves, the colour is reset to white, and lighting is turned back on.
    	if (s.showFlame>0)
    	{
    		// render at full brightness while the flame is shown
    		GlStateManager.func_179140_f();
        	int i =15728880;
            int j = i % 65536;
            int k = i / 65536;
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float)j, (float)k);
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    		GlStateManager.func_179145_e();
    		flame=true;
    	}
    		super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    	
    	// Clears the right arm's hidden flag after drawing; the pose method sets it again on each
    	// pass while hide is true.
    	if (s.hide) this.field_178723_h.field_78807_k=false;
    	
    	if (flame)
    	{
        	// Restores the lightmap from the entity's own brightness with the same 16-bit split,
        	// so later drawing is not left at flame brightness.
        	int i =entity.func_70070_b();
            int j = i % 65536;
            int k = i / 65536;
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float)j, (float)k);
    	}
    }

    /**
     * Overwrites all three rotation angles of a part, in radians, instead of adding to them.
     */
    private void setRotation(ModelRenderer model, float x, float y, float z)
    {
        model.field_78795_f = x;
        model.field_78796_g = y;
        model.field_78808_h = z;
    }
}
