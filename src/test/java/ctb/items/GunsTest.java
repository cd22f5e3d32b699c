/*
 * Exercises the guns end to end: firing, fire modes, reload, reported hits, attachments, bipod
 * placement, melee reach, the FP45 reload animation and recoil. Server-side tests set up a plain
 * player with Play.player, put a gun in hand with Play.hold and deliver the mod's packets with
 * Play.send, then read the result from the stack's tags or the player's CTBPlayer data.
 * Client-side tests drive ClientRun, which has a client player and a server twin; holdLoaded gives
 * both matching stacks, so ammo counts can be compared across the two sides. New entities are
 * found by comparing the world's entity list before and after, and the tests remove them so later
 * tests start clean.
 */
package ctb.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityBullet;
import ctb.entity.EntityMachineGun;
import ctb.gui.container.ContainerAttachments;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.KeyBindingsTest;
import ctb.handlers.raytrace.HitEntity;
import ctb.models.ModelBeardieBase;
import ctb.packet.server.PacketAttackEntities;
import ctb.packet.server.PacketGunFire;
import ctb.packet.server.PacketGunServer;
import ctb.packet.server.PacketMGServer;
import ctb.packet.server.PacketMisc;
import ctb.packet.server.PacketOpenGui;
import ctb.packet.server.PacketReload;
import ctb.packet.server.PacketSighted;
import ctb.renders.RenderAnimateable;
import ctb.renders.animations.FP45ReloadAnimation;
import ctb.renders.item.RenderGun;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class GunsTest
{
	/**
	 * Returns the entities of the given class from index before to the end of the world's entity
	 * list. Callers record the list's size just before the action, so only entities added by that
	 * action are counted. This holds only while the action appends to the list and removes nothing
	 * ahead of index before.
	 */
	private static List<Entity> spawned(World world, Class<?> kind, int before)
	{
		List<Entity> found = new ArrayList<Entity>();
		for (Entity e : world.field_72996_f.subList(before, world.field_72996_f.size()))
			if (kind.isInstance(e))
				found.add(e);
		return found;
	}

	@Test
	public void firingUsesARoundAndRocketsFlyAsBullets() throws Exception {
		World world = ServerRun.get().host.world;
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		ItemGun thompson = (ItemGun) CTB.thompsonM1928;
		ItemStack stack = Play.hold(alice, thompson, 1);
		// Ammo type 1 with 30 rounds. One fire-down packet uses one round, taking the count from
		// 30 to 29, and leaves firing set until a fire-up packet clears it.
		thompson.setAmmoType(stack, 1);
		thompson.setAmmoCount(stack, 30);
		Play.send(alice, new PacketGunFire(alice, true, false, false));
		assertEquals(29, thompson.getAmmoCount(stack));
		assertTrue(CTBPlayer.get(alice).firing);
		Play.send(alice, new PacketGunFire(alice, false, false, false));
		assertFalse(CTBPlayer.get(alice).firing);

		ItemGun bazooka = (ItemGun) CTB.bazookaA1;
		stack = Play.hold(alice, bazooka, 1);
		bazooka.setAmmoType(stack, 0);
		bazooka.setAmmoCount(stack, 1);
		// The size is taken just before the shot so that spawned returns only what this shot adds.
		int before = world.field_72996_f.size();
		Play.send(alice, new PacketGunFire(alice, true, false, false));
		List<Entity> rockets = spawned(world, EntityBullet.class, before);
		assertEquals(1, rockets.size());
		// The bazooka's round arrives as an EntityBullet with the rocket resource and impact set,
		// not as an entity of its own class. Its single round takes the count from 1 to 0.
		assertEquals("m6a1Rocket", ((EntityBullet) rockets.get(0)).resource);
		assertTrue(((EntityBullet) rockets.get(0)).impact);
		assertEquals(0, bazooka.getAmmoCount(stack));
		// The rocket is removed so it cannot carry over into later tests.
		rockets.get(0).func_70106_y();
	}

	/** The fire button (mouse button 0) held or not for the given client ticks, ticked as the client start ticks the player. */
	private static void fireButton(ClientRun c, boolean down, int ticks) throws Exception {
		// An empty array releases every button, so a test can hold and then release in two calls.
		ClientRun.buttonsDown(down ? new int[] { 0 } : new int[0]);
		c.playerTicks(ticks);
	}

	/** A new stack of the gun, loaded with count rounds of its ammunition type, in Carl's hand on his client and on the server. */
	private static ItemStack[] holdLoaded(ClientRun c, ItemGun gun, int type, int count) {
		// Index 0 goes to the client player and index 1 to the server twin. Each stack gets
		// createNBTData first, as Play.hold does, before its ammo type and count are written.
		ItemStack[] stacks = { new ItemStack(gun), new ItemStack(gun) };
		for (ItemStack stack : stacks) {
			gun.createNBTData(stack);
			gun.setAmmoType(stack, type);
			gun.setAmmoCount(stack, count);
		}
		c.player().func_184611_a(EnumHand.MAIN_HAND, stacks[0]);
		c.twin.func_184611_a(EnumHand.MAIN_HAND, stacks[1]);
		return stacks;
	}

	@Test
	public void theFireButtonFiresOncePerPressInSingleAndOnWhileHeldInAuto() throws Exception {
		ClientRun c = ClientRun.get();
		ItemGun thompson = (ItemGun) CTB.thompsonM1928;
		ItemStack[] stacks = holdLoaded(c, thompson, 1, 30);
		for (ItemStack stack : stacks)
			stack.func_77978_p().func_74768_a("mode", 1); // single
		// Twenty ticks with the button up make the next down a fresh press.
		fireButton(c, false, 20);
		fireButton(c, true, 1);
		// One press fires exactly once on both sides: 30 becomes 29 on the client stack and on the
		// twin's stack.
		assertEquals(29, thompson.getAmmoCount(stacks[0]));
		assertEquals(29, thompson.getAmmoCount(stacks[1]));
		// Holding for 20 more ticks in single mode fires nothing more; the count stays at 29.
		fireButton(c, true, 20);
		assertEquals(29, thompson.getAmmoCount(stacks[0]));

		for (ItemStack stack : stacks)
			stack.func_77978_p().func_74768_a("mode", 0); // auto
		// One tick with the button up so the next down counts as a new press in auto.
		fireButton(c, false, 1);
		fireButton(c, true, 10);
		// Ten held ticks in auto fire at least three rounds (below 28), and the client and twin
		// counts stay equal.
		assertTrue(thompson.getAmmoCount(stacks[0]) < 28);
		assertEquals(thompson.getAmmoCount(stacks[0]), thompson.getAmmoCount(stacks[1]));
		assertTrue(CTBPlayer.get(c.twin).firing);
		fireButton(c, false, 1);
		assertFalse(CTBPlayer.get(c.twin).firing);
		// Both hands are emptied so later client tests start with nothing held.
		c.player().func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		c.twin.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
	}

	@Test
	public void reportedGunHitsAreCheckedAndHalvedForAnUnsupportedHeavyMachineGun() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		EntityPlayerMP bob = Play.player("Bob", 0.5, 80, 10.5);
		// Play.player called setBipod(0), so the mg42 is held without its bipod.
		Play.hold(alice, CTB.mg42, 1);
		// An 8F gun hit is reported from 10 blocks away. Bob starts at the 20F that Play.player
		// set, so ending at 16 means the 8 was halved to 4.
		Play.send(alice, new PacketAttackEntities(new ArrayList<HitEntity>(Arrays.asList(new HitEntity(bob.func_145782_y(), 8F, false, "gun"))), alice));
		assertEquals(16F, bob.func_110143_aJ(), 0.001F);
		// out of the longest ray a gun casts: refused
		bob.func_70634_a(0.5, 80, 300.5);
		Play.send(alice, new PacketAttackEntities(new ArrayList<HitEntity>(Arrays.asList(new HitEntity(bob.func_145782_y(), 8F, false, "gun"))), alice));
		// Bob is still at 16, so the report from 300 blocks away did nothing.
		assertEquals(16F, bob.func_110143_aJ(), 0.001F);
	}

	@Test
	public void reloadTakesAMagazineAndGivesBackTheOldOneWithItsRounds() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		ItemGun thompson = (ItemGun) CTB.thompsonM1928;
		ItemStack stack = Play.hold(alice, thompson, 1);
		// A single full t30Mag is the only magazine in the inventory.
		alice.field_71071_by.func_70441_a(new ItemStack(CTB.t30Mag));
		// PacketReload is sent with 2, then 0, then 1. After all three the gun holds the
		// magazine's 30 rounds and the magazine has left the inventory.
		for (int type : new int[] { 2, 0, 1 })
			Play.send(alice, new PacketReload(type));
		assertEquals(30, thompson.getAmmoCount(stack));
		assertSame(CTB.t30Mag, thompson.getAmmo(stack));
		assertFalse(alice.field_71071_by.func_70431_c(new ItemStack(CTB.t30Mag)));

		// The gun is down to 10 rounds before a second full magazine is given.
		thompson.setAmmoCount(stack, 10);
		alice.field_71071_by.func_70441_a(new ItemStack(CTB.t30Mag));
		for (int type : new int[] { 2, 0, 1 })
			Play.send(alice, new PacketReload(type));
		assertEquals(30, thompson.getAmmoCount(stack));
		// -1 means no magazine was found, so the assertion fails if none comes back.
		int oldMagRounds = -1;
		// Every slot is scanned. The new magazine has already been taken, so any t30Mag found here
		// is the one that came out of the gun.
		for (int i = 0; i < alice.field_71071_by.func_70302_i_(); i++)
		{
			ItemStack s = alice.field_71071_by.func_70301_a(i);
			if (s.func_77973_b() == CTB.t30Mag)
				oldMagRounds = ((ItemAmmo) CTB.t30Mag).getAmmo(s);
		}
		// The old magazine comes back holding the 10 rounds that were left in the gun.
		assertEquals(10, oldMagRounds);
	}

	@Test
	public void fireModeStepsThroughTheGunsModesAndTheRifleGrenadeFiresOnce() throws Exception {
		World world = ServerRun.get().host.world;
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		ItemGun thompson = (ItemGun) CTB.thompsonM1928;
		ItemStack stack = Play.hold(alice, thompson, 1);
		thompson.setAmmoCount(stack, 30);
		// PacketGunServer with 0 steps the mode from 0 to 1.
		Play.send(alice, new PacketGunServer(alice, 0));
		assertEquals(1, thompson.getMode(stack));
		// In mode 1 a fire-down packet does not leave firing set.
		Play.send(alice, new PacketGunFire(alice, true, false, false));
		assertFalse(CTBPlayer.get(alice).firing);
		// A second step takes the mode from 1 back to 0, so the Thompson cycles through two modes.
		Play.send(alice, new PacketGunServer(alice, 0));
		assertEquals(0, thompson.getMode(stack));

		ItemGun kar98 = (ItemGun) CTB.kar98;
		stack = Play.hold(alice, kar98, 1);
		// Setting the barrel tag on the stack is enough for getBarrel to report gl.
		stack.func_77978_p().func_74778_a("barrelAttach", "ctb:schies");
		assertTrue(kar98.getBarrel(stack).gl);
		// PacketGunServer(alice, 3, 1, 0) selects the launcher. After one shot usingGL reads 0
		// again, so the launcher fires only once.
		Play.send(alice, new PacketGunServer(alice, 3, 1, 0));
		int before = world.field_72996_f.size();
		Play.send(alice, new PacketGunFire(alice, true, false, false));
		List<Entity> grenades = spawned(world, EntityBullet.class, before);
		assertEquals(1, grenades.size());
		assertEquals(0, stack.func_77978_p().func_74762_e("usingGL"));
		grenades.get(0).func_70106_y();
	}

	@Test
	public void scopeChoiceAndSightedStateFollowTheClient() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		ItemGun springfield = (ItemGun) CTB.springfield;
		ItemStack stack = Play.hold(alice, springfield, 1);
		stack.func_77978_p().func_74778_a("rsightAttach", "ctb:unertlScope");
		assertTrue(springfield.hasScope(stack));
		// The client's choice 0 is written to the stack's usingGScope tag.
		Play.send(alice, new PacketGunServer(alice, 2, 0, 0));
		assertEquals(0, stack.func_77978_p().func_74762_e("usingGScope"));
		// sighted copies the packet's value, 1 and then 0.
		Play.send(alice, new PacketSighted(alice, 1));
		assertEquals(1, CTBPlayer.get(alice).sighted);
		Play.send(alice, new PacketSighted(alice, 0));
		assertEquals(0, CTBPlayer.get(alice).sighted);
	}

	@Test
	public void attachmentMenuFitsOnlyAttachmentsMadeForTheGunAndStoresThemInIt() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		ItemGun thompson = (ItemGun) CTB.thompsonM1928;
		ItemStack gun = Play.hold(alice, thompson, 1);
		// PacketOpenGui 7 opens the attachments container as Alice's open container.
		Play.send(alice, new PacketOpenGui(alice, 7));
		ContainerAttachments menu = (ContainerAttachments) alice.field_71070_bA;
		// The hand is emptied as the gun goes into slot 0 of the menu, so only one copy of the gun
		// exists.
		alice.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
		menu.inventory.func_70299_a(0, gun);
		ItemStack grip = new ItemStack(CTB.tgrip);
		// Slot 4 accepts the Thompson's grip, slot 2 refuses it, and slot 1 refuses stenSupp.
		assertTrue(menu.func_75139_a(4).func_75214_a(grip));
		assertFalse(menu.func_75139_a(2).func_75214_a(grip));
		assertFalse(menu.func_75139_a(1).func_75214_a(new ItemStack(CTB.stenSupp)));
		// Placing the grip in slot 4 writes it into the gun stack, where getGrip reads it back.
		menu.inventory.func_70299_a(4, grip);
		assertSame(CTB.tgrip, thompson.getGrip(gun));
		// Closing the menu puts the gun back in Alice's inventory.
		menu.func_75134_a(alice);
		alice.func_71053_j();
		assertTrue(alice.field_71071_by.func_70431_c(new ItemStack(CTB.thompsonM1928)));
	}

	@Test
	public void bipodGunIsPlacedOnASolidBlockAndMountedFacingIt() throws Exception {
		World world = ServerRun.get().host.world;
		EntityPlayerMP alice = Play.player("Alice", 200.5, 65, 200.5);
		// The stone is one block along +z and one block below Alice's feet, and a pitch of 60 aims
		// her look down at it.
		world.func_175656_a(new BlockPos(200, 64, 201), Blocks.field_150348_b.func_176223_P());
		alice.field_70125_A = 60F;
		int before = world.field_72996_f.size();
		Play.hold(alice, CTB.mg42, 1);
		// The first placement is made with no game running.
		Play.outsideAGame(() -> Play.send(alice, new PacketMGServer(alice, 0)));
		List<Entity> mgs = spawned(world, EntityMachineGun.class, before);
		assertEquals(1, mgs.size());
		EntityMachineGun mg = (EntityMachineGun) mgs.get(0);
		// blockY is 65, the level just above the stone at 64.
		assertEquals(65, mg.blockY);
		// Placing the gun takes it out of Alice's main hand.
		assertTrue(alice.func_184614_ca().func_190926_b());
		// a second gun on the same block, or one placed without creative in a running game: refused
		Play.hold(alice, CTB.mg42, 1);
		Play.outsideAGame(() -> Play.send(alice, new PacketMGServer(alice, 0)));
		world.func_175656_a(new BlockPos(203, 64, 201), Blocks.field_150348_b.func_176223_P());
		alice.func_70634_a(203.5, 65, 200.5);
		// The game type is restored in finally, so a failed send cannot leave QuickSkirmish set.
		String was = CTBDataHandler.gameType;
		CTBDataHandler.gameType = "QuickSkirmish";
		try {
			Play.send(alice, new PacketMGServer(alice, 0));
		} finally {
			CTBDataHandler.gameType = was;
		}
		// Both attempts were refused, so only the first gun exists.
		assertEquals(1, spawned(world, EntityMachineGun.class, before).size());

		alice.func_70634_a(200.5, 65, 200.5);
		// Alice uses the gun with an empty hand. The first use makes her the gunner and the second
		// clears gunner to null.
		alice.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
		mg.func_184230_a(alice, EnumHand.MAIN_HAND);
		assertSame(alice, mg.gunner);
		mg.func_184230_a(alice, EnumHand.MAIN_HAND);
		assertEquals(null, mg.gunner);
		// The gun is removed outside a game, and both blocks placed for this test are replaced.
		Play.outsideAGame(() -> mg.func_70106_y());
		world.func_175656_a(new BlockPos(200, 64, 201), Blocks.field_150350_a.func_176223_P());
		world.func_175656_a(new BlockPos(203, 64, 201), Blocks.field_150350_a.func_176223_P());
	}

	@Test
	public void meleeHitsLandOnlyWithinReachAndTheBayonetChargeSpeedsUp() throws Exception {
		EntityPlayerMP alice = Play.player("Alice", 0.5, 80, 0.5);
		EntityPlayerMP bob = Play.player("Bob", 0.5, 80, 2.5);
		// A 6F melee hit from 2 blocks away lands in full, taking Bob from 20 to 14.
		Play.hold(alice, CTB.katana, 1);
		Play.send(alice, new PacketAttackEntities(new ArrayList<HitEntity>(Arrays.asList(new HitEntity(bob.func_145782_y(), 6F, false, "melee"))), alice));
		assertEquals(14F, bob.func_110143_aJ(), 0.001F);
		bob.func_70634_a(0.5, 80, 30.5);
		// From 30 blocks away the same hit is refused, and Bob stays at 14.
		Play.send(alice, new PacketAttackEntities(new ArrayList<HitEntity>(Arrays.asList(new HitEntity(bob.func_145782_y(), 6F, false, "melee"))), alice));
		assertEquals(14F, bob.func_110143_aJ(), 0.001F);

		// The attribute's value is read before the charge. PacketMisc 8 with 1F raises it, and
		// with 0F it returns exactly to the value read here.
		double walk = alice.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();
		Play.send(alice, new PacketMisc(8, alice, 1F));
		assertTrue(alice.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e() > walk);
		Play.send(alice, new PacketMisc(8, alice, 0F));
		assertEquals(walk, alice.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e(), 1e-9);
	}

	@Test
	public void theReloadKeyLoadsAnEmptyFP45ThroughItsBuiltAnimation() throws Exception {
		ClientRun c = ClientRun.get();
		ItemGun fp45 = (ItemGun) CTB.fp45;
		// mine goes to the client player and held to the server twin. Each stack gets its tags but
		// no ammo, so the gun starts empty.
		ItemStack mine = new ItemStack(fp45), held = new ItemStack(fp45);
		for (ItemStack stack : new ItemStack[] { mine, held })
			fp45.createNBTData(stack);
		c.player().field_71071_by.func_174888_l();
		c.twin.field_71071_by.func_174888_l();
		c.player().func_184201_a(EntityEquipmentSlot.MAINHAND, mine);
		c.twin.func_184201_a(EntityEquipmentSlot.MAINHAND, held);
		// Each side gets one acp45.
		c.player().field_71071_by.func_70441_a(new ItemStack(CTB.acp45));
		c.twin.field_71071_by.func_70441_a(new ItemStack(CTB.acp45));
		// The reload key starts its animation on fpRW, so a renderer must be in place first. It is
		// set back to null at the end.
		RenderAnimateable.fpRW = new RenderGun(new ModelBeardieBase()); // the gun drawn in first person
		Play.outsideAGame(() -> {
			KeyBindingsTest.press(c, Keyboard.KEY_R);
			assertTrue(RenderAnimateable.fpRW.anim instanceof FP45ReloadAnimation);
			// Start-phase player ticks are posted until the animation stops. The cap of 200 ends
			// the loop even if the animation never stops.
			for (int t = 0; t < 200 && RenderAnimateable.fpRW.anim.active; t++)
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, c.player()));
		});
		assertFalse(RenderAnimateable.fpRW.anim.active);
		// The twin's FP45 holds 1 round and its acp45 is gone.
		assertEquals(1, fp45.getAmmoCount(held));
		assertFalse(c.twin.field_71071_by.func_70431_c(new ItemStack(CTB.acp45)));
		RenderAnimateable.fpRW = null;
	}

	@Test
	public void theRecoilKicksTheViewUpAndWearsOffOverTheClientsTicks() throws Exception {
		ClientRun c = ClientRun.get();
		ItemGun mp40 = (ItemGun) CTB.mp40;
		// The mp40 uses ammo type 0 and starts with 32 rounds; pitch starts at 0.
		ItemStack[] stacks = holdLoaded(c, mp40, 0, 32);
		CTBPlayer data = CTBPlayer.get(c.player());
		c.player().field_70125_A = 0;
		fireButton(c, false, 20);
		// Three held ticks fire at least one round and build up recoil.
		fireButton(c, true, 3);
		fireButton(c, false, 1);
		assertTrue(mp40.getAmmoCount(stacks[0]) < 32);
		assertTrue(data.recoil > 0);
		// One client tick applies the kick: a negative pitch means the view went up.
		c.clientTick();
		assertTrue(c.player().field_70125_A < 0); // kicked up
		// After 40 more client ticks recoil has worn off to 0. One further tick leaves the pitch
		// unchanged, so recoil no longer moves the view.
		for (int t = 0; t < 40; t++)
			c.clientTick();
		assertEquals(0, data.recoil, 0); // the next shot's ray is at the look's pitch again
		float pitch = c.player().field_70125_A;
		c.clientTick();
		assertEquals(pitch, c.player().field_70125_A, 0);
		c.player().func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		c.twin.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
	}
}
