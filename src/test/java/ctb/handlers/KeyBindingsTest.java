package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.gui.GuiAttach;
import ctb.gui.GuiRedeploy;
import ctb.gui.container.ContainerAttachments;
import ctb.gui.gamemode.GuiChooseSide;
import ctb.gui.gamemode.GuiClassSelection;
import ctb.gui.gamemode.GuiLoadout;
import ctb.gui.gamemode.minimap.GuiFrontline;
import ctb.gui.gamemode.minimap.GuiMap;
import ctb.renders.utility.VideoTools;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The mod's keys, pressed below their keyboard poll: the bind counts one press as its poll would, then the
 * client tick's key handler runs.
 */
public class KeyBindingsTest
{
	private static KeyBindings.KeyInputHandler keys;

	private static void press(ClientRun c, CTBKeyBind key) throws Exception {
		Field count = CTBKeyBind.class.getDeclaredField("pressTime");
		count.setAccessible(true);
		for (Field f : KeyBindings.class.getFields())
			count.setInt(f.get(null), f.get(null) == key ? 1 : 0);
		if (keys == null)
			keys = new KeyBindings.KeyInputHandler();
		keys.onKeyInput(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		c.tick();
	}

	@Test
	public void suicideKeyOpensRedeployWhoseYesKillsThePlayerButNotInCreative() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "None";
		c.twin.func_70606_j(20F);
		c.twin.field_70172_ad = 0; // not just hurt
		CTBPlayer.get(c.twin).dead = false;
		c.player().field_71075_bZ.field_75098_d = true;
		press(c, KeyBindings.kill);
		assertNull(c.mc.field_71462_r);
		c.player().field_71075_bZ.field_75098_d = false;
		press(c, KeyBindings.kill);
		assertTrue(c.mc.field_71462_r instanceof GuiRedeploy);
		c.click(1); // Yes
		assertEquals(0F, c.twin.func_110143_aJ(), 0F);
		assertNull(c.mc.field_71462_r);
		c.twin.func_70606_j(20F);
	}

	@Test
	public void attachmentKeyOpensTheAttachmentContainerOnBothSides() throws Exception {
		ClientRun c = ClientRun.get();
		press(c, KeyBindings.attachMenu);
		assertTrue(c.twin.field_71070_bA instanceof ContainerAttachments);
		assertTrue(c.mc.field_71462_r instanceof GuiAttach);
		c.twin.func_71053_j();
	}

	@Test
	public void sideClassAndLoadoutKeysOpenTheirScreenOrSayWhatIsMissing() throws Exception {
		ClientRun c = ClientRun.get();
		CTBPlayer me = CTBPlayer.get(c.player());
		me.side = 0;
		me.training = false;
		me.selClass = -1;
		CTBDataHandler.gameType = "ZombieSurv";
		press(c, KeyBindings.chooseSide);
		assertNull(c.mc.field_71462_r);
		CTBDataHandler.gameType = "TDM";
		press(c, KeyBindings.chooseSide);
		assertTrue(c.mc.field_71462_r instanceof GuiChooseSide);
		c.mc.field_71462_r = null;
		assertTrue(ServerRun.said(c.server.during(() -> press(c, KeyBindings.chooseClass)), "Carl", "Must choose a side before picking a class"));
		me.side = 1;
		assertTrue(ServerRun.said(c.server.during(() -> press(c, KeyBindings.editLoadout)), "Carl", "Must choose a class before changing loadout"));
		press(c, KeyBindings.chooseClass);
		assertTrue(c.mc.field_71462_r instanceof GuiClassSelection);
		c.mc.field_71462_r = null;
		me.selClass = 0;
		press(c, KeyBindings.editLoadout);
		assertTrue(c.mc.field_71462_r instanceof GuiLoadout);
	}

	@Test
	public void mapKeyOpensTheMapOrTheFrontlineMapAndTacticalViewToggles() throws Exception {
		ClientRun c = ClientRun.get();
		CTBDataHandler.gameType = "TDM";
		press(c, KeyBindings.viewMap);
		assertTrue(c.mc.field_71462_r instanceof GuiMap);
		c.mc.field_71462_r = null;
		CTBDataHandler.gameType = "Frontline";
		press(c, KeyBindings.viewMap);
		assertTrue(c.mc.field_71462_r instanceof GuiFrontline);
		c.mc.field_71462_r = null;
		boolean was = CTBClientTicker.tactView;
		press(c, KeyBindings.showBases);
		assertEquals(!was, CTBClientTicker.tactView);
	}

	@Test
	public void crouchAndProneKeysToggleTheStanceOnTheServer() throws Exception {
		ClientRun c = ClientRun.get();
		CTBPlayer.get(c.player()).setStance(0);
		press(c, KeyBindings.crouch);
		assertEquals(1, CTBPlayer.get(c.twin).stance);
		press(c, KeyBindings.prone);
		assertEquals(2, CTBPlayer.get(c.twin).stance);
		press(c, KeyBindings.prone);
		assertEquals(0, CTBPlayer.get(c.twin).stance);
	}

	@Test
	public void interactWhileFallingOpensTheParachute() throws Exception {
		ClientRun c = ClientRun.get();
		c.mc.field_71476_x = null;
		CTBPlayer.get(c.player()).parachuteDeployed = false;
		CTBPlayer.get(c.twin).parachuteDeployed = false;
		c.player().field_71071_by.func_70441_a(new ItemStack(CTB.parachute));
		c.player().field_70143_R = 0F;
		press(c, KeyBindings.interact);
		assertFalse(CTBPlayer.get(c.twin).parachuteDeployed);
		c.player().field_70143_R = 5F;
		press(c, KeyBindings.interact);
		assertTrue(CTBPlayer.get(c.twin).parachuteDeployed);
		CTBPlayer.get(c.player()).parachuteDeployed = CTBPlayer.get(c.twin).parachuteDeployed = false;
		c.player().field_70143_R = 0F;
		c.player().field_71071_by.func_174888_l();
	}

	@Test
	public void skinAndRecordKeysDoNothingForOtherNames() throws Exception {
		ClientRun c = ClientRun.get();
		press(c, KeyBindings.select_skin);
		assertNull(c.mc.field_71462_r);
		press(c, KeyBindings.record);
		assertFalse(VideoTools.recording);
	}
}
