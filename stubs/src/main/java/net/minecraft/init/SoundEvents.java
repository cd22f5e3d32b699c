// Stand-in for Minecraft 1.12.2's SoundEvents: only the members this mod calls, each a real SoundEvent.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents
{
	/**
	 * Not registered here, whereas the game registers every sound event.
	 */
	public static final SoundEvent field_187728_s = new SoundEvent(new ResourceLocation("item.armor.equip_generic"));
	public static final SoundEvent field_187763_eJ = new SoundEvent(new ResourceLocation("entity.sheep.shear"));
}
