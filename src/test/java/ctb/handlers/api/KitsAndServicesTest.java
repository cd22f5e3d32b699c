/*
 * Tests how owned kits are fetched and used, and what the client does when the web services can't
 * be reached. WebServices records which kit packs a player owns; KitAPI.fetchKits asks for them
 * and returns whether any were found, and KitAPI.getKits lists them. A PacketClass from the client
 * makes the server hand out the class loadout, which includes the kit's items only once the kit is
 * owned. forget() clears the records, Carl's cached kits and the client's local kits after each
 * test, so ownership never carries over.
 */
package ctb.handlers.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.gui.GuiCTBMainMenu;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemSPCTBArmor;
import ctb.packet.server.PacketClass;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import stubs.services.WebServices;

/** The kit and version services (the stand-in answers from what a test records). */
public class KitsAndServicesTest
{
	private final ClientRun client;

	public KitsAndServicesTest() throws Exception {
		client = ClientRun.get();
	}

	@After
	public void forget() {
		WebServices.clear();
		KitAPI.playerKits.remove("Carl");
		CTB.localKits.clear();
	}

	@Test
	public void aKitRecordedForThePlayerIsSyncedToTheServerAndHandsOutItsLoadout() throws Exception {
		EntityPlayerMP carl = client.twin;
		// Carl gets side 2 with Germany as the axis country, the first nation, class and kit, and
		// primary 0 for that class, so class 0 is the one the raider kit (the first German kit)
		// applies to.
		CTBDataHandler.axisCountry = "Germany";
		CTBPlayer state = CTBPlayer.get(carl);
		state.side = 2;
		state.selNation = state.selClass = state.selKit = 0;
		state.training = false;
		state.selPrim.get("Germany").put(state.getClassNameFor("Germany", 0), 0);
		Kit raider = KitRegistry.kits_per_side.get("GERMANY").get(0);
		// Before anything is recorded, the fetch finds nothing, the list is empty and the loadout
		// sent lacks the kit's gun.
		assertFalse("nobody owns a kit", KitAPI.fetchKits("Carl"));
		assertTrue(KitAPI.getKits("Carl").isEmpty());
		CTB.ctbChannel.sendToServer(new PacketClass(client.player(), 0));
		assertFalse("class loadout", holds(carl, raider.gun));

		WebServices.recordKit("Carl", raider.packID);
		// the client's fetch (as at pre-init) sends PacketKitSyncServer, on which the server fetches again
		assertTrue(KitAPI.fetchKits("Carl"));
		// Owning the pack makes the raider kit owned but not the second German kit.
		assertEquals(Arrays.asList(raider.packID), KitAPI.getKits("Carl"));
		assertTrue("the pack's kits are owned", ItemSPCTBArmor.ownedByPlayer("Carl", raider.id));
		assertFalse(ItemSPCTBArmor.ownedByPlayer("Carl", KitRegistry.kits_per_side.get("GERMANY").get(1).id));
		// The same class request now hands out the kit's gun and puts its shirt in the chest slot.
		CTB.ctbChannel.sendToServer(new PacketClass(client.player(), 0));
		assertTrue(holds(carl, raider.gun));
		assertSame(raider.shirt, carl.func_184582_a(EntityEquipmentSlot.CHEST).func_77973_b());
		client.tick();
	}

	/**
	 * True if any stack in the inventory's field_70462_a holds this exact item; counts and tags
	 * are not compared.
	 */
	private static boolean holds(EntityPlayerMP player, Item item) {
		for (ItemStack stack : player.field_71071_by.field_70462_a)
			if (stack.func_77973_b() == item)
				return true;
		return false;
	}

	@Test
	public void anUnreachableServiceMeansTheTitleScreenShowsOutdatedAndNoKitsAreFetched() throws Exception {
		// the title screen as the client opens it; its constructor ends in a GL check that needs the window, so the
		// screen is made without it and given the two values its construction leaves (button list, lock)
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe"), lock = GuiCTBMainMenu.class.getDeclaredField("field_104025_t");
		unsafe.setAccessible(true);
		lock.setAccessible(true);
		Object u = unsafe.get(null);
		// allocateInstance creates the menu without running any constructor, so its fields start
		// unset until the two below are filled in by hand.
		GuiCTBMainMenu menu = (GuiCTBMainMenu) u.getClass().getMethod("allocateInstance", Class.class).invoke(u, GuiCTBMainMenu.class);
		menu.field_146292_n = new ArrayList<GuiButton>();
		lock.set(menu, new Object());
		// The services base comes from the ctb.services property; it is pointed at a port where
		// nothing answers and put back in finally, whatever the asserts do.
		String services = System.getProperty("ctb.services");
		System.setProperty("ctb.services", "http://127.0.0.1:1");
		try {
			// Opening the menu lays out its buttons; with the version check failing it offers id
			// 75 and leaves out id 2.
			client.mc.func_147108_a(menu);
			List<Integer> ids = new ArrayList<>();
			for (GuiButton b : menu.field_146292_n)
				ids.add(b.field_146127_k);
			assertTrue("Download Latest", ids.contains(75));
			assertFalse("LAN", ids.contains(2));
			// The fetch fails even with a kit recorded, because the services can't be reached.
			WebServices.recordKit("Carl", 0);
			assertFalse(KitAPI.fetchKits("Carl"));
		}
		finally {
			System.setProperty("ctb.services", services);
			client.mc.field_71462_r = null;
		}
	}
}
