/*
 * Walks a ClientRun through the joining screens by id and checks the server player (c.twin) after
 * each click and tick. The side test sets team counts by hand in CTBServerTicker so the screen
 * sees allies ahead; the spawn step sets a MapInfo on GuiMap by reflection, since its markers
 * normally come from drawing. Both tests leave gameType at TDM.
 */
package ctb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import ctb.CTBServerTicker;
import ctb.ClientRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.gui.gamemode.GuiChooseSide;
import ctb.gui.gamemode.GuiClassSelection;
import ctb.gui.gamemode.GuiLoadout;
import ctb.gui.gamemode.minimap.GuiMap;
import ctb.gui.gamemode.minimap.GuiMapSpawn;
import ctb.gui.gamemode.minimap.MapInfo;
import ctb.gui.gamemode.minimap.MapObjectSpawnpoint;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;

/** The screens a player goes through to join a match: side (17), class (12), loadout (13), spawn map (30). */
public class LobbyScreensTest
{
	@Test
	public void chooseSideRefusesTheBiggerTeamThenOpensTheClassScreen() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "TDM";
		CTBPlayer.get(c.server.player("Alice")).side = 1;
		CTBPlayer.get(c.server.player("Bob")).side = 0;
		// Both copies of the player start on side 0, without a side.
		CTBPlayer.get(c.twin).side = CTBPlayer.get(c.player()).side = 0;
		// the team counts the server's tick keeps and sends to the screen as it opens: Alice alone on a side
		CTBServerTicker.allyPlayerCount = 1;
		CTBServerTicker.axisPlayerCount = 0;
		c.open(17, 0, 0, 0);
		// Clicks go at a quarter and three quarters of the width at mid height: at 854 wide, x 213
		// and 640.
		int w = c.mc.field_71462_r.field_146294_l, h = c.mc.field_71462_r.field_146295_m;
		c.clickAt(w / 4, h / 2); // allies, who already have Alice
		c.tick();
		// Still side 0 and still on the side screen: allies, 1 to 0, are refused.
		assertEquals(0, CTBPlayer.get(c.twin).side);
		assertTrue(c.mc.field_71462_r instanceof GuiChooseSide);
		c.clickAt(w * 3 / 4, h / 2); // axis
		c.tick();
		assertEquals(2, CTBPlayer.get(c.twin).side);
		assertTrue(c.mc.field_71462_r instanceof GuiClassSelection);
	}

	@Test
	public void classLoadoutAndSpawnScreensDeployThePlayerWithTheKit() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "TDM";
		CTBPlayer.get(c.twin).side = CTBPlayer.get(c.player()).side = 2;
		c.twin.field_71071_by.func_174888_l();
		c.open(12, 9, 0, 0);
		// 1003 picks a class and 1 confirms it; the class stored is 3.
		c.click(1003);
		c.click(1); // Choose Class
		c.tick();
		assertEquals(3, CTBPlayer.get(c.twin).selClass);
		assertTrue(c.mc.field_71462_r instanceof GuiLoadout);
		c.click(50000); // Deploy
		assertTrue(c.mc.field_71462_r instanceof GuiMapSpawn);
		c.click(1000); // first fireteam
		c.click(2000); // its first slot
		c.tick();
		// Squad 0, slot 0 after the fireteam and slot buttons.
		assertEquals(0, CTBPlayer.get(c.twin).squad);
		assertEquals(0, CTBPlayer.get(c.twin).squadSlot);
		CTBDataHandler.gameType = "Frontline"; // whose map shows the side's spawns
		CTBDataHandler.axisSpawns.clear();
		CTBDataHandler.axisSpawns.add(new Position(120, 70, -40));
		// the map as a drawn frame leaves it (drawing needs the window): the axis spawn's marker at 100, 100
		Field info = GuiMap.class.getDeclaredField("info");
		info.setAccessible(true);
		MapInfo map = new MapInfo();
		// A 24 by 24 marker from 88, 88 reaches 112, so the click at 100, 100 falls inside it.
		map.standardSpawnpoints.add(new MapObjectSpawnpoint(88, 88, 24, 24, -1));
		info.set(c.mc.field_71462_r, map);
		c.clickAt(100, 100);
		c.mc.field_71462_r.func_73866_w_(); // Spawn Here is enabled once a spawn is picked
		c.click(0);
		c.tick();
		// The twin is moved to the axis spawn's x and z, 120 and -40, with a gun in slot 0.
		assertEquals(120, c.twin.field_70165_t, 0);
		assertEquals(-40, c.twin.field_70161_v, 0);
		assertTrue(c.twin.field_71071_by.func_70301_a(0).func_77973_b() instanceof ItemGun);
		assertEquals(null, c.mc.field_71462_r);
		// gameType goes back to TDM for the next test.
		CTBDataHandler.gameType = "TDM";
	}
}
