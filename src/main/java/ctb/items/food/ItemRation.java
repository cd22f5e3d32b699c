package ctb.items.food;

import ctb.CTB;

import net.minecraft.item.Item;

/**
 * A food ration drawn with its own 3-D model.
 */
public class ItemRation extends Item {

	public ItemRation() {
		super();
		this.func_77637_a(CTB.tabmisc);
		CTB.itemList.add(this);
	}

	/** Gets the name of the texture from unlocalized item name */
	public String getTextureName() {
		String[] split = this.func_77658_a().split("\\.");
		return split[split.length - 1];
	}
}
