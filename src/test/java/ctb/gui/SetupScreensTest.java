package ctb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.gui.container.ContainerCreateShop;
import ctb.tileentity.TileBuy;
import ctb.tileentity.TileShop;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

/** Map-maker screens: a buy block's item and price (5), a shop's list (3); each edits the block's tile on the server. */
public class SetupScreensTest
{
	private static void put(ClientRun c, ItemStack stack) {
		((ContainerCreateShop) ((GuiContainer) c.mc.field_71462_r).field_147002_h).inventory.func_70299_a(0, stack);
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
	}
}
