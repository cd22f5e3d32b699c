package ctb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.gui.gamemode.minimap.GuiFrontline;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.Skin;
import ctb.handlers.api.SkinRegistry;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;
import ctb.tileentity.TileItemS;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Screens used on the battlefield: frontline points (34), an item spawner's choice (9), gun skins (23). */
public class FieldScreensTest
{
	@Test
	public void frontlineScreenPlacesAForwardPointAfterTheHoldAndRefusesOneTooClose() throws Exception {
		ClientRun c = ClientRun.get();
		World world = c.server.host.world;
		CTBDataHandler.gameType = "Frontline";
		CTBDataHandler.forwardPoints.clear();
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		CTBDataHandler.allySpawns.add(new Position(20, 64, 10));
		CTBDataHandler.axisSpawns.add(new Position(220, 64, 10));
		CTBPlayer me = CTBPlayer.get(c.player());
		me.side = CTBPlayer.get(c.twin).side = 1;
		me.squad = 0;
		me.squadSlot = 0;
		world.func_175656_a(new BlockPos(100, 63, 10), Blocks.field_150348_b.func_176223_P());
		c.player().func_70107_b(100.5, 65, 10.5);
		c.twin.func_70634_a(100.5, 65, 10.5);
		c.open(34, 0, 0, 0);
		c.click(1000); // Place FP for the first squad: its leader holds for 20 ticks, then the screen asks
		for (int i = 0; i < 20; i++)
			c.clientTick();
		assertTrue(CTBDataHandler.forwardPoints.isEmpty());
		c.clientTick();
		assertEquals(1, CTBDataHandler.forwardPoints.size());
		assertEquals(0, CTBDataHandler.forwardPoints.get(0).squad);
		assertSame(CTB.allyFP, world.func_180495_p(new BlockPos(100, 64, 10)).func_177230_c());
		c.click(1000); // again from the same spot
		for (int i = 0; i < 21; i++)
			c.clientTick();
		assertEquals("Must be 15 blocks away from friendly points!", ((GuiFrontline) c.mc.field_71462_r).placeFailedMessage);
		assertEquals(1, CTBDataHandler.forwardPoints.size());
		CTBDataHandler.forwardPoints.clear();
		world.func_175656_a(new BlockPos(100, 64, 10), Blocks.field_150350_a.func_176223_P());
	}

	@Test
	public void itemSpawnerScreenGivesTheChosenItem() throws Exception {
		ClientRun c = ClientRun.get();
		TileItemS spawner = new TileItemS();
		spawner.items.add(CTB.bandage);
		c.mc.field_71441_e.func_175690_a(new BlockPos(5, 64, 5), spawner);
		c.twin.field_71071_by.func_174888_l();
		c.open(9, 5, 64, 5);
		c.click(0);
		assertSame(CTB.bandage, c.twin.field_71071_by.func_70301_a(0).func_77973_b());
		assertNull(c.mc.field_71462_r);
	}

	@Test
	public void skinScreenPutsTheChosenSkinOnTheHeldGun() throws Exception {
		ClientRun c = ClientRun.get();
		Map.Entry<ItemGun, ArrayList<Skin>> skins = SkinRegistry.skin_map.entrySet().iterator().next();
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
}
