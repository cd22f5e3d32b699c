/*
 * Draws a single left-arm box with caller-supplied pose values, or draws the armor model in its
 * place when the armor item supplies a ModelArmor. render sets the pose at once. render2 moves
 * each arm field toward its target by a bounded step per call, so the fields carry state between
 * frames. The armor path raises ModelArmor.isLeft only for the length of its own draw.
 */
package ctb.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class ModelLeftHand extends ModelBase
{
    public ModelRenderer bipedLeftArm;
    /**
     * Set this together with armorStack before rendering. Whenever it is non-null, the entity is
     * cast to EntityLivingBase.
     */
    public ItemArmor armor = null;
    public ItemStack armorStack = null;

    /**
     * Uses the same texture offset, box and (-5, 2, 0) placement as ModelHand's right arm.
     */
    public ModelLeftHand()
    {
    	this.field_78090_t = 64;
		this.field_78089_u = 32;
        this.bipedLeftArm = new ModelRenderer(this, 40, 16);
        this.bipedLeftArm.func_78789_a(-3.0F, -2.0F, -2.0F, 4, 12, 4);
        this.bipedLeftArm.func_78793_a(-5.0F, 2.0F, 0.0F);
    }
    
    public ModelLeftHand(float par1)
    {
    	this.field_78090_t = 64;
		this.field_78089_u = 32;
        this.bipedLeftArm = new ModelRenderer(this, 40, 16);
        this.bipedLeftArm.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, par1);
        this.bipedLeftArm.func_78793_a(-5.0F, 2.0F, 0.0F);
    }

    public void render(Entity entity, float p1, float p2, float p3, float p4, float p5, float p6, float rotX, float rotY, float rotZ, float mSX, float mSY, float mSZ) {
        super.func_78088_a(entity, p1, p2, p3, p4, p5, p6);
        setRotationAngles(p1, p2, p3, p4, p5, p6, entity, rotX, rotY, rotZ, mSX, mSY, mSZ);
        if (armor != null && armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null) instanceof ModelArmor) {
        	ModelArmor am = (ModelArmor)armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null);
        	// The flag is set only for this draw and cleared right after it, so later renders of
        	// the same ModelArmor instance see false.
        	am.isLeft = true;
            am.func_78088_a(entity, p5, p2, p3, p4, p5, p6);
            am.isLeft = false;
        } else
        	this.bipedLeftArm.func_78785_a(0.0625F);
	}
    
    /**
     * Returns 0F in every case. Because the pose is eased rather than set, several calls are
     * needed before the arm reaches rotX through mSZ.
     */
    public float render2(Entity entity, float p1, float p2, float p3, float p4, float p5, float p6, float rotX, float rotY, float rotZ, float mSX, float mSY, float mSZ) {
        super.func_78088_a(entity, p1, p2, p3, p4, p5, p6);
        setRotationAngles2(p1, p2, p3, p4, p5, p6, entity, rotX, rotY, rotZ, mSX, mSY, mSZ);
        if (armor != null && armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null) instanceof ModelArmor) {
        	ModelArmor am = (ModelArmor)armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null);
        	am.isLeft = true;
            am.func_78088_a(entity, p5, p2, p3, p4, p5, p6);
            am.isLeft = false;
        } else
        	this.bipedLeftArm.func_78785_a(0.0625F);
        return 0F;
	}
    
    /**
     * Sets the pose at once, with no easing, unlike setRotationAngles2.
     */
    public void setRotationAngles(float p1, float p2, float p3, float p4, float p5, float p6, Entity entity, float rotX, float rotY, float rotZ, float mSX, float mSY, float mSZ)
    {
    	super.func_78087_a(p1, p2, p3, p4, p5, p6, entity);
    	this.bipedLeftArm.field_78795_f = rotX;
    	this.bipedLeftArm.field_78796_g = rotY;
    	this.bipedLeftArm.field_78808_h = rotZ;
    	this.bipedLeftArm.field_78800_c = mSX;
    	this.bipedLeftArm.field_78797_d = mSY;
    	this.bipedLeftArm.field_78798_e = mSZ;
    }
    
    public void setRotationAngles2(float p1, float p2, float p3, float p4, float p5, float p6, Entity entity, float rotX, float rotY, float rotZ, float mSX, float mSY, float mSZ)
    {
    	super.func_78087_a(p1, p2, p3, p4, p5, p6, entity);
    	// timer is the half-width of the snap window, with exclusive bounds. speed is the step
    	// applied per call.
    	float timer = 0.2F;
    	float speed = 0.15F;
    	
    	// snap to the target when already close, otherwise step towards it
    	if (this.bipedLeftArm.field_78795_f < rotX + timer && this.bipedLeftArm.field_78795_f > rotX - timer) {
    		this.bipedLeftArm.field_78795_f = rotX;
    	}
    	if (this.bipedLeftArm.field_78796_g < rotY + timer && this.bipedLeftArm.field_78796_g > rotY - timer) {
    		this.bipedLeftArm.field_78796_g = rotY;
    	}
    	if (this.bipedLeftArm.field_78808_h < rotZ + timer && this.bipedLeftArm.field_78808_h > rotZ - timer) {
    		this.bipedLeftArm.field_78808_h = rotZ;
    	}
    	if (this.bipedLeftArm.field_78800_c < mSX + timer && this.bipedLeftArm.field_78800_c > mSX - timer) {
    		this.bipedLeftArm.field_78800_c = mSX;
    	}
    	if (this.bipedLeftArm.field_78797_d < mSY + timer && this.bipedLeftArm.field_78797_d > mSY - timer) {
    		this.bipedLeftArm.field_78797_d = mSY;
    	}
    	if (this.bipedLeftArm.field_78798_e < mSZ + timer && this.bipedLeftArm.field_78798_e > mSZ -timer) {
    		this.bipedLeftArm.field_78798_e = mSZ;
    	}
    	
    	// Each field is handled on its own. A step happens only when the field was at least 0.2
    	// away, which is more than the 0.15 step, so a field never overshoots its target. From 1.0
    	// toward 0.0 the field goes 0.85, 0.70, 0.55, 0.40, 0.25 and 0.10, then snaps to 0.0 on
    	// the next call.
    	if (this.bipedLeftArm.field_78795_f > rotX) {
    		this.bipedLeftArm.field_78795_f -= speed;
    	}
    	else if (this.bipedLeftArm.field_78795_f < rotX) {
    		this.bipedLeftArm.field_78795_f += speed;
    	}
    	if (this.bipedLeftArm.field_78796_g > rotY) {
    		this.bipedLeftArm.field_78796_g -= speed;
    	}
    	else if (this.bipedLeftArm.field_78796_g < rotY) {
    		this.bipedLeftArm.field_78796_g += speed;
    	}
    	if (this.bipedLeftArm.field_78808_h > rotZ) {
    		this.bipedLeftArm.field_78808_h -= speed;
    	}
    	else if (this.bipedLeftArm.field_78808_h < rotZ) {
    		this.bipedLeftArm.field_78808_h += speed;
    	}
    	if (this.bipedLeftArm.field_78800_c > mSX) {
    		this.bipedLeftArm.field_78800_c -= speed;
    	}
    	else if (this.bipedLeftArm.field_78800_c < mSX) {
    		this.bipedLeftArm.field_78800_c += speed;
    	}
    	if (this.bipedLeftArm.field_78797_d > mSY) {
    		this.bipedLeftArm.field_78797_d -= speed;
    	}
    	else if (this.bipedLeftArm.field_78797_d < mSY) {
    		this.bipedLeftArm.field_78797_d += speed;
    	}
    	if (this.bipedLeftArm.field_78798_e > mSZ) {
    		this.bipedLeftArm.field_78798_e -= speed;
    	}
    	else if (this.bipedLeftArm.field_78798_e < mSZ) {
    		this.bipedLeftArm.field_78798_e += speed;
    	}
    }
}
