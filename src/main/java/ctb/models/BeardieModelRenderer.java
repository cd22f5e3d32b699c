package ctb.models;

import java.util.ArrayList;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.PositionTextureVertex;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

/**
 * A model part made of BeardieTexturedQuads, with a rest pose that resetPos and resetRot return
 * to. Children always have a list (never null). With armorModel set, the armour's OBJ objects named
 * in armorModelNames are drawn in this part's space.
 */
public class BeardieModelRenderer extends ModelRenderer
{
	public ModelArmor armorModel;
	public String[] armorModelNames;
	/** False while children are animated one by one: they are then drawn without display lists. */
	public boolean cList = true;
	public float textureSizeX;
	public float textureSizeY;
	public int discriminator;
	public int discriminator2;
	/** Size factor of this part and its children; 0 hides them. */
	public float scale = 1.0F;
	/**
	 * Filled only by addBox through quad, in the order the boxes are added.
	 */
	private ArrayList<BeardieTexturedQuad> quads = new ArrayList<BeardieTexturedQuad>();
	private int texOffX, texOffY;
	private float restX, restY, restZ, restRotX, restRotY, restRotZ;
	private BeardieModelRenderer actParent;
	/**
	 * -1 means no display list has been compiled yet.
	 */
	private int displayList = -1;

	public BeardieModelRenderer(ModelBase model)
	{
		this(model, 0, 0);
	}

	public BeardieModelRenderer(ModelBase model, int texOffX, int texOffY)
	{
		super(model, texOffX, texOffY);
		this.texOffX = texOffX;
		this.texOffY = texOffY;
		// The texture size is read once from the model, so boxes use the size the model had when
		// this part was built.
		this.textureSizeX = model.field_78090_t;
		this.textureSizeY = model.field_78089_u;
		// A fresh list replaces the inherited child list, so the child loop in render never sees
		// null.
		this.field_78805_m = new ArrayList<ModelRenderer>();
	}

	/**
	 * Six faces laid out on the texture in the usual skin box net from the texture offset: top and
	 * bottom in the first row, then the -X, front (-Z), +X and back faces.
	 */
	public void addBox(float x, float y, float z, float w, float h, float d)
	{
		// Example with offset (0,0), w=4, h=6, d=2: front spans u 2..6, v 2..8; back u 8..12; -X u
		// 0..2; +X u 6..8; the y faces span v 0..2 at u 2..6 and 6..10.
		float x1 = x + w, y1 = y + h, z1 = z + d, u = texOffX, v = texOffY;
		quad(u + d, v + d, u + d + w, v + d + h, x1, y, z, x, y, z, x, y1, z, x1, y1, z);
		quad(u + d + d + w, v + d, u + d + d + w + w, v + d + h, x, y, z1, x1, y, z1, x1, y1, z1, x, y1, z1);
		quad(u, v + d, u + d, v + d + h, x, y, z, x, y, z1, x, y1, z1, x, y1, z);
		quad(u + d + w, v + d, u + d + d + w, v + d + h, x1, y, z1, x1, y, z, x1, y1, z, x1, y1, z1);
		quad(u + d, v, u + d + w, v + d, x1, y, z1, x, y, z1, x, y, z, x1, y, z);
		quad(u + d + w, v, u + d + w + w, v + d, x, y1, z1, x1, y1, z1, x1, y1, z, x, y1, z);
	}

	/**
	 * Corners go top-right, top-left, bottom-left, bottom-right as seen from outside.
	 */
	private void quad(float u1, float v1, float u2, float v2, float... p)
	{
		PositionTextureVertex[] verts = new PositionTextureVertex[4];
		for (int i = 0; i < 4; i++)
		{
			// Vertex UVs stay 0 because the quad receives its texture rectangle separately as
			// u1..v2.
			verts[i] = new PositionTextureVertex(p[i * 3], p[i * 3 + 1], p[i * 3 + 2], 0F, 0F);
		}
		BeardieTexturedQuad q = new BeardieTexturedQuad(verts, u1, v1, u2, v2, textureSizeX, textureSizeY);
		q.model = this;
		quads.add(q);
	}

	public void addChild(BeardieModelRenderer child)
	{
		this.func_78792_a(child);
	}

	/**
	 * Also becomes the rest rotation.
	 */
	public void setRotation(float x, float y, float z)
	{
		// Chained assignment updates the current and rest angles together.
		this.field_78795_f = this.restRotX = x;
		this.field_78796_g = this.restRotY = y;
		this.field_78808_h = this.restRotZ = z;
	}

	/**
	 * Also becomes the rest position.
	 */
	@Override
	public void func_78793_a(float x, float y, float z)
	{
		super.func_78793_a(x, y, z);
		this.restX = x;
		this.restY = y;
		this.restZ = z;
	}

	public void resetPos()
	{
		this.field_78800_c = restX;
		this.field_78797_d = restY;
		this.field_78798_e = restZ;
	}

	public void resetRot()
	{
		this.field_78795_f = restRotX;
		this.field_78796_g = restRotY;
		this.field_78808_h = restRotZ;
	}

	/**
	 * Drawn on its own, this part still follows the parent's position and rotation.
	 */
	public void actLikeChildOf(BeardieModelRenderer parent)
	{
		this.actParent = parent;
	}

	@Override
	public void func_78785_a(float scale)
	{
		render(scale, true);
	}

	/**
	 * Draws this part and its children; with useList the part's own quads are compiled once into a
	 * display list.
	 */
	public void render(float scale, boolean useList)
	{
		if (this.field_78807_k)
		{
			return;
		}
		GL11.glPushMatrix();
		if (actParent != null)
		{
			transform(actParent, scale);
		}
		transform(this, scale);
		// Applied after the rotations and inside the pushed matrix, so children shrink with this
		// part.
		GL11.glScalef(this.scale, this.scale, this.scale);
		if (useList)
		{
			// The list is built on the first listed render and reused, so that call's scale value
			// stays baked into it.
			if (displayList == -1)
			{
				displayList = GL11.glGenLists(1);
				GL11.glNewList(displayList, GL11.GL_COMPILE);
				drawQuads(scale);
				GL11.glEndList();
			}
			GL11.glCallList(displayList);
		}
		else
		{
			drawQuads(scale);
		}
		if (armorModel != null && armorModelNames != null)
		{
			// Drawn after the quads with this part's full transform still in place.
			armorModel.renderObjForPiece(this, this.field_78802_n, armorModelNames);
		}
		for (ModelRenderer child : this.field_78805_m)
		{
			// A part with cList false makes all its descendants draw directly, even when the
			// caller asked for lists.
			if (child instanceof BeardieModelRenderer)
			{
				((BeardieModelRenderer) child).render(scale, useList && cList);
			}
			else
			{
				child.func_78785_a(scale);
			}
		}
		// Popping undoes this part's transforms, so siblings start from the parent's matrix.
		GL11.glPopMatrix();
	}

	private void drawQuads(float scale)
	{
		for (BeardieTexturedQuad q : quads)
		{
			q.draw(Tessellator.func_178181_a(), scale);
		}
	}

	private static void transform(ModelRenderer part, float scale)
	{
		// The position is multiplied by scale but the offsets on the next line are not.
		GL11.glTranslatef(part.field_78800_c * scale, part.field_78797_d * scale, part.field_78798_e * scale);
		GL11.glTranslatef(part.field_82906_o, part.field_82908_p, part.field_82907_q);
		// Rotations go Z, then Y, then X, and zero angles are skipped; radians become degrees, so
		// π/2 gives 90.
		if (part.field_78808_h != 0.0F) GL11.glRotatef(part.field_78808_h * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
		if (part.field_78796_g != 0.0F) GL11.glRotatef(part.field_78796_g * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
		if (part.field_78795_f != 0.0F) GL11.glRotatef(part.field_78795_f * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
	}
}
