/*
 * Client-side renderer for crate entities that draws a model read from a .bmodel resource with one
 * fixed texture. The engine's untyped render and texture hooks cast the entity to
 * EntityFallschirmjagerCrate and forward to the typed doRender and getEntityTexture. Drawing binds
 * the texture first, then applies a fixed turn, offset and scale.
 */
package ctb.renders.entity;

import ctb.entity.EntityFallschirmjagerCrate;
import ctb.models.ModelBeardieBase;
import ctb.renders.ModelReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderFallschirmjagerCrate extends Render
{
    private static final ResourceLocation texture = new ResourceLocation("ctb:textures/model/fallschirmjagercrate.png");
    private static final String __OBFID = "CL_00000981";
    protected ModelBeardieBase modelBeardieBase;

    public RenderFallschirmjagerCrate()
    {
        super(Minecraft.func_71410_x().field_175616_W);
        this.field_76989_e = 0.5F;
        // The model is read in the constructor, so each renderer instance holds its own parsed
        // copy.
        modelBeardieBase = ModelReader.readModel(new ResourceLocation("ctb:models/fallschirmjagercrate.bmodel"));
    }

    
    public void doRender(EntityFallschirmjagerCrate efc, double x, double y, double z, float entityYaw, float partialTicks)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, (float)z);
        GL11.glRotatef(180, 0, 1, 0);
        // This offset comes after the 180-degree yaw turn, so it moves the model in the turned
        // frame; swapping the two changes where the crate sits.
        GL11.glTranslatef(0.7f, 0.25f, -0.2f);
        GL11.glScalef(1.5f, 1.5f, 1.5f);
        this.func_180548_c(efc);
        // The -1 scale on X and Y mirrors the model before drawing, and the 0.0625 passed below
        // sizes model units at 1/16 block.
        GL11.glScalef(-1, -1, 1);
        this.modelBeardieBase.func_78088_a(efc, 0.0f, 0.0f, -0.1F, 0.0f, 0.0f, 0.0625f);
        GL11.glPopMatrix();
    }

    protected ResourceLocation getEntityTexture(EntityFallschirmjagerCrate entity)
    {
        return RenderFallschirmjagerCrate.texture;
    }

    @Override
    protected ResourceLocation func_110775_a(Entity p_110775_1_)
    {
        // The cast throws ClassCastException if this renderer is used for any other entity type.
        return this.getEntityTexture((EntityFallschirmjagerCrate)p_110775_1_);
    }

    @Override
    public void func_76986_a(Entity p_76986_1_, double p_76986_2_, double p_76986_4_, double p_76986_6_, float p_76986_8_, float p_76986_9_)
    {
        this.doRender((EntityFallschirmjagerCrate)p_76986_1_, p_76986_2_, p_76986_4_, p_76986_6_, p_76986_8_, p_76986_9_);
    }
}
