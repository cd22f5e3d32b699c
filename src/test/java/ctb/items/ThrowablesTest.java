/*
 * Tests grenades through the PacketGrenade server packet and through the client's sights button.
 * Covered are a cooked fuse carried into the thrown grenade, a grenade held too long going off in
 * the hand, smoke that never explodes, and the satchel charge. thrown sends the throw and finds
 * the new EntityGrenade by comparing the entity list with a copy taken beforehand. Every grenade a
 * test spawns is removed at its end.
 */
package ctb.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.entity.EntityGrenade;
import ctb.packet.server.PacketGrenade;
import ctb.models.ModelBeardieBase;
import ctb.renders.RenderAnimateable;
import ctb.renders.item.RenderGun;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ThrowablesTest
{
	private static EntityGrenade thrown(EntityPlayerMP p, int fuse) throws Exception
	{
		World world = p.field_70170_p;
		// A copy, because the world's list itself changes when the grenade is added.
		List<Entity> before = new ArrayList<Entity>(world.field_72996_f);
		Play.send(p, new PacketGrenade(p, 0, fuse));
		for (Entity e : world.field_72996_f)
			if (e instanceof EntityGrenade && !before.contains(e))
				return (EntityGrenade) e;
		// If no grenade appeared it returns null, and the caller's first field read then fails.
		return null;
	}

	@Test
	public void grenadeFliesWithTheCookedFuseAndExplodesInTheHandWhenCookedTooLong() throws Exception {
		ServerRun run = ServerRun.get();
		EntityPlayerMP alice = Play.player("Alice", 300.5, 80, 300.5);
		ItemStack stack = Play.hold(alice, CTB.fragGrenade, 2);
		// The 40 ticks passed in become the grenade's fuse, and the stack of 2 drops to 1.
		EntityGrenade grenade = thrown(alice, 40);
		assertEquals(40, grenade.fuse);
		assertEquals(1, stack.field_77994_a);
		// The grenade has exploded within 36 ticks of its 40-tick fuse.
		run.ticks(36);
		assertTrue(grenade.exploded);

		// PacketGrenade with 1 uses up the last grenade in the hand and takes Alice to 0 or below.
		// The next line sets her back up.
		Play.outsideAGame(() -> Play.send(alice, new PacketGrenade(alice, 1)));
		assertEquals(0, stack.field_77994_a);
		assertTrue(alice.func_110143_aJ() <= 0F);
		Play.player("Alice", 0.5, 80, 0.5);

		// smoke never explodes
		Play.player("Alice", 300.5, 80, 300.5);
		Play.hold(alice, CTB.m18Smoke, 1);
		EntityGrenade smoke = thrown(alice, 5);
		// Ten ticks pass a 5-tick fuse, yet the smoke grenade has not exploded.
		run.ticks(10);
		assertFalse(smoke.exploded);
		smoke.func_70106_y();
		grenade.func_70106_y();
	}

	@Test
	public void sightsHeldWithAGrenadeCookItAndLettingGoThrowsIt() throws Exception {
		ClientRun c = ClientRun.get();
		c.player().func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(CTB.fragGrenade, 2));
		ItemStack held = new ItemStack(CTB.fragGrenade, 2);
		c.twin.func_184201_a(EntityEquipmentSlot.MAINHAND, held);
		RenderAnimateable.fpRW = new RenderGun(new ModelBeardieBase()); // the item drawn in first person
		World world = c.twin.field_70170_p;
		List<Entity> before = new ArrayList<Entity>(world.field_72996_f);
		try {
			// Button 1 held for 10 ticks cooks the grenade without throwing it, so the count stays
			// at 2.
			ClientRun.buttonsDown(1);
			c.playerTicks(10); // the toss holds on its cooking frame while the sights are held
			assertEquals(2, held.func_190916_E());
			// Releasing the button throws the grenade: the count drops to 1. Its fuse is below the
			// full length because the cooking time was taken off.
			ClientRun.buttonsDown();
			c.playerTicks(5);
			assertEquals(1, held.func_190916_E());
			EntityGrenade grenade = null;
			for (Entity e : world.field_72996_f)
				if (e instanceof EntityGrenade && !before.contains(e))
					grenade = (EntityGrenade) e;
			assertTrue(grenade.fuse < ((ItemGrenade) CTB.fragGrenade).getFuseLength());
			grenade.func_70106_y();
		} finally {
			// Buttons, renderer and inventories are reset even when an assertion fails.
			ClientRun.buttonsDown();
			RenderAnimateable.fpRW = null;
			c.player().field_71071_by.func_174888_l();
			c.twin.field_71071_by.func_174888_l();
		}
	}

	@Test
	public void satchelChargeIsThrownAsACharge() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 300.5, 80, 300.5);
		ItemStack stack = Play.hold(alice, CTB.satchelCharge, 1);
		// Thrown with its full fuse length, the satchel arrives as a charge with a 125-tick fuse
		// and uses up the single stack.
		EntityGrenade charge = thrown(alice, ((ItemGrenade) CTB.satchelCharge).getFuseLength());
		assertTrue(charge.charge);
		assertEquals(125, charge.fuse);
		assertEquals(0, stack.field_77994_a);
		charge.func_70106_y();
	}
}
