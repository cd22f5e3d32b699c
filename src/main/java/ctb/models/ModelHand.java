/*
 * Draws a single right-arm box with caller-supplied pose values, or draws the armor model in its
 * place when the set armor item supplies a ModelArmor. Each render method runs the base render,
 * writes six arm fields through a setRotationAngles variant, and then draws either the armor model
 * or the arm at scale 0.0625 (1/16). The caller sets armor and armorStack before rendering. turn
 * and turn2 are lookup curves that map an integer step to a float.
 */
package ctb.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class ModelHand extends ModelBase
{
    public ModelRenderer bipedRightArm;
    /**
     * When this is non-null, each render calls getArmorModel twice with armorStack and casts the
     * entity to EntityLivingBase, so the entity must be one.
     */
    public ItemArmor armor = null;
    public ItemStack armorStack = null;

    /**
     * The texture sheet is 64 by 32. The arm reads from texture offset (40, 16) and is a 4 by 12
     * by 4 box placed at (-5, 2, 0).
     */
    public ModelHand()
    {
    	this.field_78090_t = 64;
		this.field_78089_u = 32;
        this.bipedRightArm = new ModelRenderer(this, 40, 16);
        this.bipedRightArm.func_78789_a(-3.0F, -2.0F, -2.0F, 4, 12, 4);
        this.bipedRightArm.func_78793_a(-5.0F, 2.0F, 0.0F);
    }
    
    /**
     * Builds the same arm as the no-argument constructor, with par1 passed as the extra seventh
     * box argument.
     */
    public ModelHand(float par1)
    {
    	this.field_78090_t = 64;
		this.field_78089_u = 32;
        this.bipedRightArm = new ModelRenderer(this, 40, 16);
        this.bipedRightArm.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, par1);
        this.bipedRightArm.func_78793_a(-5.0F, 2.0F, 0.0F);
    }

    /**
     * Sets the six arm fields directly from rotX through mSZ before drawing, so every pose value
     * must be supplied on each call.
     */
    public void render(Entity entity, float p1, float p2, float p3, float p4, float p5, float p6, float rotX, float rotY, float rotZ, float mSX, float mSY, float mSZ) {
        super.func_78088_a(entity, p1, p2, p3, p4, p5, p6);
        setRotationAngles(p1, p2, p3, p4, p5, p6, entity, rotX, rotY, rotZ, mSX, mSY, mSZ);
        if (armor != null && armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null) instanceof ModelArmor) {
        	ModelArmor am = (ModelArmor)armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null);
        	am.func_78088_a(entity, p5, p2, p3, p4, p5, p6);
        } else
        	this.bipedRightArm.func_78785_a(0.0625F);
	}
    
    /**
     * The 11-argument setRotationAngles pins field_78808_h, field_78800_c and field_78797_d to
     * constants. Only xyz, mSY and mSZ move the arm.
     */
    public void render(Entity entity, float p1, float p2, float p3, float p4, float p5, float p6, float mSX, float mSY, float mSZ, float xyz) {
        super.func_78088_a(entity, p1, p2, p3, p4, p5, p6);
        setRotationAngles(p1, p2, p3, p4, p5, p6, entity, mSX, mSY, mSZ, xyz);
        if (armor != null && armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null) instanceof ModelArmor) {
        	ModelArmor am = (ModelArmor)armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null);
        	am.func_78088_a(entity, p5, p2, p3, p4, p5, p6);
        } else
        	this.bipedRightArm.func_78785_a(0.0625F);
	}
    
    public void setRotationAngles(float p1, float p2, float p3, float p4, float p5, float p6, Entity entity, float mSX, float mSY, float mSZ, float xyz)
    {
    	super.func_78087_a(p1, p2, p3, p4, p5, p6, entity);
    	// With xyz = 0.5 this becomes 3.6. With xyz = 0 it is 3.1.
    	this.bipedRightArm.field_78795_f = (3.1F + xyz);
    	this.bipedRightArm.field_78796_g = mSY;
    	this.bipedRightArm.field_78808_h = -4.3F;
    	this.bipedRightArm.field_78800_c = 11F;
    	this.bipedRightArm.field_78797_d = 2.8F;
    	this.bipedRightArm.field_78798_e = mSZ;
    }
    
    /**
     * Follows the same flow as the 13-argument render but sets the pose through
     * setRotationAngles2.
     */
    public void renderNormal(Entity entity, float posX, float posY, float posZ, float posYaw, float posPitch, float renderScale, float rotX, float rotY, float rotZ, float mSX, float mSY, float mSZ) {
        super.func_78088_a(entity, posX, posY, posZ, posYaw, posPitch, renderScale);
        setRotationAngles2(posX, posY, posZ, posYaw, posPitch, renderScale, entity, rotX, rotY, rotZ, mSX, mSY, mSZ);
        if (armor != null && armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null) instanceof ModelArmor) {
        	ModelArmor am = (ModelArmor)armor.getArmorModel((EntityLivingBase)entity, armorStack, armor.field_77881_a, null);
        	am.func_78088_a(entity, posPitch, posY, posZ, posYaw, posPitch, renderScale);
        } else
        	this.bipedRightArm.func_78785_a(0.0625F);
	}
    
    /**
     * Writes the six pose values straight into the arm fields, the same assignments as the
     * 13-argument setRotationAngles.
     */
    public void setRotationAngles2(float p1, float p2, float p3, float p4, float p5, float p6, Entity entity, float rotX, float rotY, float rotZ, float mSX, float mSY, float mSZ)
    {
    	super.func_78087_a(p1, p2, p3, p4, p5, p6, entity);
    	this.bipedRightArm.field_78795_f = rotX;
    	this.bipedRightArm.field_78796_g = rotY;
    	this.bipedRightArm.field_78808_h = rotZ;
    	this.bipedRightArm.field_78800_c = mSX;
    	this.bipedRightArm.field_78797_d = mSY;
    	this.bipedRightArm.field_78798_e = mSZ;
    }
    
    /**
     * Rises by 0.1 from 3.2 at i=3 to 4.2 at both i=13 and i=14, then falls back to 3.2 at i=24.
     * Any i outside 3 to 24, negatives included, gives 3.1. For example, i=10 and i=17 both give
     * 3.9.
     */
    public float turn(int i){

		if (i == 24){
			return 3.2F;
		}
		else if (i == 23){
			return 3.3F;
		}
		else if (i == 22){
			return 3.4F;
		}
		else if (i == 21){
			return 3.5F;
		}
		else if (i == 20){
			return 3.6F;
		}
		else if (i == 19){
			return 3.7F;
		}
		else if (i == 18){
			return 3.8F;
		}
		else if (i == 17){
			return 3.9F;
		}
		else if (i == 16){
			return 4.0F;
		}
		else if (i == 15){
			return 4.1F;
		}
		else if (i == 14){
			return 4.2F;
		}
		else if (i == 13){
			return 4.2F;
		}
		else if (i == 12){
			return 4.1F;
		}
		else if (i == 11){
			return 4.0F;
		}
		else if (i == 10){
			return 3.9F;
		}
		else if (i == 9){
			return 3.8F;
		}
		else if (i == 8){
			return 3.7F;
		}
		else if (i == 7){
			return 3.6F;
		}
		else if (i == 6){
			return 3.5F;
		}
		else if (i == 5){
			return 3.4F;
		}
		else if (i == 4){
			return 3.3F;
		}
		else if (i == 3){
			return 3.2F;
		}
		else {
    		return 3.1F;
		}
	}
    
    /**
     * Peaks at 8.0 for i=13 and steps down by 1.0 on each side to 1.0 at i=6 and i=20. Past i=20
     * it drops by 0.5 to -1.0 at i=24. i=5 gives 0, i=4 gives -1.5, and i=3 or any other value
     * gives -1.4.
     */
    public float turn2(int i){

		if (i == 24){
			return -1.0F;
		}
		else if (i == 23){
			return -0.5F;
		}
		else if (i == 22){
			return 0F;
		}
		else if (i == 21){
			return 0.5F;
		}
		else if (i == 20){
			return 1.0F;
		}
		else if (i == 19){
			return 2.0F;
		}
		else if (i == 18){
			return 3.0F;
		}
		else if (i == 17){
			return 4.0F;
		}
		else if (i == 16){
			return 5.0F;
		}
		else if (i == 15){
			return 6.0F;
		}
		else if (i == 14){
			return 7.0F;
		}
		else if (i == 13){
			return 8.0F;
		}
		else if (i == 12){
			return 7.0F;
		}
		else if (i == 11){
			return 6.0F;
		}
		else if (i == 10){
			return 5.0F;
		}
		else if (i == 9){
			return 4.0F;
		}
		else if (i == 8){
			return 3.0F;
		}
		else if (i == 7){
			return 2.0F;
		}
		else if (i == 6){
			return 1.0F;
		}
		else if (i == 5){
			return 0F;
		}
		else if (i == 4){
			return -1.5F;
		}
		else if (i == 3){
			return -1.4F;
		}
		else {
    		return -1.4F;
		}
	}
    
    /**
     * The 13-argument render uses this. The pose is applied exactly as given, with no easing.
     */
    public void setRotationAngles(float p1, float p2, float p3, float p4, float p5, float p6, Entity entity, float rotX, float rotY, float rotZ, float mSX, float mSY, float mSZ)
    {
    	super.func_78087_a(p1, p2, p3, p4, p5, p6, entity);
    	this.bipedRightArm.field_78795_f = rotX;
    	this.bipedRightArm.field_78796_g = rotY;
    	this.bipedRightArm.field_78808_h = rotZ;
    	this.bipedRightArm.field_78800_c = mSX;
    	this.bipedRightArm.field_78797_d = mSY;
    	this.bipedRightArm.field_78798_e = (mSZ);
    }
}
