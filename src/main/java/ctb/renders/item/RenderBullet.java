/*
 * Draws bullet entities that have the explodes or mortar flag set and a non-null resource name,
 * choosing both the .bmodel and the PNG texture by that name; other entities draw nothing. Each
 * model is parsed once per resource name and kept in a static map that every RenderBullet instance
 * shares.
 */
package ctb.renders.item;

import ctb.entity.EntityBullet;
import ctb.models.ModelBeardieBase;
import ctb.models.weapons.ModelBullet;
import ctb.renders.ModelReader;

import java.util.HashMap;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderBullet extends Render
{
	ModelBullet model;
	private static final ResourceLocation bazookaTexture = new ResourceLocation("ctb:textures/model/guns/rockets/bazooka/bazooka.png");
	private static HashMap<String, ModelBeardieBase> modelCache = new HashMap<>();

	public RenderBullet(RenderManager renderManager)
	{
		super(renderManager);
		model = new ModelBullet();
		this.field_76989_e = 0.0F;
	}

	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
	{
		if ((entity instanceof EntityBullet)) {
			EntityBullet bullet = (EntityBullet)entity;

			if (((bullet.explodes) || (bullet.mortar)) && (bullet.resource != null))
			{
				GL11.glPushMatrix();
				// Lifts the model by 0.2, then orients it by yaw and pitch. Each angle is
				// interpolated from the previous field to the current one by partialTicks and
				// offset by -90 degrees.
				GL11.glTranslatef((float)x, (float)y + 0.2F, (float)z);
				GL11.glRotatef(entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks - 90.0F, 0.0F, 1.0F, 0.0F);
				GL11.glRotatef(entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks - 90.0F, 0.0F, 0.0F, 1.0F);
				float scale = 0.7f;
				GL11.glScalef(scale, scale, scale);
				func_110776_a(new ResourceLocation("ctb:textures/model/bullets/" + bullet.resource + ".png"));
				// Flips X and Y after the uniform 0.7 scale.
				GL11.glScalef(-1.0F, -1.0F, 1.0F);

				// Models are loaded lazily and cached per resource name
				if (modelCache.get(bullet.resource) == null) {
					modelCache.put(bullet.resource, ModelReader.readModel(new ResourceLocation("ctb:models/bullets/" + bullet.resource + ".bmodel")));
				}

				modelCache.get(bullet.resource).func_78088_a(entity, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F, 0.0625F);
				GL11.glPopMatrix();
			}
		}
	}

	/**
	 * Returns the fixed bazooka texture for any entity; the draw path above binds its own texture
	 * for each resource instead.
	 */
	protected ResourceLocation func_110775_a(Entity entity)
	{
		return bazookaTexture;
	}
}
