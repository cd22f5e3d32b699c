/*
 * Client-side renderer for soldier entities, built on the biped renderer with a ModelCTBSoldier
 * body and an armor layer that uses two more ModelCTBSoldier instances inflated by 0.5 and 1.
 * Before each draw, the visibility override can reject a soldier outright, the rotation override
 * replaces the normal turn with a timed fall pose for ragdolls, and the texture override picks
 * either the skin of a named player or a numbered regional skin. The regional skin depends on the
 * soldier's side and on its head item.
 */
package ctb.renders.entity;

import ctb.CTB;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.models.entities.ModelCTBSoldier;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(value=Side.CLIENT)
public class RenderCTBSoldier extends RenderBiped<EntitySoldier>
{
	
	private static final ResourceLocation texture = new ResourceLocation("ctb:textures/entity/soldiers/soldier1.png");

	public RenderCTBSoldier(RenderManager renderManagerIn)
    {
		// The 0.5 passed to RenderBiped is the shadow size.
		super(renderManagerIn, new ModelCTBSoldier(), 0.5f);
        LayerBipedArmor layerbipedarmor = new LayerBipedArmor(this) {
            
            // Armor is drawn on ModelCTBSoldier instances, so armor pieces follow this model's
            // shape. The 0.5 model is for the inner set and the 1 model is for the outer set.
            @Override
            protected void func_177177_a() {
                this.field_177189_c = new ModelCTBSoldier(0.5f);
                this.field_177186_d = new ModelCTBSoldier(1f);
            }
        };
        // Registers the armor layer with this renderer, which is how the custom armor models take
        // part in drawing.
        this.func_177094_a(layerbipedarmor);
    }
	
	@Override
	public boolean func_177071_a(EntitySoldier livingEntity, ICamera camera, double camX, double camY, double camZ)
    {
		// Sets both field_70760_ar and field_70761_aq to field_70177_z each time the check runs,
		// so all three match before the model is drawn.
		livingEntity.field_70760_ar = livingEntity.field_70761_aq = livingEntity.field_70177_z;
		// The soldier is drawn only when field_70725_aQ is zero or less and either its spawn timer
		// is below 2 or CTBDataHandler reports no game; only then does the parent check decide.
		// Example: a spawn timer of 5 during a game returns false without asking the parent.
		return livingEntity.field_70725_aQ <= 0 && (livingEntity.getSpawnTimer() < 2 || !CTBDataHandler.hasGame()) ? super.func_177071_a(livingEntity, camera, camX, camY, camZ) : false;
	}

	/**
	 * Ragdolls ignore the passed rotationYaw and turn by field_70177_z, then take a fall pose.
	 * Upright soldiers turn by rotationYaw and then tilt by forwardRot degrees about X.
	 */
	@Override
	protected void func_77043_a(EntitySoldier soldier, float ageInTicks, float rotationYaw, float partialTicks)
	{
		if(soldier.isRagdoll())
		{
			//Cheap way of rotating the entity towards the correct position
			GlStateManager.func_179114_b(180f - soldier.field_70177_z, 0F, 1F, 0F);
			float ragdollTime = soldier.ragdollTime;
			// The fall angle ramps linearly over the first five ragdoll ticks and then holds. For
			// example, ragdollTime 2 gives 90 * 2 / 5 = 36 degrees, and anything above 5 gives the
			// full 90.
			float rotation = soldier.ragdollTime > 5 ? 90f : 90f * (ragdollTime / 5f);
			// Animation type 1 lowers the model by 0.75 and tips it to at most 25 degrees, and
			// type 3 raises it by 0.5 and tips it to 135. Any other type uses the 90-degree ramp,
			// negated when fallDirection is 1 so the body falls the other way.
			if(soldier.ragdollAnimType == 1)
			{
				GlStateManager.func_179109_b(0F, -0.75F, 0F);
				rotation = soldier.ragdollTime > 5 ? 25f : 25f * (ragdollTime / 5f);
				GlStateManager.func_179114_b(rotation, 1F, 0, 0);
			}
			else if(soldier.ragdollAnimType == 3)
			{
				GlStateManager.func_179109_b(0F, 0.5F, 0F);
				rotation = soldier.ragdollTime > 5 ? 135f : 135f * (ragdollTime / 5f);
				GlStateManager.func_179114_b(rotation, 1F, 0, 0);
			}
			else
				GlStateManager.func_179114_b(soldier.fallDirection == 1 ? -rotation : rotation, 1F, 0F, 0F);
		}
		else
		{
			GlStateManager.func_179114_b(180f - rotationYaw, 0F, 1F, 0F);
			// Applied after the yaw turn, so forwardRot pitches the model about its own facing
			// rather than about world X.
			GL11.glRotatef(soldier.forwardRot, 1f , 0, 0);
		}
	}
	
	@SuppressWarnings("deprecation")
    @Override
	public ResourceLocation func_110775_a(EntitySoldier soldier)
    {
		ResourceLocation resourcelocation = null;
		// For player soldiers, the player named playerName is looked up in the soldier's world. A
		// client player supplies its own skin, and any other player found gets a DefaultPlayerSkin
		// chosen from its func_110124_au value.
		if(soldier.player && soldier.playerName != null && soldier.playerName.length() > 0)
		{
			EntityPlayer entityplayer = soldier.field_70170_p.func_72924_a(soldier.playerName);
            if(entityplayer instanceof AbstractClientPlayer)
                resourcelocation = ((AbstractClientPlayer)entityplayer).func_110306_p();
            else if (entityplayer != null)
                resourcelocation = DefaultPlayerSkin.func_177334_a(entityplayer.func_110124_au());
		}
        // The faction icon starts from the side: side 1 takes allyIcon and every other side takes
        // axisIcon.
        String icon = soldier.getSide() == 1 ? CTBDataHandler.allyIcon : CTBDataHandler.axisIcon;
		// Any of the six listed Japanese head items forces the icon to Japan, whatever the side.
		if(soldier.func_184582_a(EntityEquipmentSlot.HEAD) != null && (soldier.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaHelm || soldier.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaCap || soldier.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaCapWW1 || soldier.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.kenpHelm || soldier.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.fedoraJa || soldier.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaPilotCap))
			icon = "Japan";
		// Player soldiers return the player skin found above. Otherwise the path is built from the
		// icon, compared ignoring case, and getSkin(): icon Africa with skin 3 gives
		// ctb:textures/entity/humans/africa/af3.png, and icons other than Japan or Africa use the
		// europe/normal set.
		return soldier.player ?
			   resourcelocation:
			   	(icon.equalsIgnoreCase("Japan")) ?
				   new ResourceLocation("ctb:textures/entity/humans/ja/ja"+soldier.getSkin()+".png"):
				   	(icon.equalsIgnoreCase("Africa")) ?
				   		new ResourceLocation("ctb:textures/entity/humans/africa/af"+soldier.getSkin()+".png"):
				   	new ResourceLocation("ctb:textures/entity/humans/europe/normal"+soldier.getSkin()+".png");
	}

}
