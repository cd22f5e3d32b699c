/*
 * Tests falling entities in a running match: the parachute item and its entity, debris that lands
 * as a block, and the airdrop crate lowered under a parachute. SoldierTest.match and standAt set
 * up the match and the player's spot. Each entity is added to the server world and ticked until it
 * lands or a tick limit runs out.
 */
package ctb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class FallingThingsTest
{
	/**
	 * Returns the first EntityParachute in the list that p.func_184188_bt() returns, or null when
	 * there is none.
	 */
	static EntityParachute parachuteOf(EntityPlayerMP p) {
		for (Object e : p.func_184188_bt())
			if (e instanceof EntityParachute)
				return (EntityParachute) e;
		return null;
	}

	@Test
	public void parachuteOpensOnceInTheAirBrakesTheFallAndGoesOnLandingOrWhenShotThrough() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 1);
		EntityPlayerMP alice = SoldierTest.standAt(run, "Alice", 520.5, 400.5, 0);
		run.ticks(2); // settled on the stone
		alice.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.parachute, 2));
		assertEquals(EnumActionResult.FAIL, CTB.parachute.func_77659_a(world, alice, EnumHand.MAIN_HAND).func_188397_a()); // on the ground
		alice.func_70634_a(520.5, 60, 400.5); // high over the plain
		// One tick lets the server see her high in the air before the item is used.
		run.ticks(1);
		assertEquals(EnumActionResult.SUCCESS, CTB.parachute.func_77659_a(world, alice, EnumHand.MAIN_HAND).func_188397_a());
		EntityParachute chute = parachuteOf(alice);
		assertTrue(world.field_72996_f.contains(chute));
		assertEquals(EnumActionResult.FAIL, CTB.parachute.func_77659_a(world, alice, EnumHand.MAIN_HAND).func_188397_a()); // one at a time
		// Only the successful use took an item: the 2 became 1.
		assertEquals(1, alice.func_184614_ca().field_77994_a);

		run.ticks(45); // long enough to fall the 56 blocks without it
		assertFalse(alice.field_70122_E);
		assertEquals(0F, alice.field_70143_R, 0F); // the fall is broken
		assertEquals(alice.field_70163_u + 1.35, chute.field_70163_u, 1e-6); // carried over her
		// At most 100 more ticks for the landing; she comes down at y 4 with health still at 20,
		// so the fall did no damage.
		for (int t = 0; t < 100 && !alice.field_70122_E; t++)
			run.ticks(1);
		assertEquals(4, alice.field_70163_u, 0); // touched down on the grass
		assertEquals(20, alice.func_110143_aJ(), 0);
		// The chute is dead one tick after she lands.
		run.ticks(1);
		assertTrue(chute.field_70128_L);

		alice.func_70634_a(520.5, 60, 400.5);
		run.ticks(1);
		assertEquals(EnumActionResult.SUCCESS, CTB.parachute.func_77659_a(world, alice, EnumHand.MAIN_HAND).func_188397_a()); // the first is gone
		EntityParachute second = parachuteOf(alice);
		// 61 damage with no source destroys the second chute, and her list is then empty.
		second.func_70097_a(null, 61);
		run.ticks(1);
		assertTrue(second.field_70128_L);
		assertTrue(alice.func_184188_bt().isEmpty());
		// Ends the match for the tests that share this server.
		run.lines("Alice: /stopGame");
	}

	@Test
	public void debrisFallsAndLandsAsItsBlockOrBrickRubbleWhichTheMatchRecords() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 1);
		SoldierTest.standAt(run, "Alice", 548.5, 400.5, 0);
		// Three falling blocks at y 70.5 over ground whose top is at y 64: a vanilla block at x
		// 542, CTB bricks at 554 and a bunker door at 546.
		EntityCTBFallingBlock stone = new EntityCTBFallingBlock(world, 542.5, 70.5, 400.5, Blocks.field_150347_e.func_176223_P());
		EntityCTBFallingBlock bricks = new EntityCTBFallingBlock(world, 554.5, 70.5, 400.5, CTB.bricks.func_176223_P());
		EntityCTBFallingBlock door = new EntityCTBFallingBlock(world, 546.5, 70.5, 400.5, CTB.bunkerDoor.func_176223_P());
		for (EntityCTBFallingBlock e : Arrays.asList(stone, bricks, door))
			world.func_72838_d(e);
		run.ticks(1);
		assertTrue(door.field_70128_L); // doors are never carried
		// Up to 60 ticks for the other two to land.
		for (int t = 0; t < 60 && !(stone.field_70128_L && bricks.field_70128_L); t++)
			run.ticks(1);
		// The vanilla block lands as itself at y 64.
		assertEquals(Blocks.field_150347_e, world.func_180495_p(new BlockPos(542, 64, 400)).func_177230_c());
		Block rubble = world.func_180495_p(new BlockPos(554, 64, 400)).func_177230_c();
		// Bricks land as one of the three sizes of brick pile.
		assertTrue(Arrays.asList(CTB.brick_pile_small, CTB.brick_pile_medium, CTB.brick_pile_large).contains(rubble));
		// The door leaves nothing behind.
		assertTrue(world.func_175623_d(new BlockPos(546, 64, 400)));
		// The vanilla block's landing spot is in removeBlocks, the list that /resetValues clears.
		boolean recorded = false;
		for (Position p : CTBDataHandler.removeBlocks)
			recorded |= p.x == 542 && p.y == 64 && p.z == 400;
		assertTrue(recorded);
		run.lines("Alice: /stopGame");
	}

	@Test
	public void airdroppedCrateComesDownUnderItsParachute() throws Exception {
		ClientRun client = ClientRun.get();
		ServerRun run = client.server;
		World world = run.host.world;
		SoldierTest.match(run, "Carl", 2);
		SoldierTest.standAt(run, "Carl", 530.5, 420.5, 0);
		// as the airdrop sends it
		EntityFallschirmjagerCrate crate = new EntityFallschirmjagerCrate(world);
		crate.addItems();
		crate.func_70107_b(530.5, 70, 422.5);
		world.func_72838_d(crate);
		EntityParachute chute = new EntityParachute(world, crate);
		world.func_72838_d(chute);
		// Up to 400 ticks here, against 100 for the player's landing above.
		for (int t = 0; t < 400 && !crate.field_70122_E; t++)
			run.ticks(1);
		// It lands at y 64, on the ground.
		assertEquals(64, crate.field_70163_u, 1e-6);
		// The chute is dead one tick after the crate lands.
		run.ticks(1);
		assertTrue(chute.field_70128_L);
		// The crate is removed so it is not left in the world the tests share.
		crate.func_70106_y();
		run.lines("Alice: /stopGame");
	}
}
