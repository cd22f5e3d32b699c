package ctb.handlers.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import stubs.services.WebServices;

/** The kit, player-data and version services (the stand-in answers from what a test records) and the registries filled at pre-init. */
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
		CTBDataHandler.axisCountry = "Germany";
		CTBPlayer state = CTBPlayer.get(carl);
		state.side = 2;
		state.selNation = state.selClass = state.selKit = 0;
		state.training = false;
		state.selPrim.get("Germany").put(state.getClassNameFor("Germany", 0), 0);
		Kit raider = KitRegistry.kits_per_side.get("GERMANY").get(0);
		assertFalse("nobody owns a kit", KitAPI.fetchKits("Carl"));
		assertTrue(KitAPI.getKits("Carl").isEmpty());
		CTB.ctbChannel.sendToServer(new PacketClass(client.player(), 0));
		assertFalse("class loadout", holds(carl, raider.gun));

		WebServices.recordKit("Carl", raider.packID);
		// the client's fetch (as at pre-init) sends PacketKitSyncServer, on which the server fetches again
		assertTrue(KitAPI.fetchKits("Carl"));
		assertEquals(Arrays.asList(raider.packID), KitAPI.getKits("Carl"));
		assertTrue("the pack's kits are owned", ItemSPCTBArmor.ownedByPlayer("Carl", raider.id));
		assertFalse(ItemSPCTBArmor.ownedByPlayer("Carl", KitRegistry.kits_per_side.get("GERMANY").get(1).id));
		CTB.ctbChannel.sendToServer(new PacketClass(client.player(), 0));
		assertTrue(holds(carl, raider.gun));
		assertSame(raider.shirt, carl.func_184582_a(EntityEquipmentSlot.CHEST).func_77973_b());
		client.tick();
	}

	private static boolean holds(EntityPlayerMP player, Item item) {
		for (ItemStack stack : player.field_71071_by.field_70462_a)
			if (stack.func_77973_b() == item)
				return true;
		return false;
	}

	@Test
	public void theMainMenuVersionCheckReadsTheServiceAndAnUnreachableServiceMeansOutdatedAndNoKits() throws Exception {
		// the menu's constructor needs a GL context; the version reader below it does not
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object u = unsafe.get(null);
		Object menu = u.getClass().getMethod("allocateInstance", Class.class).invoke(u, GuiCTBMainMenu.class);
		Method version = GuiCTBMainMenu.class.getDeclaredMethod("getVersion");
		version.setAccessible(true);
		assertEquals(CTB.ctb_version, version.invoke(menu));
		WebServices.setVersion("1.1");
		assertEquals("1.1", version.invoke(menu));
		String services = System.getProperty("ctb.services");
		System.setProperty("ctb.services", "http://127.0.0.1:1");
		try {
			assertEquals("", version.invoke(menu));
			WebServices.recordKit("Carl", 0);
			assertFalse(KitAPI.fetchKits("Carl"));
		}
		finally {
			System.setProperty("ctb.services", services);
		}
	}

	@Test
	public void kitSkinAndBattalionRegistriesAreFilledAtPreInit() {
		Kit raider = KitRegistry.getKitByID(2);
		assertEquals("Trench Raider", raider.name);
		KitPack pack = KitRegistry.getKitPackByID(raider.packID);
		assertEquals("WW1 Heroes", pack.name);
		assertNull("a pack id names no kit", KitRegistry.getKitByID(pack.id));
		assertEquals("93 ids, packs and kits in one sequence", 93, KitRegistry.kits.size());
		assertTrue("a kit registered later joins its pack", KitRegistry.kit_map.get(pack).contains(KitRegistry.getKitByID(29)));
		assertSame(raider, KitRegistry.kits_per_side.get("GERMANY").get(0));
		List<String> ids = new ArrayList<>(), names = new ArrayList<>();
		for (Skin skin : SkinRegistry.skin_map.get(CTB.mp40)) {
			ids.add(skin.name);
			names.add(skin.displayName);
		}
		assertEquals(Arrays.asList("ustactical", "walnut", "alternate", "splittertarnmuster"), ids.subList(0, 4));
		assertEquals("Tactical", names.get(0));
		assertTrue(BattalionRegistry.GetAllBattalions().isEmpty());
	}
}
