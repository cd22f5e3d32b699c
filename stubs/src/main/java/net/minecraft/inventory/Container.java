// Stand-in for Minecraft 1.12.2's Container: only the members this mod calls, with plain behaviour, and the game's window click on its slots.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container
{
	public final List<Slot> field_75151_b = new ArrayList<Slot>();
	// the window's id, which the server gives the container it opens and the client's screen shares
	public int field_75152_c;

	protected Slot func_75146_a(Slot slot)
	{
		field_75151_b.add(slot);
		return slot;
	}

	public Slot func_75139_a(int index) { return field_75151_b.get(index); }

	// nobody watches a container from another side here, so there are no changes to send
	public void func_75142_b() {}

	public abstract boolean func_75145_c(EntityPlayer player);

	// on closing, what the mouse holds is dropped (on the server)
	public void func_75134_a(EntityPlayer player)
	{
		ItemStack held = player.field_71071_by.func_70445_o();
		player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
		if (!player.field_70170_p.field_72995_K && !held.func_190926_b())
			player.func_70099_a(held, 0.0F);
	}

	public ItemStack func_82846_b(EntityPlayer player, int index) { return ItemStack.field_190927_a; }

	/**
	 * The game's window click on slot slotId by player. A left click with an empty mouse picks up the slot's stack; with
	 * a stack the slot takes (its own check) it puts it down, adds it to the same kind of stack up to the stack's limit,
	 * or swaps it with the slot's. A shift click moves the slot's stack through transferStackInSlot.
	 */
	public void slotClick(int slotId, boolean quickMove, EntityPlayer player)
	{
		if (slotId < 0 || slotId >= field_75151_b.size())
			return;
		if (quickMove)
		{
			func_82846_b(player, slotId);
			return;
		}
		Slot slot = field_75151_b.get(slotId);
		InventoryPlayer inv = player.field_71071_by;
		ItemStack held = inv.func_70445_o(), stack = slot.func_75211_c();
		if (held.func_190926_b())
		{
			if (!stack.func_190926_b())
			{
				inv.func_70437_b(stack.func_77946_l());
				slot.func_75215_d(ItemStack.field_190927_a);
			}
		}
		else if (!slot.func_75214_a(held))
			return;
		else if (stack.func_190926_b())
		{
			slot.func_75215_d(held);
			inv.func_70437_b(ItemStack.field_190927_a);
		}
		else if (stack.func_77973_b() == held.func_77973_b() && stack.func_77952_i() == held.func_77952_i() && ItemStack.func_77970_a(stack, held) && stack.func_77985_e())
		{
			// The cap is the stack's own limit; the game also caps it at the slot's limit.
			int moved = Math.min(held.func_190916_E(), stack.func_77976_d() - stack.func_190916_E());
			held.func_190920_e(held.func_190916_E() - moved);
			stack.func_190920_e(stack.func_190916_E() + moved);
			if (held.func_190926_b())
				inv.func_70437_b(ItemStack.field_190927_a);
			slot.func_75218_e();
		}
		else
		{
			slot.func_75215_d(held);
			inv.func_70437_b(stack);
		}
	}
}
