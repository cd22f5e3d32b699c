/*
 * Renders thrown grenades by placing the model of the grenade's type at the entity position.
 * Dropped grenades lie in a fixed pose derived from their yaw. Flying grenades turn by yaw, roll
 * and pitch, each interpolated between the previous and current tick. Nothing is drawn after the
 * grenade explodes, and the model is drawn only when the fuse is above zero and gIt is set; during
 * that draw, pieces whose field_78802_n contains "pin" are hidden and then restored.
 */
package ctb.renders.entity;

import ctb.entity.EntityGrenade;
import ctb.models.ModelBeardieBase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderGrenade extends Render
{
	public RenderGrenade()
    {
		super(Minecraft.func_71410_x().field_175616_W);
    }

    public void render(EntityGrenade grenade, double x, double y, double z, float entityYaw, float partialTicks)
    {
    	if(grenade.exploded)
    		return;
        // The texture is bound before the fuse and model checks, so it is set even when those
        // checks return without drawing.
        this.func_180548_c(grenade);
        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, (float)z);
        if(grenade.drops)
		{
			GL11.glRotatef(grenade.field_70177_z+90, 0, 1, 0);
			GL11.glRotatef(-90, 0, 0, 1);
			GL11.glTranslatef(0F, -0.6F, -0.5f);
		}
		else
		{
			// A roll of exactly 0 adds a 180-degree flip about X.
			if(grenade.roll == 0)
	        	GL11.glRotatef(180f, 1, 0, 0);
			GL11.glRotatef(90, 0, 1, 0);
		}
	    
        if(!grenade.drops)
        {
        	// The yaw change is wrapped into (-180, 180] so interpolation takes the short way
        	// round. For example, prev 170 and current -170 gives -340, which wraps to 20, so at
        	// partialTicks 0.5 the interpolated yaw is 180 rather than 0.
        	float yaw = grenade.field_70177_z - grenade.field_70126_B;
        	while (yaw > 180F) {
        		yaw -= 360F;
        	}
        	while (yaw <= -180F) {
        		yaw += 360F;
        	}
        	GL11.glRotatef(180F-grenade.field_70126_B-yaw * partialTicks, 0.0F, 1.0F, 0.0F);

        	// Roll and pitch use the same wrap, so each tick's change stays within half a turn.
        	float roll = grenade.roll - grenade.prevRoll;
        	while (roll > 180F) {
        		roll -= 360F;
        	}
        	while (roll <= -180F) {
        		roll += 360F;
        	}
        	GL11.glRotatef(grenade.prevRoll+roll * partialTicks, 1, 0, 0);

        	float pitch = grenade.field_70125_A - grenade.field_70127_C;
        	while (pitch > 180F) {
        		pitch -= 360F;
        	}
        	while (pitch <= -180F) {
        		pitch += 360F;
        	}
        	GL11.glRotatef(grenade.field_70127_C+pitch * partialTicks, 0, 0, 1);
        }
        else
        	GL11.glRotatef(90f, 0, -1, 0);
        
        // Each early return pops the matrix pushed above, keeping the GL matrix stack balanced.
        if(grenade.fuse <= 0 || grenade.gIt == null)
        {
        	GL11.glPopMatrix();
        	return;
        }
        
        ModelBeardieBase model = grenade.gIt.model;
        if(model == null || model.pieces.isEmpty())
        {
        	GL11.glPopMatrix();
        	return;
        }
        
        // Hide the pin while the fuse is burning
        for(int i = 0; i < model.pieces.size(); ++i)
        	if(model.pieces.get(i).field_78802_n.toLowerCase().contains("pin"))
        		model.pieces.get(i).scale = 0f;
        
        float scale = model.scale;
		// tpOff values are in 1/16 units and are applied before the model's own scale. For
		// example, tpOffY 8 moves the model 0.5.
		GL11.glTranslatef(model.tpOffX*0.0625F, model.tpOffY*0.0625F, model.tpOffZ*0.0625F);
		GL11.glScalef(scale, scale, scale);
		model.func_78088_a(grenade, 0.0F, 0.0F, 0.0F, 0.0f, 0.0f, 0.0625F);
        
		// The zero scale was written into the model object itself, so without this reset the pin
		// pieces would stay hidden on later draws of that model.
		for(int i = 0; i < model.pieces.size(); ++i)
        	if(model.pieces.get(i).field_78802_n.toLowerCase().contains("pin"))
        		model.pieces.get(i).scale = 1f;
			
        GL11.glPopMatrix();
    }
    
    

    @Override
	public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
	{
		render((EntityGrenade)entity, x, y, z, entityYaw, partialTicks);
	}

    private static final ResourceLocation grenade = new ResourceLocation("ctb:textures/entity/grenades/grenade.png");
    private static final ResourceLocation stielgrenade = new ResourceLocation("ctb:textures/entity/grenades/stielgrenade.png");
    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Grenades with gIt get ctb:textures/model/grenades/<resourceName>.png, built on each
        // call; without gIt the stielgrenade texture is returned.
        return  ((EntityGrenade)entity).gIt != null ?
        		new ResourceLocation("ctb:textures/model/grenades/"+((EntityGrenade)entity).gIt.resourceName+".png"):
            	stielgrenade;
    }
}
