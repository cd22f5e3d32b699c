/*
 * Runs CTBPlayer tests on the client's twin player Carl. A stance is sent as a PacketStance from
 * the client, and both client and server then tick before the results are read. The setup restores
 * the default gamerules and moves Carl to 200, 4, 200. The teardown restores standing, side 0, no
 * protection, no motion and no gamemode, then ticks once so the next test starts from that state.
 */
package ctb.ctbplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.packet.server.PacketStance;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;

/** The server's model of a player, ticked with the player: stance, speed, countdowns, spawn zones and joining a match. */
public class CTBPlayerTest
{
	private ServerRun run;
	private ClientRun client;
	private EntityPlayerMP carl;
	/**
	 * Carl's CTBPlayer, fetched once per test; the tests change its fields directly.
	 */
	private CTBPlayer c;

	@Before
	public void carl() throws Exception {
		client = ClientRun.get();
		run = client.server;
		carl = client.twin;
		c = CTBPlayer.get(carl);
		// Default gamerules and Carl at 200, 4, 200, the point the spawn-zone test adds as an
		// attack spawn.
		CTBDataHandler.setDefaultValues();
		carl.func_70634_a(200, 4, 200);
	}

	@After
	public void reset() throws Exception {
		// Back to stance 0, standing, through the same packet the tests use.
		CTB.ctbChannel.sendToServer(new PacketStance(client.player(), 0));
		c.side = c.spawnProtect = 0;
		c.parachuteDeployed = false;
		carl.field_70159_w = carl.field_70181_x = carl.field_70179_y = 0;
		carl.field_70122_E = false;
		carl.func_70634_a(0, 4, 0);
		CTBDataHandler.setDefaultValues();
		// Drops any gamemode a match left behind; the tick then applies the whole reset.
		CTBServerTicker.gamemode = null;
		run.ticks(1);
	}

	/**
	 * The attribute value the stance test compares against the standing one.
	 */
	private double speed() {
		return carl.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
	}

	/**
	 * The client ticks and then the server ticks once, so the server has applied the stance before
	 * the caller reads it.
	 */
	private void stance(int stance) {
		CTB.ctbChannel.sendToServer(new PacketStance(client.player(), stance));
		client.tick();
		run.ticks(1);
	}

	@Test
	public void theStanceSetOnTheClientShapesTheHitboxEyesAndSpeed() {
		stance(0);
		// The standing value is the base that the other stances subtract from.
		double standing = speed();
		stance(2);
		assertEquals(0.61f, carl.field_70131_O, 1e-6f);
		assertEquals(0.8f, carl.func_70047_e(), 1e-6f);
		assertEquals(standing - 0.06, speed(), 1e-9);
		stance(1);
		assertEquals(1.5f, carl.field_70131_O, 1e-6f);
		assertEquals(1.3f, carl.func_70047_e(), 1e-6f);
		assertEquals(standing - 0.03, speed(), 1e-9);
		// Sighting and blocking in stance 1 take 0.08 off in all, 0.05 more than the stance alone.
		c.sighted = 1;
		c.blocking = true;
		run.ticks(1);
		assertEquals(standing - 0.08, speed(), 1e-9);
		c.sighted = 0;
		c.blocking = false;
		stance(0);
		assertEquals(1.8f, carl.field_70131_O, 1e-6f);
		// Standing again, the eyes return to the player's default height.
		assertEquals(carl.getDefaultEyeHeight(), carl.func_70047_e(), 1e-6f);
		assertEquals(standing, speed(), 1e-9);
	}

	@Test
	public void countdownsSpawnZonesAndParachute() {
		// class cooldowns run down each tick
		c.supportCooldown = c.marksmanCooldown = 3;
		// Three ticks take both from 3 to 0, one per tick.
		run.ticks(3);
		assertEquals(0, c.supportCooldown);
		assertEquals(0, c.marksmanCooldown);
		// spawn protection holds while at a friendly spawn and runs down away from it
		c.side = 1;
		// On side 1's attack spawn protection stays at 10; 30 blocks away it drops one a tick,
		// from 10 to 7 in three ticks.
		CTBDataHandler.attackSpawns.add(new Position(200, 4, 200));
		c.spawnProtect = 10;
		run.ticks(3);
		assertEquals(10, c.spawnProtect);
		carl.func_70634_a(230, 4, 200);
		run.ticks(3);
		assertEquals(7, c.spawnProtect);
		// a defender cannot fire near the attackers' spawn
		c.side = 2;
		// Three blocks from the attack spawn counts as near for side 2, and thirty blocks does
		// not.
		carl.func_70634_a(203, 4, 200);
		run.ticks(1);
		assertTrue(c.nearEnemySpawnZone());
		carl.func_70634_a(230, 4, 200);
		run.ticks(1);
		assertFalse(c.nearEnemySpawnZone());
		// a parachute breaks the fall and closes on the ground
		carl.func_70634_a(230, 64, 200); // in the air, not yet falling
		carl.field_70122_E = false;
		// With the parachute open, one tick clears a fall distance of 5.
		carl.field_70181_x = 0;
		c.parachuteDeployed = true;
		carl.field_70143_R = 5;
		run.ticks(1);
		assertEquals(0, carl.field_70143_R, 0);
		// Landing closes the parachute.
		carl.field_70122_E = true;
		run.ticks(1);
		assertFalse(c.parachuteDeployed);
	}

	@Test
	public void aPlayerFromAnEarlierMatchJoinsTheNewOneOnNoSideInTheLobby() {
		// No bots, so only players take part in the match.
		run.lines("/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0", "Alice: /startGame");
		CTBDataHandler.lobbySpawn = new Position(30, 64, 30);
		// a player is only moved into a match once he has been in the world for two seconds
		while (carl.field_70173_aa <= 40)
			run.ticks(1);
		// Carl is given stale match state: a side, a random match id different from the running
		// one, and a kit.
		c.side = 2;
		c.matchId = UUID.randomUUID();
		c.selKit = 3;
		run.ticks(1);
		// One tick moves him into the current match: its id, side 0, no kit (-1) and the lobby
		// spawn at x 30.
		assertEquals(CTBServerTicker.gamemode.getMatchID(), c.matchId);
		assertEquals(0, c.side);
		assertEquals(-1, c.selKit);
		assertEquals(30, carl.field_70165_t, 0);
	}
}
