/*
 * Tests the support items on the server: the bandage, the cure, cyanide and the ration. The
 * bandage is used on another player through PacketMisc 3 and on the user through the item's
 * finish-use call. The cure and cyanide are used directly. The ration test runs server ticks so
 * that natural healing and food take effect.
 */
package ctb.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ctb.CTB;
import ctb.ServerRun;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.packet.server.PacketMisc;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;

public class SupportItemsTest
{
	@Test
	public void bandageHealsTheTargetOrTheUserAndStopsBleedingFromASoldiersHit() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		EntityPlayerMP bob = Play.player("Bob", 0.5, 80, 2.5);
		ItemStack bandage = Play.hold(alice, CTB.bandage, 2);
		bob.func_70606_j(10F);
		// The bandage, used on Bob through PacketMisc 3, takes him from 10 to 14, a gain of 4.
		Play.send(alice, new PacketMisc(3, alice, bob.func_145782_y(), bob.func_145782_y()));
		assertEquals(14F, bob.func_110143_aJ(), 0.001F);

		// A hit from an EntitySoldier with the fp45 gives Alice the blood effect but not the
		// zombie effect.
		new EntitySoldier(alice.field_70170_p).hurt(alice, (ItemGun) CTB.fp45);
		assertTrue(alice.func_70644_a(CTB.blood));
		assertFalse(alice.func_70644_a(CTB.zombie));
		alice.func_70606_j(10F);
		// Used on herself, the bandage takes Alice from 10 to 14 and removes blood. The stack of 2
		// ends at 1.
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
		// Food rises by 4, capped at 20, and the single cure is used up.
		assertEquals(Math.min(20, food + 4), alice.func_71024_bL().func_75116_a());
		assertEquals(0, cure.field_77994_a);

		ItemStack cyanide = Play.hold(alice, CTB.cyanide, 1);
		// Cyanide takes Alice to 0 or below. Play.player afterwards sets her back up for later
		// tests.
		Play.outsideAGame(() -> CTB.cyanide.func_77654_b(cyanide, alice.field_70170_p, alice));
		assertTrue(alice.func_110143_aJ() <= 0F);
		Play.player("Alice", 0.5, 80, 0.5);
	}

	@Test
	public void aHurtPlayerHealsAtTheCostOfFoodAndARationFeedsHim() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 4, 0.5); // on the flat world's grass
		ItemStack ration = Play.hold(alice, CTB.dRation, 2);
		ServerRun.get().ticks(1); // a game under way, its players set up
		assertEquals(EnumActionResult.FAIL, CTB.dRation.func_77659_a(alice.field_70170_p, alice, EnumHand.MAIN_HAND).func_188397_a()); // not at full food
		boolean hunger = CTBDataHandler.allowHunger;
		CTBDataHandler.allowHunger = true; // or the game tops hunger up each tick
		try {
			// 19F of damage from the 20F start leaves 1.
			alice.func_70097_a(DamageSource.field_76379_h, 19F);
			// a point healed each 80 ticks while food is 18 or more, its work eating the saturation and then food
			for (int i = 0; i < 2000 && alice.func_71024_bL().func_75116_a() >= 18; i++)
				ServerRun.get().ticks(1);
			// Once food is below 18, 80 more ticks leave the value unchanged, so healing has
			// stopped.
			float health = alice.func_110143_aJ();
			assertTrue(health > 1F);
			ServerRun.get().ticks(80);
			assertEquals(health, alice.func_110143_aJ(), 0F);
			// One use of the ration and 32 ticks bring food to 20, and the stack of 2 ends at 1.
			CTB.dRation.func_77659_a(alice.field_70170_p, alice, EnumHand.MAIN_HAND);
			ServerRun.get().ticks(32);
			assertEquals(20, alice.func_71024_bL().func_75116_a());
			assertEquals(1, ration.field_77994_a);
		} finally {
			CTBDataHandler.allowHunger = hunger;
		}
	}
}
