package ctb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import ctb.CTB;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGrenade;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ProjectilesTest
{
	/** A zombie standing at the place (its AI taken away), kept even with no player near. */
	static EntityCTBZombie zombie(World world, double x, double z) {
		EntityCTBZombie zombie = ZombieTest.zombie(world, x, 64, z);
		zombie.field_70714_bg.field_75782_a.clear();
		zombie.field_70715_bh.field_75782_a.clear();
		return zombie;
	}

	static void tickUntilDead(ServerRun run, Entity e, int max) {
		for (int t = 0; t < max && !e.field_70128_L; t++)
			run.ticks(1);
	}

	@Test
	public void rocketBurstsOnWhatItHitsAndFlameBurnsOnlyWhatItTouches() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 1);
		EntityPlayerMP alice = SoldierTest.standAt(run, "Alice", 400.5, 400.5, 0); // looking along +z
		SoldierTest.floor(world, 400.5, 412.5);
		EntityCTBZombie target = zombie(world, 400.5, 413.5), beside = zombie(world, 403.5, 413.5); // beyond the blast's reach of her
		float full = target.func_110143_aJ();
		// a bazooka's rocket as the gun fires it
		EntityBullet rocket = new EntityBullet(world, alice, .25f * 8f, 0, 3F, 0, true, 5f);
		world.func_72838_d(rocket);
		tickUntilDead(run, rocket, 20);
		assertTrue(rocket.field_70128_L);
		assertTrue(target.func_110143_aJ() < full);
		assertTrue(beside.func_110143_aJ() < full); // caught in the blast

		// a flamethrower's jet
		EntityCTBZombie burning = zombie(world, 400.5, 403.5), aside = zombie(world, 406.5, 403.5);
		EntityBullet flame = new EntityBullet(world, alice, .5F * 8F, 0, 3F, 0, false, 0f);
		world.func_72838_d(flame);
		tickUntilDead(run, flame, 20);
		assertTrue(flame.field_70128_L);
		assertTrue(burning.func_110143_aJ() <= full - 3); // 3 a touch, and the jet is not stopped by what it burns
		assertEquals(full, aside.func_110143_aJ(), 0);
		// a jet on a wall bursts there, burning what stands by it
		SoldierTest.standAt(run, "Alice", 430.5, 400.5, 0);
		for (int y = 64; y <= 65; y++)
			world.func_175656_a(new BlockPos(430, y, 409), Blocks.field_150348_b.func_176223_P());
		EntityCTBZombie inView = zombie(world, 428.5, 408.5);
		EntityBullet jet = new EntityBullet(world, alice, .5F * 8F, 0, 3F, 0, false, 0f);
		world.func_72838_d(jet);
		tickUntilDead(run, jet, 20);
		assertTrue(inView.func_110143_aJ() < full);
		// a shot from the saddle: anything but the mount may be hit
		SoldierTest.standAt(run, "Alice", 420.5, 400.5, 0);
		EntityHorse horse = new EntityHorse(world);
		horse.func_70080_a(420.5, 64, 400.5, 0, 0);
		world.func_72838_d(horse);
		alice.func_184220_m(horse);
		EntityCTBZombie ahead = zombie(world, 420.5, 405.5);
		EntityBullet shot = new EntityBullet(world, alice, .5F * 8F, 0, 3F, 0, false, 0f);
		world.func_72838_d(shot);
		tickUntilDead(run, shot, 20);
		assertTrue(ahead.func_110143_aJ() < full);
		alice.func_184210_p();
		world.func_175698_g(new BlockPos(430, 64, 409));
		world.func_175698_g(new BlockPos(430, 65, 409));
		for (Entity e : new Entity[] { target, beside, burning, aside, inView, horse, ahead })
			e.func_70106_y();
		run.lines("Alice: /stopGame");
	}

	@Test
	public void grenadeBurstsAtTheEndOfItsFuseHurtingNearbyAndEnemyForwardPoints() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 1, "Bob", 2);
		EntityPlayerMP bob = SoldierTest.standAt(run, "Bob", 420.5, 200.5, 0); // out of reach of the blast and its splinters
		SoldierTest.standAt(run, "Alice", 420.5, 600.5, 0);
		SoldierTest.floor(world, 420.5, 400.5);
		EntityCTBZombie near = zombie(world, 421.5, 401.5);
		float full = near.func_110143_aJ();
		ForwardPoint ours = new ForwardPoint(new Position(419, 64, 401), 2), theirs = new ForwardPoint(new Position(422, 64, 401), 1);
		CTBDataHandler.forwardPoints.add(ours);
		CTBDataHandler.forwardPoints.add(theirs);
		// as the grenade packet throws it
		EntityGrenade grenade = new EntityGrenade(world, bob, true, false, false, (ItemGrenade) CTB.fragGrenade);
		grenade.fuse = 10;
		world.func_72838_d(grenade);
		grenade.func_70107_b(420.5, 64, 400.5); // landed here
		grenade.func_70016_h(0, 0, 0);
		run.ticks(5);
		assertFalse(grenade.exploded);
		List<String> said = run.ticks(3);
		assertTrue(grenade.exploded);
		assertTrue(near.func_110143_aJ() < full);
		assertEquals(100F, ours.health, 0F);
		assertTrue(theirs.health < 100F);
		assertTrue(ServerRun.said(said, "Alice", "Forward Point took"));
		assertTrue(ServerRun.said(said, "Bob", "You damaged Fireteam"));
		tickUntilDead(run, grenade, 50); // it lingers a while after the blast
		assertTrue(grenade.field_70128_L);

		// a grenade that is hit goes off on its next tick
		EntityGrenade shot = new EntityGrenade(world, bob, true, false, false, (ItemGrenade) CTB.fragGrenade);
		shot.fuse = 80;
		world.func_72838_d(shot);
		shot.func_70107_b(420.5, 64, 400.5);
		shot.func_70097_a(net.minecraft.util.DamageSource.field_76377_j, 1);
		run.ticks(1);
		assertTrue(shot.exploded);
		CTBDataHandler.forwardPoints.remove(ours);
		CTBDataHandler.forwardPoints.remove(theirs);
		assertFalse(CTBPlayer.get(bob).dead); // the thrower was out of reach
		near.func_70106_y();
		run.lines("Alice: /stopGame");
	}

	@Test
	public void artilleryShellFallsAndBurstsOrSmokesWhereItLands() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 1);
		SoldierTest.standAt(run, "Alice", 440.5, 430.5, 0); // out of the shell's reach
		SoldierTest.floor(world, 440.5, 400.5);
		for (int y = 0; y < 4; y++) // the shells fall on through the floor: nothing under it, as before the world was flat
			world.func_175698_g(new BlockPos(441, y, 405));
		EntityCTBZombie near = zombie(world, 442.5, 405.5);
		float full = near.func_110143_aJ();
		EntityArtillery shell = new EntityArtillery(world);
		shell.func_70080_a(441.5, 80, 405.5, 1, 1);
		world.func_72838_d(shell);
		tickUntilDead(run, shell, 60);
		assertTrue(shell.field_70128_L);
		assertTrue(near.func_110143_aJ() < full);

		near.func_70606_j(full);
		EntityArtillery smoke = new EntityArtillery(world);
		smoke.smoke = true;
		smoke.func_70080_a(441.5, 80, 405.5, 1, 1);
		world.func_72838_d(smoke);
		int grenades = count(world, EntityGrenade.class);
		tickUntilDead(run, smoke, 60);
		assertEquals(grenades + 1, count(world, EntityGrenade.class)); // a smoke screen instead of a blast
		assertEquals(full, near.func_110143_aJ(), 0F);
		for (Entity e : world.field_72996_f)
			if (e instanceof EntityGrenade)
				e.func_70106_y();
		near.func_70106_y();
		run.lines("Alice: /stopGame");
	}

	static int count(World world, Class<?> kind) {
		int n = 0;
		for (Entity e : world.field_72996_f)
			if (kind.isInstance(e) && !e.field_70128_L)
				n++;
		return n;
	}
}
