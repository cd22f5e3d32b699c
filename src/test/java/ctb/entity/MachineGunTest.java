/*
 * Drives an EntityMachineGun through a server-only match and then through a client-and-server run,
 * checking who may mount it, how its ammunition is kept, when it can be knocked down, and how the
 * held gun item and the B key tie a player to it. Both tests build the gun the same way: an mg42
 * stack given NBT data and an ammo count, then spawned into the host world. Each test removes what
 * it added, ends the match or clears placed_mgs and resets the bipod, so later tests in the same
 * world start clean.
 */
package ctb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.KeyBindingsTest;
import ctb.items.ItemGun;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MachineGunTest
{
	@Test
	public void gunnerMountsFromBehindAndTheGunIsRefilledForTheMatchAndKnockedDownOnlyOutsideIt() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 1, "Bob", 2);
		EntityPlayerMP alice = SoldierTest.standAt(run, "Alice", 480.5, 398.5, 90), bob = SoldierTest.standAt(run, "Bob", 482.5, 398.5, 0);
		ItemGun mg42 = (ItemGun) CTB.mg42;
		EntityMachineGun mg = new EntityMachineGun(world, 480, 64, 400, 0);
		mg.gunStack = new ItemStack(mg42);
		mg42.createNBTData(mg.gunStack);
		// Starting from zero rounds lets the check after the ticks below tell a refill apart from
		// the stack's own count.
		mg42.setAmmoCount(mg.gunStack, 0);
		world.func_72838_d(mg);

		mg.func_184230_a(alice, EnumHand.MAIN_HAND); // facing the side, not the gun's way
		assertNull(mg.gunner);
		alice.field_70177_z = 0;
		// run.during collects the chat lines sent while the use runs, so the hint sent to Alice
		// can be checked.
		List<String> said = run.during(() -> mg.func_184230_a(alice, EnumHand.MAIN_HAND));
		assertEquals(alice, mg.gunner);
		assertTrue(ServerRun.said(said, "Alice", "to quit using"));
		assertEquals(399.5, alice.field_70161_v, 1e-6); // placed behind the gun
		// Bob's use while Alice mans the gun leaves her in place: there is one gunner at a time.
		mg.func_184230_a(bob, EnumHand.MAIN_HAND);
		assertEquals(alice, mg.gunner);
		assertFalse(mg.func_70097_a(new EntityDamageSource("player", bob), 5)); // manned
		// A second use by the gunner herself dismounts her.
		mg.func_184230_a(alice, EnumHand.MAIN_HAND);
		assertNull(mg.gunner);
		// 42 ticks, the same wait match() allows after /startGame, give the unmanned gun's update
		// time to run while the match is on.
		run.ticks(42);
		assertEquals(mg42.getMaxAmmo(), mg.getAmmo()); // refilled once for the running match

		assertFalse(mg.func_70097_a(new EntityDamageSource("player", bob), 5)); // a match is on
		// A plain DamageSource constant, with no Bob behind it, is refused too.
		assertFalse(mg.func_70097_a(DamageSource.field_76377_j, 5));
		// Once /stopGame ends the match, the same hit by Bob succeeds and the gun dies, leaving
		// its mg42 as an item in the world.
		run.lines("Alice: /stopGame");
		assertTrue(mg.func_70097_a(new EntityDamageSource("player", bob), 5));
		assertTrue(mg.field_70128_L);
		EntityItem dropped = null;
		// The drop is found by scanning the world's entity list for an EntityItem holding the
		// mg42; its x of 480.5 is half a block past the 480 passed to the constructor.
		for (Entity e : world.field_72996_f)
			if (e instanceof EntityItem && ((EntityItem) e).func_92059_d().func_77973_b() == mg42)
				dropped = (EntityItem) e;
		assertEquals(480.5, dropped.field_70165_t, 1e-6);
		// The drop and the bipod value are cleared so later tests in this world do not see them.
		dropped.func_70106_y();
		CTBPlayer.get(alice).setBipod(0); // as B would leave it
	}

	@Test
	public void theMountedGunnerHoldsTheGunFiresItsRoundsAndLetsGoWithB() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "None";
		World world = c.server.host.world;
		// The block at y 64 is the ground under the gun built at y 65; it is cleared again at the
		// end.
		world.func_175656_a(new BlockPos(710, 64, 710), Blocks.field_150347_e.func_176223_P());
		ItemGun mg42 = (ItemGun) CTB.mg42;
		EntityMachineGun mg = new EntityMachineGun(world, 710, 65, 710, 0);
		mg.gunStack = new ItemStack(mg42);
		mg42.createNBTData(mg.gunStack);
		mg42.setAmmoType(mg.gunStack, 0);
		mg42.setAmmoCount(mg.gunStack, 50);
		world.func_72838_d(mg);
		EntityMachineGun copy = new EntityMachineGun(c.mc.field_71441_e, 710, 65, 710, 0); // the client's, as the connection makes it
		// The id is set by reflection to the server gun's id, so what the server sends about that
		// id reaches this copy; the test then expects CTBClientTicker.mg to be this very object.
		Field id = Entity.class.getDeclaredField("entityId");
		id.setAccessible(true);
		id.setInt(copy, mg.func_145782_y());
		c.mc.field_71441_e.func_72838_d(copy);
		c.twin.func_70080_a(710.5, 65, 709.5, 0, 0); // behind it, facing its way, hands empty
		c.twin.field_71071_by.func_174888_l();

		mg.func_184230_a(c.twin, EnumHand.MAIN_HAND); // the use on it, as the server takes it
		// One tick lets the mount reach the client: the held stack then carries the mgItem flag
		// and the gun's 50 rounds.
		c.tick();
		ItemStack held = c.twin.func_184614_ca();
		assertTrue(held.func_77978_p().func_74767_n("mgItem"));
		assertEquals(50, mg42.getAmmoCount(held));
		assertSame(copy, CTBClientTicker.mg);
		c.player().func_184611_a(EnumHand.MAIN_HAND, held.func_77946_l()); // what the connection keeps in step
		c.player().func_70080_a(710.5, 65, 709.5, 0, 0);
		c.server.ticks(25); // past the gunner's settling time, still holding it
		assertSame(c.twin, mg.gunner);

		for (int i = 0; i < 21; i++) { // the fire button up, then down for a tick
			ClientRun.buttonsDown(i < 20 ? new int[0] : new int[] { 0 });
			// Each pass runs one client tick by hand, in order: player tick start, client world
			// tick, player tick end, posted on the Forge bus.
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, c.player()));
			c.mc.field_71441_e.func_72835_b();
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, c.player()));
		}
		// All buttons are released so later tests do not start with fire held down.
		ClientRun.buttonsDown();
		int left = mg42.getAmmoCount(c.twin.func_184614_ca());
		assertTrue(left < 50);
		// After one server tick the gun's own count equals the rounds left on the held stack, so
		// shots fired from the held item are carried back to the gun.
		c.server.ticks(1);
		assertEquals(left, mg.getAmmo());

		// B dismounts: the gunner is cleared and the gun stack leaves the hand.
		KeyBindingsTest.press(c, Keyboard.KEY_B);
		assertNull(mg.gunner);
		assertTrue(c.twin.func_184614_ca().func_190926_b());
		// Both gun entities, the static placed_mgs list and the ground block are removed so the
		// next test finds none of them.
		world.func_72900_e(mg);
		c.mc.field_71441_e.func_72900_e(copy);
		EntityMachineGun.placed_mgs.clear();
		world.func_175698_g(new BlockPos(710, 64, 710));
	}
}
