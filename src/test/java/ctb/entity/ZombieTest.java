package ctb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ctb.ServerRun;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;

public class ZombieTest
{
	@Test
	public void zombieStandsIdleAndOnlyNonZombiePlayersCanHurtIt() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 3, "Bob", 1);
		EntityPlayerMP alice = SoldierTest.standAt(run, "Alice", 560.5, 400.5, 0), bob = SoldierTest.standAt(run, "Bob", 561.5, 400.5, 0);
		EntityCTBZombie zombie = ProjectilesTest.zombie(world, 560.5, 402.5);
		run.ticks(60);
		assertNull(zombie.func_70638_az());
		assertEquals(402.5, zombie.field_70161_v, 0);
		assertEquals(20F, alice.func_110143_aJ(), 0F);
		float full = zombie.func_110143_aJ();
		assertFalse(zombie.func_70097_a(new EntityDamageSource("player", alice), 4)); // the zombies' side
		assertEquals(full, zombie.func_110143_aJ(), 0F);
		assertTrue(zombie.func_70097_a(new EntityDamageSource("player", bob), 4));
		assertEquals(full - 4, zombie.func_110143_aJ(), 0F);
		zombie.func_70106_y();
		run.lines("Alice: /stopGame");
	}
}
