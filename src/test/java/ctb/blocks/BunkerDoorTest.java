/*
 * Tests the bunker door block on the shared server. placeDoor puts a closed door on stone through
 * its item as Alice, use calls the block's activation as the game does, and open reads the door's
 * open state from the lower half. The tests go through opening, locking from the right side only,
 * and removal once the stone below is gone.
 */
package ctb.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import ctb.CTB;
import ctb.ServerRun;
import ctb.handlers.MapDamageTest;
import ctb.tileentity.TileBunkerDoor;
import net.minecraft.block.BlockDoor;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BunkerDoorTest
{
	/**
	 * Fixed positions reused by both tests; placeDoor sets both cells to air first, so a door left
	 * by an earlier test is replaced.
	 */
	static final BlockPos LOWER = new BlockPos(60, 64, 60), UPPER = LOWER.func_177984_a();

	/** A closed bunker door stood on stone by its item, used on the stone's top face by Alice looking north, as the client start's "use X Y Z" does. */
	static World placeDoor() throws Exception {
		World world = ServerRun.get().host.world;
		EntityPlayerMP alice = ServerRun.get().player("Alice");
		// The stone below supports the door; the second test removes it.
		world.func_175656_a(LOWER.func_177977_b(), Blocks.field_150348_b.func_176223_P());
		world.func_175656_a(UPPER, Blocks.field_150350_a.func_176223_P());
		world.func_175656_a(LOWER, Blocks.field_150350_a.func_176223_P());
		ItemStack stack = new ItemStack(CTB.itemBunkerDoor);
		alice.func_184201_a(EntityEquipmentSlot.MAINHAND, stack);
		alice.field_70177_z = 180;
		// The item is used on the stone's top face with hit point (0.5, 1.0, 0.5), so the door
		// goes into LOWER and its upper half into UPPER.
		assertEquals(EnumActionResult.SUCCESS, CTB.itemBunkerDoor.func_180614_a(alice, world, LOWER.func_177977_b(), EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1.0F, 0.5F));
		// Empty afterwards: placing used up the one door in the stack.
		assertTrue(stack.func_190926_b());
		assertEquals(EnumFacing.NORTH, world.func_180495_p(LOWER).func_177229_b(BlockDoor.field_176520_a));
		assertEquals(BlockDoor.EnumDoorHalf.UPPER, world.func_180495_p(UPPER).func_177229_b(BlockDoor.field_176523_O));
		return world;
	}

	static boolean use(World world, BlockPos pos, EntityPlayerMP p) {
		return CTB.bunkerDoor.func_180639_a(world, pos, world.func_180495_p(pos), p, EnumHand.MAIN_HAND, EnumFacing.NORTH, 0, 0, 0);
	}

	static boolean open(World world) {
		// Only LOWER is read; the results after using UPPER show that both halves act on this one
		// state.
		return world.func_180495_p(LOWER).func_177229_b(BlockDoor.field_176519_b);
	}

	@Test
	public void doorOpensFromEitherHalfAndLocksOnlyFromItsFacingSide() throws Exception {
		ServerRun run = ServerRun.get();
		World world = placeDoor();
		EntityPlayerMP alice = run.player("Alice");
		alice.func_70095_a(false);
		assertTrue(use(world, LOWER, alice));
		assertTrue(open(world));
		assertTrue(use(world, UPPER, alice));
		assertFalse(open(world));

		alice.func_70095_a(true);
		alice.field_70177_z = 90; // facing the wrong way
		// The use is still handled and returns true, although nothing gets locked.
		List<String> said = run.during(() -> assertTrue(use(world, UPPER, alice)));
		assertTrue(ServerRun.said(said, "Alice", "You can't unlock/lock the door from this side..."));
		assertFalse(((TileBunkerDoor) world.func_175625_s(LOWER)).locked);
		alice.field_70177_z = 0;
		use(world, UPPER, alice);
		// One lock from the facing side marks the tiles of both halves.
		assertTrue(((TileBunkerDoor) world.func_175625_s(LOWER)).locked);
		assertTrue(((TileBunkerDoor) world.func_175625_s(UPPER)).locked);

		alice.func_70095_a(false);
		// A locked door refuses to open, and use returns false.
		said = run.during(() -> assertFalse(use(world, LOWER, alice)));
		assertTrue(ServerRun.said(said, "Alice", "This door is locked..."));
		assertFalse(open(world));
	}

	@Test
	public void doorWithoutSupportOrUpperHalfIsRemovedAndRecordedInAGame() throws Exception {
		ServerRun run = ServerRun.get();
		World world = placeDoor();
		run.lines("Alice: /startGame");
		// Removing the support while a game runs takes out both halves and records the lower one.
		world.func_175656_a(LOWER.func_177977_b(), Blocks.field_150350_a.func_176223_P());
		assertTrue(world.func_175623_d(LOWER));
		assertTrue(world.func_175623_d(UPPER));
		assertEquals(CTB.bunkerDoor, MapDamageTest.recorded(LOWER).func_177230_c());
		run.lines("Alice: /stopGame");
	}
}
