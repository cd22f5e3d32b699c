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
	public void kitUniformIsTakenFromAPlayerWhoDoesNotOwnTheKit() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		ItemStack helmet = new ItemStack(CTB.eMarHelm);
		alice.field_71071_by.func_70441_a(helmet);
		ItemStack plain = new ItemStack(CTB.usHelm);
		alice.field_71071_by.func_70441_a(plain);
		List<String> said = ServerRun.get().during(() -> {
			CTB.eMarHelm.func_77663_a(helmet, alice.field_70170_p, alice, 0, false);
			CTB.usHelm.func_77663_a(plain, alice.field_70170_p, alice, 1, false);
		});
		assertTrue(ServerRun.said(said, "Alice", "this item is a reward for people who help keep"));
		assertFalse(alice.field_71071_by.func_70431_c(new ItemStack(CTB.eMarHelm)));
		assertTrue(alice.field_71071_by.func_70431_c(new ItemStack(CTB.usHelm)));
	}
}
