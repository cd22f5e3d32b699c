/*
 * Tests map blocks placed straight into the shared server world. These are the spawn-protection
 * wall that pushes players, the CTB fire and its charring of planks, and the crates. They also
 * include the item spawner and buy block set up by PacketTile, and the hitbox block that is hit
 * only on its parts. Each test uses its own coordinates in the world that ServerRun shares between
 * tests. Tests that start a match or change a gamerule set them back at the end.
 */
package ctb.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.handlers.MapDamageTest;
import ctb.ctbplayer.CTBPlayer;
import ctb.packet.server.PacketTile;
import ctb.tileentity.TileBuy;
import ctb.tileentity.TileCrate;
import ctb.tileentity.TileCrateLoot;
import ctb.tileentity.TileItemS;
import net.minecraft.block.BlockFire;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class MapBlocksTest
{
	@Test
	public void spawnWallPushesGroundedPlayersOutOneWay() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		EntityPlayerMP bob = run.player("Bob");
		BlockPos pos = new BlockPos(70, 64, 70);
		// The wall faces SOUTH; the push checked below moves the player along x by exactly one
		// block.
		IBlockState wall = CTB.spawnProtect.func_176223_P().func_177226_a(BlockSpawnProtection.DIRECTION, EnumFacing.SOUTH);
		world.func_175656_a(pos, wall);
		bob.func_70634_a(70.7, 64, 70.5);
		bob.field_70122_E = false; // in the air: left alone
		CTB.spawnProtect.func_180634_a(world, pos, wall, bob);
		assertEquals(70.7, bob.field_70165_t, 1e-6);
		bob.field_70122_E = true;
		// Grounded, at x 70.7 inside the block at x 70, the player is moved from 70.7 to 71.7.
		CTB.spawnProtect.func_180634_a(world, pos, wall, bob);
		assertEquals(71.7, bob.field_70165_t, 1e-6);
		bob.func_70634_a(70.2, 64, 70.5); // the other half of the block lets the player through
		bob.field_70122_E = true;
		CTB.spawnProtect.func_180634_a(world, pos, wall, bob);
		assertEquals(70.2, bob.field_70165_t, 1e-6);
		// in a column only the lowest block pushes
		world.func_175656_a(pos.func_177984_a(), wall);
		bob.func_70634_a(70.7, 65, 70.5);
		// The upper block of the two is the one touched; with a wall below it, it leaves the
		// player at x 70.7.
		CTB.spawnProtect.func_180634_a(world, pos.func_177984_a(), wall, bob);
		assertEquals(70.7, bob.field_70165_t, 1e-6);
	}

	@Test
	public void fireKeepsOnlyOnSolidGroundAndCharsPlanksWhichTheMatchRecords() throws Exception {
		ServerRun run = ServerRun.get();
		World world = run.host.world;
		BlockPos pos = new BlockPos(74, 64, 70);
		// Stone under the fire gives it solid ground, so a fresh fire there is still present after
		// its first tick.
		world.func_175656_a(pos.func_177977_b(), Blocks.field_150348_b.func_176223_P());
		world.func_175656_a(pos, CTB.ctbFire.func_176223_P());
		run.ticks(40); // its first tick comes 30 to 39 ticks after it is set
		assertEquals(CTB.ctbFire, world.func_180495_p(pos).func_177230_c());
		// The same fire set with that property at 5 counts as old fire, which the next line's
		// comment says goes out with nothing to burn.
		world.func_175656_a(pos, CTB.ctbFire.func_176223_P().func_177226_a(BlockFire.field_176543_a, 5));
		run.ticks(40);
		assertTrue(world.func_175623_d(pos)); // old fire with nothing to burn goes out on its next tick
		// Five blocks up there is nothing beneath, and the fire is gone at once, before any tick
		// has run.
		BlockPos air = pos.func_177982_a(0, 5, 0);
		world.func_175656_a(air, CTB.ctbFire.func_176223_P());
		assertTrue(world.func_175623_d(air));

		run.lines("Alice: /startGame", "/ctbGamerule placeFlames false"); // flames char wood but remove nothing
		BlockPos plank = pos.func_177982_a(1, 0, 0);
		world.func_175656_a(plank, Blocks.field_150344_f.func_176223_P());
		// burnBlock returns true when it changed the block; the plank is replaced by genBurnPlank
		// instead of being removed.
		assertTrue(((BlockCTBFire) CTB.ctbFire).burnBlock(world, plank));
		assertEquals(CTB.genBurnPlank, world.func_180495_p(plank).func_177230_c());
		assertFalse(((BlockCTBFire) CTB.ctbFire).burnBlock(world, pos.func_177977_b())); // stone does not burn
		// The running match records the block as it was before burning, the plain plank, which
		// MapDamageTest's helper reads back.
		assertEquals(Blocks.field_150344_f, MapDamageTest.recorded(plank).func_177230_c());
		// Ends the match and restores the gamerule for the tests that share this server.
		run.lines("Alice: /stopGame", "/ctbGamerule placeFlames true");
	}

	@Test
	public void cratesFaceThePlacerAndItemSpawnerAndBuyBlockAreSetUpByPacket() throws Exception {
		ClientRun client = ClientRun.get();
		ServerRun run = client.server;
		World world = run.host.world;
		EntityPlayerMP alice = run.player("Alice"), carl = client.twin;
		alice.field_70177_z = 0; // facing south
		// A placer facing south gives the crate a DIRECTION of WEST, a quarter turn from the
		// placer's facing.
		assertEquals(EnumFacing.WEST, CTB.crate.func_180642_a(world, BlockPos.field_177992_a, EnumFacing.UP, 0, 0, 0, 0, alice).func_177229_b(BlockCrate.DIRECTION));
		// Four blocks in a row from x 80 to 83, each with a tile entity that the checks below
		// fetch from the world.
		BlockPos crate = new BlockPos(80, 64, 70), loot = crate.func_177982_a(1, 0, 0), spawner = crate.func_177982_a(2, 0, 0), buy = crate.func_177982_a(3, 0, 0);
		world.func_175656_a(crate, CTB.crate.func_176223_P());
		world.func_175656_a(loot, CTB.milCrate.func_176223_P());
		world.func_175656_a(spawner, CTB.bItem.func_176223_P());
		world.func_175656_a(buy, CTB.buy.func_176223_P());
		assertTrue(world.func_175625_s(crate) instanceof TileCrate);
		// The military crate's tile holds the loot type as the text military.
		assertEquals("military", ((TileCrateLoot) world.func_175625_s(loot)).type);

		TileItemS items = (TileItemS) world.func_175625_s(spawner);
		// PacketTile code 4 adds bandage entries to the spawner and code 8 sets its type to 2;
		// afterwards the list holds three entries.
		CTB.ctbChannel.sendToServer(new PacketTile(client.player(), 4, items, CTB.bandage, 3, 3));
		CTB.ctbChannel.sendToServer(new PacketTile(client.player(), 8, items, 2, 2, 2));
		assertEquals(3, items.items.size());
		assertEquals(2, items.type);
		// Code 5 with both numbers at zero empties the spawner's list.
		CTB.ctbChannel.sendToServer(new PacketTile(client.player(), 5, items, CTB.bandage, 0, 0));
		assertTrue(items.items.isEmpty());

		TileBuy shop = (TileBuy) world.func_175625_s(buy);
		carl.func_70634_a(83.5, 65, 71.5); // within reach of the buy block
		// Code 0 sets what the buy block sells: the bandage, a stack size of 5 and a price of 10.
		CTB.ctbChannel.sendToServer(new PacketTile(client.player(), 0, shop, CTB.bandage, 5, 10));
		assertEquals(CTB.bandage, shop.item);
		assertEquals(5, shop.stackSize);
		assertEquals(10, shop.price);
		CTBPlayer cp = CTBPlayer.get(carl);
		cp.money = 5;
		// Code 7 is the purchase, built from the item's numeric id, the stack size and the price;
		// with 5 money against a price of 10, the server replies to Carl that he has not enough
		// money.
		assertTrue(ServerRun.said(run.during(() -> CTB.ctbChannel.sendToServer(new PacketTile(7, client.player(), net.minecraft.item.Item.func_150891_b(shop.item), shop.stackSize, shop.price))), "Carl", "Not enough money!"));
		// With 15 money the purchase goes through: the price of 10 leaves 5, and the cleared
		// inventory then holds exactly the 5 bandages bought.
		cp.money = 15;
		carl.field_71071_by.func_174888_l();
		CTB.ctbChannel.sendToServer(new PacketTile(7, client.player(), net.minecraft.item.Item.func_150891_b(shop.item), shop.stackSize, shop.price));
		assertEquals(5, cp.money);
		assertEquals(5, SupplyBlocksTest.count(carl, CTB.bandage));
	}

	@Test
	public void hitboxIsHitOnlyOnItsParts() throws Exception {
		World world = ServerRun.get().host.world;
		BlockPos pos = new BlockPos(90, 64, 70);
		// A SOUTH-facing hitbox at x 90; the two ray traces below go straight down through it at
		// different x.
		world.func_175656_a(pos, CTB.hitbox.func_176223_P().func_177226_a(BlockHitbox.DIRECTION, EnumFacing.SOUTH));
		// A ray at x 90.1 from y 66 stops on the block at y 64.6, so the part there rises 0.6
		// above the block's base rather than filling the whole block.
		RayTraceResult leg = world.func_72933_a(new Vec3d(90.1, 66, 70.1), new Vec3d(90.1, 63.5, 70.1));
		assertNotNull(leg);
		assertEquals(pos, leg.func_178782_a());
		assertEquals(64.6, leg.field_72307_f.field_72448_b, 1e-4);
		assertNull(world.func_72933_a(new Vec3d(90.5, 66, 70.1), new Vec3d(90.5, 63.5, 70.1))); // between the parts
	}
}
