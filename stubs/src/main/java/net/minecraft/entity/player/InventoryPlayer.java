// Stand-in for Minecraft 1.12.2's InventoryPlayer: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;

public class InventoryPlayer implements IInventory
{
	public final NonNullList<ItemStack> field_70462_a = NonNullList.<ItemStack>func_191197_a(36, ItemStack.field_190927_a);
	public final NonNullList<ItemStack> field_70460_b = NonNullList.<ItemStack>func_191197_a(4, ItemStack.field_190927_a);
	public final NonNullList<ItemStack> field_184439_c = NonNullList.<ItemStack>func_191197_a(1, ItemStack.field_190927_a);
	private final List<NonNullList<ItemStack>> allInventories = Arrays.<NonNullList<ItemStack>>asList(field_70462_a, field_70460_b, field_184439_c);
	public int field_70461_c;
	public EntityPlayer field_70458_d;
	// the stack the mouse holds on a container screen
	private ItemStack field_70457_g = ItemStack.field_190927_a;

	public InventoryPlayer(EntityPlayer playerIn)
	{
		this.field_70458_d = playerIn;
	}

	public ItemStack func_70448_g()
	{
		return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
	}

	/**
	 * Matches on metadata for every item; the game compares metadata only for items with subtypes
	 * and counts any damage as the same item otherwise.
	 */
	private static boolean canMerge(ItemStack a, ItemStack b)
	{
		return !a.func_190926_b() && a.func_77973_b() == b.func_77973_b() && a.func_77952_i() == b.func_77952_i() && ItemStack.func_77970_a(a, b);
	}

	/**
	 * Scans only the main slots in order; the game first tries the selected hotbar slot and then
	 * the offhand before the rest.
	 */
	public int func_70432_d(ItemStack itemStackIn)
	{
		for (int i = 0; i < field_70462_a.size(); ++i)
		{
			ItemStack s = field_70462_a.get(i);
			if (canMerge(s, itemStackIn) && s.func_77985_e() && s.func_190916_E() < s.func_77976_d() && s.func_190916_E() < this.func_70297_j_()) return i;
		}
		return -1;
	}

	public boolean func_70441_a(ItemStack stack)
	{
		if (stack.func_190926_b()) return false;
		for (int i = 0; i < field_70462_a.size() && stack.func_190916_E() > 0; ++i)
		{
			ItemStack s = field_70462_a.get(i);
			if (canMerge(s, stack) && s.func_77985_e())
			{
				int moved = Math.min(stack.func_190916_E(), Math.min(s.func_77976_d(), this.func_70297_j_()) - s.func_190916_E());
				if (moved > 0)
				{
					s.func_190920_e(s.func_190916_E() + moved);
					stack.func_190920_e(stack.func_190916_E() - moved);
				}
			}
		}
		for (int i = 0; i < field_70462_a.size() && stack.func_190916_E() > 0; ++i)
		{
			if (field_70462_a.get(i).func_190926_b())
			{
				ItemStack put = stack.func_77946_l();
				put.func_190920_e(Math.min(stack.func_190916_E(), Math.min(stack.func_77976_d(), this.func_70297_j_())));
				field_70462_a.set(i, put);
				stack.func_190920_e(stack.func_190916_E() - put.func_190916_E());
			}
		}
		return stack.func_190926_b();
	}

	public boolean func_70431_c(ItemStack itemStackIn)
	{
		for (List<ItemStack> list : allInventories)
		{
			for (ItemStack s : list) if (!s.func_190926_b() && s.func_77973_b() == itemStackIn.func_77973_b() && s.func_77952_i() == itemStackIn.func_77952_i()) return true;
		}
		return false;
	}

	/**
	 * Needs the whole tag to be equal, where the game accepts a partial NBT match, and leaves the
	 * mouse-held stack alone, which the game also clears.
	 */
	public int func_174925_a(Item itemIn, int metadataIn, int removeCount, NBTTagCompound itemNBT)
	{
		int removed = 0;
		for (int i = 0; i < this.func_70302_i_(); ++i)
		{
			ItemStack s = this.func_70301_a(i);
			if (s.func_190926_b() || (itemIn != null && s.func_77973_b() != itemIn) || (metadataIn > -1 && s.func_77952_i() != metadataIn)) continue;
			if (itemNBT != null && !itemNBT.equals(s.func_77978_p())) continue;
			int n = removeCount < 0 ? s.func_190916_E() : Math.min(removeCount - removed, s.func_190916_E());
			removed += n;
			if (removeCount != 0)
			{
				s.func_190920_e(s.func_190916_E() - n);
				if (s.func_190926_b()) this.func_70299_a(i, ItemStack.field_190927_a);
			}
			if (removeCount > 0 && removed >= removeCount) break;
		}
		return removed;
	}

	public int func_70302_i_() { return field_70462_a.size() + field_70460_b.size() + field_184439_c.size(); }

	public ItemStack func_70301_a(int index)
	{
		for (NonNullList<ItemStack> list : allInventories)
		{
			if (index < list.size()) return list.get(index);
			index -= list.size();
		}
		return ItemStack.field_190927_a;
	}

	public void func_70299_a(int index, ItemStack stack)
	{
		for (NonNullList<ItemStack> list : allInventories)
		{
			if (index < list.size())
			{
				list.set(index, stack);
				return;
			}
			index -= list.size();
		}
	}

	public ItemStack func_70298_a(int index, int count)
	{
		ItemStack s = this.func_70301_a(index);
		if (s.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
		ItemStack taken = s.func_77946_l();
		taken.func_190920_e(Math.min(count, s.func_190916_E()));
		s.func_190920_e(s.func_190916_E() - taken.func_190916_E());
		if (s.func_190926_b()) this.func_70299_a(index, ItemStack.field_190927_a);
		return taken;
	}

	public ItemStack func_70445_o() { return field_70457_g; }
	public void func_70437_b(ItemStack stack) { field_70457_g = stack; }

	public int func_70297_j_() { return 64; }
	public void func_70296_d() {}

	public void func_174888_l()
	{
		for (NonNullList<ItemStack> list : allInventories) for (int i = 0; i < list.size(); ++i) list.set(i, ItemStack.field_190927_a);
	}
}
