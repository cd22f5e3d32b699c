/*
 * Each test starts in the match set up by the @Before method: no bots, block destruction on, and
 * one destruction box. noMatch removes every entity that is not a player. It then clears blocks in
 * 590..629 x 55..74 x 590..629, which covers the box and the test blocks outside it, and resets
 * the static match data and saved blocks. shell drops an EntityArtillery and ticks until it dies.
 * recorded searches brokenBlocks for what the next start will put back. The tests cover cancelled
 * block events and per-tick match rules, then what a shell breaks, then what the next startGame
 * restores.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ServerRun;
import ctb.entity.EntityArtillery;
import ctb.entity.EntityCTBFallingBlock;
import ctb.entity.EntityMachineGun;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.items.ItemGun;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

/** What a match does to the map: players cannot change it, shells break what lies in the destruction bounds, and the next start restores it. */
public class MapDamageTest
{
	/**
	 * stone compares world states by identity against this one object.
	 */
	private static final IBlockState STONE = Blocks.field_150348_b.func_176223_P();
	private ServerRun run;
	private World world;
	private EntityPlayerMP alice;

	/** A QuickSkirmish without bots whose map may be destroyed in the box 600..609 x 60..69 x 600..609. */
	@Before
	public void match() throws Exception {
		run = ServerRun.get();
		world = run.host.world;
		alice = run.player("Alice");
		alice.field_71071_by.func_174888_l();
		CTBDataHandler.setDefaultValues();
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		// A destruction box is a list of two corner positions; the test block at x 605 lies inside
		// it and the one at x 612 outside.
		CTBDataHandler.destructionBounds.add(new ArrayList<Position>(Arrays.asList(new Position(600, 60, 600), new Position(610, 70, 610))));
		run.lines("/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0", "/ctbGamerule blockDestruction true", "Alice: /startGame");
	}

	@After
	public void noMatch() {
		// The list is copied because removing entities while iterating over the world's live list
		// would change it mid-loop.
		for (Entity e : new ArrayList<Entity>(world.field_72996_f))
			if (!(e instanceof EntityPlayerMP))
				world.func_72900_e(e);
		for (int x = 590; x < 630; x++)
			for (int y = 55; y < 75; y++)
				for (int z = 590; z < 630; z++)
					world.func_175698_g(new BlockPos(x, y, z));
		// placed_mgs is static, so it is emptied to keep a gun from one test out of the next.
		EntityMachineGun.placed_mgs.clear();
		alice.func_70634_a(0, 0, 0);
		alice.field_71075_bZ.field_75098_d = false;
		CTBDataHandler.setDefaultValues();
		CTBServerTicker.resetBlocks();
		CTBServerTicker.gamemode = null;
	}

	/** A shell dropped onto the block at x, 64, z, ticked until it has burst. */
	private void shell(int x, int z) {
		EntityArtillery shell = new EntityArtillery(world);
		// Dropped from y 68, centred on the block's x and z, the shell falls onto the block at y
		// 64.
		shell.func_70107_b(x + 0.5, 68, z + 0.5);
		world.func_72838_d(shell);
		// The loop gives up after 40 ticks, and the assertion then fails if the shell has not
		// burst.
		for (int i = 0; i < 40 && !shell.field_70128_L; i++)
			run.ticks(1);
		assertTrue(shell.field_70128_L);
	}

	/** What the match recorded to restore at pos (the block broken there), or null. */
	public static IBlockState recorded(BlockPos pos) {
		// The loop does not break, so the last matching record wins; null is returned when nothing
		// was recorded at pos.
		IBlockState state = null;
		for (SavedBlock b : CTBDataHandler.brokenBlocks)
			if (new BlockPos(b.pos.x, b.pos.y, b.pos.z).equals(pos))
				state = b.blockState;
		return state;
	}

	private boolean stone(int x, int y, int z) {
		return world.func_180495_p(new BlockPos(x, y, z)) == STONE;
	}

	private boolean cancelled(net.minecraftforge.fml.common.eventhandler.Event event) {
		MinecraftForge.EVENT_BUS.post(event);
		return event.isCanceled();
	}

	@Test
	public void playersCannotBreakOrPlaceBlocksDuringAMatch() {
		assertTrue(cancelled(new BlockEvent.BreakEvent(alice)));
		assertTrue(cancelled(new BlockEvent.PlaceEvent(alice)));
		// In creative, breaking is allowed during a match; with gameType "none", placing is
		// allowed for anyone.
		alice.field_71075_bZ.field_75098_d = true;
		assertFalse(cancelled(new BlockEvent.BreakEvent(alice)));
		alice.field_71075_bZ.field_75098_d = false;
		CTBDataHandler.gameType = "none";
		assertFalse(cancelled(new BlockEvent.PlaceEvent(alice)));
	}

	@Test
	public void matchRulesForItemsHungerHorsesAndIce() {
		// the drop key: a mounted gun's item is never tossed; other items go back into the inventory, but a Panzerfaust
		ItemStack mg = new ItemStack(CTB.mg42);
		((ItemGun) CTB.mg42).createNBTData(mg);
		// The mgItem tag marks the stack as a mounted gun's item, so dropping it returns null and
		// nothing is tossed.
		mg.func_77978_p().func_74757_a("mgItem", true);
		alice.func_184201_a(EntityEquipmentSlot.MAINHAND, mg);
		assertNull(alice.func_71040_bB(false));
		alice.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(CTB.bino));
		assertNull(alice.func_71040_bB(false));
		// The dropped binoculars are back in inventory slot 0 instead of in the world.
		assertEquals(CTB.bino, alice.field_71071_by.func_70301_a(0).func_77973_b());
		alice.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(CTB.panzerfaust));
		// The Panzerfaust is the exception: the dropped entity really is in the world.
		assertTrue(world.field_72996_f.contains(alice.func_71040_bB(false)));
		alice.field_71071_by.func_174888_l();
		// hunger is refilled unless the map allows it
		alice.func_71024_bL().func_75122_a(-10, 0f);
		run.ticks(1);
		// After the change to the food stats, one match tick brings the level back to the full 20.
		assertEquals(20, alice.func_71024_bL().func_75116_a());
		// a horse without a rider goes after 1000 ticks
		EntityHorse horse = new EntityHorse(world);
		horse.func_70107_b(0, 4, 0);
		world.func_72838_d(horse);
		run.ticks(1000);
		// The horse is still alive after 1000 ticks but dead by 1002, so it is removed just past
		// the 1000-tick mark.
		assertFalse(horse.field_70128_L);
		run.ticks(2);
		assertTrue(horse.field_70128_L);
		// on the map "bulge" ice breaks under players and slows them
		CTBDataHandler.mapName = "bulge";
		world.func_175656_a(new BlockPos(620, 63, 620), Blocks.field_150432_aD.func_176223_P());
		alice.func_70634_a(620.5, 64, 620.5);
		run.ticks(1);
		assertTrue(world.func_175623_d(new BlockPos(620, 63, 620)));
		assertTrue(alice.func_70644_a(MobEffects.field_76421_d));
	}

	@Test
	public void shellsBreakBlocksOnlyInsideTheDestructionBounds() {
		world.func_175656_a(new BlockPos(605, 64, 605), STONE);
		world.func_175656_a(new BlockPos(612, 64, 605), STONE);
		shell(605, 605);
		assertFalse(stone(605, 64, 605));
		assertTrue(stone(612, 64, 605));
		// Exactly one broken block is recorded, the stone at x 605; the stone at x 612 is outside
		// the box and untouched.
		assertEquals(1, CTBDataHandler.brokenBlocks.size());
		boolean debris = false;
		// Debris shows up as at least one EntityCTBFallingBlock left in the world after the burst.
		for (Entity e : world.field_72996_f)
			debris |= e instanceof EntityCTBFallingBlock;
		assertTrue(debris);
	}

	@Test
	public void theNextStartRestoresBrokenBlocksDoorsAndRemovesPlacedOnes() {
		world.func_175656_a(new BlockPos(605, 64, 605), STONE);
		IBlockState door = CTB.bunkerDoor.func_176223_P().func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.LOWER);
		world.func_175656_a(new BlockPos(603, 64, 605), door);
		world.func_175656_a(new BlockPos(603, 65, 605), door.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER));
		shell(605, 605);
		// The burst at x 605 also took out the door two blocks away at x 603.
		assertFalse(world.func_180495_p(new BlockPos(603, 64, 605)).func_177230_c() == CTB.bunkerDoor);
		world.func_175656_a(new BlockPos(607, 64, 607), STONE);
		// removeBlocks lists positions that the next start clears, the way placed blocks are
		// removed.
		CTBDataHandler.removeBlocks.add(new Position(607, 64, 607));

		run.lines("Alice: /startGame");
		assertTrue(stone(605, 64, 605));
		// Both halves of the door come back with their half property intact.
		assertEquals(BlockDoor.EnumDoorHalf.LOWER, world.func_180495_p(new BlockPos(603, 64, 605)).func_177229_b(BlockDoor.field_176523_O));
		assertEquals(BlockDoor.EnumDoorHalf.UPPER, world.func_180495_p(new BlockPos(603, 65, 605)).func_177229_b(BlockDoor.field_176523_O));
		assertFalse(stone(607, 64, 607));
		assertTrue(CTBDataHandler.brokenBlocks.isEmpty() && CTBDataHandler.removeBlocks.isEmpty());
	}

	@Test
	public void aMachineGunNestKnockedOutInAMatchStandsAgainAfterTheNextStart() {
		world.func_175656_a(new BlockPos(605, 64, 605), STONE);
		EntityMachineGun mg = new EntityMachineGun(world, 605, 65, 605, 1);
		mg.gunStack = new ItemStack(CTB.mg42);
		world.func_72838_d(mg);
		shell(605, 605);
		// One more tick passes after the burst before the gun is checked as dead.
		run.ticks(1);
		assertTrue(mg.field_70128_L);
		// The single brokenMGs record is what the next start rebuilds the gun from: position
		// 605/65, direction 1 and the mg42 item.
		assertEquals(1, CTBDataHandler.brokenMGs.size());

		run.lines("Alice: /startGame");
		EntityMachineGun again = null;
		for (Entity e : world.field_72996_f)
			if (e instanceof EntityMachineGun && !e.field_70128_L)
				again = (EntityMachineGun) e;
		assertEquals(605, again.blockX);
		assertEquals(65, again.blockY);
		assertEquals(1, again.direction);
		assertEquals(CTB.mg42, again.gunStack.func_77973_b());
		assertTrue(stone(605, 64, 605));
	}
}
