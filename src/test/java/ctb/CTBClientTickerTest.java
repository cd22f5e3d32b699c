/*
 * Each test takes the shared client run, sets static match data in CTBDataHandler and the player's
 * CTBPlayer record, calls clientTick, and then checks the screen open on c.mc or the state of
 * c.twin, the player as the server holds it. This state is static and the run is shared, so each
 * test sets every value it relies on. Some tests also put values back at the end so later tests
 * start clean.
 */
package ctb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.gui.GuiGermanPopup;
import ctb.gui.gamemode.GuiCTBGameOver;
import ctb.gui.gamemode.GuiChooseSide;
import ctb.gui.gamemode.GuiClassSelection;
import ctb.gui.gamemode.minimap.GuiMapSpawn;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.loading.Settings;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumHand;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/** What the client's tick handler does on its own: lobby menus, map bounds, the chat channel key, the first-start question, the overlay. */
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
		// Side 0 means no side yet, so the side chooser comes first. Once a side is set the class
		// menu opens, and once a class is set the spawn map opens: one missing choice is shown per
		// tick.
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
		// The menus opened at x 33, 3 blocks from the lobby spawn at x 30. Here only the distance
		// changes, so a menu is offered only near the lobby.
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
		// x is 50 + mapBounds + 1, one block beyond mapBounds past the defend spawn at x 50, the
		// largest listed coordinate.
		c.player().func_70107_b(50 + CTBDataHandler.mapBounds + 1, 64, 30);
		CTBClientTicker.lvngBttlfld = true;
		// The out-of-bounds counter is static, so it is zeroed here. Ticks 1 to 100 leave the
		// player alive, and tick 101 kills.
		CTBClientTicker.outOfBounds = 0;
		for (int i = 0; i < 100; i++)
			c.clientTick();
		assertFalse(CTBPlayer.get(c.twin).dead);
		c.clientTick();
		assertTrue(CTBPlayer.get(c.twin).dead); // a death in a match is cancelled and leaves the player dead
		// The death lands on c.twin in one tick, and the client needs one more tick to show the
		// game-over screen.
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
		// Key 15 held, 0 for none. A held tab counts once: ticks 1 and 2 both hold it, yet the
		// channel moves only from 0 to 1. After a release, each new press steps it, 1 to 2, then 2
		// back to 0, so three channels cycle.
		int[] tab = { 15, 15, 0, 15, 0, 15 };
		int[] channel = { 1, 1, 1, 2, 2, 0 };
		for (int i = 0; i < tab.length; i++) {
			ClientRun.keysDown(tab[i]);
			c.clientTick();
			assertEquals(channel[i], CTBPlayer.get(c.twin).chatType);
		}
		// Releases every key so that a held tab does not reach later tests.
		ClientRun.keysDown();
	}

	@Test
	public void theFirstTickAsksTheImageryQuestionOnce() throws Exception {
		ClientRun c = ClientRun.get();
		ClientProxy.germanpopupLoaded = false;
		Settings.swastikas = false;
		c.clientTick();
		assertTrue(c.mc.field_71462_r instanceof GuiGermanPopup);
		c.click(2); // No, not in Germany or Austria: the imagery question follows
		assertTrue(c.mc.field_71462_r instanceof GuiGermanPopup);
		assertFalse(Settings.swastikas);
		c.click(1); // Yes, okay with seeing them
		assertTrue(Settings.swastikas);
		// The answer is kept in this file, so the next tick does not ask again.
		assertTrue(new File(CTB.mcDir, "Call to Battle/germanpopuploaded.txt").exists());
		c.clientTick();
		assertNull(c.mc.field_71462_r);
	}

	/** What the game's overlay draws this frame. */
	private static List<String> overlay(ClientRun c) {
		// Empties the recorder at c.mc.field_71466_p and posts a text overlay event so the
		// handlers draw. It then copies what they drew, because the next call clears the same
		// list.
		c.mc.field_71466_p.drawn.clear();
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text());
		return new ArrayList<String>(c.mc.field_71466_p.drawn);
	}

	@Test
	public void theOverlayShowsTheHeldCompasssBearingAndTheKillAndXPFeeds() throws Exception {
		ClientRun c = ClientRun.get();
		c.player().func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.compassCTB));
		// The three cases fit a bearing of head yaw plus 180, modulo 360: 180 gives 0, shown as
		// North; 270 gives 90, shown as East; -45 gives 135, which has no name and is shown as the
		// number.
		float[] heads = { 180F, 270F, -45F };
		String[] bearings = { "North", "East", "135" };
		for (int i = 0; i < heads.length; i++) {
			c.player().field_70759_as = heads[i];
			c.mc.field_71441_e.func_72835_b(); // the held item's update
			assertTrue(overlay(c).contains(bearings[i]));
		}
		c.player().func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);

		c.twin.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.garand));
		EntitySoldier soldier = new EntitySoldier(c.server.host.world);
		c.server.host.world.func_72838_d(soldier);
		soldier.func_70645_a(new EntityDamageSource("player", c.twin)); // killed by Carl
		c.tick();
		List<String> drawn = overlay(c);
		assertTrue(drawn.contains("Carl killed " + soldier.func_70005_c_() + " (item.garand.name)"));
		assertTrue(drawn.contains("Kill +10 XP")); // the XP for it
		soldier.func_70106_y();
		c.twin.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		// The feeds are static lists on CTBClientTicker and keep their entries across tests unless
		// cleared.
		CTBClientTicker.killfeed.clear();
		CTBClientTicker.xpfeed.clear();
	}
}
