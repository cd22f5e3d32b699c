// Stand-in for Minecraft 1.12.2's CreativeTabs (with Forge's getNextID): only the members this mod calls, with plain behaviour.
package net.minecraft.creativetab;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.ItemStack;

public abstract class CreativeTabs
{
	private static final List<CreativeTabs> TABS = new ArrayList<CreativeTabs>();
	/**
	 * Index 0, empty icon here; Minecraft's misc tab shows a lava bucket.
	 */
	public static final CreativeTabs field_78027_g = new CreativeTabs(getNextID(), "misc")
	{
		@Override
		public ItemStack func_78016_d() { return ItemStack.field_190927_a; }
	};

	private final int field_78033_n;

	public CreativeTabs(int index, String label)
	{
		this.field_78033_n = index;
		TABS.add(this);
	}

	public static int getNextID() { return TABS.size(); }

	public abstract ItemStack func_78016_d();
}
