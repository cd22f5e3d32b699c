/*
 * Tests the map-making tools on the server: the wave base tool that sets spawns and the central
 * point, the path point tool that only the path maker can use, and the break and physics zone
 * tools. Each use goes through use(), which sets sneaking and then uses the tool from the main
 * hand inside ServerRun.during, returning the chat lines so messages can be checked. Across these
 * tests a sneaking use switches the tool's mode and a plain use acts. Each test puts back the
 * CTBDataHandler lists it changes and removes the blocks it places.
 */
package ctb.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ctb.CTB;
import ctb.ServerRun;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.HostStart;

public class MapToolsTest
{
	/** The player stands on nothing, looking down at a stone block one ahead: (x, 64, z + 1). */
	private static EntityPlayerMP lookingAtStone(String name, int x, int z) throws Exception
	{
		EntityPlayerMP p = Play.player(name, x + 0.5, 65, z + 0.5);
		p.field_70125_A = 60F;
		p.field_70170_p.func_175656_a(new BlockPos(x, 64, z + 1), Blocks.field_150348_b.func_176223_P());
		return p;
	}

	private static List<String> use(EntityPlayerMP p, Item tool, boolean sneaking) throws Exception
	{
		p.func_70095_a(sneaking);
		// Returns the lines sent to players while the action ran, so callers can check the tool's
		// reply.
		return ServerRun.get().during(() -> tool.func_77659_a(p.field_70170_p, p, EnumHand.MAIN_HAND));
	}

	private static String pos(Position p)
	{
		// Each coordinate is cut to an int, so 400.5 becomes 400 and a position compares as a
		// string such as "400,65,401".
		return (int) p.x + "," + (int) p.y + "," + (int) p.z;
	}

	@Test
	public void waveBaseToolSetsSpawnsAndTheCentralPointAndSwitchesToQuickSkirmish() throws Exception {
		EntityPlayerMP alice = lookingAtStone("Alice", 400, 400);
		Play.hold(alice, CTB.waveBaseS, 1);
		// The current spawns and points are saved here and restored in finally, even if an
		// assertion fails.
		Position lobby = CTBDataHandler.lobbySpawn, central = CTBDataHandler.centralPoint;
		List<Position> attack = new ArrayList<Position>(CTBDataHandler.attackSpawns), allies = new ArrayList<Position>(CTBDataHandler.allySpawns);
		try {
			Play.outsideAGame(() -> {
				// A sneaking use picks the Ally spawnpoint mode. A plain use sets the spawn at
				// 400,65,401, the block above the stone, and switches the game type to
				// QuickSkirmish.
				assertTrue(ServerRun.said(use(alice, CTB.waveBaseS, true), "Alice", "set the Ally spawnpoint"));
				assertTrue(ServerRun.said(use(alice, CTB.waveBaseS, false), "Alice", "Set the Ally spawnpoint!"));
				assertEquals("400,65,401", pos(CTBDataHandler.allySpawns.get(0)));
				assertEquals("QuickSkirmish", CTBDataHandler.gameType);
				// Two more sneaking uses step the tool to central point mode.
				use(alice, CTB.waveBaseS, true);
				use(alice, CTB.waveBaseS, true);
				assertTrue(ServerRun.said(use(alice, CTB.waveBaseS, false), "Alice", "Set the central fighting point."));
				assertEquals("400,65,401", pos(CTBDataHandler.centralPoint));
				// The lobby spawn goes to y 256 above the central point, and a marker block is
				// placed at y 255.
				assertEquals("400,256,401", pos(CTBDataHandler.lobbySpawn));
				assertEquals(Blocks.field_150461_bJ, alice.field_70170_p.func_180495_p(new BlockPos(400, 255, 401)).func_177230_c());
				// a new central point moves the lobby marker
				use(lookingAtStone("Alice", 410, 400), CTB.waveBaseS, false);
				assertEquals(Blocks.field_150461_bJ, alice.field_70170_p.func_180495_p(new BlockPos(410, 255, 401)).func_177230_c());
				assertEquals(Blocks.field_150350_a, alice.field_70170_p.func_180495_p(new BlockPos(400, 255, 401)).func_177230_c());
			});
		} finally {
			CTBDataHandler.lobbySpawn = lobby;
			CTBDataHandler.centralPoint = central;
			CTBDataHandler.attackSpawns.clear();
			CTBDataHandler.attackSpawns.addAll(attack);
			CTBDataHandler.allySpawns.clear();
			CTBDataHandler.allySpawns.addAll(allies);
			// Removes both stones and both lobby markers.
			for (BlockPos b : new BlockPos[] { new BlockPos(400, 64, 401), new BlockPos(410, 64, 401), new BlockPos(400, 255, 401), new BlockPos(410, 255, 401) })
				alice.field_70170_p.func_175698_g(b);
		}
	}

	@Test
	public void pathPointsAreAddedAndRemovedOnlyByThePathMaker() throws Exception {
		EntityPlayerMP alice = lookingAtStone("Alice", 420, 400);
		// the path maker's account, in the world of the run without joining the game
		EntityPlayerMP maker = new EntityPlayerMP(alice.field_70170_p, HostStart.profile("ExamplePathMaker"));
		maker.func_70080_a(420.5, 65, 400.5, 0F, 60F);
		int allied = CTBDataHandler.allyPathPoints.size();
		// A use by Alice changes nothing: only the path maker can add points.
		use(alice, CTB.pathPointTool, false);
		assertEquals(allied, CTBDataHandler.allyPathPoints.size());

		// The tool's mode at the start is not known, so sneaking uses cycle it at most three times
		// until it reports allied points.
		for (int i = 0; i < 3 && !ServerRun.said(use(maker, CTB.pathPointTool, true), "ExamplePathMaker", "Switched to Allied Points"); i++);
		use(maker, CTB.pathPointTool, false);
		assertEquals(allied + 1, CTBDataHandler.allyPathPoints.size());
		// The new point is at 420,65,401, one block above the stone.
		assertEquals("420,65,401", pos(CTBDataHandler.allyPathPoints.get(allied)));
		// A second use on the same spot is refused.
		assertTrue(ServerRun.said(use(maker, CTB.pathPointTool, false), "ExamplePathMaker", "There is already a point there!"));
		use(maker, CTB.pathPointTool, true);
		// Two more sneaking uses reach Remove Mode, and a plain use then removes the point.
		assertTrue(ServerRun.said(use(maker, CTB.pathPointTool, true), "ExamplePathMaker", "Switched to Remove Mode"));
		assertTrue(ServerRun.said(use(maker, CTB.pathPointTool, false), "ExamplePathMaker", "Removed Point!"));
		assertEquals(allied, CTBDataHandler.allyPathPoints.size());
		use(maker, CTB.pathPointTool, true);
		maker.field_70170_p.func_175698_g(new BlockPos(420, 64, 401));
	}

	@Test
	public void zoneToolsRecordCornerPairsInTheirOwnListsAndRemoveTheNearestPair() throws Exception {
		EntityPlayerMP alice = lookingAtStone("Alice", 430, 400);
		int zones = CTBDataHandler.destructionBounds.size(), physics = CTBDataHandler.physicsBounds.size();
		// The break tool records a first corner. A physics tool use does not complete that pair,
		// so each tool keeps its own pending corner.
		use(alice, CTB.breakTool, false);
		assertFalse(ServerRun.said(use(alice, CTB.physicsTool, false), "Alice", "Completed a pair.")); // each tool its own pair
		alice = lookingAtStone("Alice", 433, 403);
		assertTrue(ServerRun.said(use(alice, CTB.breakTool, false), "Alice", "Completed a pair."));
		assertEquals(zones + 1, CTBDataHandler.destructionBounds.size());
		ArrayList<Position> pair = CTBDataHandler.destructionBounds.get(zones);
		assertEquals("430,64,401", pos(pair.get(0)));
		// The pair is stored as 430,64,401 and 434,65,405. The first corner is the stone itself,
		// and the second is the stone at 433,64,404 plus one in x, y and z.
		assertEquals("434,65,405", pos(pair.get(1)));
		// The physics tool's second use completes its own pair and leaves the destruction list
		// unchanged.
		use(alice, CTB.physicsTool, false);
		assertEquals(physics + 1, CTBDataHandler.physicsBounds.size());
		assertEquals(zones + 1, CTBDataHandler.destructionBounds.size());

		assertTrue(ServerRun.said(use(alice, CTB.breakTool, true), "Alice", "Switched to Remove Mode"));
		// In Remove Mode a plain use removes the nearest pair, taking each list back to its size
		// before the test.
		assertTrue(ServerRun.said(use(alice, CTB.breakTool, false), "Alice", "Removed Nearest Zone pair"));
		assertEquals(zones, CTBDataHandler.destructionBounds.size());
		use(alice, CTB.physicsTool, true);
		assertTrue(ServerRun.said(use(alice, CTB.physicsTool, false), "Alice", "Removed Nearest Zone pair"));
		assertEquals(physics, CTBDataHandler.physicsBounds.size());
		use(alice, CTB.breakTool, true);
		use(alice, CTB.physicsTool, true);
		alice.field_70170_p.func_175698_g(new BlockPos(430, 64, 401));
		alice.field_70170_p.func_175698_g(new BlockPos(433, 64, 404));
	}
}
