// Stand-in for Minecraft 1.12.2's RenderItem: only the members this mod calls, with plain behaviour (drawing does nothing).
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

public class RenderItem
{
	public void func_175042_a(ItemStack stack, int x, int y) {}

	public void func_180450_b(ItemStack stack, int x, int y) {}

	public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text) {}
}
