/*
 * Draws a CTB3DItem from a model read out of a .bmodel resource, taking a different path for each
 * kind of camera transform. Third-person hand views draw the model directly under a fixed rotation
 * and scale. First-person views add view bob, gun offsets, the inherited default transform and any
 * active animation, then draw the item and the player's hands. Every other view is handed to
 * IItemRendererHandler.renderItemStack. The model is loaded on the first render call and kept in
 * the inherited model field, which later calls reuse.
 */
package ctb.renders.item;

import com.evilnotch.iitemrender.handlers.IItemRenderer;
import com.evilnotch.iitemrender.handlers.IItemRendererHandler;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.CTB3DItem;
import ctb.items.ItemDrinkable;
import ctb.renders.ModelReader;
import ctb.renders.RenderAnimateable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import org.lwjgl.opengl.GL11;

public class Render3DItem extends RenderAnimateable implements IItemRenderer {

	/**
	 * Only render checks this flag, and nothing here clears it, so render loads a model at most
	 * once per renderer instance.
	 */
	private boolean loadedModel = false;

	@Override
	public TransformPreset getTransformPreset() {
		return null;
	}

	public Render3DItem(CTB3DItem ration) {
	}

	public void loadModel(CTB3DItem ration) {
		// The texture name picks the model path: a texture name X reads ctb:models/items/X.bmodel,
		// and the render methods bind ctb:textures/model/items/X.png from the same name.
		model = ModelReader.readModel(new ResourceLocation("ctb:models/items/" + ration.getTextureName() + ".bmodel"));
		loadedModel = true;
	}

	@Override
	public void render(ItemStack item, IBakedModel bakedModel, ItemCameraTransforms.TransformType type, float partialTicks) {
		// If the stack's item is not a CTB3DItem, no model is loaded and the flag stays false, so
		// the check runs again on the next call.
		if (!loadedModel) {
			if (item.func_77973_b() instanceof CTB3DItem) {
				loadModel((CTB3DItem) item.func_77973_b());
			}
		}

		// Both hand paths end by switching blending off and resetting the colour; the delegating
		// path turns off normalize and blend itself before returning.
		GL11.glEnable(GL11.GL_NORMALIZE);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(770, 771);

		if (type == ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND || type == ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND) {
			CTB3DItem gun = (CTB3DItem) item.func_77973_b();

			GL11.glPushMatrix();
			GL11.glRotatef(30.0F, 0.0F, 0.0F, 1.0F);
			GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);

			// The model's own scale is used unless the item is one of the canteen cups, which use
			// 0.75; that value also scales the Y shift below, 0.16 × 0.75 = 0.12.
			float scale = model.scale;

			if (gun == CTB.canteenCup || gun == CTB.canteenCupCoffee) {
				scale = 0.75f;
			}

			GL11.glTranslatef(0.7F, 0.16F * scale, 0.05F);
			// The negative Z factor mirrors the model along Z.
			GL11.glScalef(scale, scale, -scale);
			mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/items/" + gun.getTextureName() + ".png"));
			model.func_78088_a(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
			GL11.glPopMatrix();
		} else if (type == ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND || type == ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND) {
			// Stores this renderer in the shared fpRW field and hands its animation the current
			// stack before any animation values are read below.
			fpRW = this;

			if (fpRW.anim != null) {
				fpRW.anim.stack = item;
			}

			float renderTick = CTBClientTicker.renderTickTime;

			EntityPlayer playerEntity = mc.field_71439_g;
			float swing = playerEntity.field_70140_Q;
			float prevSwing = playerEntity.field_70140_Q;
			// Saves the wield offsets because the use adjustment below writes into the model
			// itself; they are put back at the end of this branch, otherwise each frame of use
			// would push the model further.
			float prevWx = model.whOffX;
			float prevWy = model.whOffY;
			float prevWz = model.whOffZ;

			// Pull the item towards the face while it is being used
			if (playerEntity.func_184605_cv() > 0) {
				// Each offset is divided by rotFix; an ItemDrinkable moves 80 units on X against
				// 40 for other items, so twice as far.
				model.whOffX -= (item.func_77973_b() instanceof ItemDrinkable ? 80f : 40f) / rotFix;
				model.whOffY -= 15f / rotFix;
				model.whOffZ += 20f / rotFix;
			}

			float swingDelta = swing - prevSwing;
			swing = -(swing + swingDelta * renderTick);
			// f2 and f3 move from the first field toward the second by renderTick: with 0.2 and
			// 0.4 and a renderTick of 0.5, f2 is 0.3.
			float f2 = playerEntity.field_71107_bF + (playerEntity.field_71109_bG - playerEntity.field_71107_bF) * renderTick;
			float f3 = playerEntity.field_70727_aS + (playerEntity.field_70726_aT - playerEntity.field_70727_aS) * renderTick;
			// The bob offset and the first two rotations follow the sine and cosine of swing times
			// pi, scaled by f2; f3 then adds a pitch of half its value.
			GL11.glTranslatef(MathHelper.func_76126_a(swing * (float) Math.PI) * f2 * 0.5F / 2.0F, -Math.abs(MathHelper.func_76134_b(swing * (float) Math.PI) * f2) / 2.0F, MathHelper.func_76126_a(swing * (float) Math.PI) * f2 * 0.5F / 2.0F);
			GL11.glRotatef(MathHelper.func_76126_a(swing * (float) Math.PI) * f2 * 3.0F, 0.0F, 0.0F, 1.0F);
			GL11.glRotatef(Math.abs(MathHelper.func_76134_b(swing * (float) Math.PI - 0.2F) * f2) * 5.0F, 1.0F, 0.0F, 0.0F);
			GL11.glRotatef(f3 / 2.0F, 1.0F, 0.0F, 0.0F);

			EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
			CTBPlayer data = CTBPlayer.get(player);
			GL11.glPushMatrix();
			// offGunY is divided by 1.5 when sighted is 0 and then doubled, so an offGunY of 0.3
			// gives 0.4 when sighted is 0 and 0.6 otherwise. This push is popped only after the
			// hands are drawn.
			GL11.glTranslatef(0.0F, CTBClientTicker.offGunY / (data.sighted == 0 ? 1.5F : 1F) * 2F, CTBClientTicker.offGun * 2F);

			GL11.glDepthMask(true);
			GL11.glEnable(3553);
			GL11.glEnable(2884);
			GL11.glEnable(2896);
			// Runs after the offsets and GL state above, so everything drawn below sits in the
			// space it sets up.
			doDefaultTransform(data, type);

			// The item moves by pos plus gPos, while hands that follow the animation move by pos
			// alone; both are in sixteenths (0.0625), so gPos shifts only the item relative to the
			// hands.
			if (anim != null && anim.active) {
				GL11.glPushMatrix();
				// The inner push confines the item's gPos offset and rotation to the item; the
				// outer push then holds the pos-only transform applied to the animated hands.
				GL11.glPushMatrix();
				GL11.glTranslatef((anim.posX + anim.gPosX) * 0.0625f, (anim.posY + anim.gPosY) * 0.0625f, (anim.posZ + anim.gPosZ) * 0.0625f);
				GL11.glRotatef(anim.rotX, 1, 0, 0);
				GL11.glRotatef(-anim.rotY, 0, 1, 0);
				GL11.glRotatef(-anim.rotZ, 0, 0, 1);
				renderRation(player, item);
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

				// The hand that is not animated is drawn without the animation transform; for a
				// hand value of 2, or any other value, neither call runs.
				GL11.glPushMatrix();
				if (anim.hand == 1) {
					renderRightHand(player);
				} else if (anim.hand == 0) {
					renderLeftHand(player);
				}
				GL11.glPopMatrix();

			} else {
				// With no active animation, the item gets its own matrix and both hands are drawn
				// at the default position.
				GL11.glPushMatrix();
				renderRation(player, item);
				GL11.glPopMatrix();
				renderLeftHand(player);
				renderRightHand(player);
			}
			GL11.glPopMatrix();

			model.whOffX = prevWx;
			model.whOffY = prevWy;
			model.whOffZ = prevWz;
		} else {
			// Other transform types reset normalize, blend and colour, hand the stack to the stock
			// renderer and return early, skipping the cleanup after this block.
			GL11.glDisable(GL11.GL_NORMALIZE);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glColor4f(1f, 1f, 1f, 1f);
			IItemRendererHandler.renderItemStack(item);
			return;
		}

		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor4f(1f, 1f, 1f, 1f);

		RenderHelper.func_74519_b();
	}

	/**
	 * Draws the model at the wield offset, used unscaled, plus the model offset in sixteenths, at
	 * 1.5 times the model scale: a scale of 0.5 draws at 0.75. The player is passed on to the
	 * model's draw call.
	 */
	public void renderRation(EntityPlayer player, ItemStack item) {
		CTBPlayer.get(player);
		CTB3DItem gun = (CTB3DItem) item.func_77973_b();

		GL11.glPushMatrix();
		GL11.glTranslatef(model.whOffX, model.whOffY, model.whOffZ);
		GL11.glTranslatef(model.mOffX * 0.0625f, model.mOffY * 0.0625f, model.mOffZ * 0.0625f);

		float scale = model.scale;

		GL11.glPushMatrix();
		GL11.glScalef(1.5f, 1.5f, 1.5f);
		GL11.glScalef(scale, scale, scale);
		mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/items/" + gun.getTextureName() + ".png"));
		model.func_78088_a(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
		GL11.glPopMatrix();
		GL11.glPopMatrix();
	}
}
