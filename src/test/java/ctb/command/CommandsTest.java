/*
 * Commands run through ServerRun.lines, which takes one command per string, optionally prefixed
 * with a player name to send it as that player, and returns the chat lines produced.
 * ServerRun.said then checks that a line addressed to the named player carries the given text. The
 * commands change static state in CTBDataHandler, CTBServerTicker and each player's CTBPlayer, so
 * tests put back the flags, countries and bot counts that later tests read. The helpers
 * spawnPoint, botsAt and near build the world setup and the counts for the spawn tests.
 */
package ctb.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ctb.CTBServerTicker;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemAddWaveModeBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

public class CommandsTest
{
	@Test
	public void gameruleSetsAValueAndRejectsUnknownOrPrivilegedNames() throws Exception {
		ServerRun run = ServerRun.get();
		assertTrue(ServerRun.said(run.lines("/ctbGamerule allyBotCount 4"), "Server", "CTB Gamerule updated"));
		assertEquals(4, CTBDataHandler.allyBotCount);
		assertTrue(ServerRun.said(run.lines("/ctbGamerule nosuchrule 1"), "Server", "Invalid gamerule name"));
		// gameType is a known name, but it is refused rather than set.
		assertTrue(ServerRun.said(run.lines("/ctbGamerule gameType Assault"), "Server", "This gamerule is not available."));
		assertTrue(ServerRun.said(run.lines("/ctbGamerule teamDamage true"), "Server", "CTB Gamerule updated"));
		assertTrue(CTBDataHandler.teamDamage);
		// Put back so that later tests start with team damage off.
		run.lines("/ctbGamerule teamDamage false");
	}

	@Test
	public void gameruleTakesBooleanAndTextValuesAndRejectsAValueOfTheWrongType() throws Exception {
		ServerRun run = ServerRun.get();
		// The rule named bleeding sets the field bleed, and it accepts TRUE in capitals. Below, 0
		// is refused for this boolean rule and false for the int rule; neither refusal changes a
		// field, so bleed stays true.
		assertTrue(ServerRun.said(run.lines("/ctbGamerule bleeding TRUE"), "Alice", "CTB Gamerule updated"));
		assertTrue(CTBDataHandler.bleed);
		assertTrue(ServerRun.said(run.lines("/ctbGamerule bleeding 0"), "Alice", "Invalid value"));
		assertTrue(ServerRun.said(run.lines("/ctbGamerule allyBotCount false"), "Alice", "Invalid value"));
		assertTrue(CTBDataHandler.bleed);
		// Setting the axis country also sets axisIcon to the same text.
		run.lines("/ctbGamerule axisCountry Japan");
		assertEquals("Japan", CTBDataHandler.axisCountry);
		assertEquals("Japan", CTBDataHandler.axisIcon);
		run.lines("/ctbGamerule bleeding false", "/ctbGamerule axisCountry Germany");
	}

	@Test
	public void gameruleWithOnlyANameShowsTheValue() throws Exception {
		ServerRun run = ServerRun.get();
		// Bob's query with no value reads back the 3 set by the line before it.
		assertTrue(ServerRun.said(run.lines("/ctbGamerule allyBotCount 3", "Bob: /ctbGamerule allyBotCount"), "Bob", "allyBotCount: 3"));
		// names whose field is called otherwise
		assertTrue(ServerRun.said(run.lines("/ctbGamerule blockDestruction"), "Bob", "blockDestruction: " + CTBDataHandler.explosionBreak));
		assertTrue(ServerRun.said(run.lines("/ctbGamerule nosuchrule"), "Bob", "Invalid gamerule name!"));
		assertTrue(ServerRun.said(run.lines("/ctbGamerule"), "Bob", "Usage: /ctbGamerule <Name> <Value>"));
	}

	@Test
	public void setSidePutsTheNamedPlayerOnTheSide() throws Exception {
		ServerRun run = ServerRun.get();
		assertTrue(ServerRun.said(run.lines("Alice: /setSide 1 Bob"), "Alice", "Success"));
		assertEquals(1, CTBPlayer.get(run.player("Bob")).side);
		assertTrue(ServerRun.said(run.lines("Alice: /setSide 1 Nobody"), "Alice", "Player not found"));
	}

	@Test
	public void setSideWithoutANameSetsTheSendersSideAndRejectsBadInput() throws Exception {
		ServerRun run = ServerRun.get();
		assertTrue(ServerRun.said(run.lines("Alice: /setSide 2"), "Alice", "Success"));
		assertEquals(2, CTBPlayer.get(run.player("Alice")).side);
		assertTrue(ServerRun.said(run.lines("Alice: /setSide"), "Alice", "Usage: /setSide <Side>"));
		// a side that is no number fails as a command error and changes nothing
		assertTrue(ServerRun.said(run.lines("Alice: /setSide axis"), "Alice", "commands.generic.exception"));
		assertEquals(2, CTBPlayer.get(run.player("Alice")).side);
	}

	@Test
	public void startAndStopGame() throws Exception {
		ServerRun run = ServerRun.get();
		run.lines("Alice: /setSide 1 Bob");
		// Starting a match sets the mode to QuickSkirmish and moves Bob from side 1 back to side
		// 0.
		List<String> started = run.lines("Alice: /startGame");
		assertTrue(ServerRun.said(started, "Bob", "Game Started!"));
		assertEquals("QuickSkirmish", CTBDataHandler.gameType);
		assertEquals(0, CTBPlayer.get(run.player("Bob")).side);
		run.ticks(20);
		assertTrue(ServerRun.said(run.lines("Alice: /stopGame"), "Alice", "Game Stopped!"));
		assertFalse(CTBServerTicker.running);
		assertEquals("none", CTBDataHandler.gameType);
	}

	/** Sets a spawn point with the map tool held by Alice: a sneaking use picks the next mode, a use on a block top sets it. */
	private static Position spawnPoint(ServerRun run, int x, int z) {
		EntityPlayerMP alice = run.player("Alice");
		ItemStack tool = alice.func_184586_b(EnumHand.MAIN_HAND);
		run.host.world.func_175656_a(new BlockPos(x, 70, z), Blocks.field_150348_b.func_176223_P());
		alice.func_70634_a(x + 0.5, 71, z + 0.5);
		// Pitch 90 aims straight down at the stone just placed at y 70, so the use hits its top
		// and the point is the block above, at y 71.
		alice.field_70125_A = 90;
		alice.func_70095_a(true);
		tool.func_77973_b().func_77659_a(run.host.world, alice, EnumHand.MAIN_HAND);
		alice.func_70095_a(false);
		tool.func_77973_b().func_77659_a(run.host.world, alice, EnumHand.MAIN_HAND);
		return new Position(x, 71, z);
	}

	/**
	 * Counts live soldiers of the given side within 1 of the point by func_70011_f, so bots
	 * elsewhere or of the other side are left out.
	 */
	private static int botsAt(ServerRun run, int side, Position pos) {
		int n = 0;
		for (Entity e : run.host.world.field_72996_f)
			if (e instanceof EntitySoldier && !e.field_70128_L && ((EntitySoldier) e).getSide() == side && e.func_70011_f(pos.x, pos.y, pos.z) < 1)
				n++;
		return n;
	}

	@Test
	public void spawnBotsBringsBothSidesAtTheirSpawnPoints() throws Exception {
		ServerRun run = ServerRun.get();
		// No match and no bots, so only the spawnBots command below can bring soldiers.
		run.lines("Alice: /stopGame", "/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0");
		run.player("Alice").func_184611_a(EnumHand.MAIN_HAND, new ItemStack(new ItemAddWaveModeBase()));
		// The first call sets the ally point and the second the axis point, as the sides of the
		// bots found below show.
		Position ally = spawnPoint(run, 300, 320), axis = spawnPoint(run, 340, 320);
		// a match without bots, then three a side on command; the counts go back to 0 so the tick adds none itself
		run.lines("Alice: /startGame", "/ctbGamerule allyBotCount 3", "/ctbGamerule axisBotCount 3", "Alice: /spawnBots",
				"/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0");
		run.ticks(1);
		// one queued bot a side may be dropped by a discard left from an earlier drop in allowance
		assertTrue(botsAt(run, 1, ally) >= 2);
		assertTrue(botsAt(run, 2, axis) >= 2);
		// No bot of either side stands at the other side's point.
		assertEquals(0, botsAt(run, 2, ally) + botsAt(run, 1, axis));
	}

	@Test
	public void resetValuesRestoresTheMapAndResetsItsSettings() throws Exception {
		ServerRun run = ServerRun.get();
		BlockPos placed = new BlockPos(400, 70, 400);
		run.host.world.func_175656_a(placed, Blocks.field_150348_b.func_176223_P());
		// a block placed in the match and a destruction box, as the map's data lists hold them
		CTBDataHandler.removeBlocks.add(new Position(placed));
		CTBDataHandler.destructionBounds.add(new ArrayList<Position>(Arrays.asList(new Position(0, 0, 0), new Position(4, 4, 4))));
		run.lines("/ctbGamerule allyBotCount 4");
		// The destruction reset removes the listed block and clears the boxes but keeps the
		// gamerules, so allyBotCount stays 4. A plain reset also restores the settings, putting it
		// back to 8.
		assertTrue(ServerRun.said(run.lines("Alice: /resetValues destruction"), "Alice", "Reset All Map Values"));
		assertTrue(run.host.world.func_175623_d(placed));
		assertTrue(CTBDataHandler.destructionBounds.isEmpty());
		assertEquals(4, CTBDataHandler.allyBotCount);
		run.lines("/resetValues");
		assertEquals(8, CTBDataHandler.allyBotCount);
	}

	/**
	 * Counts live entities of the class within 1 of p by func_70068_e, so only entities spawned
	 * right at her are counted.
	 */
	private static int near(ServerRun run, Class<?> kind, EntityPlayerMP p) {
		int n = 0;
		for (Entity e : run.host.world.field_72996_f)
			if (kind.isInstance(e) && !e.field_70128_L && e.func_70068_e(p) < 1)
				n++;
		return n;
	}

	@Test
	public void getSpecialGunSpawnsKnightsAndMobsForAnOperatorAndTellsOthersItIsNotTheirs() throws Exception {
		ServerRun run = ServerRun.get();
		// Moves Alice to an empty spot away from other tests' entities, so the counts start from
		// zero.
		run.lines("Alice: /stopGame", "/tp Alice 700.5 4 700.5");
		EntityPlayerMP alice = run.player("Alice");
		run.lines("Alice: /getSpecialGun knight");
		assertEquals(10, near(run, EntitySoldier.class, alice));
		// The zombie request spawns 20 zombies, and its output still includes the refusal line.
		List<String> said = run.lines("Alice: /getSpecialGun zombie");
		assertEquals(20, near(run, EntityZombie.class, alice));
		assertTrue(ServerRun.said(said, "Alice", "This Command is not available to you"));
		assertTrue(ServerRun.said(run.lines("Alice: /getSpecialGun ppsh"), "Alice", "This Command is not available to you"));
		// Sent without a player, the command prints nothing and spawns nothing, so the counts
		// below are unchanged.
		assertTrue(run.lines("/getSpecialGun knight").isEmpty());
		assertEquals(10, near(run, EntitySoldier.class, alice));
		assertEquals(20, near(run, EntityZombie.class, alice));
		// Alice loses operator status only for the next command. The entry is given back right
		// after, so later tests keep it.
		run.host.server.func_184103_al().func_152610_b(alice.func_146103_bH()); // no longer an operator
		said = run.lines("Alice: /getSpecialGun knight");
		run.host.server.func_184103_al().func_152605_a(alice.func_146103_bH());
		assertTrue(ServerRun.said(said, "Alice", "This Command is not available to you"));
		// Without operator status she is refused, and no soldier is added.
		assertEquals(10, near(run, EntitySoldier.class, alice));
		// Removes every non-player entity at her position. The tick then lets the removals take
		// effect before the next test.
		for (Entity e : run.host.world.field_72996_f)
			if (e.func_70068_e(alice) < 1 && !(e instanceof EntityPlayerMP))
				e.func_70106_y();
		run.ticks(1);
	}
}
