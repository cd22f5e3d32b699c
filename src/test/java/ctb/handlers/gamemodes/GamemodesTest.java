/*
 * Plays each game mode end to end on a running server. play() writes a map with saveMap(), loads
 * and starts it with start(), and deletes the file. The test then puts players on sides with
 * place(), hurts them with kill() or adds dead soldiers with killSoldierOfSide1(), ticks the
 * server, and checks the collected chat lines and the ticker's winner, timer and lives. All this
 * state sits in static fields of CTBDataHandler and CTBServerTicker that every test shares, so
 * saveMap resets the handler around writing and noMatch() puts the ticker back after each test.
 */
package ctb.handlers.gamemodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityCTBZombie;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.packet.frontline.PacketRequestForwardPoint;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Each match runs on a map saved as the map tools' data handler writes it, in <world>/ctb/maps, loaded and started as
 * the end of a map vote does it (loadMap, then resetGame), and then ticked by the server.
 */
public class GamemodesTest
{
	private final ServerRun run;

	public GamemodesTest() throws Exception {
		run = ServerRun.get();
	}

	/** Writes the map file NAME_settings.dat with the default settings, no bots, and what setup sets. */
	private static File saveMap(String name, String gameType, Runnable setup) throws Exception {
		// Defaults come first, so a map holds only what setup adds on top of them.
		CTBDataHandler.setDefaultValues();
		// The defaults keep the team spawns of whatever map was loaded before.
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		CTBDataHandler.gameType = gameType;
		// No bots, so only the players and the soldiers a test spawns take part.
		CTBDataHandler.allyBotCount = CTBDataHandler.axisBotCount = CTBDataHandler.genBotCount = 0;
		setup.run();
		NBTTagCompound map = new NBTTagCompound();
		// writeFile stores the handler's current values, which is why setup has to run before it.
		CTBDataHandler.writeFile(map);
		File file = new File(DimensionManager.getCurrentSaveRootDirectory(), "ctb/maps/" + name + "_settings.dat");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The map is written as compressed NBT, the form loadMap reads from ctb/maps.
			CompressedStreamTools.func_74799_a(map, out);
		}
		// Defaults again, so nothing from setup stays in memory and the match gets the map only
		// from the file.
		CTBDataHandler.setDefaultValues();
		return file;
	}

	/** Loads and starts the map, then ticks until every player joined the match; returns what was said meanwhile. */
	private List<String> start(String name) {
		// A /stopGame of an earlier test halts the match loop until /startGame.
		CTBServerTicker.running = true;
		// Players join a new match only once they have been in the world for 40 ticks.
		for (EntityPlayerMP p : players())
			run.ticks(Math.max(0, 41 - p.field_70173_aa));
		CTBServerTicker.loadMap(name);
		CTBServerTicker.resetGame(run.host.world);
		List<String> said = new ArrayList<String>();
		// At most 100 ticks are spent waiting, and everything said meanwhile, start messages
		// included, goes back to the test.
		for (int i = 0; i < 100 && !allJoined(); i++)
			said.addAll(run.ticks(1));
		assertTrue(allJoined());
		return said;
	}

	private List<String> play(String gameType, Runnable setup) throws Exception {
		File file = saveMap(gameType.toLowerCase(), gameType, setup);
		try {
			return start(gameType.toLowerCase());
		} finally {
			// The file is deleted once the match has started, whether or not start succeeded.
			file.delete();
		}
	}

	private static List<EntityPlayerMP> players() {
		return FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v();
	}

	private static boolean allJoined() {
		for (EntityPlayerMP p : players())
			if (!CTBServerTicker.gamemode.getMatchID().equals(CTBPlayer.get(p).matchId))
				return false;
		return true;
	}

	private static CTBBase base(String name, int side, double x, double y, double z) {
		CTBBase base = new CTBBase(new Position(x, y, z), side);
		base.name = name;
		CTBDataHandler.bases.add(base);
		return base;
	}

	/** The player takes a side and walks to the place. */
	private void place(String player, int side, double x, double y, double z) {
		run.lines("Alice: /setSide " + side + " " + player);
		run.player(player).func_70634_a(x, y, z);
	}

	/** Hits the player until a deadly hit lands (spawn protection and the pause after a death refuse hits). */
	private List<String> kill(String player, DamageSource source) {
		List<String> said = new ArrayList<String>();
		// Each try is a 1000-damage hit, and a refused hit advances one tick; 400 refusals in a
		// row fail the test.
		for (int i = 0; !run.player(player).func_70097_a(source, 1000F); i++) {
			assertTrue(i < 400);
			said.addAll(run.ticks(1));
		}
		return said;
	}

	/** A soldier of side 1 in the running match, on the ground at the place, killed there. */
	private void killSoldierOfSide1(double x, double z) {
		EntitySoldier soldier = new EntitySoldier(run.host.world);
		soldier.setSide(1);
		soldier.matchId = CTBServerTicker.gamemode.getMatchID();
		soldier.func_70080_a(x, 4, z, 0, 0);
		run.host.world.func_72838_d(soldier);
		// Killing the soldier at once costs side 1 a life where a life pool applies, as the
		// QuickSkirmish test checks.
		soldier.func_70097_a(DamageSource.field_76377_j, 1000F);
	}

	/** Back to the started server's state: no map, no match, no vote, the match loop not halted. */
	@After
	public void noMatch() {
		// Undoes a halted loop, whether from /stopGame or from the end of an Isolation match.
		CTBServerTicker.running = true;
		CTBDataHandler.setDefaultValues();
		CTBServerTicker.gamemode = null;
		// A vote opened by a test's finished match would otherwise carry into the next one.
		CTBServerTicker.voting = false;
	}

	@Test
	public void mapModeIsCreatedStartedTickedAndEndedIntoAVote() throws Exception {
		File file = saveMap("loop", "Assault", () -> {
			base("Hill", 2, 500, 64, 500);
			// A rule of 1 leaves a timer of at most 20 right after start, so 20 more ticks run it
			// out.
			CTBDataHandler.matchTimer = 1;
		});
		try {
			start("loop");
			assertTrue(CTBServerTicker.gamemode instanceof GamemodeAssault);
			assertTrue(CTBServerTicker.matchTimer > 0 && CTBServerTicker.matchTimer <= 20);
			List<String> out = run.ticks(20);
			assertTrue(ServerRun.said(out, "Alice", "Axis won! Time ran out."));
			// With only an axis base and nothing captured, running out of time gives the win to
			// axis (2).
			assertEquals(2, CTBServerTicker.winner);
			// The map file is still there, so a vote opens.
			assertTrue(CTBServerTicker.voting);
		} finally {
			file.delete();
		}
	}

	@Test
	public void matchTimerFromTheMapRule() throws Exception {
		// Rule 0 gives 15600 ticks for Engagement and Warzone and 21600 otherwise; below 0 gives 1728000.
		play("Engagement", () -> base("West", 1, 200, 64, 200));
		// Each range allows up to 100 ticks below the rule's value, because start may tick up to
		// 100 times while waiting for players.
		assertTrue(CTBServerTicker.matchTimer > 15500 && CTBServerTicker.matchTimer <= 15600);
		play("KOTH", () -> {});
		assertTrue(CTBServerTicker.matchTimer > 21500 && CTBServerTicker.matchTimer <= 21600);
		play("KOTH", () -> CTBDataHandler.matchTimer = -1);
		assertTrue(CTBServerTicker.matchTimer > 1727900 && CTBServerTicker.matchTimer <= 1728000);
	}

	@Test
	public void assaultAttackersTakeTheLastBaseAndWin() throws Exception {
		// The base sits at y 4, on the flat world's ground, so a player placed at that y stands on
		// it.
		play("Assault", () -> base("Hill", 2, 100, 4, 100));
		place("Alice", 1, 100.5, 4, 100.5);
		int xp = CTBPlayer.get(run.player("Alice")).getXPForNation("US");
		// 521 ticks are enough for one player to capture the only base, which ends the match.
		List<String> out = run.ticks(521);
		assertTrue(ServerRun.said(out, "Bob", "Hill was captured by Allies!"));
		assertTrue(ServerRun.said(out, "Bob", "Allies won! All bases were captured!"));
		assertEquals(1, CTBServerTicker.winner);
		// The capture and the win raise Alice's XP for the US nation.
		assertTrue(CTBPlayer.get(run.player("Alice")).getXPForNation("US") > xp);
	}

	@Test
	public void assaultLifePools() throws Exception {
		// Defender lives are garrison x players: with garrison 1 a death each empties them and gives the base away.
		play("Assault", () -> base("Hill", 2, 100, 64, 100).garrison = 1);
		// With garrison 1, axis lives equal the player count (for example, 3 players give 3
		// lives), so Bob dies once per life.
		assertEquals(players().size(), CTBDataHandler.axisLives);
		place("Bob", 2, 150, 64, 150);
		List<String> out = new ArrayList<String>();
		for (int i = players().size(); i > 0; i--)
			out.addAll(kill("Bob", DamageSource.field_76377_j));
		// One extra tick lets the ticker act on the empty pool.
		out.addAll(run.ticks(1));
		assertTrue(ServerRun.said(out, "Alice", "Hill's garrison was depleted, it now belongs to Allies!"));
		assertEquals(1, CTBServerTicker.winner);
		// Attacker lives are the pool x max(8, players/2): 8 deaths lose the match.
		play("Assault", () -> {
			base("Hill", 2, 100, 64, 100);
			CTBDataHandler.allyLifePool = 1;
		});
		// For example, 3 players give max(8, 1) = 8, times a pool of 1.
		assertEquals(8, CTBDataHandler.allyLives);
		place("Alice", 1, 150, 64, 150);
		out = new ArrayList<String>();
		for (int i = 0; i < 8; i++)
			out.addAll(kill("Alice", DamageSource.field_76377_j));
		out.addAll(run.ticks(1));
		assertTrue(ServerRun.said(out, "Bob", "Allies have no reinforcments, Axis wins!"));
		assertEquals(2, CTBServerTicker.winner);
	}

	@Test
	public void finalStandDefendersCannotRetakeABase() throws Exception {
		play("FinalStand", () -> {
			base("Beach", 1, 200, 4, 200);
			base("Bunker", 2, 100, 4, 100);
		});
		// Bob stands on the allies' Beach and Alice on the axis Bunker; only Alice's capture may
		// start, and it takes the last axis base.
		place("Bob", 2, 200.5, 4, 200.5);
		place("Alice", 1, 100.5, 4, 100.5);
		List<String> out = run.ticks(521);
		assertFalse(ServerRun.said(out, "Alice", "Beach is being captured"));
		assertTrue(ServerRun.said(out, "Alice", "Allies won! All bases were captured!"));
	}

	@Test
	public void engagementEndsWhenASideHoldsNoBase() throws Exception {
		play("Engagement", () -> {
			base("West", 1, 200, 4, 200).garrison = 2;
			base("East", 2, 100, 4, 100).garrison = 3;
		});
		// each side's lives are its own base's garrison x max(8, players/2)
		assertEquals(16, CTBDataHandler.allyLives);
		// With few players max(8, players/2) is 8, so the allies get 2 x 8 = 16 and the axis 3 x 8
		// = 24; Alice then takes East, the only axis base.
		assertEquals(24, CTBDataHandler.axisLives);
		place("Alice", 1, 100.5, 4, 100.5);
		List<String> out = run.ticks(521);
		assertTrue(ServerRun.said(out, "Bob", "East was captured by Allies!"));
		assertTrue(ServerRun.said(out, "Bob", "Allies won! All bases were captured!"));
	}

	@Test
	public void warzoneHeldBasesScoreUntilThePoolIsPassed() throws Exception {
		// A side-0 base with one ally on it is captured within 262 ticks; held, it scores for the
		// allies until they pass the 1000 pool within 4000 ticks.
		play("Warzone", () -> base("Village", 0, 100, 4, 100));
		assertEquals(1000, CTBDataHandler.allyLifePool);
		place("Alice", 1, 100.5, 4, 100.5);
		List<String> out = run.ticks(262);
		assertTrue(ServerRun.said(out, "Bob", "Village was captured by Allies!"));
		out = run.ticks(4000);
		assertTrue(ServerRun.said(out, "Bob", "Allies won!"));
		assertEquals(1, CTBServerTicker.winner);
	}

	@Test
	public void kingOfTheHillScoresTheSideWithMorePlayersInside() throws Exception {
		play("KOTH", () -> base("Hill", 0, 100, 4, 100));
		place("Alice", 2, 100.5, 4, 100.5);
		// Alice alone on the hill for side 2 outnumbers the allies there until the match ends
		// within 5020 ticks.
		List<String> out = run.ticks(5020);
		assertTrue(ServerRun.said(out, "Bob", "Axis won, they held the hill the longest!"));
		assertEquals(2, CTBServerTicker.winner);
	}

	@Test
	public void frontlineForwardPointsGainGround() throws Exception {
		// Starting the client puts Carl on the server, so he can ask for the forward point.
		ClientRun.get();
		play("Frontline", () -> {
			CTBDataHandler.allySpawns.add(new Position(0, 64, 0));
			CTBDataHandler.axisSpawns.add(new Position(200, 64, 0));
			CTBDataHandler.matchTimer = 10;
		});
		place("Carl", 2, 120, 64, 0);
		// The block at y 63 gives the point ground under Carl's spot; the point block then appears
		// above it at y 64.
		run.host.world.func_175656_a(new BlockPos(120, 63, 0), Blocks.field_150348_b.func_176223_P());
		// Carl's client asks for a forward point for squad 0 where he stands (the forward point screen, GUI 34).
		CTB.ctbChannel.sendToServer(new PacketRequestForwardPoint(0, 120, 64, 0));
		assertEquals(1, CTBDataHandler.forwardPoints.size());
		assertSame(CTB.axisFP, run.host.world.func_180495_p(new BlockPos(120, 64, 0)).func_177230_c());
		// The point holds 40% of the ground, a fifth of that counts with one of five points placed.
		List<String> out = run.ticks(200);
		// The map timer of 10 runs out within 200 ticks, and the ground the point holds gives axis
		// the win.
		assertTrue(ServerRun.said(out, "Alice", "Axis won! Time ran out"));
		assertEquals(2, CTBServerTicker.winner);
	}

	@Test
	public void quickSkirmishEndsWhenAPoolIsEmptyAndRestarts() throws Exception {
		// A pool of 1 gives the allies a single life, so Alice's one death ends the match.
		play("QuickSkirmish", () -> CTBDataHandler.allyLifePool = 1);
		Gamemode first = CTBServerTicker.gamemode;
		place("Alice", 1, 150, 64, 150);
		List<String> out = kill("Alice", DamageSource.field_76377_j);
		out.addAll(run.ticks(1));
		assertTrue(ServerRun.said(out, "Bob", "Allies have no reinforcments, Axis wins!"));
		assertEquals(2, CTBServerTicker.winner);
		// The mode restarts by itself as a new QuickSkirmish instance with the ally lives refilled
		// to 1.
		assertTrue(CTBServerTicker.gamemode instanceof GamemodeQuickSkirmish);
		assertNotSame(first, CTBServerTicker.gamemode);
		assertEquals(1, CTBDataHandler.allyLives);
	}

	@Test
	public void quickSkirmishSoldierRespawnedBelowTheWorldDiesAndItsPoolDrains() throws Exception {
		// the ally spawn on the flat world's grass: a respawn finds air under it and is dropped 20 blocks, below the world
		play("QuickSkirmish", () -> {
			CTBDataHandler.allyLifePool = 2;
			CTBDataHandler.allySpawns.add(new Position(400, 4, 400));
		});
		CTBServerTicker.allyBotsToRemove = 0; // bots still owed from an earlier drop would take the respawn out of the queue
		killSoldierOfSide1(400, 400);
		// The killed soldier takes the pool from 2 to 1; the soldier that respawns falls below the
		// world, and its death takes the last life.
		assertEquals(1, CTBDataHandler.allyLives);
		List<String> out = new ArrayList<String>();
		EntitySoldier respawned = null;
		// For up to 600 ticks, any soldier seen below y -64 is remembered as the respawned one.
		for (int i = 0; i < 600 && !ServerRun.said(out, "Bob", "Allies have no reinforcments"); i++) {
			out.addAll(run.ticks(1));
			for (EntitySoldier s : EntitySoldier.soldiers)
				if (s.field_70163_u < -64)
					respawned = s;
		}
		assertTrue(ServerRun.said(out, "Bob", "Allies have no reinforcments, Axis wins!"));
		// The respawned soldier must have been seen and have no health left.
		assertTrue(respawned.func_110143_aJ() <= 0);
	}

	@Test
	public void armsRaceEachKillGivesTheNextGunAndTheLastWins() throws Exception {
		play("ArmsRace", () -> {
			CTBDataHandler.ffaKillCount = 2;
			CTBDataHandler.spawnPosTDM.add(new Position(300, 64, 300));
		});
		// With a kill count of 2 and one TDM spawn, each gun kill by Alice raises her level and
		// gives her the next gun, and her third kill here wins.
		GamemodeArmsRace race = (GamemodeArmsRace) CTBServerTicker.gamemode;
		EntityPlayerMP alice = run.player("Alice");
		kill("Bob", CTB.causeGunDamage(alice));
		assertEquals(1, CTBPlayer.get(alice).armsLevel);
		assertTrue(alice.field_71071_by.func_70431_c(new ItemStack(race.guns.get(1))));
		kill("Bob", CTB.causeGunDamage(alice));
		List<String> out = kill("Bob", CTB.causeGunDamage(alice));
		out.addAll(run.ticks(1));
		assertTrue(ServerRun.said(out, "Bob", "Alice wins!"));
	}

	@Test
	public void isolationBorderHurtsOutsideAndTheMatchStopsAtItsEnd() throws Exception {
		// Alone (teamDamage): everyone gets a parachute for the drop from 300 above a spawn; resetGame's FFA
		// placement then puts them on the spawn itself.
		play("Isolation", () -> {
			CTBDataHandler.teamDamage = true;
			CTBDataHandler.spawnPosTDM.add(new Position(300, 64, 300));
		});
		EntityPlayerMP alice = run.player("Alice");
		// FFA placement puts Alice exactly on the spawn's x and z.
		assertEquals(300, alice.field_70165_t, 0.01);
		assertEquals(300, alice.field_70161_v, 0.01);
		assertTrue(alice.field_71071_by.func_70431_c(new ItemStack(CTB.parachute)));
		// Far outside the border: once the 100 ticks of spawn protection are over, 20 ticks there
		// cost exactly 1.5 health.
		alice.func_70634_a(2000, 64, 2000);
		run.ticks(100); // spawn protection
		float health = alice.func_110143_aJ();
		run.ticks(20);
		assertEquals(health - 1.5F, alice.func_110143_aJ(), 0.01F);
		// In teams: every player joins the new match on side 0, so that one team is left at once.
		List<String> out = play("Isolation", () -> CTBDataHandler.spawnPosTDM.add(new Position(300, 64, 300)));
		out.addAll(run.ticks(1));
		assertTrue(ServerRun.said(out, "Alice", "Team Undefined wins!"));
		// A won Isolation match stops the loop: running is false, and the timer stays the same
		// over 5 more ticks.
		assertFalse(CTBServerTicker.running);
		int timer = CTBServerTicker.matchTimer;
		run.ticks(5);
		assertEquals(timer, CTBServerTicker.matchTimer);
	}

	@Test
	public void zombieAssaultZombiesWalkToADefendedBaseAndOverrunIt() throws Exception {
		play("ZombieAssault", () -> {
			CTBDataHandler.attackingSide = 2;
			// they come 20 blocks off the base's box (7 blocks about it)
			base("Gate", 1, 400, 4, 400).spawns.add(new Position(420.5, 4, 400.5));
		});
		// attackingSide 2 makes the zombies attack the side-1 Gate, and the players join the
		// defending side 1.
		assertEquals(1, CTBPlayer.get(run.player("Alice")).side);
		// Near enough that the zombies do not despawn, beyond the reach in which they would come for her.
		run.player("Alice").func_70634_a(480, 4, 480);
		// 1200 ticks give the zombies time to walk the 20 blocks and overrun the only ally base.
		List<String> out = run.ticks(1200);
		assertTrue(ServerRun.said(out, "Alice", "Gate was overun by Zombies!"));
		assertTrue(ServerRun.said(out, "Alice", "Axis won! All bases were captured!"));
	}

	@Test
	public void zombieSurvivalZombiesAppearInTheBoundsAwayFromPlayersAndComeForThem() throws Exception {
		// bounds on one level, the ground's
		play("ZombieSurv", () -> CTBDataHandler.destructionBounds.add(new ArrayList<Position>(java.util.Arrays.asList(new Position(900, 4, 0), new Position(930, 4, 30)))));
		EntityPlayerMP alice = run.player("Alice");
		// Alice stands 8.5 blocks outside the bounds' z = 0 edge and Bob about 300 away, so a
		// zombie in the bounds is near only Alice.
		alice.func_70634_a(915.5, 4, -8.5);
		run.player("Bob").func_70634_a(915.5, 4, -300.5);
		EntityCTBZombie zombie = null;
		for (int t = 0; t < 400 && zombie == null; t++) {
			run.ticks(1);
			for (Object e : run.host.world.field_72996_f)
				if (e instanceof EntityCTBZombie)
					zombie = (EntityCTBZombie) e;
		}
		assertTrue(zombie.field_70165_t >= 900 && zombie.field_70165_t <= 930 && zombie.field_70161_v >= 0 && zombie.field_70161_v <= 30);
		assertEquals(4.0, zombie.field_70163_u, 0.0); // on the ground
		// When first found, the zombie is at least 10 blocks from her.
		assertTrue(zombie.func_70032_d(alice) >= 10);
		// Up to 400 ticks until her health drops below its full 20.
		for (int t = 0; t < 400 && alice.func_110143_aJ() == 20F; t++)
			run.ticks(1);
		assertTrue(alice.func_110143_aJ() < 20F); // nothing but the zombies is there to hurt her
	}

	@Test
	public void zombieSurvivalSoldierKilledComesBackOnTheZombiesSide() throws Exception {
		play("ZombieSurv", () -> CTBDataHandler.attackSpawns.add(new Position(950, 64, 950)));
		killSoldierOfSide1(950, 950);
		List<String> out = new ArrayList<String>();
		EntitySoldier back = null;
		// Up to 600 ticks until a soldier of side 3, the zombies' side, appears.
		for (int i = 0; i < 600 && back == null; i++) {
			out.addAll(run.ticks(1));
			for (Object e : run.host.world.field_72996_f)
				if (e instanceof EntitySoldier && ((EntitySoldier) e).getSide() == 3)
					back = (EntitySoldier) e;
		}
		assertTrue(ServerRun.said(out, "Alice", "The zombies got"));
		assertNotNull(back);
		back.func_70106_y();
	}

	@Test
	public void zombieSurvivalEndsWhenNobodyIsLeftAlive() throws Exception {
		play("ZombieSurv", () -> CTBDataHandler.destructionBounds.add(new ArrayList<Position>(java.util.Arrays.asList(new Position(0, 60, 0), new Position(20, 70, 20)))));
		Gamemode first = CTBServerTicker.gamemode;
		// While players are alive, 100 ticks pass without the end message.
		List<String> out = run.ticks(100);
		assertFalse(ServerRun.said(out, "Alice", "All players are dead"));
		// Every player is put on side 3, which makes nobody alive.
		for (EntityPlayerMP p : players())
			run.lines("Alice: /setSide 3 " + p.func_70005_c_());
		// The loss is announced within 81 ticks, but the same gamemode stays until one tick later,
		// when a new instance replaces it.
		out = run.ticks(81);
		assertTrue(ServerRun.said(out, "Alice", "All players are dead, the zombies win!"));
		assertSame(first, CTBServerTicker.gamemode);
		run.ticks(1);
		assertNotSame(first, CTBServerTicker.gamemode);
	}
}
