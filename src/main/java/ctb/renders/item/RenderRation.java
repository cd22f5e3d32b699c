/*
 * Draws a ration item through the IItemRenderer hook, reading its .bmodel on the first render.
 * Third-person hands get a fixed pose and scale. First-person hands add walk sway, a
 * sight-dependent offset and the default transform. While an animation runs, its position and
 * rotation are applied to the ration and the hands. Other transform types fall back to the
 * handler's plain stack render.
 */
package ctb.renders.item;

import com.evilnotch.iitemrender.handlers.IItemRenderer;
import com.evilnotch.iitemrender.handlers.IItemRendererHandler;

import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.food.ItemRation;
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

public class RenderRation extends RenderAnimateable implements IItemRenderer
{

	/**
	 * Set by loadModel, so render reads the model only on its first call.
	 */
	private boolean loadedModel;

	@Override
	public TransformPreset getTransformPreset()
	{
		// No preset is given; render places the model by hand.
		return null;
	}

	public RenderRation(ItemRation ration)
	{
		super();
		loadedModel = false;
	}

	/**
	 * The path comes from the texture name, so "tin" reads ctb:models/items/tin.bmodel.
	 */
	public void loadModel(ItemRation ration)
	{
		model = ModelReader.readModel(new ResourceLocation("ctb:models/items/" + ration.getTextureName() + ".bmodel"));
		loadedModel = true;
	}

	@Override
	public void render(ItemStack item, IBakedModel mdl, ItemCameraTransforms.TransformType type, float partialTicks)
	{
		// The model loads only for an ItemRation, but the hand branches below cast the item
		// without checking.
		if(!loadedModel && item.func_77973_b() instanceof ItemRation)
		{
			loadModel((ItemRation) item.func_77973_b());
		}

		GL11.glEnable(GL11.GL_NORMALIZE);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		// Rolls 30 degrees, flips about X and mirrors Z through a negative scale. The Y shift
		// grows with scale, so a scale of 2 gives 0.32.
		if(type == ItemCameraTransforms.TransformType.THIRD_PERSON_RIGHT_HAND || type == ItemCameraTransforms.TransformType.THIRD_PERSON_LEFT_HAND)
		{
			ItemRation ration = (ItemRation) item.func_77973_b();
			GL11.glPushMatrix();

			GL11.glRotatef(30.0F, 0.0F, 0.0F, 1.0F);
			GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);

			float scale = model.scale;
			GL11.glTranslatef(0.7f, 0.160f * scale, 0.05f);
			GL11.glScalef(scale, scale, -scale);
			mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/items/" + ration.getTextureName() + ".png"));
			model.func_78088_a(null, 0, 0, 0, 0, 0, 0.0625F);

			GL11.glPopMatrix();
		}
		else if(type == ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND || type == ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND)
		{
			// Stores this renderer in fpRW and, when an animation exists, points it at the current
			// stack.
			fpRW = this;
			if(fpRW.anim != null) fpRW.anim.stack = item;

			float rpt = CTBClientTicker.renderTickTime;

			// ---------------idle animation segment----------------
			EntityPlayer entityplayer = this.mc.field_71439_g;

			float walked = entityplayer.field_70140_Q;
			float prevWalked = entityplayer.field_70140_Q;
			// The wheel offsets are saved because the block below shifts them on the model when
			// func_184605_cv is positive. They are restored after drawing; without the restore the
			// shift would add up every frame.
			float prevWx = model.whOffX;
			float prevWy = model.whOffY;
			float prevWz = model.whOffZ;
			if (entityplayer.func_184605_cv() > 0)
			{
				model.whOffX -= 40f / this.rotFix;
				model.whOffY -= 15f / this.rotFix;
				model.whOffZ += 20f / this.rotFix;
			}
			float walkDelta = walked - prevWalked;
			float walkPhase = -(walked + walkDelta * rpt);
			// Both values blend two player fields by the tick fraction rpt, so 2 and 4 with an rpt
			// of 0.5 give 3.
			float bobYaw = entityplayer.field_71107_bF + (entityplayer.field_71109_bG - entityplayer.field_71107_bF) * rpt;
			float bobPitch = entityplayer.field_70727_aS + (entityplayer.field_70726_aT - entityplayer.field_70727_aS) * rpt;

			// The sway follows the sine and cosine of the walk phase times pi, scaled by bobYaw.
			GL11.glTranslatef(MathHelper.func_76126_a(walkPhase * (float) Math.PI) * bobYaw * 0.5F / 2, -Math.abs(MathHelper.func_76134_b(walkPhase * (float) Math.PI) * bobYaw) / 2, MathHelper
					.func_76126_a(walkPhase * (float) Math.PI) * bobYaw * 0.5F / 2);
			GL11.glRotatef(MathHelper.func_76126_a(walkPhase * (float) Math.PI) * bobYaw * 3.0F, 0.0f, 0.0f, 1.0f);
			GL11.glRotatef(Math.abs(MathHelper.func_76134_b(walkPhase * (float) Math.PI - 0.2F) * bobYaw) * 5.0F, 1.0f, 0.0f, 0.0f);
			GL11.glRotatef(bobPitch / 2, 1.0f, 0.0f, 0.0f);

			// ---------------idle animation segment----------------
			EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
			CTBPlayer data = CTBPlayer.get(player);

			GL11.glPushMatrix();
			// offGunY is divided by 1.5 when sighted is 0, so an offGunY of 0.3 moves 0.4
			// unsighted and 0.6 otherwise.
			GL11.glTranslatef(0, CTBClientTicker.offGunY / (data.sighted == 0 ? 1.5f : 1) * 2f, CTBClientTicker.offGun * 2f);
			GL11.glDepthMask(true);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glEnable(GL11.GL_LIGHTING);

			this.doDefaultTransform(data, type);

			// The ration gets the sum of the anim and gPos offsets, while the hands get only
			// anim's own. Hand 0 animates the right hand, 1 the left and 2 both; the other hand is
			// then drawn without animation.
			if (this.anim != null && this.anim.active)
			{
				GL11.glPushMatrix();

				GL11.glPushMatrix();
				GL11.glTranslatef((anim.posX + anim.gPosX) * 0.0625f, (anim.posY + anim.gPosY) * 0.0625f, (anim.posZ + anim.gPosZ) * 0.0625f);

				GL11.glRotatef(anim.rotX, 1.0f, 0.0f, 0.0f);
				GL11.glRotatef(-anim.rotY, 0.0f, 1.0f, 0.0f);
				GL11.glRotatef(-anim.rotZ, 0.0f, 0.0f, 1.0f);

				this.renderRation(player, item);

				GL11.glPopMatrix();

				GL11.glTranslatef(anim.posX * 0.0625f, anim.posY * 0.0625f, anim.posZ * 0.0625f);

				GL11.glRotatef(anim.rotX, 1.0f, 0.0f, 0.0f);
				GL11.glRotatef(-anim.rotY, 0.0f, 1.0f, 0.0f);
				GL11.glRotatef(-anim.rotZ, 0.0f, 0.0f, 1.0f);

				if (this.anim.hand == 0 || this.anim.hand == 2)
				{
					renderRightHand(player);
				}
				if (this.anim.hand == 1 || this.anim.hand == 2)
				{
					renderLeftHand(player);
				}

				GL11.glPopMatrix();

				GL11.glPushMatrix();
				if (this.anim.hand == 1)
				{
					renderRightHand(player);
				}
				else if (this.anim.hand == 0)
				{
					renderLeftHand(player);
				}
				GL11.glPopMatrix();
			}
			else
			{
				GL11.glPushMatrix();
				renderRation(player, item);
				GL11.glPopMatrix();

				renderLeftHand(player);
				renderRightHand(player);
			}

			GL11.glPopMatrix();
			// Restores the wheel offsets shifted above.
			model.whOffX = prevWx;
			model.whOffY = prevWy;
			model.whOffZ = prevWz;
		}
		else
		{
			// Resets blend and colour here because the early return skips the cleanup at the end
			// of the method.
			GL11.glDisable(GL11.GL_NORMALIZE);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			IItemRendererHandler.renderItemStack(item);
			return;
		}

		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		RenderHelper.func_74519_b();
	}

	public void renderRation(EntityPlayer player, ItemStack item)
	{
		CTBPlayer.get(player);
		ItemRation ration = (ItemRation) item.func_77973_b();
		GL11.glPushMatrix();
		// Places the ration at the wheel offsets plus the model offsets in sixteenths, scaled by
		// 1.5 times model.scale. The inner push keeps that scale from reaching the caller.
		GL11.glTranslatef(model.whOffX, model.whOffY, model.whOffZ);

		GL11.glTranslatef(model.mOffX * 0.0625f, model.mOffY * 0.0625f, model.mOffZ * 0.0625f);
		float scale = model.scale;

		GL11.glPushMatrix();
		GL11.glScalef(1.5f, 1.5f, 1.5f);

		GL11.glScalef(scale, scale, scale);
		mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/model/items/" + ration.getTextureName() + ".png"));
		model.func_78088_a(player, 0, 0, 0, 0, 0, 0.0625F);
		GL11.glPopMatrix();
		GL11.glPopMatrix();
	}

}
