package ctb.items;

/**
 * A 3-D item that is drunk from, such as the canteen cup.
 */
public class ItemDrinkable extends CTB3DItem {

	public ItemDrinkable() {
		super();
	}
}
