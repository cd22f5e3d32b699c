/*
 * Checks that the Interact key, pressed while looking at a soldier during a ZombieSurv game, hands
 * the gun in the player's hand to that soldier. The press runs through the client key handler.
 * Afterwards the server's soldier holds the kar98, the player's server copy (twin) holds nothing,
 * and the client's copy of the soldier holds the kar98 as well. The static game type is saved
 * first and put back at the end.
 */
package ctb.handlers;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import ctb.CTB;
import ctb.ClientRun;
import ctb.entity.EntitySoldier;
import ctb.gui.MoreScreensTest;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

/** The Interact key (F) on the entity the player looks at. */
public class InteractKeyTest
{
	@Test
	public void interactOnASoldierInAZombieGameHandsItTheHeldGun() throws Exception {
		ClientRun c = ClientRun.get();
		String type = CTBDataHandler.gameType;
		CTBDataHandler.gameType = "ZombieSurv";
		EntitySoldier server = new EntitySoldier(c.server.host.world);
		server.func_70080_a(c.player().field_70165_t + 2, c.player().field_70163_u, c.player().field_70161_v, 0, 0);
		c.server.host.world.func_72838_d(server);
		// seen gives the client-side copy of the server's soldier, so the test can check what the
		// client was told as well as what the server did.
		EntitySoldier client = MoreScreensTest.seen(c, server, new EntitySoldier(c.mc.field_71441_e));
		c.player().func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
		// Both the client player and its server twin get the gun, so the two sides start out with
		// the same inventory.
		c.twin.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
		c.player().field_70143_R = 0F;
		c.player().field_70177_z = -90F; // facing the soldier: the tick's mouse-over finds it
		c.player().field_70125_A = 0F;
		KeyBindingsTest.press(c, Keyboard.KEY_F);
		assertSame(CTB.kar98, server.func_184614_ca().func_77973_b());
		assertTrue(c.twin.func_184614_ca().func_190926_b());
		assertSame(CTB.kar98, client.func_184614_ca().func_77973_b());
		// Emptying the client hand again keeps later tests from starting out with a gun.
		c.player().func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		MoreScreensTest.remove(c, server, client);
		CTBDataHandler.gameType = type;
	}
}
