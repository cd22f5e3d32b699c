/*
 * Presses the gun keys on the test client and checks the effect on both the client player and its
 * server twin, which hold matching stacks made by hold. Presses go through KeyBindingsTest.press.
 * Actions that run through an animation need RenderAnimateable.fpRW set to a renderer, plus some
 * playerTicks. Each of those tests sets fpRW back to null in finally, so later tests see no
 * renderer. emptyHands clears both inventories after every test, so guns and ammunition from one
 * test never feed the next.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntitySoldier;
import ctb.gui.MoreScreensTest;
import ctb.items.ItemGun;
import ctb.models.ModelBeardieBase;
import ctb.renders.RenderAnimateable;
import ctb.renders.item.RenderGun;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

/**
 * The gun keys on Carl's client: R reloads, X changes the fire mode, ` the sights, H holsters, P places a machine gun, B
 * rests it on its bipod; and the melee button's stroke. Actions that wait for their animation's markers run through the
 * placeholder animations.
 */
public class GunKeysTest
{
	private ClientRun c;

	@Before
	public void client() throws Exception {
		c = ClientRun.get();
	}

	/** Carl holds a new stack of the gun on his client and its copy on the server, outside a game. */
	private ItemStack[] hold(Item gun) throws Exception {
		// Game type None keeps the keys outside a match. Each side gets its own stack with fresh
		// gun data, so every check can see whether a change reached both.
		CTBDataHandler.gameType = "None";
		ItemStack mine = new ItemStack(gun), his = new ItemStack(gun);
		((ItemGun) gun).createNBTData(mine);
		((ItemGun) gun).createNBTData(his);
		c.player().func_184611_a(EnumHand.MAIN_HAND, mine);
		c.twin.func_184611_a(EnumHand.MAIN_HAND, his);
		return new ItemStack[] { mine, his };
	}

	@After
	public void emptyHands() {
		c.player().field_71071_by.func_174888_l();
		c.twin.field_71071_by.func_174888_l();
	}

	@Test
	public void reloadKeyUnholstersAndRefusesALoadedOnlyWhenEmptyGunOrOneWithoutAMagazine() throws Exception {
		RenderAnimateable.fpRW = new RenderAnimateable(); // as the first-person renderer leaves it: a reload would start its animation
		try {
			ItemGun fp45 = (ItemGun) CTB.fp45; // reloaded only when empty
			// One round in an fp45, which reloads only when empty, with ammunition in the
			// inventory: R must start no animation yet still unholster the gun on the server.
			fp45.setAmmoCount(hold(fp45)[0], 1);
			c.player().field_71071_by.func_70441_a(new ItemStack(fp45.ammo[0]));
			CTBPlayer.get(c.player()).holster = CTBPlayer.get(c.twin).holster = true;
			KeyBindingsTest.press(c, Keyboard.KEY_R);
			assertFalse(CTBPlayer.get(c.twin).holster);
			assertNull(RenderAnimateable.fpRW.anim);
			// A fresh mp40 with only the fp45's ammunition around has no magazine to load, so R
			// again starts nothing.
			hold(CTB.mp40);
			KeyBindingsTest.press(c, Keyboard.KEY_R);
			assertNull(RenderAnimateable.fpRW.anim);
		}
		finally {
			RenderAnimateable.fpRW = null;
		}
	}

	@Test
	public void modeKeyStepsTheFireModeOnBothSidesAndWrapsAround() throws Exception {
		// From mode 0, X steps to 1 and then wraps back to 0, and each step is checked on both
		// stacks.
		ItemStack[] mp40 = hold(CTB.mp40); // automatic and single fire
		for (int mode : new int[] { 1, 0 }) {
			KeyBindingsTest.press(c, Keyboard.KEY_X);
			assertEquals(mode, mp40[0].func_77978_p().func_74762_e("mode"));
			assertEquals(mode, mp40[1].func_77978_p().func_74762_e("mode"));
		}
	}

	@Test
	public void sightsKeySwitchesOnlyAScopedGunBetweenScopeAndIronSights() throws Exception {
		ItemStack[] g43 = hold(CTB.gewehr43); // a new gun is set to its scope (usingGScope 1)
		// With no sight attached the key changes nothing, and usingGScope stays at 1.
		KeyBindingsTest.press(c, Keyboard.KEY_GRAVE);
		assertEquals(1, g43[0].func_77978_p().func_74762_e("usingGScope"));
		for (ItemStack s : g43)
			s.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.zf4Scope).toString());
		for (int sights : new int[] { 0, 1 }) {
			KeyBindingsTest.press(c, Keyboard.KEY_GRAVE);
			assertEquals(sights, g43[0].func_77978_p().func_74762_e("usingGScope"));
			assertEquals(sights, g43[1].func_77978_p().func_74762_e("usingGScope"));
		}
	}

	@Test
	public void holsterKeyHoldsTheGunDownUntilPressedAgainAndIsRefusedWhileFiring() throws Exception {
		ItemStack[] mp40 = hold(CTB.mp40);
		CTBPlayer me = CTBPlayer.get(c.player());
		RenderAnimateable.fpRW = new RenderGun(new ModelBeardieBase()); // the gun drawn in first person
		try {
			// While firing, H is refused and the server copy stays unholstered.
			me.firing = true;
			KeyBindingsTest.press(c, Keyboard.KEY_H);
			assertFalse(CTBPlayer.get(c.twin).holster);
			me.firing = false;
			KeyBindingsTest.press(c, Keyboard.KEY_H);
			c.playerTicks(5); // the held holster stays down after its frames
			assertTrue(CTBPlayer.get(c.twin).holster);
			// A holstered gun cannot fire; the next press and its ticks bring the gun back up and
			// allow firing again.
			assertFalse(me.canFire(mp40[0]));
			KeyBindingsTest.press(c, Keyboard.KEY_H);
			c.playerTicks(5);
			assertFalse(CTBPlayer.get(c.twin).holster);
			assertTrue(me.canFire(mp40[0]));
		}
		finally {
			RenderAnimateable.fpRW = null;
		}
	}

	private void give(Item item, int count) {
		// Both sides get the same items so their inventories agree.
		c.player().field_71071_by.func_70441_a(new ItemStack(item, count));
		c.twin.field_71071_by.func_70441_a(new ItemStack(item, count));
	}

	private int count(Item item) {
		// Counts only the server twin's inventory, where the reload takes its ammunition.
		int n = 0;
		for (int i = 0; i < c.twin.field_71071_by.func_70302_i_(); i++)
			if (c.twin.field_71071_by.func_70301_a(i).func_77973_b() == item)
				n += c.twin.field_71071_by.func_70301_a(i).func_190916_E();
		return n;
	}

	/** The rounds in the server's stack of an empty gun after R with the given ammunition and the animation's ticks. */
	private int reloaded(Item gun, Item ammo, int count) throws Exception {
		ItemStack[] held = hold(gun);
		give(ammo, count);
		KeyBindingsTest.press(c, Keyboard.KEY_R);
		// Forty player ticks cover the whole reload animation, and the rounds are read from the
		// server's stack.
		c.playerTicks(40);
		return ((ItemGun) gun).getAmmoCount(held[1]);
	}

	@Test
	public void reloadKeyLoadsAClipAtItsAnimationsSwitchAndLoadAndShellsOneByOneUntilFull() throws Exception {
		RenderAnimateable.fpRW = new RenderGun(new ModelBeardieBase()); // the gun drawn in first person
		try {
			// The garand fills from one of two clips to 8, leaving 1 clip. The trenchgun loads
			// shells one by one until full at 5, using 5 of 7 and leaving 2.
			assertEquals(8, reloaded(CTB.garand, CTB.gClip, 2));
			assertEquals(1, count(CTB.gClip));
			assertEquals(5, reloaded(CTB.trenchgun, CTB.trShell, 7));
			assertEquals(2, count(CTB.trShell));
			// Once both reloads have run out, the player is no longer reloading.
			assertFalse(CTBPlayer.get(c.player()).reloading());
		}
		finally {
			RenderAnimateable.fpRW = null;
		}
	}

	@Test
	public void theSecondBarrelLoadsAfterTheModeKeyWhenThePrimaryIsFull() throws Exception {
		RenderAnimateable.fpRW = new RenderGun(new ModelBeardieBase()); // the gun drawn in first person
		try {
			for (Item gun : new Item[] { CTB.m30Drilling, CTB.mp40i }) {
				ItemStack[] held = hold(gun);
				for (ItemStack s : held)
					((ItemGun) gun).setAmmoCount(s, ((ItemGun) gun).getMaxAmmo());
				// The mp40i takes an mp40Mag, and the m30Drilling an mmR74.
				Item second = gun == CTB.mp40i ? CTB.mp40Mag : CTB.mmR74;
				give(second, 1);
				KeyBindingsTest.press(c, Keyboard.KEY_X);
				c.playerTicks(10);
				KeyBindingsTest.press(c, Keyboard.KEY_R);
				c.playerTicks(10);
				// secAmmo on the server stack rises above zero and the single piece of second
				// ammunition is used up.
				assertTrue(held[1].func_77978_p().func_74762_e("secAmmo") > 0);
				assertEquals(0, count(second));
			}
		}
		finally {
			RenderAnimateable.fpRW = null;
		}
	}

	@Test
	public void theMeleeButtonStrikesASoldierInReachWithTheGunsButt() throws Exception {
		hold(CTB.garand);
		// Player and twin stand at the same spot, and the soldier is placed 1.5 blocks ahead along
		// z, within reach.
		c.player().func_70080_a(720.5, 4, 720.5, 0, 0); // on open ground, facing south
		c.twin.func_70080_a(720.5, 4, 720.5, 0, 0);
		EntitySoldier server = new EntitySoldier(c.server.host.world);
		server.func_70080_a(720.5, 4, 722, 0, 0);
		c.server.host.world.func_72838_d(server);
		EntitySoldier client = MoreScreensTest.seen(c, server, new EntitySoldier(c.mc.field_71441_e));
		RenderAnimateable.fpRW = new RenderGun(new ModelBeardieBase()); // the gun drawn in first person
		try {
			// The melee button is held for one tick and then released; five more ticks let the
			// stroke land.
			ClientRun.buttonsDown(2);
			c.playerTicks(1);
			ClientRun.buttonsDown();
			c.playerTicks(5);
			assertTrue(server.func_110143_aJ() < server.func_110138_aP());
		}
		finally {
			// Buttons are released again in finally so a failed assert leaves none held.
			ClientRun.buttonsDown();
			RenderAnimateable.fpRW = null;
			MoreScreensTest.remove(c, server, client);
		}
	}

	@Test
	public void placeKeySetsAMachineGunOnTheBlockLookedAtButNoGunWithoutABipod() throws Exception {
		BlockPos ground = new BlockPos(700, 64, 700);
		// The block is set only on the server, where the placement is checked.
		c.server.host.world.func_175656_a(ground, Blocks.field_150347_e.func_176223_P());
		c.twin.func_70080_a(700.5, 65, 700.5, 0, 90); // looking down at it
		hold(CTB.kar98);
		// The kar98 has no bipod, so after P it is still in the twin's hand.
		KeyBindingsTest.press(c, Keyboard.KEY_P);
		assertSame(CTB.kar98, c.twin.func_184614_ca().func_77973_b());
		hold(CTB.mg42);
		// The mg42 leaves the hand and a live machine gun entity appears at y 65, on top of the
		// block at 64.
		KeyBindingsTest.press(c, Keyboard.KEY_P);
		assertTrue(c.twin.func_184614_ca().func_190926_b());
		EntityMachineGun mg = null;
		for (Entity e : c.server.host.world.field_72996_f)
			if (e instanceof EntityMachineGun && !e.field_70128_L)
				mg = (EntityMachineGun) e;
		assertEquals(65, mg.blockY);
		assertSame(CTB.mg42, mg.gunStack.func_77973_b());
		assertEquals(1, mg.gunStack.func_190916_E()); // the placed gun itself, not what is left in the hand
		// Cleanup undoes the entity, the static placed_mgs list, the look set above and the block,
		// so later tests find none of them.
		c.server.host.world.func_72900_e(mg);
		EntityMachineGun.placed_mgs.clear();
		c.twin.field_70125_A = 0;
		c.server.host.world.func_175698_g(ground);
	}

	@Test
	public void bipodKeyRestsTheCarriedMachineGunOnlyWhenProneAndRetractingGivesItUp() throws Exception {
		ItemStack[] mg42 = hold(CTB.mg42);
		// mgItem is set on both stacks, which is the carried form that B acts on.
		for (ItemStack s : mg42)
			s.func_77978_p().func_74757_a("mgItem", true);
		CTBPlayer me = CTBPlayer.get(c.player());
		// Standing at stance 0, B leaves the bipod in; prone at stance 2, the first B sets
		// bipodOut to 1 on both sides.
		me.setStance(0);
		KeyBindingsTest.press(c, Keyboard.KEY_B); // standing, with nothing ahead to rest it on
		assertEquals(0, me.bipodOut);
		me.setStance(2);
		KeyBindingsTest.press(c, Keyboard.KEY_B);
		assertEquals(1, me.bipodOut);
		assertEquals(1, CTBPlayer.get(c.twin).bipodOut);
		// The second B retracts the bipod on the server and empties the twin's hand.
		KeyBindingsTest.press(c, Keyboard.KEY_B);
		assertEquals(0, CTBPlayer.get(c.twin).bipodOut);
		assertTrue(c.twin.func_184614_ca().func_190926_b());
		// Stance goes back to standing for later tests.
		me.setStance(0);
	}
}
