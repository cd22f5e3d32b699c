/*
 * Tests supply blocks clicked by players on the server. The battlefield pickup gives out a loaded
 * gun and fills again after its delay. The ammo and medical boxes restock by the player's selected
 * class only while a match runs. The paratrooper crate's weapon kind is chosen by packet. The
 * other block tests also use the helpers here: click places a block when needed and runs its
 * activation on the server world, soldier starts a match and puts a named player on a side, and
 * count totals an item over the main inventory.
 */
package ctb.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.items.ItemGun;
import ctb.packet.server.PacketMisc;
import ctb.tileentity.TileEntityBFPickup;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class SupplyBlocksTest
{
	/**
	 * Places the block only when a different block holds the spot, so repeated clicks reach the
	 * same block and tile entity; the activation's result is returned for the tests to assert on.
	 */
	static boolean click(Block block, BlockPos pos, EntityPlayerMP player) throws Exception {
		World world = ServerRun.get().host.world;
		if (world.func_180495_p(pos).func_177230_c() != block)
			world.func_175656_a(pos, block.func_176223_P());
		return block.func_180639_a(world, pos, world.func_180495_p(pos), player, EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0);
	}

	/**
	 * A survival player of the given side in a running game, with an empty inventory (the side is set once the
	 * players' first ticks in the new match have put them on side 0).
	 */
	static EntityPlayerMP soldier(ServerRun run, String name, int side) {
		// The 42 ticks come before /setSide so that the reset to side 0 on the first ticks in the
		// match has already happened; 42 is past the 40 that CTBPlayerTest waits before a player
		// is moved into a match.
		run.lines("Alice: /startGame");
		run.ticks(42);
		run.lines("Alice: /setSide " + side + " " + name);
		EntityPlayerMP p = run.player(name);
		p.field_71075_bZ.field_75098_d = false;
		p.field_71071_by.func_174888_l();
		p.field_71071_by.field_70461_c = 0;
		return p;
	}

	/**
	 * Adds up stack sizes over the main inventory; stacks of other items add nothing, so a player
	 * without the item gives 0.
	 */
	static int count(EntityPlayerMP p, Item item) {
		int n = 0;
		for (ItemStack s : p.field_71071_by.field_70462_a)
			if (s.func_77973_b() == item)
				n += s.field_77994_a;
		return n;
	}

	@Test
	public void battlefieldPickupIsSetInCreativeAndHandsOutALoadedGunThenRefills() throws Exception {
		ServerRun run = ServerRun.get();
		EntityPlayerMP alice = run.player("Alice"), bob = soldier(run, "Bob", 1);
		BlockPos pos = new BlockPos(50, 64, 50);
		// In creative mode, a click while holding a kar98 stores that gun in the pickup; a second
		// click with an empty hand reports the delay, and its 2400 ticks at 20 a second are the 2
		// minutes announced.
		run.lines("/gamemode creative Alice");
		alice.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.kar98));
		click(CTB.battlefieldPickup, pos, alice);
		alice.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		List<String> said = run.during(() -> click(CTB.battlefieldPickup, pos, alice));
		assertTrue(ServerRun.said(said, "Alice", "Set Delay to 2 minute(s) 0 second(s)."));
		TileEntityBFPickup tile = (TileEntityBFPickup) run.host.world.func_175625_s(pos);
		assertEquals(CTB.kar98, tile.stack.func_77973_b());
		assertEquals(2400, tile.maxDelay);
		// Shortened to 20 ticks so the refill can be waited for below.
		tile.maxDelay = 20;

		// Bob holds a garand in slot 0, and the click puts the stored kar98 there with a full
		// magazine and spare ammo, leaving the pickup empty.
		bob.field_71071_by.func_70299_a(0, new ItemStack(CTB.garand));
		assertTrue(click(CTB.battlefieldPickup, pos, bob));
		ItemStack got = bob.field_71071_by.func_70301_a(0);
		assertEquals(CTB.kar98, got.func_77973_b());
		assertEquals(((ItemGun) CTB.kar98).getMaxAmmo(), ((ItemGun) CTB.kar98).getAmmoCount(got));
		assertTrue(count(bob, ((ItemGun) CTB.kar98).getAmmo(got)) > 0);
		assertFalse(tile.filled);
		bob.field_71071_by.func_70299_a(0, new ItemStack(CTB.garand));
		click(CTB.battlefieldPickup, pos, bob); // empty: nothing handed out
		assertEquals(CTB.garand, bob.field_71071_by.func_70301_a(0).func_77973_b());
		// 21 ticks outlast the 20-tick delay, after which the pickup is filled again.
		run.ticks(21);
		assertTrue(tile.filled);
		// Ends the match and puts Alice back in survival for the tests that share this server.
		run.lines("Alice: /stopGame", "/gamemode survival Alice");
	}

	@Test
	public void ammoBoxRefillsTheClassGunsAmmoOnlyInAGame() throws Exception {
		ServerRun run = ServerRun.get();
		EntityPlayerMP bob = soldier(run, "Bob", 1);
		CTBPlayer.get(bob).selClass = 0; // US Rifleman: the M1 Garand with 4 clips
		BlockPos pos = new BlockPos(52, 64, 50);
		ItemGun garand = (ItemGun) CTB.garand;
		ItemStack gun = new ItemStack(garand);
		// The gun is given its data and then emptied, so the refill can be seen to load it to the
		// maximum.
		garand.createNBTData(gun);
		garand.setAmmoCount(gun, 0);
		bob.field_71071_by.func_70299_a(0, gun);
		// One stray clip in slot 20 shows the box replaces clips rather than adding to them: there
		// are 4 afterwards, not 5.
		Item clip = garand.ammo[0];
		bob.field_71071_by.func_70299_a(20, new ItemStack(clip, 1));
		List<String> said = run.during(() -> assertTrue(click(CTB.ammoBox, pos, bob)));
		assertTrue(ServerRun.said(said, "Bob", "Replaced garand ammo with 4 new"));
		assertEquals(4, count(bob, clip));
		assertEquals(garand.getMaxAmmo(), garand.getAmmoCount(bob.field_71071_by.func_70301_a(0)));

		// With selClass at 99 the box refuses the click.
		CTBPlayer.get(bob).selClass = 99;
		assertFalse(click(CTB.ammoBox, pos, bob));
		// After the match ends, even a valid class gets nothing: the click fails and no clips are
		// given.
		run.lines("Alice: /stopGame");
		CTBPlayer.get(bob).selClass = 0;
		bob.field_71071_by.func_174888_l();
		assertFalse(click(CTB.ammoBox, pos, bob));
		assertEquals(0, count(bob, clip));
	}

	@Test
	public void medicalBoxResetsBandagesInAGameOnly() throws Exception {
		ServerRun run = ServerRun.get();
		EntityPlayerMP bob = soldier(run, "Bob", 1);
		CTBPlayer.get(bob).selClass = 0; // Rifleman: ammo pouch, grenade pouch, binoculars
		BlockPos pos = new BlockPos(54, 64, 50);
		bob.field_71071_by.func_70299_a(5, new ItemStack(CTB.bandage, 7));
		// The click returns false even though the box restocks, as the message shows; the 7
		// bandages held are replaced by 2, not topped up.
		List<String> said = run.during(() -> assertFalse(click(CTB.medicalBox, pos, bob)));
		assertTrue(ServerRun.said(said, "Bob", "Replaced medical supplies with 2 bandages"));
		assertEquals(2, count(bob, CTB.bandage));
		CTBPlayer.get(bob).selClass = 3; // Support: holster and medical pouch
		// The bandage count follows the class, 2 for the Rifleman and 8 for Support, replacing
		// whatever was held.
		assertTrue(ServerRun.said(run.during(() -> click(CTB.medicalBox, pos, bob)), "Bob", "Replaced medical supplies with 8 bandages"));
		assertEquals(8, count(bob, CTB.bandage));
		// Outside a match the box hands out no bandages.
		run.lines("Alice: /stopGame");
		bob.field_71071_by.func_174888_l();
		click(CTB.medicalBox, pos, bob);
		assertEquals(0, count(bob, CTB.bandage));
	}

	@Test
	public void paratrooperCrateHandsOutTheChosenKindOfWeapon() throws Exception {
		ClientRun client = ClientRun.get();
		ServerRun run = client.server;
		EntityPlayerMP carl = soldier(run, "Carl", 2);
		BlockPos pos = new BlockPos(56, 64, 50);
		carl.func_70634_a(56.5, 65, 51.5); // by the crate
		carl.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.stielGrenade));
		assertFalse(click(CTB.fgCrate, pos, carl)); // the grenade is thrown instead
		carl.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		// With an empty hand the click succeeds; the next packets stand in for the choice the
		// crate's screen would send.
		assertTrue(click(CTB.fgCrate, pos, carl));
		// the crate's screen sends the kind chosen: 1 for a submachine gun
		CTB.ctbChannel.sendToServer(new PacketMisc(1123, client.player(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), 1));
		ItemStack smg = carl.field_71071_by.func_70301_a(0);
		assertEquals(CTB.mp40, smg.func_77973_b());
		// The submachine gun comes with 4 of its ammo item.
		assertEquals(4, count(carl, ((ItemGun) CTB.mp40).getAmmo(smg)));
		CTB.ctbChannel.sendToServer(new PacketMisc(1123, client.player(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), 0));
		assertEquals(CTB.fg42, carl.field_71071_by.func_70301_a(0).func_77973_b()); // the crate's fp45 stands for the FG42
		run.lines("Alice: /stopGame");
	}
}
