/*
 * Checks EntityCTBZombie's targeting, what may hurt it, how noise draws it, and how its type,
 * overlay and skin reach the client. Side 3 is the zombies' side here: Alice on it is passed over
 * for Bob on side 1, and her gun damage does nothing. zombie() spawns one that is kept with no
 * player near and is also used by ProjectilesTest. The noise test feeds a real PacketGunFire
 * through the channel's delivery method by reflection, so the server's own handling of a shot
 * runs.
 */
package ctb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.items.ItemGrenade;
import ctb.items.ItemGun;
import ctb.packet.server.PacketGunFire;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class ZombieTest
{
	@Test
	public void zombieHitsTheNearestNonZombieAndOnlyNonZombiePlayersCanHurtIt() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 3, "Bob", 1);
		EntityPlayerMP alice = SoldierTest.standAt(run, "Alice", 560.5, 400.5, 0), bob = SoldierTest.standAt(run, "Bob", 561.5, 400.5, 0);
		EntityCTBZombie zombie = zombie(world, 560.5, 64, 402.5); // Alice, of the zombies' side, is nearer
		// Alice is 2 blocks from the zombie and Bob about 2.24, so picking Bob shows that side,
		// not distance, decides.
		run.ticks(60);
		assertSame(bob, zombie.func_70638_az());
		assertTrue(bob.func_110143_aJ() < 20F);
		assertEquals(20F, alice.func_110143_aJ(), 0F);
		float full = zombie.func_110143_aJ();
		// Gun damage from Alice is refused and leaves health unchanged; the same 4 from Bob takes
		// exactly 4.
		assertFalse(zombie.func_70097_a(CTB.causeGunDamage(alice), 4));
		assertEquals(full, zombie.func_110143_aJ(), 0F);
		assertTrue(zombie.func_70097_a(CTB.causeGunDamage(bob), 4));
		assertEquals(full - 4, zombie.func_110143_aJ(), 0F);
		zombie.func_70106_y();
		run.lines("Alice: /stopGame");
	}

	@Test
	public void aShotAndAGrenadesBlastDrawIdleZombiesToThem() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 1, "Bob", 1);
		EntityPlayerMP alice = SoldierTest.standAt(run, "Alice", 700.5, 400.5, 0);
		SoldierTest.standAt(run, "Bob", 700.5, 200.5, 0);
		alice.func_70634_a(700.5, 4, 400.5); // on the ground, as the zombies
		// drawn is 50 blocks from Alice, blasted 120; the shot reaches the first and not the
		// second.
		EntityCTBZombie drawn = zombie(world, 700.5, 4, 450.5), blasted = zombie(world, 700.5, 4, 520.5);
		run.ticks(40);
		assertTrue(drawn.func_70032_d(alice) > 40); // beyond its follow range it stays about its place
		// a shot, as the gun's client reports it
		ItemGun garand = (ItemGun) CTB.garand;
		ItemStack gun = new ItemStack(garand);
		garand.createNBTData(gun);
		garand.setAmmoCount(gun, 8);
		alice.func_184611_a(EnumHand.MAIN_HAND, gun);
		// deliver is private in SimpleNetworkWrapper, so reflection calls it with the server side
		// and Alice's connection, as if the packet came from her client.
		Method deliver = SimpleNetworkWrapper.class.getDeclaredMethod("deliver", IMessage.class, Side.class, NetHandlerPlayServer.class, boolean.class);
		deliver.setAccessible(true);
		deliver.invoke(CTB.ctbChannel, new PacketGunFire(alice, true, false, true), Side.SERVER, alice.field_71135_a, true);
		// drawn's getZ becomes 400, Alice's z of 400.5 cut to a whole block, while blasted's stays
		// 0.
		assertEquals(400, drawn.getZ());
		assertEquals(0, blasted.getZ()); // beyond the shot's reach
		// a grenade's blast, out of the first one's reach
		EntityGrenade grenade = new EntityGrenade(world, alice, true, false, false, (ItemGrenade) CTB.fragGrenade);
		// Fuse 2 so the blast comes within the 5 ticks; at 730.5, 530.5 it lies about 31.6 blocks
		// from blasted, whose getZ then becomes 530.
		grenade.fuse = 2;
		world.func_72838_d(grenade);
		grenade.func_70107_b(730.5, 4, 530.5);
		grenade.func_70016_h(0, 0, 0);
		run.ticks(5);
		assertEquals(530, blasted.getZ());
		// Each loop waits up to its cap for the zombie to come within 3 blocks of the noise; drawn
		// gets 600 ticks for its 50 blocks.
		for (int t = 0; t < 400 && blasted.func_70011_f(730.5, 4, 530.5) > 3; t++)
			run.ticks(1);
		assertTrue(blasted.func_70011_f(730.5, 4, 530.5) <= 3);
		for (int t = 0; t < 600 && drawn.func_70032_d(alice) > 3; t++)
			run.ticks(1);
		assertTrue(drawn.func_70032_d(alice) <= 3);
		for (Entity e : new Entity[] { drawn, blasted, grenade })
			e.func_70106_y();
		run.lines("Alice: /stopGame");
	}

	@Test
	public void aZombieReachesTheClientWithItsTypeOverlayAndSkin() throws Exception {
		ClientRun c = ClientRun.get();
		EntityCTBZombie zombie = zombie(c.server.host.world, 800.5, 4, 800.5);
		zombie.setType(2);
		zombie.setOverlay(1);
		zombie.setSkin(3);
		WorldClient shown = c.mc.field_71441_e;
		c.mc.field_71441_e = new WorldClient(0); // a client world of its own, that the copies of other tests' entities stay out of
		try {
			new NetHandlerPlayClient(c.mc, c.twin).tick(); // what the connection sends the client on its next tick
			// The copy is looked up under the server zombie's id.
			EntityCTBZombie copy = (EntityCTBZombie) c.mc.field_71441_e.func_73045_a(zombie.func_145782_y());
			assertNotNull(copy);
			assertEquals(2, copy.getType());
			// overlay and skin are private fields, read by reflection on both entities and
			// compared.
			for (String field : new String[] { "overlay", "skin" }) {
				Field f = EntityCTBZombie.class.getDeclaredField(field);
				f.setAccessible(true);
				assertEquals(f.get(zombie), f.get(copy));
			}
		} finally {
			c.mc.field_71441_e = shown;
			zombie.func_70106_y();
		}
	}

	/** A zombie at the place, kept even with no player near. */
	static EntityCTBZombie zombie(World world, double x, double y, double z) {
		EntityCTBZombie zombie = new EntityCTBZombie(world);
		zombie.func_110163_bv();
		zombie.func_70080_a(x, y, z, 0, 0);
		world.func_72838_d(zombie);
		return zombie;
	}
}
