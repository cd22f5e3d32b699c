// Stand-in for Forge 1.12.2's ForgeRegistries: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.registry;

import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraftforge.registries.IForgeRegistry;

public class ForgeRegistries
{
	// an item goes into the item registry under its registry name, with the next free id
	public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<Item>()
	{
		@Override
		public void register(Item item)
		{
			int id = 1;
			while (Item.field_150901_e.func_148754_a(id) != null) id++;
			Item.field_150901_e.func_177775_a(id, item.getRegistryName(), item);
		}
	};

	// the potion registry keeps nothing that this mod reads back
	public static final IForgeRegistry<Potion> POTIONS = potion -> {};
}
