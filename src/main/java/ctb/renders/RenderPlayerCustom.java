/*
 * Client-only player renderer that draws players with ModelCTBPlayer and LayerCTBArmor in place of
 * the vanilla armor layer. It also hides a player who has a positive field_70725_aQ or who is
 * respawning while CTBDataHandler reports a game.
 */
package ctb.renders;

import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.models.ModelCTBPlayer;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderPlayerCustom extends RenderPlayer {
	private final boolean smallArms;

	public RenderPlayerCustom(RenderManager renderManager) {
		this(renderManager, false);
	}

	public RenderPlayerCustom(RenderManager renderManager, boolean useSmallArms) {
		super(renderManager, useSmallArms);
		this.smallArms = useSmallArms;
		// Replaced after the parent constructor has built its default model, so this model is the
		// one used from here on.
		this.field_77045_g = new ModelCTBPlayer();
		// Swap the vanilla armor layer for the CTB one
		for (int i = 0; i < field_177097_h.size(); i++) {
			if (field_177097_h.get(i) instanceof LayerBipedArmor) {
				this.field_177097_h.remove(i);
				this.func_177094_a(new LayerCTBArmor(this));
				break;
			}
		}
	}

	public boolean shouldRender(AbstractClientPlayer livingEntity, ICamera camera, double camX, double camY, double camZ) {
		// Runs before the visibility test, so field_70177_z is copied into both fields even for a
		// player who is then hidden.
		livingEntity.field_70760_ar = livingEntity.field_70761_aq = livingEntity.field_70177_z;
		// Checked left to right: the parent frustum test runs only if the player is neither dying
		// nor respawning during a game.
		return livingEntity.field_70725_aQ <= 0 && !(CTBPlayer.get(livingEntity).respawning && CTBDataHandler.hasGame()) && super.func_177071_a(livingEntity, camera, camX, camY, camZ);
	}

	@Override
	public boolean func_177071_a(Entity entity, ICamera camera, double camX, double camY, double camZ) {
		// Every entity this renderer gets must be an AbstractClientPlayer, or the cast throws
		// ClassCastException.
		return this.shouldRender((AbstractClientPlayer) entity, camera, camX, camY, camZ);
	}
}
