/*
 * Holds a four-vertex textured polygon and caches a normal computed once from the first three
 * vertex positions. The UV constructors take the caller's vertex array by reference and overwrite
 * its entries, so the caller's array and field_78239_a hold the same vertices. draw sends the quad
 * through immediate-mode OpenGL with the cached normal. drawTexture builds it in the tessellator's
 * buffer with explicit UV corners and a normal recomputed from the current vertices.
 */
package ctb.models;

import net.minecraft.client.model.PositionTextureVertex;
import net.minecraft.client.model.TexturedQuad;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.Vec3d;

import org.lwjgl.opengl.GL11;

public class BeardieTexturedQuad extends TexturedQuad
{
    /**
     * This is the same array object the caller passed in until func_78235_a replaces it with a
     * reversed array.
     */
    public PositionTextureVertex field_78239_a[];
    public int field_78237_b;
    public boolean bright = false;
    public BeardieModelRenderer model;
    /**
     * The base constructor caches these and draw reads them; drawTexture uses its own recomputed
     * copy instead.
     */
    float normalX;
    float normalY;
    float normalZ;

    /**
     * Needs at least three vertices, since indices 0, 1 and 2 are read. The normal is fixed here,
     * before the other constructors rewrite any array entries.
     */
    public BeardieTexturedQuad(PositionTextureVertex par1ArrayOfPositionTextureVertex[])
    {
    	super(par1ArrayOfPositionTextureVertex);
        field_78239_a = par1ArrayOfPositionTextureVertex;
        field_78237_b = par1ArrayOfPositionTextureVertex.length;
        Vec3d vec3 = field_78239_a[1].field_78243_a.func_72444_a(field_78239_a[0].field_78243_a);
        Vec3d vec31 = field_78239_a[1].field_78243_a.func_72444_a(field_78239_a[2].field_78243_a);
        Vec3d vec32 = vec31.func_72431_c(vec3).func_72432_b();
        normalX = (float)vec32.field_72450_a;
        normalY = (float)vec32.field_72448_b;
        normalZ = (float)vec32.field_72449_c;
    }

    /**
     * Divides pixel coordinates by par6 and par7 to get UVs. For example, par2=0, par3=0, par4=16
     * and par5=8 with par6=64 and par7=32 give vertex 0 (0.25, 0), vertex 1 (0, 0), vertex 2 (0,
     * 0.25) and vertex 3 (0.25, 0.25).
     */
    public BeardieTexturedQuad(PositionTextureVertex par1ArrayOfPositionTextureVertex[], float par2, float par3, float par4, float par5, float par6, float par7)
    {
        this(par1ArrayOfPositionTextureVertex);
        // f2 and f3 are zero for any nonzero par6 and par7, so the added offsets leave the divided
        // values as they are.
        float f2 = 0.0F / par6;
        float f3 = 0.0F / par7;
        par1ArrayOfPositionTextureVertex[0] = par1ArrayOfPositionTextureVertex[0].func_78240_a(par4 / par6 - f2, par3 / par7 + f3);
        par1ArrayOfPositionTextureVertex[1] = par1ArrayOfPositionTextureVertex[1].func_78240_a(par2 / par6 + f2, par3 / par7 + f3);
        par1ArrayOfPositionTextureVertex[2] = par1ArrayOfPositionTextureVertex[2].func_78240_a(par2 / par6 + f2, par5 / par7 - f3);
        par1ArrayOfPositionTextureVertex[3] = par1ArrayOfPositionTextureVertex[3].func_78240_a(par4 / par6 - f2, par5 / par7 - f3);
    }
    
    /**
     * Writes the arguments in as UV pairs without dividing them: vertices 0 and 3 get (totalW,
     * totalH), and vertices 1 and 2 get (tx1, ty1).
     */
    public BeardieTexturedQuad(PositionTextureVertex par1ArrayOfPositionTextureVertex[], float tx1, float ty1, float totalW, float totalH)
    {
        this(par1ArrayOfPositionTextureVertex);
        float f2 = 0.0F / totalW;
        float f3 = 0.0F / totalH;
        par1ArrayOfPositionTextureVertex[0] = par1ArrayOfPositionTextureVertex[0].func_78240_a(totalW, totalH);
        par1ArrayOfPositionTextureVertex[1] = par1ArrayOfPositionTextureVertex[1].func_78240_a(tx1, ty1);
        par1ArrayOfPositionTextureVertex[2] = par1ArrayOfPositionTextureVertex[2].func_78240_a(tx1, ty1);
        par1ArrayOfPositionTextureVertex[3] = par1ArrayOfPositionTextureVertex[3].func_78240_a(totalW, totalH);
    }
    
    /**
     * Fixed index table: for face 4, vert 0, 1 and 2 give 6, 7 and 5, and any other vert gives 4.
     * Every other face gives 0.
     */
    public int getVertForFace(int face, int vert) {
    	if (face == 4) {
    		if (vert == 0){
    			return 6;
    		}
    		if (vert == 1){
    			return 7;
    		}
    		if (vert == 2){
    			return 5;
    		}
    		return 4;
    	}
    	return 0;
    }

    /**
     * Copies the vertices into a new array in reverse order, so [a, b, c, d] becomes [d, c, b, a],
     * and the caller's array no longer aliases the field. normalX/Y/Z keep their constructor
     * values.
     */
    public void func_78235_a()
    {
        PositionTextureVertex apositiontexturevertex[] = new PositionTextureVertex[field_78239_a.length];

        for (int i = 0; i < field_78239_a.length; i++)
        {
            apositiontexturevertex[i] = field_78239_a[field_78239_a.length - i - 1];
        }

        field_78239_a = apositiontexturevertex;
    }

    /**
     * Emits one GL_QUADS primitive from indices 0 to 3 only, with each position multiplied by
     * par2. Fewer than four vertices throws.
     */
    public void draw(Tessellator par1Tessellator, float par2)
    {

    	GL11.glBegin(GL11.GL_QUADS);

        for (int i = 0; i < 4; i++)
        {
            PositionTextureVertex positiontexturevertex = field_78239_a[i];

            GL11.glNormal3f(normalX, normalY, normalZ);
            GL11.glTexCoord2f(positiontexturevertex.field_78241_b, positiontexturevertex.field_78242_c);
            GL11.glVertex3f((float)positiontexturevertex.field_78243_a.field_72450_a * par2, (float)positiontexturevertex.field_78243_a.field_72448_b * par2, (float)positiontexturevertex.field_78243_a.field_72449_c * par2);
        }
        GL11.glEnd();
    }

    public void drawTexture(Tessellator par1Tessellator, float par2, float tx, float ty, float width, float height)
    {
    	// These locals shadow the cached fields and follow the current vertex order.
    	Vec3d vec3 = field_78239_a[1].field_78243_a.func_72444_a(field_78239_a[0].field_78243_a);
        Vec3d vec31 = field_78239_a[1].field_78243_a.func_72444_a(field_78239_a[2].field_78243_a);
        Vec3d vec32 = vec31.func_72431_c(vec3).func_72432_b();
       
        float normalX = (float)vec32.field_72450_a;
        float normalY = (float)vec32.field_72448_b;
        float normalZ = (float)vec32.field_72449_c;
        BufferBuilder buf = par1Tessellator.func_178180_c();
        // Mode 7 is the GL_QUADS value, matching the four vertices added below.
        buf.func_181668_a(7, DefaultVertexFormats.field_181703_c);
        // Vertices go out in the order 1, 2, 3, 0 with UVs (tx, ty), (tx, height), (width, height)
        // and (width, ty), so width and height are the far UV edges, not sizes. For example, tx=0,
        // ty=0, width=0.5 and height=1 give vertex 3 the UV (0.5, 1).
        PositionTextureVertex positiontexturevertex = field_78239_a[1];
        buf.func_181662_b((float)positiontexturevertex.field_78243_a.field_72450_a * par2, (float)positiontexturevertex.field_78243_a.field_72448_b * par2, (float)positiontexturevertex.field_78243_a.field_72449_c * par2).func_187315_a((double)tx, (double)ty).func_181663_c(normalX, normalY, normalZ).func_181675_d();
        PositionTextureVertex positiontexturevertex2 = field_78239_a[2];
        buf.func_181662_b((float)positiontexturevertex2.field_78243_a.field_72450_a * par2, (float)positiontexturevertex2.field_78243_a.field_72448_b * par2, (float)positiontexturevertex2.field_78243_a.field_72449_c * par2).func_187315_a((double)tx, (double)height).func_181663_c(normalX, normalY, normalZ).func_181675_d();
        PositionTextureVertex positiontexturevertex3 = field_78239_a[3];
        buf.func_181662_b((float)positiontexturevertex3.field_78243_a.field_72450_a * par2, (float)positiontexturevertex3.field_78243_a.field_72448_b * par2, (float)positiontexturevertex3.field_78243_a.field_72449_c * par2).func_187315_a((double)width, (double)height).func_181663_c(normalX, normalY, normalZ).func_181675_d();
        PositionTextureVertex positiontexturevertex4 = field_78239_a[0];
        buf.func_181662_b((float)positiontexturevertex4.field_78243_a.field_72450_a * par2, (float)positiontexturevertex4.field_78243_a.field_72448_b * par2, (float)positiontexturevertex4.field_78243_a.field_72449_c * par2).func_187315_a((double)width, (double)ty).func_181663_c(normalX, normalY, normalZ).func_181675_d();
        
        par1Tessellator.func_78381_a();
    }
}
