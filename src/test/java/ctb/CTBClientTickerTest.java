package ctb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import ctb.ctbplayer.CTBPlayer;
import ctb.gui.GuiGermanPopup;
import ctb.gui.gamemode.GuiCTBGameOver;
import ctb.gui.gamemode.GuiChooseSide;
import ctb.gui.gamemode.GuiClassSelection;
import ctb.gui.gamemode.minimap.GuiMapSpawn;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.loading.Settings;
import net.minecraft.client.gui.GuiChat;

/** What the client's tick handler does on its own: lobby menus, map bounds, the chat channel key, the first-start question. */
public class CTBClientTickerTest
{
	@Test
	public void nearTheLobbyTheNextMissingChoiceOpens() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "Assault";
		CTBDataHandler.lobbySpawn = new Position(30, 64, 30);
		c.player().func_70107_b(33, 64, 30);
		c.player().field_70173_aa = 20;
		CTBPlayer me = CTBPlayer.get(c.player());
		me.side = 0;
		me.training = false;
		me.selClass = -1;
		c.clientTick();
		assertTrue(c.mc.field_71462_r instanceof GuiChooseSide);
		c.mc.field_71462_r = null;
		me.side = 2;
		c.clientTick();
		assertTrue(c.mc.field_71462_r instanceof GuiClassSelection);
		c.mc.field_71462_r = null;
		me.selClass = 0;
		c.clientTick();
		assertTrue(c.mc.field_71462_r instanceof GuiMapSpawn);
		c.mc.field_71462_r = null;
		c.player().func_70107_b(39, 64, 30); // 9 blocks away
		c.clientTick();
		assertNull(c.mc.field_71462_r);
	}

	@Test
	public void leavingTheMapForMoreThan100TicksKillsThePlayer() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "Assault";
		CTBDataHandler.bases.clear();
		CTBDataHandler.attackSpawns.clear();
		CTBDataHandler.defendSpawns.clear();
		CTBDataHandler.attackSpawns.add(new Position(10, 64, 10));
		CTBDataHandler.defendSpawns.add(new Position(50, 64, 50));
		CTBDataHandler.lobbySpawn = new Position(30, 64, 30);
		CTBPlayer.get(c.player()).side = 1;
		CTBPlayer.get(c.twin).dead = false;
		c.twin.field_70172_ad = 0; // not just hurt or spawned
		CTBPlayer.get(c.twin).spawnProtect = 0;
		c.player().func_70107_b(50 + CTBDataHandler.mapBounds + 1, 64, 30);
		CTBClientTicker.lvngBttlfld = true;
		CTBClientTicker.outOfBounds = 0;
		for (int i = 0; i < 100; i++)
			c.clientTick();
		assertFalse(CTBPlayer.get(c.twin).dead);
		c.clientTick();
		assertTrue(CTBPlayer.get(c.twin).dead); // a death in a match is cancelled and leaves the player dead
		c.clientTick();
		assertTrue(c.mc.field_71462_r instanceof GuiCTBGameOver);
		// alive again on both ends: the server's death reached the client's copy too
		CTBPlayer.get(c.twin).dead = CTBPlayer.get(c.player()).dead = false;
	}

	@Test
	public void tabInChatCyclesTheChannelOncePerPressAndTheServerFollows() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "TDM";
		CTBPlayer.get(c.player()).chatType = 0;
		c.mc.field_71462_r = new GuiChat();
		int[] tab = { 15, 15, 0, 15, 0, 15 };
		int[] channel = { 1, 1, 1, 2, 2, 0 };
		for (int i = 0; i < tab.length; i++) {
			ClientRun.keysDown(tab[i]);
			c.clientTick();
			assertEquals(channel[i], CTBPlayer.get(c.twin).chatType);
		}
		ClientRun.keysDown();
	}

	@Test
	public void theFirstTickAsksTheImageryQuestionOnce() throws Exception {
		ClientRun c = ClientRun.get();
		ClientProxy.germanpopupLoaded = false;
		Settings.swastikas = false;
		c.clientTick();
		assertTrue(c.mc.field_71462_r instanceof GuiGermanPopup);
		c.click(2); // No
		assertTrue(Settings.swastikas);
		assertTrue(new File(CTB.mcDir, "Call to Battle/germanpopuploaded.txt").exists());
		c.clientTick();
		assertNull(c.mc.field_71462_r);
	}
}
