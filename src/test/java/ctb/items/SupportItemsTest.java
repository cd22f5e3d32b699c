package ctb.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import ctb.CTB;
import ctb.ServerRun;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.packet.server.PacketMisc;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.FoodStats;

public class SupportItemsTest
{
	@Test
	public void bandageHealsTheTargetOrTheUserAndStopsBleedingFromASoldiersHit() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		EntityPlayerMP bob = Play.player("Bob", 0.5, 80, 2.5);
		ItemStack bandage = Play.hold(alice, CTB.bandage, 2);
		bob.func_70606_j(10F);
		Play.send(alice, new PacketMisc(3, alice, bob.func_145782_y(), bob.func_145782_y()));
		assertEquals(14F, bob.func_110143_aJ(), 0.001F);

		new EntitySoldier(alice.field_70170_p).hurt(alice, (ItemGun) CTB.fp45);
		assertTrue(alice.func_70644_a(CTB.blood));
		assertFalse(alice.func_70644_a(CTB.zombie));
		alice.func_70606_j(10F);
		CTB.bandage.func_77654_b(bandage, alice.field_70170_p, alice);
		assertEquals(14F, alice.func_110143_aJ(), 0.001F);
		assertFalse(alice.func_70644_a(CTB.blood));
		assertEquals(1, bandage.field_77994_a);
	}

	@Test
	public void cureRemovesTheInfectionAndCyanideKills() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		ItemStack cure = Play.hold(alice, CTB.cure, 1);
		alice.func_70690_d(new PotionEffect(CTB.zombie, 600, 0));
		int food = alice.func_71024_bL().func_75116_a();
		CTB.cure.func_77654_b(cure, alice.field_70170_p, alice);
		assertFalse(alice.func_70644_a(CTB.zombie));
		assertEquals(Math.min(20, food + 4), alice.func_71024_bL().func_75116_a());
		assertEquals(0, cure.field_77994_a);

		ItemStack cyanide = Play.hold(alice, CTB.cyanide, 1);
		Play.outsideAGame(() -> CTB.cyanide.func_77654_b(cyanide, alice.field_70170_p, alice));
		assertTrue(alice.func_110143_aJ() <= 0F);
		Play.player("Alice", 0.5, 80, 0.5);
	}

	@Test
	public void eatingARationFeedsAHungryPlayer() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		ItemStack ration = Play.hold(alice, CTB.dRation, 2);
		ServerRun.get().ticks(1); // a game under way, its players set up
		Field food = FoodStats.class.getDeclaredField("foodLevel");
		food.setAccessible(true);
		food.setInt(alice.func_71024_bL(), 20);
		assertEquals(EnumActionResult.FAIL, CTB.dRation.func_77659_a(alice.field_70170_p, alice, EnumHand.MAIN_HAND).func_188397_a()); // not at full food
		food.setInt(alice.func_71024_bL(), 10);
		boolean hunger = CTBDataHandler.allowHunger;
		CTBDataHandler.allowHunger = true; // or the game tops hunger up each tick
		try {
			CTB.dRation.func_77659_a(alice.field_70170_p, alice, EnumHand.MAIN_HAND);
			ServerRun.get().ticks(31);
			assertEquals(10, alice.func_71024_bL().func_75116_a());
			ServerRun.get().ticks(1);
			assertEquals(16, alice.func_71024_bL().func_75116_a());
			assertEquals(1, ration.field_77994_a);
		} finally {
			CTBDataHandler.allowHunger = hunger;
		}
	}
}
