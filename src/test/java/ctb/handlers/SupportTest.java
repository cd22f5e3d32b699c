/*
 * Tests the support calls a player makes from the client and the airdrops the server tick drops,
 * on one server and its client twin. Each test starts from the match that match() sets up: no
 * bots, Carl on side 1 near 500, 64, 500, given US binoculars and off cooldown. noMatch() ticks 20
 * more times, removes every entity that isn't a player along with the ticker's pending barrages,
 * and resets Carl and the data handler. Requests go through call(), which sends a PacketArtillery
 * from the client and returns what was said while the server handled it; all() then finds the
 * resulting entities by class.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityArtillery;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.entity.EntityGrenade;
import ctb.entity.EntityParachute;
import ctb.entity.EntitySoldier;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;
import ctb.packet.server.PacketArtillery;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

/** Support barrages called in from the client with binoculars, and airdrops for airborne-only sides, run by the server tick. */
public class SupportTest
{
	private ServerRun run;
	private ClientRun client;
	private EntityPlayerMP carl;

	@Before
	public void match() throws Exception {
		client = ClientRun.get();
		run = client.server;
		carl = client.twin;
		// Both spawn lists are emptied as well, because the defaults alone keep the spawns of an
		// earlier map.
		CTBDataHandler.setDefaultValues();
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		// Bot counts are zeroed before the game starts, so the only soldiers in the world are the
		// ones a support call spawns.
		run.lines("/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0", "Alice: /startGame", "Alice: /setSide 1 Carl");
		carl.func_70634_a(500, 64, 500);
		carl.field_71071_by.func_70441_a(new ItemStack(CTB.binocsUS));
		// A zero cooldown lets the first request of each test through; a granted call sets it
		// again (300 after a strafing run, as checked below).
		CTBPlayer.get(carl).supportCooldown = 0;
	}

	@After
	public void noMatch() {
		run.ticks(20);
		// The entity list is copied because entities are removed from the world while it is
		// iterated.
		for (Entity e : new ArrayList<Entity>(run.host.world.field_72996_f))
			if (!(e instanceof EntityPlayerMP))
				run.host.world.func_72900_e(e);
		// Barrages still queued in the ticker would otherwise fire into the next test.
		CTBServerTicker.artys.clear();
		carl.field_71071_by.func_174888_l();
		carl.func_70634_a(0, 0, 0);
		CTBPlayer.get(carl).side = 0;
		CTBDataHandler.setDefaultValues();
		CTBServerTicker.gamemode = null;
	}

	private List<String> call(int type, int x, int y, int z) throws Exception {
		// run.during returns the lines said while the packet is handled; the list is empty when
		// the server refuses without a message, as it does without binoculars.
		return run.during(() -> CTB.ctbChannel.sendToServer(new PacketArtillery(client.player(), type, x, y, z)));
	}

	private List<Entity> all(Class<?> c) {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : run.host.world.field_72996_f)
			if (c.isInstance(e))
				list.add(e);
		return list;
	}

	@Test
	public void aCalledMortarBarrageDropsItsShellsOnTheTargetAfterTheDelay() throws Exception {
		// Type 1 is the mortar: its shell exists on tick 231 after the call but not on tick 230,
		// at y 164 (100 above the called y of 64), within 10 blocks of the target on x and z.
		assertTrue(ServerRun.said(call(1, 600, 64, 600), "Carl", "Mortar Called in at selected location!"));
		run.ticks(230);
		assertEquals(0, all(EntityArtillery.class).size());
		run.ticks(1);
		List<Entity> shells = all(EntityArtillery.class);
		assertEquals(1, shells.size());
		Entity shell = shells.get(0);
		assertEquals(164, shell.field_70163_u, 1);
		assertTrue(Math.abs(shell.field_70165_t - 600) <= 10 && Math.abs(shell.field_70161_v - 600) <= 10);
		// After 150 more ticks the barrage is done and the ticker holds no pending barrage.
		run.ticks(150);
		assertTrue(CTBServerTicker.artys.isEmpty());
	}

	@Test
	public void barrageRequestsAreRefusedOnCooldownOrWhenABanzaiIsTooFar() throws Exception {
		// The banzai range (type 6) is checked against Carl at 500, 500: 600, 600 is about 141
		// blocks away and is refused, while 510, 500 is 10 away and is accepted.
		assertTrue(ServerRun.said(call(6, 600, 64, 600), "Carl", "Banzai Charge must be called at a closer location!"));
		assertTrue(ServerRun.said(call(6, 510, 64, 500), "Carl", "Banzai Charge Called in at selected location!"));
		// The accepted banzai put Carl on cooldown, so a mortar right after it is refused with the
		// time left.
		assertTrue(ServerRun.said(call(1, 600, 64, 600), "Carl", "Next barrage available in 120s"));
		// without binoculars nothing is called
		carl.field_71071_by.func_174888_l();
		// The cooldown is cleared again so that only the missing binoculars can explain the silent
		// refusal.
		CTBPlayer.get(carl).supportCooldown = 0;
		assertTrue(call(1, 600, 64, 600).isEmpty());
	}

	@Test
	public void aBanzaiChargeSendsBayonetArmedSoldiersOfTheCallersSideFromBesideHimAtThePoint() throws Exception {
		// Japan as the axis country and Carl on side 2 make the charge Japanese, hence the Arisaka
		// with the bayonet attachment checked below.
		run.lines("/ctbGamerule axisCountry Japan", "Alice: /setSide 2 Carl");
		call(6, 510, 64, 500);
		// One tick after the call the first soldier is within 3 blocks of Carl; more follow over
		// the next 30 ticks, so at least two exist by then.
		run.ticks(1);
		Entity first = all(EntitySoldier.class).get(0);
		assertTrue(Math.abs(first.field_70165_t - 500) <= 3 && Math.abs(first.field_70161_v - 500) <= 3);
		run.ticks(30);
		List<Entity> soldiers = all(EntitySoldier.class);
		assertTrue(soldiers.size() >= 2);
		for (Entity e : soldiers) {
			EntitySoldier s = (EntitySoldier) e;
			// Every soldier charges, is on Carl's side 2 and targets the called 510, 500.
			assertTrue(s.charging && s.getSide() == 2 && s.getX() == 510 && s.getZ() == 500);
			assertEquals(CTB.arisaka99, s.func_184614_ca().func_77973_b());
			assertEquals("ctb:t30bayo", s.func_184614_ca().func_77978_p().func_74779_i("barrelAttach"));
		}
	}

	@Test
	public void aStrafingRunFiresDownALineTowardsTheTargetAndIsReadyAgainSooner() throws Exception {
		assertTrue(ServerRun.said(call(4, 600, 64, 600), "Carl", "Strafing Run Called in at selected location!"));
		// A strafing run sets the cooldown to 300.
		assertEquals(300, CTBPlayer.get(carl).supportCooldown);
		run.ticks(225);
		// The block under 600, 640 is placed 225 ticks in, so the enemy has ground to stand on in
		// the run's line.
		run.host.world.func_175656_a(new BlockPos(600, 63, 640), Blocks.field_150347_e.func_176223_P());
		EntitySoldier enemy = new EntitySoldier(run.host.world); // in the line, 40 short of where it starts
		enemy.setSide(2);
		// Giving the soldier the running match's id makes it part of the match the strafing run
		// fires into.
		enemy.matchId = CTBServerTicker.gamemode.getMatchID();
		enemy.func_70080_a(600.5, 64, 640.5, 0, 0);
		run.host.world.func_72838_d(enemy);
		float health = enemy.func_110143_aJ();
		run.ticks(60);
		// Within 60 ticks the strafing fire must have cost it health.
		assertTrue(enemy.func_110143_aJ() < health);
		run.host.world.func_175698_g(new BlockPos(600, 63, 640));
	}

	@Test
	public void aNebelwerferBarrageLaysSmokeWhereItsShellsLand() throws Exception {
		// Type 5 is the Nebelwerfer barrage.
		call(5, 600, 64, 600);
		run.ticks(231);
		// As with the mortar, the first shell exists on tick 231.
		Entity shell = all(EntityArtillery.class).get(0);
		BlockPos ground = new BlockPos(shell.field_70165_t, 63, shell.field_70161_v);
		// A block at y 63 under the shell's x and z gives it ground to land on.
		run.host.world.func_175656_a(ground, Blocks.field_150347_e.func_176223_P());
		// Ticks one at a time, at most 200, until field_70128_L is set on the shell.
		for (int t = 0; t < 200 && !shell.field_70128_L; t++)
			run.ticks(1);
		boolean smoke = false;
		// At least one grenade entity must be a smoke one.
		for (Entity e : all(EntityGrenade.class))
			smoke |= ((EntityGrenade) e).smoke;
		assertTrue(smoke);
		// The block must still be there afterwards, so the landing lays smoke without destroying
		// the ground.
		assertEquals(Blocks.field_150347_e, run.host.world.func_180495_p(ground).func_177230_c());
		run.host.world.func_175698_g(ground);
	}

	@Test
	public void anAirborneOnlySideGetsSupplyCratesOverItsSpawnsEvery600Ticks() {
		// A side-2 base with one spawn at 400, 100, 400, and axisAirborne set to 2, make side 2
		// the airborne-only side.
		CTBBase base = new CTBBase(new Position(400, 100, 400), 2);
		base.spawns.add(new Position(400, 100, 400));
		CTBDataHandler.bases.add(base);
		CTBDataHandler.axisAirborne = 2;
		// No crate exists at tick 590 and one exists at tick 600, which matches the 600-tick
		// period.
		run.ticks(590);
		assertEquals(0, all(EntityFallschirmjagerCrate.class).size());
		run.ticks(10);
		List<Entity> crates = all(EntityFallschirmjagerCrate.class);
		assertEquals(1, crates.size());
		// The crate is checked at y 80, give or take 1, below the spawn's 100, with exactly one
		// parachute beside it.
		assertEquals(80, crates.get(0).field_70163_u, 1);
		assertTrue(((EntityFallschirmjagerCrate) crates.get(0)).func_70302_i_() > 0);
		assertEquals(1, all(EntityParachute.class).size());
	}
}
