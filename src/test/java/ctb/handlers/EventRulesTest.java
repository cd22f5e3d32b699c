/*
 * Checks the mod's damage, death and scoring rules in a running QuickSkirmish between two server
 * players, calling each victim's own attack method with the mod's damage sources. match starts the
 * game and ticks until both players carry its match id. It then resets them, puts them on opposite
 * sides and places them at x 100 and 110. noMatch ends the game and resets them again. hit zeroes
 * one field on the victim before every attack, which the heavy-swing case repeats by hand.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.CTBServerTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;
import ctb.misc.KillFeedItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;

/** Damage, death and scoring during a match, driven by the entities' own attack methods with the mod's damage sources. */
public class EventRulesTest
{
	private ServerRun run;
	private EntityPlayerMP alice, bob;

	/** A QuickSkirmish started by /startGame, ticked until both players joined it; Alice on side 1, Bob on side 2, apart. */
	@Before
	public void match() throws Exception {
		run = ServerRun.get();
		CTBDataHandler.setDefaultValues();
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		run.lines("Alice: /startGame");
		alice = run.player("Alice");
		bob = run.player("Bob");
		// Up to 100 ticks are allowed; joined compares each player's matchId with the running
		// gamemode's id.
		for (int i = 0; i < 100 && !(joined(alice) && joined(bob)); i++)
			run.ticks(1);
		reset(alice); // alive, unhurt and unprotected, whatever earlier tests or these ticks did to them
		reset(bob);
		// Sides are given after the reset because the reset zeroes them.
		run.lines("Alice: /setSide 1 Alice", "Alice: /setSide 2 Bob");
		alice.func_70634_a(100, 64, 100);
		bob.func_70634_a(110, 64, 100);
	}

	private static boolean joined(EntityPlayerMP p) {
		// This reads the running gamemode's id, so it only applies while a match exists.
		return CTBServerTicker.gamemode.getMatchID().equals(CTBPlayer.get(p).matchId);
	}

	@After
	public void noMatch() {
		CTBDataHandler.setDefaultValues();
		CTBServerTicker.gamemode = null;
		reset(alice);
		reset(bob);
	}

	private static void reset(EntityPlayerMP p) {
		// Clears the death, bleed-out, protection, side and stance values the rules below read;
		// the remaining calls leave the player unhurt and away from the test spot.
		CTBPlayer c = CTBPlayer.get(p);
		c.dead = false;
		c.deathTime = c.fadeOut = c.spawnProtect = c.side = c.stance = 0;
		c.lastHit = null;
		p.func_70674_bp();
		p.func_70606_j(p.func_110138_aP());
		p.field_70172_ad = 0;
		p.func_70634_a(0, 0, 0);
	}

	private static boolean hit(EntityPlayerMP victim, DamageSource source, float amount) {
		// Zeroing it lets back-to-back attacks in one test each take effect; the result tells
		// whether the attack was accepted.
		victim.field_70172_ad = 0;
		return victim.func_70097_a(source, amount);
	}

	@Test
	public void deathInAMatchIsCancelledAndThePlayerRevivesInTheLobby() {
		// The lobby is placed at (20, 64, 20) so that the revival point can be checked.
		CTBDataHandler.lobbySpawn = new Position(20, 64, 20);
		bob.field_71071_by.func_70441_a(new ItemStack(CTB.bino));
		// A 100-point gunshot is turned into a cancelled death: Bob is flagged dead but the entity
		// lives on at full health, his inventory is emptied and the axis lose a life, to 49.
		assertTrue(hit(bob, CTB.causeGunDamage(alice), 100));
		CTBPlayer b = CTBPlayer.get(bob);
		assertTrue(b.dead);
		assertFalse(bob.field_70128_L);
		assertEquals(bob.func_110138_aP(), bob.func_110143_aJ(), 0f);
		assertTrue(bob.field_71071_by.func_70301_a(0).func_190926_b());
		assertEquals(49, CTBDataHandler.axisLives);
		// a dead player takes no more damage
		assertFalse(hit(bob, CTB.causeGunDamage(alice), 5));

		// The dead state lasts through 50 ticks and ends on the 51st, putting Bob at the lobby's x
		// and z with an effect applied.
		run.ticks(50);
		assertTrue(b.dead);
		run.ticks(1);
		assertFalse(b.dead);
		assertEquals(20, bob.field_70165_t, 0);
		assertEquals(20, bob.field_70161_v, 0);
		assertTrue(bob.func_70644_a(MobEffects.field_76441_p));
	}

	@Test
	public void bleedingOutKillsWithTheLastHitterCredited() {
		// giveMoney makes kills pay. With lastHit set and fadeOut 2, Bob is still alive after one
		// tick, dies on the second and credits Alice with 1 money.
		CTBDataHandler.giveMoney = true;
		CTBPlayer b = CTBPlayer.get(bob);
		int money = CTBPlayer.get(alice).money;
		b.lastHit = alice;
		b.fadeOut = 2;
		run.ticks(1);
		assertFalse(b.dead);
		run.ticks(1);
		assertTrue(b.dead);
		assertEquals(money + 1, CTBPlayer.get(alice).money);
	}

	@Test
	public void friendlyFireIsBlockedUnlessTeamDamage() {
		// On side 2 Alice is Bob's teammate, so the shot is blocked and Bob stays at 20; with
		// teamDamage the same 5 takes him to 15.
		run.lines("Alice: /setSide 2 Alice");
		assertFalse(hit(bob, CTB.causeGunDamage(alice), 5));
		assertEquals(20, bob.func_110143_aJ(), 0f);
		CTBDataHandler.teamDamage = true;
		assertTrue(hit(bob, CTB.causeGunDamage(alice), 5));
		assertEquals(15, bob.func_110143_aJ(), 0f);
	}

	@Test
	public void damageRulesOfAMatch() {
		// the first shot of the match is recorded
		CTBDataHandler.shotsFired = false;
		assertTrue(hit(bob, CTB.causeGunDamage(alice), 2));
		assertTrue(CTBDataHandler.shotsFired);
		// hitting someone near the lobby hurts the attacker instead
		CTBDataHandler.lobbySpawn = new Position(110, 64, 105);
		assertFalse(hit(bob, CTB.causeGunDamage(alice), 3));
		assertEquals(18, bob.func_110143_aJ(), 0f);
		assertEquals(17, alice.func_110143_aJ(), 0f);
		// Moving the lobby away ends that rule for the rest of the test.
		CTBDataHandler.lobbySpawn = new Position();
		// spawn protection stops gunfire, not suicide
		CTBPlayer b = CTBPlayer.get(bob);
		b.spawnProtect = 100;
		assertFalse(hit(bob, CTB.causeGunDamage(alice), 2));
		assertTrue(hit(bob, CTB.causeSuicDamage(bob), 2));
		b.spawnProtect = 0;
		// small falls do not hurt during a match; crouching ignores suffocation
		assertTrue(hit(bob, DamageSource.field_76379_h, 3));
		assertEquals(16, bob.func_110143_aJ(), 0f);
		b.stance = 1;
		assertFalse(hit(bob, DamageSource.field_76368_d, 2));
		b.stance = 0;
		// a deployed bipod softens gunfire: a rifle's within 15 blocks by 1.5
		ItemStack rifle = new ItemStack(CTB.kar98);
		((ItemGun) CTB.kar98).createNBTData(rifle);
		bob.func_184611_a(EnumHand.MAIN_HAND, rifle);
		b.bipodOut = 1;
		// From 16, 3 gun damage divided by 1.5 is 2, leaving 14; the two players are 10 blocks
		// apart, inside the 15-block range.
		assertTrue(hit(bob, CTB.causeGunDamage(alice), 3));
		assertEquals(14, bob.func_110143_aJ(), 1e-4f);
		b.bipodOut = 0;
		// blocking with a melee weapon stops melee hits; a heavy swing breaks the block for a tenth of the hit
		bob.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.katana));
		b.blocking = true;
		// A 5-point melee hit on the blocking Bob is refused and his health stays at 14.
		assertFalse(hit(bob, CTB.causeMeleeDamage(alice), 5));
		assertEquals(14, bob.func_110143_aJ(), 1e-4f);
		CTBPlayer.get(alice).weaponSwingType = 1;
		bob.field_70172_ad = 0;
		// A heavy swing of 10 is still refused, but it breaks the block and takes a tenth, 1,
		// leaving 13.
		assertFalse(bob.func_70097_a(CTB.causeMeleeDamage(alice), 10));
		assertEquals(13, bob.func_110143_aJ(), 1e-4f);
		assertFalse(b.blocking);
		CTBPlayer.get(alice).weaponSwingType = 0;
		// Bob's inventory is cleared so the katana does not stay in his hand for the next case.
		bob.field_71071_by.func_174888_l();
		// a dead attacker's hits are cancelled
		CTBPlayer.get(alice).dead = true;
		assertFalse(hit(bob, CTB.causeGunDamage(alice), 2));
		assertEquals(13, bob.func_110143_aJ(), 1e-4f);
	}

	@Test
	public void aDeathReachesTheVictimsClientAsKillFeedAndCorpse() throws Exception {
		ClientRun client = ClientRun.get();
		// The server twin of the client player, so his death reaches the client's kill feed and
		// corpse list.
		EntityPlayerMP carl = client.twin;
		try {
			reset(carl); // alive and unprotected, as an earlier test's spawn may have left him
			run.lines("Alice: /setSide 2 Carl");
			carl.func_70634_a(105, 64, 100);
			CTBPlayer.get(client.player()).ragdollTime = 0; // no corpse of an earlier death still pending
			// Sizes are taken before the hit so that earlier entries do not matter, and the new
			// feed entry is read at the old size.
			int feed = CTBClientTicker.killfeed.size(), corpses = CTBClientTicker.ragdolls.size();
			hit(carl, CTB.causeGunDamage(alice), 100);
			assertEquals(feed + 1, CTBClientTicker.killfeed.size());
			KillFeedItem item = CTBClientTicker.killfeed.get(feed);
			assertEquals("Alice", item.killer);
			assertEquals("Carl", item.victim);
			assertEquals(corpses + 1, CTBClientTicker.ragdolls.size());
			// a soldier's death is flagged so that its corpse is sent once
			EntitySoldier bot = new EntitySoldier(run.host.world);
			bot.setSide(2);
			bot.setSpawnTimer(0);
			// A side-2 bot with its spawn timer at 0 accepts the 1000-point hit, and its
			// ragdollTime becomes 1.
			assertTrue(bot.func_70097_a(CTB.causeGunDamage(alice), 1000));
			assertEquals(1, bot.ragdollTime);
		} finally {
			// The reset runs on both the server player and the client copy even if an assert
			// fails, so Carl is never left dead for later tests.
			reset(carl);
			CTBPlayer mine = CTBPlayer.get(client.player()); // the client's copy got the death too
			mine.dead = false;
			mine.deathTime = mine.fadeOut = 0;
		}
	}

	@Test
	public void killsScoreByModeAndGiveXpAndMoney() {
		CTBDataHandler.giveMoney = true;
		CTBPlayer a = CTBPlayer.get(alice);
		int money = a.money, xp = a.getXPForNation();
		// Killing Bob pays Alice 1 money and 10 nation XP and takes an axis life, to 49.
		hit(bob, CTB.causeGunDamage(alice), 100);
		assertEquals(money + 1, a.money);
		assertEquals(xp + 10, a.getXPForNation());
		assertEquals(49, CTBDataHandler.axisLives);

		// in King of the Hill a death scores for the other side, a bot's death as well
		CTBDataHandler.gameType = "KOTH";
		// Bob is revived by hand because the first kill left him dead.
		CTBPlayer.get(bob).dead = false;
		EntitySoldier bot = new EntitySoldier(run.host.world);
		bot.setSide(1);
		bot.setSpawnTimer(0);
		bot.func_70634_a(120, 64, 100);
		// Bob, on side 2, kills the side-1 bot and the axis gain a life, back to 50; Alice then
		// kills Bob and the allies gain one, to 51.
		assertTrue(bot.func_70097_a(CTB.causeGunDamage(bob), 1000));
		assertEquals(50, CTBDataHandler.axisLives);
		hit(bob, CTB.causeGunDamage(alice), 100);
		assertEquals(51, CTBDataHandler.allyLives);

		// a US Transport Vehicle driver (class 8) gets the XP as well
		a.selClass = 8;
		CTBPlayer.get(bob).dead = false;
		xp = a.getXPForNation();
		try {
			hit(bob, CTB.causeGunDamage(alice), 100);
			assertEquals(xp + 10, a.getXPForNation());
		} finally {
			// The class is put back even if the assert fails, because later tests share Alice.
			a.selClass = 0;
		}
	}
}
