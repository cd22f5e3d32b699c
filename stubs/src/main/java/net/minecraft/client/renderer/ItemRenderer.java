// Stand-in for Minecraft 1.12.2's ItemRenderer (the held-item renderer): only the members this mod calls; it draws nothing.
package net.minecraft.client.renderer;

import net.minecraft.util.EnumHand;

public class ItemRenderer
{
	public void func_187460_a(EnumHand hand) {}

	public void func_78441_a() {}
}
