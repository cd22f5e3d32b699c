/*
 * Tests barbed wire on the shared server and client. cut calls the wire block's activation the way
 * the game does for a main-hand click on its top face. The tests check the wire's health on its
 * tile, the damage and slowing of entities inside it, XP, and the map damage record.
 */
package ctb.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.handlers.MapDamageTest;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityCTBZombie;
import ctb.tileentity.TileBarbedWire;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BarbedWireTest
{
	static boolean cut(World world, BlockPos pos, EntityPlayerMP player) {
		return CTB.barbedWire.func_180639_a(world, pos, world.func_180495_p(pos), player, EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0);
	}

	@Test
	public void wireCuttersBreakTheWireDuringAGameWhichRecordsIt() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		EntityPlayerMP alice = SupplyBlocksTest.soldier(run, "Alice", 1);
		BlockPos pos = new BlockPos(40, 64, 40);
		world.func_175656_a(pos, CTB.barbedWire.func_176223_P());
		alice.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.wirecutters));
		int xp = CTBPlayer.get(alice).getXPForNation();
		// Six cuts take fresh wire from 200 to 20, 30 each; after five ticks of mending it has 25,
		// so the seventh cut of 30 breaks it.
		for (int i = 0; i < 6; i++)
			assertTrue(cut(world, pos, alice));
		assertEquals(20, ((TileBarbedWire) world.func_175625_s(pos)).health);
		run.ticks(5); // the wire mends one point a tick
		assertEquals(25, ((TileBarbedWire) world.func_175625_s(pos)).health);
		cut(world, pos, alice);
		assertTrue(world.func_175623_d(pos));
		// Breaking the wire gives 10 XP; the value was taken before the cuts, so only this counts.
		assertEquals(xp + 10, CTBPlayer.get(alice).getXPForNation());
		assertEquals(CTB.barbedWire, MapDamageTest.recorded(pos).func_177230_c());
		run.lines("Alice: /stopGame");
	}

	@Test
	public void wireHurtsMovingCreaturesSlowsItemsAndSparesTheStillOnes() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SupplyBlocksTest.soldier(run, "Alice", 1); // in a match, where zombies are kept
		BlockPos pos = new BlockPos(42, 4, 40); // on the ground
		world.func_175656_a(pos, CTB.barbedWire.func_176223_P());
		EntityCTBZombie zombie = new EntityCTBZombie(world);
		zombie.func_110163_bv(); // kept with no player near
		zombie.field_70714_bg.field_75782_a.clear(); // and its AI taken away, so it moves only as pushed
		zombie.func_70080_a(42.5, 4, 40.5, 0, 0);
		world.func_72838_d(zombie);
		float health = zombie.func_110143_aJ();
		// With no motion the zombie takes no damage; only moving in the wire hurts.
		run.ticks(2); // standing still in the wire
		assertEquals(health, zombie.func_110143_aJ(), 0f);
		zombie.func_70016_h(0.2, 0, 0);
		run.ticks(1);
		// One tick at 0.2 blocks a tick costs 2 health.
		assertEquals(health - 2, zombie.func_110143_aJ(), 0f);
		assertTrue(zombie.field_70134_J);
		double x = zombie.field_70165_t;
		run.ticks(1); // held back: a quarter of its way
		// 0.25 × 0.2 × 0.91 = 0.0455 blocks moved in that tick, checked to within 1e-9.
		assertEquals(0.25 * 0.2 * 0.91, zombie.field_70165_t - x, 1e-9);
		zombie.func_70106_y();

		EntityItem item = new EntityItem(world, 42.5, 4, 40.5, new ItemStack(CTB.bandage));
		item.func_70016_h(0.1, 0, 0);
		world.func_72838_d(item);
		run.ticks(1);
		assertTrue(item.field_70134_J);
		// The item is slowed like the zombie but stays in the world.
		assertTrue(item.func_70089_S());
		item.func_70106_y();

		// without wire cutters the wire is not used
		EntityPlayerMP bob = ServerRun.get().player("Bob");
		bob.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		assertFalse(cut(world, pos, bob));
		// 200 is the health of untouched wire, unchanged by the refused use.
		assertEquals(200, ((TileBarbedWire) world.func_175625_s(pos)).health);

		// in training the wire is mended instead of broken
		bob.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.wirecutters));
		CTBPlayer.get(bob).training = true;
		// Seven cuts would break the wire, as the first test shows, so full health afterwards
		// means none of them did.
		List<String> said = ServerRun.get().during(() -> { for (int i = 0; i < 7; i++) cut(world, pos, bob); });
		CTBPlayer.get(bob).training = false;
		assertTrue(ServerRun.said(said, "Bob", "You can't break barbed wire in training mode."));
		assertEquals(200, ((TileBarbedWire) world.func_175625_s(pos)).health);
		run.lines("Alice: /stopGame");
	}

	@Test
	public void aPlayerInTheWireIsStoppedOnHisClientAndHurtOnTheServer() throws Exception {
		ClientRun client = ClientRun.get();
		EntityPlayerSP carl = client.player();
		BlockPos pos = new BlockPos(44, 4, 40);
		client.server.host.world.func_175656_a(pos, CTB.barbedWire.func_176223_P());
		client.mc.field_71441_e.func_175656_a(pos, CTB.barbedWire.func_176223_P()); // as the connection copies it
		carl.func_70634_a(44.2, 4, 40.5);
		client.twin.func_70634_a(44.2, 4, 40.5);
		client.twin.func_70606_j(20);
		carl.func_70016_h(0.3, 0, 0); // pushed on through it
		client.mc.field_71441_e.func_72835_b();
		double x = carl.field_70165_t;
		// The loop stops at the twin's first damage, or after 200 ticks so a missing hit cannot
		// hang the test.
		for (int t = 0; t < 200 && client.twin.func_110143_aJ() == 20; t++) {
			client.mc.field_71441_e.func_72835_b();
			client.server.ticks(1);
		}
		// The client player's x stays where it was after the first tick in the wire, although its
		// motion was 0.3.
		assertEquals(x, carl.field_70165_t, 0); // stopped at once
		// From 20 to 18, the same 2 points the zombie lost.
		assertEquals(18, client.twin.func_110143_aJ(), 0f);
	}
}
