// Stand-in for Forge 1.12.2's GameRegistry: only the members this mod calls; keeps what was registered.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public class GameRegistry
{
	public static final Map<ResourceLocation, Class<? extends TileEntity>> tileEntities = new LinkedHashMap<ResourceLocation, Class<? extends TileEntity>>();
	public static final List<Recipe> recipes = new ArrayList<Recipe>();

	/** A recipe as given: its name, group, output and inputs (for shaped ones the pattern rows and key pairs). */
	public static class Recipe
	{
		public final ResourceLocation name, group;
		public final ItemStack output;
		public final boolean shaped;
		public final List<Object> inputs;

		public Recipe(ResourceLocation name, ResourceLocation group, ItemStack output, boolean shaped, Object[] inputs)
		{
			this.name = name;
			this.group = group;
			this.output = output;
			this.shaped = shaped;
			this.inputs = Arrays.asList(inputs);
		}
	}

	public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, ResourceLocation key) { tileEntities.put(key, tileEntityClass); }

	public static void addShapedRecipe(ResourceLocation name, ResourceLocation group, ItemStack output, Object... params) { recipes.add(new Recipe(name, group, output, true, params)); }

	public static void addShapelessRecipe(ResourceLocation name, ResourceLocation group, ItemStack output, Ingredient... params) { recipes.add(new Recipe(name, group, output, false, params)); }
}
