// Stand-in for Forge 1.12.2's ItemEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.event.entity.item;

import net.minecraft.entity.item.EntityItem;
import net.minecraftforge.event.entity.EntityEvent;

public class ItemEvent extends EntityEvent
{
	private final EntityItem entityItem;

	public ItemEvent(EntityItem itemEntity) { super(itemEntity); entityItem = itemEntity; }

	public EntityItem getEntityItem() { return entityItem; }
}
