package ctb.items;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

public class CompassTest
{
	@Test
	public void heldCompassNamesTheBearingOfTheLocalPlayersHead() throws Exception {
		EntityPlayerSP carl = ClientRun.get().player();
		ItemStack compass = new ItemStack(CTB.compassCTB);
		carl.func_184201_a(EntityEquipmentSlot.MAINHAND, compass);
		String[] seen = new String[3];
		float[] heads = { 180F, 270F, -45F };
		for (int i = 0; i < heads.length; i++)
		{
			carl.field_70759_as = heads[i];
			CTB.compassCTB.func_77663_a(compass, carl.field_70170_p, carl, 0, true);
			seen[i] = ItemCompass.bearing();
		}
		assertEquals("North East 135", String.join(" ", seen));
		carl.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
	}
}
