package ctb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.gui.container.ContainerCreateShop;
import ctb.tileentity.TileBuy;
import ctb.tileentity.TileItemS;
import ctb.tileentity.TileShop;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

/** Map-maker screens: a buy block's item and price (5), a shop's list (3), the loadout files of the shop and the item spawner (2); each edits the block's tile on the server. */
public class SetupScreensTest
{
	private static void put(ClientRun c, ItemStack stack) {
		((ContainerCreateShop) ((GuiContainer) c.mc.field_71462_r).field_147002_h).inventory.func_70299_a(0, stack);
	}

	/** A click on the open screen's button with this id, which the screen adds while it is drawn. */
	private static void press(ClientRun c, int id) throws Exception {
		Method m = GuiScreen.class.getDeclaredMethod("func_146284_a", GuiButton.class);
		m.setAccessible(true);
		m.invoke(c.mc.field_71462_r, new GuiButton(id, 0, 0, ""));
	}

	@Test
	public void spawnerAndShopLoadoutsAreSavedToAFileAndLoadedIntoAnotherBlock() throws Exception {
		ClientRun c = ClientRun.get();
		BlockPos[] at = { new BlockPos(9, 64, 7), new BlockPos(10, 64, 7), new BlockPos(11, 64, 7), new BlockPos(12, 64, 7) };
		TileItemS saved = new TileItemS(), loaded = new TileItemS();
		TileShop shop = new TileShop(), shopLoaded = new TileShop();
		TileEntity[] server = { new TileItemS(), loaded, new TileShop(), shopLoaded }, client = { saved, new TileItemS(), shop, new TileShop() };
		for (int i = 0; i < 4; i++) {
			c.server.host.world.func_175690_a(at[i], server[i]);
			c.mc.field_71441_e.func_175690_a(at[i], client[i]);
		}
		saved.items.addAll(Arrays.asList(CTB.bandage, CTB.bandage, CTB.cure));
		shop.items.add(CTB.cure);
		shop.stackSizes.add(2);
		shop.prices.add(7);
		c.twin.func_70634_a(11.5, 65, 8.5); // within reach of the shops

		c.open(2, 9, 64, 7);
		press(c, 6020); // no file yet: Save
		c.open(2, 10, 64, 7);
		press(c, 6020); // Load
		assertEquals(Arrays.asList(CTB.bandage, CTB.bandage, CTB.cure), loaded.items);
		c.open(3, 11, 64, 7);
		press(c, 6020);
		c.open(3, 12, 64, 7);
		press(c, 6020);
		assertEquals(Arrays.asList(CTB.cure), shopLoaded.items);
		assertEquals(Arrays.asList(2), shopLoaded.stackSizes);
		assertEquals(Arrays.asList(7), shopLoaded.prices);
	}

	@Test
	public void buyAndShopScreensSetTheItemsAndPricesOfTheirBlocks() throws Exception {
		ClientRun c = ClientRun.get();
		BlockPos at = new BlockPos(7, 64, 7), shopAt = new BlockPos(8, 64, 7);
		TileBuy buy = new TileBuy();
		TileShop shop = new TileShop();
		c.server.host.world.func_175690_a(at, buy);
		c.server.host.world.func_175690_a(shopAt, shop);
		c.mc.field_71441_e.func_175690_a(at, new TileBuy());
		c.mc.field_71441_e.func_175690_a(shopAt, new TileShop());
		c.twin.func_70634_a(7.5, 65, 8.5); // within reach of both blocks

		c.open(5, 7, 64, 7);
		assertTrue(ServerRun.said(c.server.during(() -> c.click(5003)), "Carl", "No item found!"));
		put(c, new ItemStack(CTB.bandage));
		c.click(5001); // price up
		c.click(5001);
		c.click(5006); // one more in the stack
		assertTrue(ServerRun.said(c.server.during(() -> c.click(5003)), "Carl", "with a price of 3!"));
		assertSame(CTB.bandage, buy.item);
		assertEquals(3, buy.price);
		assertEquals(2, buy.stackSize);

		c.open(3, 8, 64, 7);
		put(c, new ItemStack(CTB.bandage));
		c.click(5003);
		assertEquals(1, shop.items.size());
		assertSame(CTB.bandage, shop.items.get(0));
		assertEquals(1, shop.prices.get(0));
		c.mc.field_71462_r.field_146292_n.add(new GuiButton(0, 0, 0, 10, 15, "x")); // the entry's remove button, as a frame builds it
		c.click(0);
		assertTrue(shop.items.isEmpty());
	}
}
