/*
 * Provides an item renderer whose render method draws nothing and whose getTransformPreset returns
 * null, so any item bound to it gets no output from this class.
 */
package ctb.renders.item;

import com.evilnotch.iitemrender.handlers.IItemRenderer;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public class RenderBinocs implements IItemRenderer {

	public RenderBinocs() {
	}
	@Override
	public void render(ItemStack stack, IBakedModel reference, ItemCameraTransforms.TransformType type, float partialTicks) {
	}

	@Override
	public TransformPreset getTransformPreset() {
		return null;
	}

}
