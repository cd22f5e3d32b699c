/*
 * Tests every mod key through press, which clears any open screen, holds the key down for one
 * client tick and releases it for the next. c.player() is the client player and c.twin is its copy
 * on the server. Checks on the twin's stance, health or parachute therefore show that the key's
 * effect reached the server. The same client and server serve every test, so each test sets the
 * static values it depends on (gameType, creative mode, side, class) instead of relying on earlier
 * ones. The config test rebuilds the key list and restores both the list and the flags in a
 * finally block.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.gui.GuiAttach;
import ctb.gui.GuiCTBKeyBinds;
import ctb.gui.GuiRedeploy;
import ctb.gui.container.ContainerAttachments;
import ctb.gui.gamemode.GuiChooseSide;
import ctb.gui.gamemode.GuiClassSelection;
import ctb.gui.gamemode.GuiLoadout;
import ctb.gui.gamemode.minimap.GuiFrontline;
import ctb.gui.gamemode.minimap.GuiMap;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.item.ItemStack;

/**
 * The mod's keys, pressed on the keyboard with no screen open: a client tick's end polls the key down, the next
 * tick's key handler acts on the press.
 */
public class KeyBindingsTest
{
	public static void press(ClientRun c, int key) throws Exception {
		// The keys act only with no screen open, so a screen left over from an earlier press would
		// otherwise swallow this one.
		c.mc.field_71462_r = null;
		ClientRun.keysDown(key);
		c.clientTick();
		// Releasing before the second tick makes this exactly one press, so toggle keys flip once
		// per call.
		ClientRun.keysDown();
		c.clientTick();
	}

	@Test
	public void suicideKeyOpensRedeployWhoseYesKillsThePlayerButNotInCreative() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "None";
		// The twin starts at full health and alive, so the Yes button's kill shows up as health 0.
		c.twin.func_70606_j(20F);
		c.twin.field_70172_ad = 0; // not just hurt
		CTBPlayer.get(c.twin).dead = false;
		// In creative the suicide key opens no screen; the same key works once creative is
		// switched off.
		c.player().field_71075_bZ.field_75098_d = true;
		press(c, Keyboard.KEY_K);
		assertNull(c.mc.field_71462_r);
		c.player().field_71075_bZ.field_75098_d = false;
		press(c, Keyboard.KEY_K);
		assertTrue(c.mc.field_71462_r instanceof GuiRedeploy);
		c.click(1); // Yes
		assertEquals(0F, c.twin.func_110143_aJ(), 0F);
		assertNull(c.mc.field_71462_r);
		// Healing the twin again leaves it alive for later tests.
		c.twin.func_70606_j(20F);
	}

	@Test
	public void attachmentKeyOpensTheAttachmentContainerOnBothSides() throws Exception {
		ClientRun c = ClientRun.get();
		press(c, Keyboard.KEY_N);
		assertTrue(c.twin.field_71070_bA instanceof ContainerAttachments);
		assertTrue(c.mc.field_71462_r instanceof GuiAttach);
		c.twin.func_71053_j();
	}

	@Test
	public void sideClassAndLoadoutKeysOpenTheirScreenOrSayWhatIsMissing() throws Exception {
		ClientRun c = ClientRun.get();
		CTBPlayer me = CTBPlayer.get(c.player());
		// Side 0 with no class (selClass -1) is the state in which the keys report what is
		// missing.
		me.side = 0;
		me.training = false;
		me.selClass = -1;
		// Under ZombieSurv the side key opens nothing; under TDM it opens the side chooser.
		CTBDataHandler.gameType = "ZombieSurv";
		press(c, Keyboard.KEY_M);
		assertNull(c.mc.field_71462_r);
		CTBDataHandler.gameType = "TDM";
		press(c, Keyboard.KEY_M);
		assertTrue(c.mc.field_71462_r instanceof GuiChooseSide);
		c.mc.field_71462_r = null;
		// c.server.during collects the server's output during the press, and said checks that Carl
		// was sent this message.
		assertTrue(ServerRun.said(c.server.during(() -> press(c, Keyboard.KEY_COMMA)), "Carl", "Must choose a side before picking a class"));
		me.side = 1;
		assertTrue(ServerRun.said(c.server.during(() -> press(c, Keyboard.KEY_PERIOD)), "Carl", "Must choose a class before changing loadout"));
		// Now that a side is set, the same comma key opens class selection instead of complaining.
		press(c, Keyboard.KEY_COMMA);
		assertTrue(c.mc.field_71462_r instanceof GuiClassSelection);
		c.mc.field_71462_r = null;
		me.selClass = 0;
		press(c, Keyboard.KEY_PERIOD);
		assertTrue(c.mc.field_71462_r instanceof GuiLoadout);
	}

	@Test
	public void mapKeyOpensTheMapOrTheFrontlineMapAndTacticalViewToggles() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "TDM";
		press(c, Keyboard.KEY_O);
		assertTrue(c.mc.field_71462_r instanceof GuiMap);
		c.mc.field_71462_r = null;
		CTBDataHandler.gameType = "Frontline";
		press(c, Keyboard.KEY_O);
		assertTrue(c.mc.field_71462_r instanceof GuiFrontline);
		c.mc.field_71462_r = null;
		// The earlier value is read first because other tests may have left tactView either way;
		// the check is only that one press flips it.
		boolean was = CTBClientTicker.tactView;
		press(c, Keyboard.KEY_Y);
		assertEquals(!was, CTBClientTicker.tactView);
	}

	@Test
	public void crouchAndProneKeysToggleTheStanceOnTheServer() throws Exception {
		ClientRun c = ClientRun.get();
		// Stance trace: 0, then C gives 1, Z gives 2, and a second Z gives 0 again.
		CTBPlayer.get(c.player()).setStance(0);
		press(c, Keyboard.KEY_C);
		assertEquals(1, CTBPlayer.get(c.twin).stance);
		press(c, Keyboard.KEY_Z);
		assertEquals(2, CTBPlayer.get(c.twin).stance);
		press(c, Keyboard.KEY_Z);
		assertEquals(0, CTBPlayer.get(c.twin).stance);
	}

	@Test
	public void interactWhileFallingOpensTheParachute() throws Exception {
		ClientRun c = ClientRun.get();
		CTBPlayer.get(c.player()).parachuteDeployed = false;
		CTBPlayer.get(c.twin).parachuteDeployed = false;
		c.player().field_71071_by.func_70441_a(new ItemStack(CTB.parachute));
		// With no fall distance, Interact leaves the parachute closed; at a fall distance of 5 it
		// opens.
		c.player().field_70143_R = 0F;
		press(c, Keyboard.KEY_F);
		assertFalse(CTBPlayer.get(c.twin).parachuteDeployed);
		c.player().field_70143_R = 5F;
		press(c, Keyboard.KEY_F);
		assertTrue(CTBPlayer.get(c.twin).parachuteDeployed);
		CTBPlayer.get(c.player()).parachuteDeployed = CTBPlayer.get(c.twin).parachuteDeployed = false;
		c.player().field_70143_R = 0F;
		c.player().field_71071_by.func_174888_l();
	}

	@Test
	public void theConfigsDisableKeysDisableMovesAndEnableRecordingDecideTheKeys() throws Exception {
		ClientRun c = ClientRun.get();
		// The current binds and the three flags are copied so that the finally block can restore
		// them even if an assertion fails.
		List<CTBKeyBind> keys = new ArrayList<CTBKeyBind>(KeyBindings.KeyInputHandler.keyBinds);
		boolean[] config = { CTB.disableKeys, CTB.disableMoves, CTB.enableRecording };
		try {
			// the key handler as the client's pre-init makes it after reading a config with the three options set
			CTB.disableKeys = CTB.disableMoves = CTB.enableRecording = true;
			// Building a handler fills the static keyBinds list, so it is emptied first to keep
			// the old binds out.
			KeyBindings.KeyInputHandler.keyBinds.clear();
			new KeyBindings.KeyInputHandler();
			c.mc.func_147108_a(new GuiCTBKeyBinds());
			String labels = "";
			for (GuiButton b : c.mc.field_71462_r.field_146292_n)
				labels += b.field_146126_j + ", ";
			// Each label ends in ", ", so startsWith and contains match whole entries: Reload
			// comes first, Record follows Interact, and the crouch, map and side binds are absent.
			assertTrue(labels, labels.startsWith("Reload: R, ") && labels.contains("Interact: F, Record: F6, "));
			assertFalse(labels, labels.contains("Crouch") || labels.contains("View Map") || labels.contains("Choose Side"));
			CTBPlayer.get(c.player()).setStance(0);
			press(c, Keyboard.KEY_C);
			// With moves disabled, pressing C leaves the server stance at 0.
			assertEquals(0, CTBPlayer.get(c.twin).stance);
		}
		finally {
			CTB.disableKeys = config[0];
			CTB.disableMoves = config[1];
			CTB.enableRecording = config[2];
			KeyBindings.KeyInputHandler.keyBinds.clear();
			KeyBindings.KeyInputHandler.keyBinds.addAll(keys);
		}
	}
}
