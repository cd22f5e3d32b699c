/*
 * Replaces the vanilla biped armour drawing. For feet, legs, chest and head it reads the equipped
 * stack, skips empty ones, and asks the item for a model through getArmorModel. Any model returned
 * is rendered with the layer's arguments. partialTicks is received but not passed on.
 */
package ctb.renders;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Armour layer of the player renderer: draws the model that each worn armour item gives for the
 * entity (ItemCTBArmor gives a ModelArmor, which binds its own texture and poses itself). Items
 * that give no model are not drawn.
 */
@SideOnly(Side.CLIENT)
public class LayerCTBArmor extends LayerBipedArmor {

	/**
	 * This order is the draw order, so head armour is drawn last.
	 */
	private static final EntityEquipmentSlot[] SLOTS = {EntityEquipmentSlot.FEET, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.HEAD};

	public LayerCTBArmor(RenderLivingBase<?> renderer) {
		super(renderer);
	}

	@Override
	public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		for (EntityEquipmentSlot slot : SLOTS) {
			ItemStack stack = entity.func_184582_a(slot);
			if (stack.func_190926_b())
				continue;
			// null is passed as the default model, so only items that build a model of their own
			// are drawn.
			ModelBiped model = stack.func_77973_b().getArmorModel(entity, stack, slot, null);
			if (model != null)
				model.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		}
	}
}
