// Stand-in for Forge 1.12.2's ForgeRegistries: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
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

	// a potion goes into the potion registry under its registry name
	public static final IForgeRegistry<Potion> POTIONS = new IForgeRegistry<Potion>()
	{
		private final Map<ResourceLocation, Potion> potions = new HashMap<ResourceLocation, Potion>();

		@Override
		public void register(Potion potion) { potions.put(potion.getRegistryName(), potion); }
	};
}
