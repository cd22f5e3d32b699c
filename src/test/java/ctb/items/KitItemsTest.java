/*
 * Checks that a single server tick takes kit items from a player who does not own the kit and
 * tells her so in chat. Alice gets two helmets directly and two items by /give. After the tick,
 * eMarHelm and coltvest are gone, while usHelm and garand remain.
 */
package ctb.items;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import ctb.CTB;
import ctb.ServerRun;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

public class KitItemsTest
{
	@Test
	public void kitUniformAndGunAreTakenFromAPlayerWhoDoesNotOwnTheKit() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		alice.field_71071_by.func_70441_a(new ItemStack(CTB.eMarHelm));
		alice.field_71071_by.func_70441_a(new ItemStack(CTB.usHelm));
		ServerRun.get().lines("/give Alice ctb:coltvest", "/give Alice ctb:garand");
		// The chat lines sent during that one tick are searched for the notice addressed to Alice.
		List<String> said = ServerRun.get().ticks(1);
		assertTrue(ServerRun.said(said, "Alice", "this item is a reward for people who help keep"));
		assertFalse(alice.field_71071_by.func_70431_c(new ItemStack(CTB.eMarHelm)));
		assertFalse(alice.field_71071_by.func_70431_c(new ItemStack(CTB.coltvest)));
		assertTrue(alice.field_71071_by.func_70431_c(new ItemStack(CTB.usHelm)));
		assertTrue(alice.field_71071_by.func_70431_c(new ItemStack(CTB.garand)));
	}
}
