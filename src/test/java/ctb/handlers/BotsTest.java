/*
 * Runs QuickSkirmish matches on the test server to check bot counts, airborne and mounted
 * arrivals, and the colonial line formation. match resets the game data, puts both spawns far out,
 * sets both bot counts to zero and starts the game; it then clears stray bots and pending
 * removals. noMatch lets queued bots spawn before clearing them again and ends the game. Counts
 * are changed by /ctbGamerule and read back by counting the live soldiers of each side.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ctb.CTBServerTicker;
import ctb.ServerRun;
import ctb.entity.EntityParachute;
import ctb.entity.EntitySoldier;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;

/** The server keeps each side's bots at its bot count less half the players, spawning and dropping queued bots as it changes. */
public class BotsTest
{
	private ServerRun run;

	/** A QuickSkirmish with no bots (none left by earlier tests either), ally spawn high over empty ground, started by /startGame and ticked once. */
	@Before
	public void match() throws Exception {
		run = ServerRun.get();
		CTBDataHandler.setDefaultValues();
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		CTBDataHandler.allySpawns.add(new Position(300, 100, 300));
		CTBDataHandler.axisSpawns.add(new Position(340, 100, 300));
		run.lines("/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0", "Alice: /startGame");
		run.ticks(1);
		// bots an earlier match left in the world or in the spawn queue (which enters on this first tick) are taken out
		clear();
		// bots still owed from an earlier drop would take the first ones queued here
		CTBServerTicker.allyBotsToRemove = CTBServerTicker.axisBotsToRemove = 0;
	}

	/** Lets the spawn queue drain, then takes every bot, parachute and horse out of the world. */
	@After
	public void noMatch() {
		// Twenty ticks let every queued bot enter first; clearing earlier would leave them to
		// appear in the next test.
		run.ticks(20);
		clear();
		CTBDataHandler.setDefaultValues();
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		CTBServerTicker.gamemode = null;
	}

	private void clear() {
		// The loop walks a copy of the entity list, so removals made during the loop cannot
		// disturb the iteration.
		for (Entity e : new ArrayList<Entity>(run.host.world.field_72996_f))
			if (e instanceof EntitySoldier || e instanceof EntityParachute || e instanceof EntityHorse)
				run.host.world.func_72900_e(e);
	}

	private int bots(int side) {
		int n = 0;
		// Only living soldiers of the given side count, so bots killed but still listed are
		// ignored.
		for (Entity e : run.host.world.field_72996_f)
			if (e instanceof EntitySoldier && ((EntitySoldier) e).getSide() == side && !e.field_70128_L)
				n++;
		return n;
	}

	@Test
	public void botsFollowTheBotCountLessHalfThePlayers() {
		// With two players, a count of 6 allows 6 - 2/2 = 5 ally bots; integer division drops the
		// half, so three players also give 5.
		int allowed = 6 - run.host.world.field_73010_i.size() / 2;
		run.lines("/ctbGamerule allyBotCount 6");
		run.ticks(20);
		assertEquals(allowed, bots(1));
		// The axis count stays zero, so no axis bots appear.
		assertEquals(0, bots(2));

		// a rise queues bots at once; a drop before they leave the queue takes them out again
		run.lines("/ctbGamerule allyBotCount 8");
		// One tick queues the two extra bots, and the drop back to 6 before they enter takes them
		// out again, leaving the same total.
		run.ticks(1);
		run.lines("/ctbGamerule allyBotCount 6");
		run.ticks(20);
		assertEquals(allowed, bots(1));
	}

	@Test
	public void airborneSidesParachuteInAndPolishBotsRideOnKrojanty() {
		// The count 1 + players/2 leaves exactly one bot once half the players are taken off; with
		// allyAirborne at 2 it comes in by parachute.
		CTBDataHandler.allyAirborne = 2;
		run.lines("/ctbGamerule allyBotCount " + (1 + run.host.world.field_73010_i.size() / 2));
		run.ticks(20);
		EntitySoldier bot = null;
		for (Entity e : run.host.world.field_72996_f)
			if (e instanceof EntitySoldier)
				bot = (EntitySoldier) e;
		// Dropped from the spawn at 100, the bot is found near 80, with its parachute flag set and
		// one parachute entity in the world.
		assertEquals(80, bot.field_70163_u, 1);
		assertTrue(bot.parachute);
		assertEquals(1, count(EntityParachute.class));

		CTBDataHandler.allyAirborne = 0;
		CTBDataHandler.mapName = "Krojanty";
		// The spawn moves down to ground level so the next bot can ride.
		CTBDataHandler.allySpawns.set(0, new Position(300, 4, 300)); // on the ground
		// Raising the count to 2 + players/2 adds one bot, which under Poland on Krojanty brings
		// the world's single horse.
		run.lines("/ctbGamerule allyCountry Poland", "/ctbGamerule allyBotCount " + (2 + run.host.world.field_73010_i.size() / 2));
		run.ticks(20);
		assertEquals(1, count(EntityHorse.class));
		// the horse stays under its rider, however far the players are, and carries it, with no target, to the objective
		for (EntityPlayer p : run.host.world.field_73010_i)
			p.func_70634_a(0, 4, 0);
		CTBDataHandler.centralPoint = new Position(300, 4, 400);
		EntityHorse horse = null;
		for (Entity e : run.host.world.field_72996_f)
			if (e instanceof EntityHorse)
				horse = (EntityHorse) e;
		// Up to 600 ticks are allowed for the horse to come within 10 of the central point (300,
		// 4, 400), 100 blocks along z from the spawn.
		for (int t = 0; t < 600 && horse.func_70011_f(300, 4, 400) > 10; t++)
			run.ticks(1);
		assertEquals(1, count(EntityHorse.class));
		// The horse still carries a soldier, and there is still only one horse.
		assertTrue(horse.func_184188_bt().get(0) instanceof EntitySoldier);
		assertTrue(horse.func_70011_f(300, 4, 400) <= 10);
	}

	@Test
	public void colonialBotsLineUpInRowsOfTenAtTheirBaseFacingTheEnemy() {
		CTBDataHandler.gameType = "Warzone"; // a base mode before its first shot: bots start at their base's vehicle spawns
		// The side-1 base and its single vehicle spawn at (300, 64, 400) anchor the lines.
		CTBBase base = new CTBBase(new Position(300, 64, 400), 1);
		base.vehicleSpawns.add(new Position(300, 64, 400));
		CTBDataHandler.bases.add(base);
		run.lines("/ctbGamerule allyCountry Colonies", "/ctbGamerule direction 0", "/ctbGamerule allyBotCount 12", "Alice: /spawnBots");
		run.ticks(20);
		List<String> line = new ArrayList<String>();
		for (Entity e : run.host.world.field_72996_f)
			if (e instanceof EntitySoldier && e.field_70161_v < 400 && e.field_70161_v > 397) {
				line.add((int) Math.floor(e.field_70165_t) - 300 + " " + (400 - (int) Math.floor(e.field_70161_v)));
				// Every soldier in the lines has a facing of 180.
				assertEquals(180F, ((EntitySoldier) e).field_70759_as, 0F);
			}
		// The list is sorted as strings, so "-1 1" comes before "-2 1" and the non-negative
		// offsets come last. The expected text is ten in row 1, from x -5 to 4, and two in row 2,
		// at -5 and -4.
		Collections.sort(line);
		assertEquals("[-1 1, -2 1, -3 1, -4 1, -4 2, -5 1, -5 2, 0 1, 1 1, 2 1, 3 1, 4 1]", line.toString());
	}

	private int count(Class<?> c) {
		// Unlike bots, this counts every instance of the class, dead or alive.
		int n = 0;
		for (Entity e : run.host.world.field_72996_f)
			if (c.isInstance(e))
				n++;
		return n;
	}
}
