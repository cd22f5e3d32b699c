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
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BunkerDoorTest
{
	static final BlockPos LOWER = new BlockPos(60, 64, 60), UPPER = LOWER.func_177984_a();

	/** A closed north-facing bunker door on stone, both halves placed as the door item places them. */
	static World placeDoor() throws Exception {
		World world = ServerRun.get().host.world;
		world.func_175656_a(LOWER.func_177977_b(), Blocks.field_150348_b.func_176223_P());
		world.func_175656_a(UPPER, Blocks.field_150350_a.func_176223_P());
		world.func_175656_a(LOWER, Blocks.field_150350_a.func_176223_P());
		world.func_175656_a(LOWER, CTB.bunkerDoor.func_176223_P().func_177226_a(BlockDoor.field_176520_a, EnumFacing.NORTH));
		world.func_175656_a(UPPER, CTB.bunkerDoor.func_176223_P().func_177226_a(BlockDoor.field_176520_a, EnumFacing.NORTH).func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER));
		return world;
	}

	static boolean use(World world, BlockPos pos, EntityPlayerMP p) {
		return CTB.bunkerDoor.func_180639_a(world, pos, world.func_180495_p(pos), p, EnumHand.MAIN_HAND, EnumFacing.NORTH, 0, 0, 0);
	}

	static boolean open(World world) {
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
		List<String> said = run.during(() -> assertTrue(use(world, UPPER, alice)));
		assertTrue(ServerRun.said(said, "Alice", "You can't unlock/lock the door from this side..."));
		assertFalse(((TileBunkerDoor) world.func_175625_s(LOWER)).locked);
		alice.field_70177_z = 0;
		use(world, UPPER, alice);
		assertTrue(((TileBunkerDoor) world.func_175625_s(LOWER)).locked);
		assertTrue(((TileBunkerDoor) world.func_175625_s(UPPER)).locked);

		alice.func_70095_a(false);
		said = run.during(() -> assertFalse(use(world, LOWER, alice)));
		assertTrue(ServerRun.said(said, "Alice", "This door is locked..."));
		assertFalse(open(world));
	}

	@Test
	public void doorWithoutSupportOrUpperHalfIsRemovedAndRecordedInAGame() throws Exception {
		ServerRun run = ServerRun.get();
		World world = placeDoor();
		run.lines("Alice: /startGame");
		world.func_175656_a(LOWER.func_177977_b(), Blocks.field_150350_a.func_176223_P());
		assertTrue(world.func_175623_d(LOWER));
		assertTrue(world.func_175623_d(UPPER));
		assertEquals(CTB.bunkerDoor, MapDamageTest.recorded(LOWER).func_177230_c());
		run.lines("Alice: /stopGame");
	}
}
