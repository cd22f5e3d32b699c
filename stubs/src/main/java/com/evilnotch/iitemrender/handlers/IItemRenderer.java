// Stand-in for the library mod's IItemRenderer: only the members this mod calls, with plain behaviour.
package com.evilnotch.iitemrender.handlers;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public interface IItemRenderer
{
	void render(ItemStack stack, IBakedModel model, ItemCameraTransforms.TransformType type, float partialTicks);

	TransformPreset getTransformPreset();

	enum TransformPreset
	{
		FIXED
	}
}
