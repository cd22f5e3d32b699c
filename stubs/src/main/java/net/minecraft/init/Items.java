// Stand-in for Minecraft 1.12.2's Items: only the members this mod calls, each a real item under the game's registry name.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items
{
	/**
	 * Every item here is a plain Item with default traits, so apple and cooked meats are not food,
	 * dye has no subtypes and the buckets hold nothing, unlike the game.
	 */
	public static final Item field_151034_e = item("apple", "apple");
	public static final Item field_151042_j = item("iron_ingot", "ingotIron");
	public static final Item field_151007_F = item("string", "string");
	public static final Item field_151014_N = item("wheat_seeds", "seeds");
	public static final Item field_151015_O = item("wheat", "wheat");
	public static final Item field_151016_H = item("gunpowder", "sulphur");
	public static final Item field_151157_am = item("cooked_porkchop", "porkchopCooked");
	public static final Item field_151133_ar = item("bucket", "bucket");
	public static final Item field_151137_ax = item("redstone", "redstone");
	public static final Item field_151117_aB = item("milk_bucket", "milk");
	public static final Item field_151116_aA = item("leather", "leather");
	public static final Item field_151121_aF = item("paper", "paper");
	public static final Item field_151110_aK = item("egg", "egg");
	public static final Item field_151114_aO = item("glowstone_dust", "yellowDust");
	public static final Item field_151115_aP = item("fish", "fish");
	public static final Item field_151100_aR = item("dye", "dyePowder");
	public static final Item field_151083_be = item("cooked_beef", "beefCooked");
	public static final Item field_151078_bh = item("rotten_flesh", "rottenFlesh");
	public static final Item field_151074_bl = item("gold_nugget", "goldNugget");
	public static final Item field_151069_bo = item("glass_bottle", "glassBottle");
	public static final Item field_151071_bq = item("fermented_spider_eye", "fermentedSpiderEye");
	public static final Item field_151138_bX = item("iron_horse_armor", "horsearmormetal");

	/** An item with the game's unlocalized name, in the item registry under the game's name. */
	private static Item item(String name, String unlocalizedName)
	{
		Item item = new Item().func_77655_b(unlocalizedName).setRegistryName(new ResourceLocation(name));
		ForgeRegistries.ITEMS.register(item);
		return item;
	}
}
