/*
 * Draws ItemGrenade items from a .bmodel chosen by the grenade's resourceName, taking a different
 * path for each kind of camera transform. Third-person hand views draw the model with a fixed
 * flip, offsets and a mirrored scale. First-person views add view bob, gun offsets, the inherited
 * default transform and any active animation, then draw the grenade and the player's hands. Other
 * views go to IItemRendererHandler.renderItemStack. The model is read on the first render whose
 * item is an ItemGrenade, then reused.
 */
package ctb.renders.item;

import com.evilnotch.iitemrender.handlers.IItemRenderer;
import com.evilnotch.iitemrender.handlers.IItemRendererHandler;

import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemGrenade;
import ctb.renders.ModelReader;
import ctb.renders.RenderAnimateable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import org.lwjgl.opengl.GL11;

public class RenderGrenadeItem extends RenderAnimateable implements IItemRenderer {

	/**
	 * Set after the first load and never reset, so render stops loading once a model is in place.
	 */
	private boolean loadedModel = false;

	public RenderGrenadeItem(ItemGrenade grenade) {
	}

	public void loadModel(ItemGrenade grenade) {
		model = ModelReader.readModel(new ResourceLocation("ctb:models/grenades/" + grenade.resourceName + ".bmodel"));
		// Also stores the parsed model on the grenade item, so the item and this renderer refer to
		// the same model.
		grenade.model = model;
		loadedModel = true;
	}

	@Override
	public void render(ItemStack item, IBakedModel reference, ItemCameraTransforms.TransformType type, float partialTicks) {
		// When the stack does not hold an ItemGrenade, nothing is loaded and the check runs again
		// on the next call.
		if (!loadedModel) {
			if (item.func_77973_b() instanceof ItemGrenade) {
				loadModel((ItemGrenade) item.func_77973_b());
			}
		}

		GL11.glEnable(GL11.GL_NORMALIZE);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(770, 771);
		if (type == ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND || type == ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND) {
			ItemGrenade itemGrenade = (ItemGrenade) item.func_77973_b();
			GL11.glPushMatrix();
			GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
			float scale = model.scale;
			GL11.glTranslatef(0.8F, -0.3F, -0.6F);
			// Negative Z mirrors the model after the 180 degree flip about X.
			GL11.glScalef(scale, scale, -scale);
			// This translate comes after the scale, so it moves in model units: with a scale of
			// 0.5, -0.35 becomes -0.175.
			GL11.glTranslatef(-0.35F, 0.1F, 0.0F);
			mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/grenades/" + itemGrenade.resourceName + ".png"));
			model.func_78088_a(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
			GL11.glPopMatrix();
		} else if (type == ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND || type == ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND) {
			// Stores this renderer in the shared fpRW field and gives its animation the current
			// stack before the animation values are read below.
			fpRW = this;

			if (fpRW.anim != null) {
				fpRW.anim.stack = item;
			}

			float renderTick = CTBClientTicker.renderTickTime;

			EntityPlayer playerEntity = mc.field_71439_g;
			float swing = playerEntity.field_70140_Q;
			float prevSwing = playerEntity.field_70140_Q;

			float swingDelta = swing - prevSwing;
			swing = -(swing + swingDelta * renderTick);
			// f2 and f3 are interpolated by renderTick from the first field toward the second: 0.2
			// and 0.4 at a renderTick of 0.5 give 0.3. They scale the bob offset and the rotations
			// that follow.
			float f2 = playerEntity.field_71107_bF + (playerEntity.field_71109_bG - playerEntity.field_71107_bF) * renderTick;
			float f3 = playerEntity.field_70727_aS + (playerEntity.field_70726_aT - playerEntity.field_70727_aS) * renderTick;
			GL11.glTranslatef(MathHelper.func_76126_a(swing * (float) Math.PI) * f2 * 0.5F / 2.0F, -Math.abs(MathHelper.func_76134_b(swing * (float) Math.PI) * f2) / 2.0F, MathHelper.func_76126_a(swing * (float) Math.PI) * f2 * 0.5F / 2.0F);
			GL11.glRotatef(MathHelper.func_76126_a(swing * (float) Math.PI) * f2 * 3.0F, 0.0F, 0.0F, 1.0F);
			GL11.glRotatef(Math.abs(MathHelper.func_76134_b(swing * (float) Math.PI - 0.2F) * f2) * 5.0F, 1.0F, 0.0F, 0.0F);
			GL11.glRotatef(f3 / 2.0F, 1.0F, 0.0F, 0.0F);

			EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
			CTBPlayer data = CTBPlayer.get(player);
			GL11.glPushMatrix();
			// offGunY is divided by 1.5 when sighted is 0 and then doubled, so 0.3 gives 0.4 in
			// that case and 0.6 otherwise. This push stays open until after the hands are drawn.
			GL11.glTranslatef(0.0F, CTBClientTicker.offGunY / (data.sighted == 0 ? 1.5F : 1F) * 2F, CTBClientTicker.offGun * 2F);

			GL11.glDepthMask(true);
			GL11.glEnable(3553);
			GL11.glEnable(2884);
			GL11.glEnable(2896);
			// Applied after the offsets and GL state above, so the animation and drawing below use
			// the space it sets up.
			doDefaultTransform(data, type);

			// The grenade moves by pos plus gPos, while animated hands move by pos alone; both are
			// in sixteenths, so gPos shifts only the grenade relative to the hands.
			if (anim != null && anim.active) {
				GL11.glPushMatrix();
				GL11.glPushMatrix();
				GL11.glTranslatef((anim.posX + anim.gPosX) * 0.0625f, (anim.posY + anim.gPosY) * 0.0625f, (anim.posZ + anim.gPosZ) * 0.0625f);
				GL11.glRotatef(anim.rotX, 1, 0, 0);
				GL11.glRotatef(-anim.rotY, 0, 1, 0);
				GL11.glRotatef(-anim.rotZ, 0, 0, 1);
				renderGrenade(item);
				GL11.glPopMatrix();

				GL11.glTranslatef(anim.posX * 0.0625f, anim.posY * 0.0625f, anim.posZ * 0.0625f);
				GL11.glRotatef(anim.rotX, 1, 0, 0);
				GL11.glRotatef(-anim.rotY, 0, 1, 0);
				GL11.glRotatef(-anim.rotZ, 0, 0, 1);
				// A hand value of 0 animates the right hand, 1 the left hand and 2 both hands.
				if (anim.hand == 0 || anim.hand == 2) {
					renderRightHand(player);
				}
				if (anim.hand == 1 || anim.hand == 2) {
					renderLeftHand(player);
				}
				GL11.glPopMatrix();

				GL11.glPushMatrix();
				// The hand not covered by the animation is drawn without its transform; for a hand
				// value of 2 neither call runs.
				if (anim.hand == 1) {
					renderRightHand(player);
				} else if (anim.hand == 0) {
					renderLeftHand(player);
				}
				GL11.glPopMatrix();

			} else {
				// With no active animation, the grenade is drawn in its own matrix and both hands
				// at the default position.
				GL11.glPushMatrix();
				renderGrenade(item);
				GL11.glPopMatrix();
				renderLeftHand(player);
				renderRightHand(player);
			}
			GL11.glPopMatrix();
		} else {
			// Other views reset normalize, blend and colour and delegate to the stock renderer,
			// returning before the cleanup after this block.
			GL11.glDisable(GL11.GL_NORMALIZE);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glColor4f(1f, 1f, 1f, 1f);
			IItemRendererHandler.renderItemStack(item);
			return;
		}

		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_NORMALIZE);
		GL11.glColor4f(1f, 1f, 1f, 1f);
	}

	@Override
	public TransformPreset getTransformPreset() {
		return null;
	}

	/**
	 * Draws the model at its offset in sixteenths, at 1.5 times model.scale, so a scale of 0.5
	 * draws at 0.75. No wield offset is applied, and a null entity is passed to the model.
	 */
	private void renderGrenade(ItemStack item) {
		ItemGrenade gun = (ItemGrenade) item.func_77973_b();

		GL11.glPushMatrix();
		GL11.glTranslatef(model.mOffX * 0.0625f, model.mOffY * 0.0625f, model.mOffZ * 0.0625f);

		float scale = model.scale;

		GL11.glPushMatrix();
		GL11.glScalef(1.5f, 1.5f, 1.5f);
		GL11.glScalef(scale, scale, scale);
		mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/grenades/" + gun.resourceName + ".png"));
		model.func_78088_a(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
		GL11.glPopMatrix();
		GL11.glPopMatrix();
	}
}
