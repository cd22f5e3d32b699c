// Stand-in for Minecraft 1.12.2's Container: only the members this mod calls, with plain behaviour.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container
{
	private final List<Slot> slots = new ArrayList<Slot>();

	protected Slot func_75146_a(Slot slot)
	{
		slots.add(slot);
		return slot;
	}

	public Slot func_75139_a(int index) { return slots.get(index); }

	// nobody watches a container from another side here, so there are no changes to send
	public void func_75142_b() {}

	public abstract boolean func_75145_c(EntityPlayer player);

	public void func_75134_a(EntityPlayer player) {}

	public ItemStack func_82846_b(EntityPlayer player, int index) { return ItemStack.field_190927_a; }
}
