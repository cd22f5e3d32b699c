/*
 * Holds one class's settings and price tables and stores them in NBT as flat keys under a
 * sub-compound. write and read pair each field with a key of its own name. The private helpers
 * spread each array over a size key plus one key per index, and nest the same scheme for rows.
 * read replaces every array with a new one sized from the stored count.
 */
package ctb.handlers.gamemodes;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A class set up by an operator for the map, with its prices. Prices are per weapon row; the ammo
 * and attachment prices have one row per weapon.
 */
public class CTBClass {
	
	/**
	 * The default name of a class that has never been read; read() overwrites it.
	 */
	public String cname = "Class";
	public int side;
	public boolean paratrooper;
	
	/**
	 * Empty arrays by default, so a new class writes every _size key as 0 and its loops run over
	 * nothing.
	 */
	public float[] primPrice = new float[0];
	public float[][] primAmmoPrice = new float[0][];
	public float[][] primAttaPrice = new float[0][];
	public float[] secoPrice = new float[0];
	public float[][] secoAmmoPrice = new float[0][];
	public float[][] secoAttaPrice = new float[0][];
	public float[] meleePrice = new float[0];
	public float[] grenadesPrice = new float[0];
	
	public void write(NBTTagCompound cmp, String name) {
		NBTTagCompound compound = new NBTTagCompound();
		// The sub-compound is attached under the caller's name before it is filled, so several
		// classes can share one parent under different names.
		cmp.func_74782_a(name, compound);
		
		compound.func_74778_a("cname", cname);
		compound.func_74768_a("side", side);
		compound.func_74757_a("paratrooper", paratrooper);
		
		writePrices(compound, "primPrice", primPrice);
		writePrices(compound, "primAmmoPrice", primAmmoPrice);
		writePrices(compound, "primAttaPrice", primAttaPrice);
		writePrices(compound, "secoPrice", secoPrice);
		writePrices(compound, "secoAmmoPrice", secoAmmoPrice);
		writePrices(compound, "secoAttaPrice", secoAttaPrice);
		writePrices(compound, "meleePrice", meleePrice);
		writePrices(compound, "grenadesPrice", grenadesPrice);
	}
	
	public void read(NBTTagCompound cmp, String name) {
		// A missing sub-compound reads as an empty one, which gives an empty cname, side 0, no
		// paratrooper and empty price arrays.
		NBTTagCompound compound = cmp.func_74775_l(name);
		
		cname = compound.func_74779_i("cname");
		side = compound.func_74762_e("side");
		paratrooper = compound.func_74767_n("paratrooper");
		
		primPrice = readPrices(compound, "primPrice");
		primAmmoPrice = readPriceRows(compound, "primAmmoPrice");
		primAttaPrice = readPriceRows(compound, "primAttaPrice");
		secoPrice = readPrices(compound, "secoPrice");
		secoAmmoPrice = readPriceRows(compound, "secoAmmoPrice");
		secoAttaPrice = readPriceRows(compound, "secoAttaPrice");
		meleePrice = readPrices(compound, "meleePrice");
		grenadesPrice = readPrices(compound, "grenadesPrice");
	}
	
	/**
	 * Each price goes under its own key, e.g. "primPrice_2"; the length goes under "primPrice_size".
	 */
	private static void writePrices(NBTTagCompound compound, String key, float[] prices) {
		compound.func_74768_a(key + "_size", prices.length);
		for(int i = 0; i < prices.length; i++) {
			compound.func_74776_a(key + "_" + i, prices[i]);
		}
	}
	
	private static void writePrices(NBTTagCompound compound, String key, float[][] rows) {
		// Rows nest the key. Rows [[1, 2], [3]] under primAmmoPrice write primAmmoPrice_size 2,
		// primAmmoPrice_0_size 2, primAmmoPrice_0_0 1, primAmmoPrice_0_1 2, primAmmoPrice_1_size 1
		// and primAmmoPrice_1_0 3, so rows may differ in length.
		compound.func_74768_a(key + "_size", rows.length);
		for(int i = 0; i < rows.length; i++) {
			writePrices(compound, key + "_" + i, rows[i]);
		}
	}
	
	private static float[] readPrices(NBTTagCompound compound, String key) {
		// The stored size alone sets the length; a missing size key reads as 0 and yields an empty
		// array.
		float[] prices = new float[compound.func_74762_e(key + "_size")];
		for(int i = 0; i < prices.length; i++) {
			prices[i] = compound.func_74760_g(key + "_" + i);
		}
		return prices;
	}
	
	private static float[][] readPriceRows(NBTTagCompound compound, String key) {
		float[][] rows = new float[compound.func_74762_e(key + "_size")][];
		for(int i = 0; i < rows.length; i++) {
			rows[i] = readPrices(compound, key + "_" + i);
		}
		return rows;
	}
}
