package ctb.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import ctb.CTB;
import ctb.ServerRun;
import ctb.items.ItemGun;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class MachineGunTest
{
	@Test
	public void gunnerMountsFromBehindAndTheGunIsRefilledForTheMatchAndKnockedDownOnlyOutsideIt() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		SoldierTest.match(run, "Alice", 1, "Bob", 2);
		EntityPlayerMP alice = SoldierTest.standAt(run, "Alice", 480.5, 398.5, 90), bob = SoldierTest.standAt(run, "Bob", 482.5, 398.5, 0);
		ItemGun mg42 = (ItemGun) CTB.mg42;
		EntityMachineGun mg = new EntityMachineGun(world, 480, 64, 400, 0);
		mg.gunStack = new ItemStack(mg42);
		mg42.createNBTData(mg.gunStack);
		mg42.setAmmoCount(mg.gunStack, 0);
		world.func_72838_d(mg);

		mg.func_184230_a(alice, EnumHand.MAIN_HAND); // facing the side, not the gun's way
		assertNull(mg.gunner);
		alice.field_70177_z = 0;
		List<String> said = run.during(() -> mg.func_184230_a(alice, EnumHand.MAIN_HAND));
		assertEquals(alice, mg.gunner);
		assertTrue(ServerRun.said(said, "Alice", "to quit using"));
		assertEquals(399.5, alice.field_70161_v, 1e-6); // placed behind the gun
		mg.func_184230_a(bob, EnumHand.MAIN_HAND);
		assertEquals(alice, mg.gunner);
		assertFalse(mg.func_70097_a(new EntityDamageSource("player", bob), 5)); // manned
		mg.func_184230_a(alice, EnumHand.MAIN_HAND);
		assertNull(mg.gunner);
		run.ticks(42);
		assertEquals(mg42.getMaxAmmo(), mg.getAmmo()); // refilled once for the running match

		assertFalse(mg.func_70097_a(new EntityDamageSource("player", bob), 5)); // a match is on
		assertFalse(mg.func_70097_a(DamageSource.field_76377_j, 5));
		run.lines("Alice: /stopGame");
		assertTrue(mg.func_70097_a(new EntityDamageSource("player", bob), 5));
		assertTrue(mg.field_70128_L);
		EntityItem dropped = null;
		for (Entity e : world.field_72996_f)
			if (e instanceof EntityItem && ((EntityItem) e).func_92059_d().func_77973_b() == mg42)
				dropped = (EntityItem) e;
		assertEquals(480.5, dropped.field_70165_t, 1e-6);
		dropped.func_70106_y();
	}
}
