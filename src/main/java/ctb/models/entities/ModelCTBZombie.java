/*
 * Draws a zombie biped whose pose and placement depend on the integer type the entity reports.
 * Rendering lays types 3 and 4 over by 90 degrees about X and narrows type 6, inside a pushed
 * matrix that is popped afterwards. The pose method sets a reaching-arms base pose from the swing
 * progress and a slow idle sway, then types 3 to 5 rework the arms, head and legs to suit that
 * orientation. Because one model instance can pose zombies of different types, flags such as leg
 * hiding are set back explicitly for the other types.
 */
package ctb.models.entities;

import ctb.entity.EntityCTBZombie;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class ModelCTBZombie extends ModelBiped
{

    public ModelCTBZombie()
    {
        this(0.0F, false);
    }


    protected ModelCTBZombie(float modelSize, float yOffset, int textureWidth, int textureHeight)
    {
    	super(modelSize, yOffset, textureWidth, textureHeight);
    }

   
    /**
     * The small-texture flag picks a 64x32 texture instead of 64x64.
     */
    public ModelCTBZombie(float modelSize, boolean smallTexture)
    {
        super(modelSize, 0.0F, 64, smallTexture ? 32 : 64);
    }
    
    /**
     * Degrees per radian; dividing by it turns the degree constants below into radians.
     */
    protected float rotFix=57.29578F;

	@Override
    public void func_78088_a(Entity entity,float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
		EntityCTBZombie zom=(EntityCTBZombie)entity;
		// The push and pop keep the type-specific rotation and scale from affecting anything drawn
		// after this zombie.
		GL11.glPushMatrix();
		// Types 3 and 4 are rotated 90° about X and shifted along Z (by 1.2 and 1.1), while type 6
		// is scaled to 0.9 in width and depth only.
		if (zom.getType()==3)
		{
			GL11.glRotatef(90, 1, 0, 0);
			GL11.glTranslatef(0, 0, -1.2f);
		}
		else
		if (zom.getType()==4)
		{
			GL11.glRotatef(90, 1, 0, 0);
			GL11.glTranslatef(0, 0, -1.1f);
		}
		else
		if (zom.getType()==6)
			GL11.glScalef(0.9f,1,0.9f);
		super.func_78088_a(entity,limbSwing, limbSwingAmount, ageInTicks,netHeadYaw, headPitch, scale);
		GL11.glPopMatrix();
    }
	
	@Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity)
    {
		// Head roll is cleared first because types 3 to 5 write it, and this shared model would
		// otherwise keep that roll for other types.
		this.field_78116_c.field_78808_h=0;
		this.field_178720_f.field_78808_h=0;
        
		super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
		// f6 and f7 are sines of the attack swing progress; both are 0 when not swinging, leaving
		// the arms at -π/2, straight forward.
		float f6 = MathHelper.func_76126_a(this.field_78095_p * (float)Math.PI);
        float f7 = MathHelper.func_76126_a((1.0F - (1.0F - this.field_78095_p) * (1.0F - this.field_78095_p)) * (float)Math.PI);
        this.field_178723_h.field_78808_h = 0.0F;
        this.field_178724_i.field_78808_h = 0.0F;
        this.field_178723_h.field_78796_g = -(0.1F - f6 * 0.6F);
        this.field_178724_i.field_78796_g = 0.1F - f6 * 0.6F;
        this.field_178723_h.field_78795_f = -((float)Math.PI / 2F);
        this.field_178724_i.field_78795_f = -((float)Math.PI / 2F);
        this.field_178723_h.field_78795_f -= f6 * 1.2F - f7 * 0.4F;
        this.field_178724_i.field_78795_f -= f6 * 1.2F - f7 * 0.4F;
        // Cosine and sine of ageInTicks add a small roll and pitch sway of about 0.05 to 0.1
        // radians, mirrored between the two arms.
        this.field_178723_h.field_78808_h += MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.field_178724_i.field_78808_h -= MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.field_178723_h.field_78795_f += MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
        this.field_178724_i.field_78795_f -= MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
        
        EntityCTBZombie zom=(EntityCTBZombie)entity;
        if (zom.getType()==3)
        {
        	// The arms alternate in opposite phase with the walk cycle at one third of the usual
        	// 1.4 amplitude, then turn 180° so they reach past the head of the laid-over body.
        	field_178723_h.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount/3;
            field_178724_i.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount/3;
            
        	field_178723_h.field_78795_f-=180f/rotFix;
        	field_178724_i.field_78795_f-=180f/rotFix;
        	
        	field_178721_j.field_78795_f=0;
            field_178722_k.field_78795_f=0;
    
        	// With the body laid flat, the head is pitched back 90° and the yaw input is applied
        	// as roll so the head still turns toward its target.
        	field_78116_c.field_78795_f  -= 90F/rotFix;
    		field_178720_f.field_78795_f -= 90F/rotFix;
    		field_78116_c.field_78796_g=0F;
    		field_78116_c.field_78808_h=-(netHeadYaw / (180F / (float)Math.PI));
    		field_178720_f.field_78796_g=0F;
    		field_178720_f.field_78808_h=-(netHeadYaw / (180F / (float)Math.PI));
        }
        else
        if (zom.getType()==4)
        {
        	field_178723_h.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount/3;
            field_178724_i.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount/3;
            
        	// Type 4 reaches 155° instead of 180°, bends the torso 15° and hides both legs.
        	field_178723_h.field_78795_f-=155f/rotFix;
        	field_178724_i.field_78795_f-=155f/rotFix;
        	
        	field_78115_e.field_78795_f-=15f/rotFix;
        	field_178722_k.field_78807_k=true;
        	field_178721_j.field_78807_k=true;
        	field_178721_j.field_78795_f=0;
            field_178722_k.field_78795_f=0;
    
        	field_78116_c.field_78795_f  -= 90F/rotFix;
    		field_178720_f.field_78795_f -= 90F/rotFix;
    		field_78116_c.field_78796_g=0F;
    		field_78116_c.field_78808_h=-(netHeadYaw / (180F / (float)Math.PI));
    		field_178720_f.field_78796_g=0F;
    		field_178720_f.field_78808_h=-(netHeadYaw / (180F / (float)Math.PI));
        }
        else
        if (zom.getType()==5)
        {
        	// Type 5 stays upright but still applies head yaw as roll, with yaw forced to zero.
        	field_78116_c.field_78796_g=0f/rotFix;
    		field_178720_f.field_78796_g=0f/rotFix;
    		
    		field_78116_c.field_78808_h=-(netHeadYaw / (180F / (float)Math.PI));
    		field_178720_f.field_78808_h=-(netHeadYaw / (180F / (float)Math.PI));
    		
    		field_178722_k.field_78807_k=false;
        	field_178721_j.field_78807_k=false;
        }
        else
        {
        	// Shows the legs again in case a type 4 frame hid them on this model.
        	field_178722_k.field_78807_k=false;
        	field_178721_j.field_78807_k=false;
        }
    }
}
