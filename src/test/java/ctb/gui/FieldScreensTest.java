/*
 * Opens battlefield screens on a ClientRun by id, clicks their buttons or screen positions, and
 * checks the server player (c.twin) and the world for the result. c.player() is the client's
 * player; where a screen reads client inventory, the test first copies the server inventory across
 * with sameOnClient. Each test puts back the static data and blocks it changed.
 */
package ctb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.gui.gamemode.minimap.GuiFrontline;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.KeyBindingsTest;
import ctb.handlers.api.Skin;
import ctb.handlers.api.SkinRegistry;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;
import ctb.tileentity.TileItemS;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Screens used on the battlefield: frontline points (34), an item spawner's choice (9), gun skins (23), attachments (7). */
public class FieldScreensTest
{
	@Test
	public void frontlineScreenPlacesAForwardPointAfterTheHoldAndRefusesOneTooClose() throws Exception {
		ClientRun c = ClientRun.get();
		World world = c.server.host.world;
		// Frontline, with one ally and one axis spawn far from x 100, so only the distance to a
		// new point matters.
		CTBDataHandler.gameType = "Frontline";
		CTBDataHandler.forwardPoints.clear();
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		CTBDataHandler.allySpawns.add(new Position(20, 64, 10));
		CTBDataHandler.axisSpawns.add(new Position(220, 64, 10));
		CTBPlayer me = CTBPlayer.get(c.player());
		// Both copies are on side 1 in squad 0, slot 0, the squad leader the hold is for.
		me.side = CTBPlayer.get(c.twin).side = 1;
		me.squad = 0;
		me.squadSlot = 0;
		// The stone at y 63 lies under the player at 65, and the point is expected at y 64 above
		// it.
		world.func_175656_a(new BlockPos(100, 63, 10), Blocks.field_150348_b.func_176223_P());
		c.player().func_70107_b(100.5, 65, 10.5);
		c.twin.func_70634_a(100.5, 65, 10.5);
		c.open(34, 0, 0, 0);
		c.click(1000); // Place FP for the first squad: its leader holds for 20 ticks, then the screen asks
		// After 20 ticks nothing is placed and the 21st places the point.
		for (int i = 0; i < 20; i++)
			c.clientTick();
		assertTrue(CTBDataHandler.forwardPoints.isEmpty());
		c.clientTick();
		assertEquals(1, CTBDataHandler.forwardPoints.size());
		assertEquals(0, CTBDataHandler.forwardPoints.get(0).squad);
		assertSame(CTB.allyFP, world.func_180495_p(new BlockPos(100, 64, 10)).func_177230_c());
		c.click(1000); // again from the same spot
		// The second try is 0 blocks from the first point, under the 15 the message names, so the
		// count stays 1.
		for (int i = 0; i < 21; i++)
			c.clientTick();
		assertEquals("Must be 15 blocks away from friendly points!", ((GuiFrontline) c.mc.field_71462_r).placeFailedMessage);
		assertEquals(1, CTBDataHandler.forwardPoints.size());
		// The point and its block are cleared for later tests.
		CTBDataHandler.forwardPoints.clear();
		world.func_175656_a(new BlockPos(100, 64, 10), Blocks.field_150350_a.func_176223_P());
	}

	@Test
	public void itemSpawnerScreenGivesTheChosenItem() throws Exception {
		ClientRun c = ClientRun.get();
		// A spawner offering only the bandage, set in the client world at 5, 64, 5, the place the
		// screen is opened with.
		TileItemS spawner = new TileItemS();
		spawner.items.add(CTB.bandage);
		c.mc.field_71441_e.func_175690_a(new BlockPos(5, 64, 5), spawner);
		c.twin.field_71071_by.func_174888_l();
		c.open(9, 5, 64, 5);
		// Button 0 is the first item: the bandage lands in the server player's slot 0 and the
		// screen closes.
		c.click(0);
		assertSame(CTB.bandage, c.twin.field_71071_by.func_70301_a(0).func_77973_b());
		assertNull(c.mc.field_71462_r);
	}

	@Test
	public void skinScreenPutsTheChosenSkinOnTheHeldGun() throws Exception {
		ClientRun c = ClientRun.get();
		// The first gun in the skin registry is used, whichever it is, and the check below expects
		// that gun's first skin.
		Map.Entry<ItemGun, ArrayList<Skin>> skins = SkinRegistry.skin_map.entrySet().iterator().next();
		// mine has no NBT and goes in the client hand; held, with NBT, goes in the server hand,
		// where the chosen skin is written.
		ItemStack mine = new ItemStack(skins.getKey()), held = new ItemStack(skins.getKey());
		skins.getKey().createNBTData(held);
		c.player().field_71071_by.field_70462_a.set(c.player().field_71071_by.field_70461_c, mine);
		c.twin.field_71071_by.field_70462_a.set(c.twin.field_71071_by.field_70461_c, held);
		c.open(23, 0, 0, 0);
		c.click(2); // >
		c.click(10); // Select Skin
		assertEquals(skins.getValue().get(0).name, held.func_77978_p().func_74779_i("skin"));
		assertNull(c.mc.field_71462_r);
	}

	/** The client's inventory as the connection keeps it: the same as the server player's. */
	private static void sameOnClient(ClientRun c) {
		// The 36 slots of the main inventory, each set from the server slot at the same index.
		for (int i = 0; i < 36; i++)
			c.player().field_71071_by.field_70462_a.set(i, c.twin.field_71071_by.field_70462_a.get(i).func_77946_l());
	}

	@Test
	public void attachmentScreenPutsAClickedBayonetOnAGunItFitsAndTakesItOffAgain() throws Exception {
		ClientRun c = ClientRun.get();
		ItemGun garand = (ItemGun) CTB.garand, kar98 = (ItemGun) CTB.kar98;
		InventoryPlayer inv = c.twin.field_71071_by;
		inv.func_174888_l();
		inv.field_70462_a.set(0, new ItemStack(garand));
		inv.field_70462_a.set(1, new ItemStack(kar98));
		inv.field_70462_a.set(2, new ItemStack(CTB.karaBayo));
		garand.createNBTData(inv.func_70301_a(0));
		kar98.createNBTData(inv.func_70301_a(1));
		sameOnClient(c);
		KeyBindingsTest.press(c, Keyboard.KEY_N);
		// on the 854x480 screen: hotbar slot N at 355+18N 307, the gun slot at 373 200, the barrel slot at 409 200
		c.clickAt(355, 307);
		c.clickAt(373, 200); // the Garand into the gun slot
		// 391 is hotbar slot 2, 355+18*2, the bayonet.
		c.clickAt(391, 307);
		c.clickAt(409, 200); // the Kar98's bayonet does not fit it: the mouse keeps it, on both sides
		assertSame(CTB.karaBayo, inv.func_70445_o().func_77973_b());
		assertSame(CTB.karaBayo, c.player().field_71071_by.func_70445_o().func_77973_b());
		c.clickAt(391, 307); // back where it was
		c.clickAt(373, 200);
		c.clickAt(355, 307); // the Garand back
		c.clickAt(373, 307);
		c.clickAt(373, 200); // the Kar98 in
		c.clickAt(391, 307);
		c.clickAt(409, 200); // its bayonet on
		c.player().func_71053_j(); // the screen closed, as Escape does: the gun comes back with the bayonet on
		// Closing writes the bayonet into the Kar98's barrel and leaves slot 2 empty.
		assertSame(CTB.karaBayo, kar98.getBarrel(inv.func_70301_a(1)));
		assertTrue(inv.func_70301_a(2).func_190926_b());
		sameOnClient(c);
		KeyBindingsTest.press(c, Keyboard.KEY_N);
		// A second round, after syncing again: clicking the bayonet back to hotbar slot 2 takes it
		// off the gun.
		c.clickAt(373, 307);
		c.clickAt(373, 200); // the Kar98 in: its bayonet on the barrel slot
		c.clickAt(409, 200);
		c.clickAt(391, 307); // taken off
		c.player().func_71053_j();
		assertNull(kar98.getBarrel(inv.func_70301_a(1)));
		assertSame(CTB.karaBayo, inv.func_70301_a(2).func_77973_b());
	}
}
