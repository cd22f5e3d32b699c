/*
 * Draws parachute entities as an OBJ canopy compiled into one static display list shared by every
 * instance. It also draws eight black lines toward the entity returned by func_184187_bx. The
 * model and the display list are created lazily inside renderModel. The lines are skipped when no
 * such entity exists or when it is Minecraft's field_71439_g.
 */
package ctb.renders.entity;

import ctb.entity.EntityFallschirmjagerCrate;
import ctb.entity.EntityParachute;
import ctb.renders.utility.Model;
import ctb.renders.utility.OBJLoader;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;

import org.lwjgl.opengl.GL11;

public class RenderParachute extends Render{

	public RenderParachute(RenderManager renderManager) {
		super(renderManager);
	}
	
    private static final ResourceLocation parachutet = new ResourceLocation("ctb:textures/entity/parachute.png");

    /**
     * Each call advances one step: the first call loads the OBJ, the next builds the display list,
     * and only later calls reach glCallList. If loading throws IOException, model stays null and
     * loading is retried on the next call.
     */
    public static void renderModel()
    {
    	GL11.glPushMatrix();
    	if(model == null)
        	try{
        		model = OBJLoader.loadModel(new ResourceLocation("ctb:models/parachute"));
        	}catch(IOException e){e.printStackTrace();}
        else{
	    	if(displayList == -1)
	    		displayList = OBJLoader.createDisplayList(model);
	    	else
	    	{
	    		GL11.glCallList(displayList);
	    	}
        }
    	GL11.glPopMatrix();
    }
    
    @Nullable
    protected ResourceLocation func_110775_a(Entity entity)
    {
    	return parachutet;
    }
    
    /**
     * Shared by all instances; -1 marks a list that has not been built yet.
     */
    private static int displayList = -1;
    private static Model model = null;
    
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
    	render((EntityParachute)entity, x, y, z, entityYaw, partialTicks);
    }
    
    public void render(EntityParachute parachute, double x, double y, double z, float entityYaw, float partialTicks)
    {
    	// Skips the whole draw during the first 10 ticks of field_70173_aa when the associated
    	// entity's field_70143_R exceeds 5.
    	if(parachute.field_70173_aa < 10 && parachute.func_184187_bx() != null && parachute.func_184187_bx().field_70143_R > 5F)
    		return;
    	this.func_180548_c(parachute);
    	
    	GL11.glPushMatrix();
    	GL11.glTranslatef((float)x, (float)y+0.5f, (float)z);
    	GL11.glScalef(0.9f, 0.6f, 0.9f);
    	renderModel();
    	GL11.glPopMatrix();
    	
    	// The eight offsets of ±1.2 or 0 on X and Z place the line ends at the four corners and
    	// four edge midpoints of a 2.4-wide square around the parachute.
    	if(parachute.func_184187_bx() != null && parachute.func_184187_bx() != Minecraft.func_71410_x().field_71439_g)
    	{
    		float off = 0f;
    		drawLine(parachute, x, y+off, z, entityYaw, partialTicks, 1.2f, 0f);
    		drawLine(parachute, x, y+off, z, entityYaw, partialTicks, -1.2f, 0f);
    		drawLine(parachute, x, y+off, z, entityYaw, partialTicks, 1.2f, 1.2f);
    		drawLine(parachute, x, y+off, z, entityYaw, partialTicks, 1.2f, -1.2f);
    		drawLine(parachute, x, y+off, z, entityYaw, partialTicks, 0f, 1.2f);
    		drawLine(parachute, x, y+off, z, entityYaw, partialTicks, 0F, -1.2f);
    		drawLine(parachute, x, y+off, z, entityYaw, partialTicks, -1.2f, -1.2f);
    		drawLine(parachute, x, y+off, z, entityYaw, partialTicks, -1.2f, 1.2f);
    	}
    }
    
    /**
     * Draws one line strip of 17 vertices starting at the given render position. The strip is
     * stretched by the gap between the offset parachute point and the entity's interpolated
     * position. Texturing and lighting are off only during the draw.
     */
    public void drawLine(EntityParachute parachute, double x, double y, double z, float entityYaw, float partialTicks, float offX, float offZ)
    {
    	GL11.glPushMatrix();
        Tessellator tessellator = Tessellator.func_178181_a();
        Entity entity = parachute.func_184187_bx();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        BufferBuilder bufferbuilder = Tessellator.func_178181_a().func_178180_c();
        bufferbuilder.func_181668_a(GL11.GL_LINE_STRIP, DefaultVertexFormats.field_181706_f);
        double posY = parachute.field_70163_u;
        double prevPosY = parachute.field_70167_r;
        // With a crate attached, the parachute's Y samples drop by 1 and the start height drops by
        // 0.75, so the lines end lower.
        if (entity instanceof EntityFallschirmjagerCrate)
        {
        	posY -= 1D;
        	prevPosY -= 1D;
        	y -= 0.75;
        }
        
        float sway = 0;
        
        Vec3d vec = new Vec3d(-0.5D, 0.03D, 0.8D);
        vec.func_178785_b(-(entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks) * (float)Math.PI / 180.0F);
        vec.func_178789_a(-(entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks) * (float)Math.PI / 180.0F);
        vec.func_178789_a(sway * 0.5F);
        vec.func_178785_b(-sway * 0.7F);
       
        GL11.glTranslatef(0, -2, 0);
        
        double xx2 = (entity.field_70169_q + (entity.field_70165_t - entity.field_70169_q) * partialTicks);
        double yy2 = (entity.field_70167_r + (entity.field_70163_u - entity.field_70167_r) * partialTicks);
        double zz2 = (entity.field_70166_s + (entity.field_70161_v - entity.field_70166_s) * partialTicks);
        // offX cancels out of the delta, so xx is the interpolated parachute X plus offX. For
        // example, prev 10, current 12, offX 1.2 and partialTicks 0.5 give 12.2.
        double xx = (parachute.field_70169_q + offX + (parachute.field_70165_t+offX - (parachute.field_70169_q+offX)) * partialTicks);
        double yy = (prevPosY + (posY - prevPosY) * partialTicks)+0.75;
        double zz = (parachute.field_70166_s + offZ + (parachute.field_70161_v+offZ - (parachute.field_70166_s+offZ)) * partialTicks);
        // The deltas are narrowed to float and then widened back to double.
        double xd = (float)(xx - xx2);
        double yd = (float)(yy - yy2);
        double zd = (float)(zz - zz2);
        byte segments = 16;

        // Sagging line from the rider up to the canopy edge
        for (int i = 0; i <= segments; ++i)
        {
        	// The vertical term (d*d + d) / 2 is 0 at d = 0 and 1 at d = 1, but it lags the linear
        	// X and Z progress in between. At d = 0.5 it is 0.375, so a yd of 2 puts the midpoint
        	// 0.75 up instead of 1, plus the constant 0.25 lift.
        	float d = i / (float)segments;
        	// Each vertex is opaque black, RGBA 0, 0, 0, 255.
        	bufferbuilder.func_181662_b(x + xd * d, y + yd * (d * d + d) * 0.5D + 0.25D, z + zd * d).func_181669_b(0, 0, 0, 255).func_181675_d();
        }

        // Lighting and texturing are re-enabled before the pop, so later renders get them back.
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glPopMatrix();
    }
}
