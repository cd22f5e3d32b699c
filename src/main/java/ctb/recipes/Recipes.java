/*
 * Static registry of recipes grouped by country string and backed by one shared instance. Both
 * addRecipeFor forms drop the recipe without notice when the result or any required stack has a
 * null item. The Item form wraps the item in an ItemStack of one and hands off to the ItemStack
 * form.
 */
package ctb.recipes;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class Recipes
{
	private final HashMap<String, ArrayList<Recipe>> recipiesForCountry = new HashMap<String, ArrayList<Recipe>>();
	private static Recipes instance = new Recipes();
	
	public static boolean countryHasRecipies(String country){
		return instance.recipiesForCountry.containsKey(country);
	}
	
	/**
	 * An unknown country gets a new empty list, so adding to that list stores nothing in the
	 * registry.
	 */
	public static ArrayList<Recipe> getRecipies(String country){
		if(Recipes.countryHasRecipies(country))
			return instance.recipiesForCountry.get(country);
		else
			return new ArrayList<Recipe>();
	}
	
	public static void addRecipeFor(String country, Item craft, ItemStack... require)
	{
		if(craft == null)
			return;
		for(int i = 0; i < require.length; i++)
			if(require[i].func_77973_b() == null)// if one of the items doesn't exist it won't add it
				return;
		Recipes.addRecipeFor(country, new ItemStack(craft), require);
	}
	
	public static void addRecipeFor(String country, ItemStack craft, ItemStack... require){
		if(craft.func_77973_b() == null)
			return;
		for(int i = 0; i < require.length; i++)
			if(require[i].func_77973_b() == null)// if one of the items doesn't exist it won't add it
				return;
		// The country's list is created on first use, and later recipes are appended in order,
		// duplicates included.
		if(Recipes.instance.recipiesForCountry.get(country) == null)
			Recipes.instance.recipiesForCountry.put(country, new ArrayList<Recipe>());
		Recipe recipe = new Recipe(craft, require);
		Recipes.instance.recipiesForCountry.get(country).add(recipe);
	}
}
