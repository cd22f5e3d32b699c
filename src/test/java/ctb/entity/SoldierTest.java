package ctb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.ai.EntityAISoldierTarget;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class SoldierTest
{
	/** A stone floor at y 63, 8 blocks around the place. */
	static void floor(World world, double x, double z) {
		for (int dx = -8; dx <= 8; dx++)
			for (int dz = -8; dz <= 8; dz++)
				world.func_175656_a(new BlockPos((int) x + dx, 63, (int) z + dz), Blocks.field_150348_b.func_176223_P());
	}

	/** A stone floor at y 63 around the place, and the named player standing still on it there with nothing in hand or pack, alive, in survival and out of training. */
	static EntityPlayerMP standAt(ServerRun run, String name, double x, double z, float yaw) {
		floor(run.host.world, x, z);
		EntityPlayerMP p = run.player(name);
		p.field_71075_bZ.field_75098_d = false;
		p.func_70080_a(x, 64, z, yaw, 0);
		p.func_70016_h(0, 0, 0);
		p.field_71071_by.func_174888_l();
		p.field_71071_by.field_70461_c = 0;
		p.field_70128_L = false;
		p.field_70725_aQ = 0;
		p.func_70606_j(20);
		CTBPlayer data = CTBPlayer.get(p);
		data.dead = false;
		data.deathTime = 0;
		data.training = false;
		return p;
	}

	/**
	 * A started match without bots, with the named players put on the given sides (a player's first ticks in a new
	 * match put it on side 0, and a player without a side is sent to the lobby while a match runs).
	 */
	static void match(ServerRun run, Object... sides) {
		run.lines("/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0", "Alice: /startGame");
		run.ticks(42);
		for (int i = 0; i < sides.length; i += 2)
			run.lines("Alice: /setSide " + sides[i + 1] + " " + sides[i]);
	}

	/** A soldier of the side, of the running match, spawned into the world at the place, facing +z. */
	static EntitySoldier soldier(World world, int side, double x, double z) {
		EntitySoldier soldier = new EntitySoldier(world);
		soldier.setSide(side);
		soldier.matchId = CTBServerTicker.gamemode.getMatchID();
		soldier.func_70080_a(x, 64, z, 0, 0);
		world.func_72838_d(soldier);
		return soldier;
	}

	@Test
	public void soldierSparesItsOwnSideAndCreativePlayersThenHuntsAndHitsAnEnemyAndLiesStillOnceShotDead() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		match(run, "Alice", 1, "Bob", 2);
		for (EntityPlayer p : new ArrayList<EntityPlayer>(world.field_73010_i)) // nobody else about to be fought
			if (p != run.player("Alice"))
				CTBPlayer.get(p).side = 2;
		for (EntitySoldier other : new ArrayList<EntitySoldier>(EntitySoldier.soldiers))
			other.func_70106_y();
		EntityPlayerMP alice = standAt(run, "Alice", 200.5, 206.5, 180), bob = standAt(run, "Bob", 202.5, 203.5, 180);
		alice.field_71075_bZ.field_75098_d = true;
		EntitySoldier soldier = soldier(world, 2, 200.5, 200.5);
		run.ticks(100);
		assertNull(soldier.func_70638_az());

		alice.field_71075_bZ.field_75098_d = false;
		for (int t = 0; t < 400 && alice.func_110143_aJ() >= 20; t++)
			run.ticks(1);
		assertEquals(alice, soldier.func_70638_az());
		assertTrue(alice.func_110143_aJ() < 20);
		assertNotEquals(200.5, soldier.field_70161_v, 0.5); // it went for her
		assertEquals(20, bob.func_110143_aJ(), 0);
		// shot dead on its way, it stays where it fell until it is removed
		for (int t = 0; t < 100 && soldier.func_70661_as().func_75500_f(); t++)
			run.ticks(1);
		assertTrue(soldier.func_70097_a(CTB.causeGunDamage(alice), 100));
		double x = soldier.field_70165_t, z = soldier.field_70161_v;
		run.ticks(15);
		assertEquals(x, soldier.field_70165_t, 0);
		assertEquals(z, soldier.field_70161_v, 0);
		soldier.func_70106_y();
		alice.func_70606_j(20);
		run.lines("Alice: /stopGame");
	}

	@Test
	public void soldierPicksItsTargetAmongAllTheEnemiesInView() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		match(run);
		for (EntitySoldier other : new ArrayList<EntitySoldier>(EntitySoldier.soldiers))
			other.func_70106_y();
		run.ticks(1);
		EntitySoldier picker = soldier(world, 2, 300.5, 300.5), first = soldier(world, 1, 300.5, 305.5), second = soldier(world, 1, 302.5, 305.5);
		picker.charging = true; // searches on every check
		EntityAIBase task = null;
		for (EntityAITasks.EntityAITaskEntry entry : picker.field_70715_bh.field_75782_a)
			if (entry.field_75733_a instanceof EntityAISoldierTarget)
				task = entry.field_75733_a;
		Set<EntityLivingBase> picked = new HashSet<EntityLivingBase>();
		for (int i = 0; i < 40; i++) {
			assertTrue(task.func_75250_a());
			task.func_75249_e();
			picked.add(picker.func_70638_az());
		}
		assertEquals(new HashSet<EntityLivingBase>(Arrays.asList(first, second)), picked);
		for (EntitySoldier e : new EntitySoldier[] { picker, first, second })
			e.func_70106_y();
		run.lines("Alice: /stopGame");
	}
}
