// Stand-in for Minecraft 1.12.2's EntityEquipmentSlot: only the members this mod calls, with plain behaviour.
package net.minecraft.inventory;

public enum EntityEquipmentSlot
{
	MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

	private final int index;

	EntityEquipmentSlot(int index)
	{
		this.index = index;
	}

	// the place within its group: hands 0-1, armour 0 (feet) to 3 (head)
	public int func_188454_b() { return index; }
}
