// Stand-in for Minecraft 1.12.2's Items: only the members this mod calls, each a real item of the stand-in Item class.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items
{
	public static final Item field_151034_e = new Item();
	public static final Item field_151042_j = new Item();
	public static final Item field_151007_F = new Item();
	public static final Item field_151014_N = new Item();
	public static final Item field_151015_O = new Item();
	public static final Item field_151016_H = new Item();
	public static final Item field_151157_am = new Item();
	public static final Item field_151133_ar = new Item();
	public static final Item field_151137_ax = new Item();
	public static final Item field_151117_aB = new Item();
	public static final Item field_151116_aA = new Item();
	public static final Item field_151121_aF = new Item();
	public static final Item field_151110_aK = new Item();
	public static final Item field_151114_aO = new Item();
	public static final Item field_151115_aP = new Item();
	public static final Item field_151100_aR = new Item();
	public static final Item field_151083_be = new Item();
	public static final Item field_151078_bh = new Item();
	public static final Item field_151074_bl = new Item();
	public static final Item field_151069_bo = new Item();
	public static final Item field_151071_bq = new Item();
	public static final Item field_151138_bX = new Item();
}
