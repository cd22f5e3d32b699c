/*
 * Tests the craft station. A plain station clicked on the server opens no screen, while a nation's
 * station clicked in the client world opens the crafting screen fixed to that nation. Crafting is
 * driven by a PacketMisc with code 1 sent from the client, carrying a recipe position and a nation
 * index. The test then checks the inventory of the server-side twin. The second test reads the gun
 * recipes built for each nation, and the index helper finds a recipe by the item it crafts.
 */
package ctb.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.gui.GuiCraftStation;
import ctb.items.ItemGun;
import ctb.packet.server.PacketMisc;
import ctb.recipes.Recipe;
import ctb.recipes.Recipes;
import net.minecraft.block.Block;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

public class CraftStationTest
{
	/**
	 * Returns the position of the first recipe whose crafted stack holds the given item, or -1
	 * when none does; the craft packets below carry this position, and it matches what us.indexOf
	 * gives for the same recipe.
	 */
	static int index(ArrayList<Recipe> recipes, Item crafted) {
		for (int i = 0; i < recipes.size(); i++)
			if (recipes.get(i).getCrafted().func_77973_b() == crafted)
				return i;
		return -1;
	}

	@Test
	public void craftingARecipeOfTheStationsNationTakesItsRequirements() throws Exception {
		ClientRun client = ClientRun.get();
		Item wireItem = new ItemStack(CTB.barbedWire).func_77973_b();
		EntityPlayerMP carl = client.twin;
		// These two lines match SupplyBlocksTest.soldier, whose comment calls the result a
		// survival player with an empty inventory, so canCraft sees only what the test gives and
		// every count below starts from zero.
		carl.field_71075_bZ.field_75098_d = false;
		carl.field_71071_by.func_174888_l();
		assertTrue(SupplyBlocksTest.click(CTB.craftStation, new BlockPos(58, 64, 50), carl)); // the screen opens on the client only
		assertNull(client.mc.field_71462_r);
		// a nation's station opens the crafting screen limited to its nation
		Block german = CTB.nationStations.get(1);
		WorldClient cw = client.mc.field_71441_e;
		BlockPos at = new BlockPos(58, 64, 52);
		// The block goes straight into the client world and is clicked with the client's player,
		// because only the client opens the screen; the country asserted, 1, is the index this
		// block was taken from in nationStations.
		cw.func_175656_a(at, german.func_176223_P());
		assertTrue(german.func_180639_a(cw, at, cw.func_180495_p(at), client.player(), EnumHand.MAIN_HAND, EnumFacing.UP, 0, 0, 0));
		assertTrue(client.mc.field_71462_r instanceof GuiCraftStation);
		assertEquals(1, GuiCraftStation.country);
		assertTrue(GuiCraftStation.limitCountry);
		// Closes the screen again so the later checks and tests do not start with it open.
		client.mc.func_147108_a(null);

		ArrayList<Recipe> us = Recipes.getRecipies("US");
		Recipe wire = us.get(index(us, wireItem));
		assertEquals(10, wire.getCrafted().field_77994_a);
		// Carl has nothing at first, so the check fails until the server gives him two iron
		// ingots; after the craft one ingot remains, so the wire recipe takes one.
		assertFalse(wire.canCraft(carl));
		client.server.lines("/give Carl minecraft:iron_ingot 2");
		assertTrue(wire.canCraft(carl));
		// Code 1 asks the server to craft; the third argument is the recipe's position in the US
		// list, and the fourth is the nation index, 0 here.
		CTB.ctbChannel.sendToServer(new PacketMisc(1, client.player(), us.indexOf(wire), 0));
		assertEquals(10, SupplyBlocksTest.count(carl, wireItem));
		assertEquals(1, SupplyBlocksTest.count(carl, Items.field_151042_j));

		// cheese takes a milk bucket and gives the empty bucket back
		carl.field_71071_by.func_70299_a(10, new ItemStack(Items.field_151117_aB));
		// The cheese recipe is found in the US list by the item it crafts, and the milk bucket put
		// in slot 10 beforehand is what it consumes.
		CTB.ctbChannel.sendToServer(new PacketMisc(1, client.player(), index(us, CTB.cannedCheese), 0));
		assertEquals(1, SupplyBlocksTest.count(carl, CTB.cannedCheese));
		assertEquals(0, SupplyBlocksTest.count(carl, Items.field_151117_aB));
		// The emptied bucket comes back as a separate item in the inventory.
		assertEquals(1, SupplyBlocksTest.count(carl, Items.field_151133_ar));

		// a nation index outside the list crafts nothing
		CTB.ctbChannel.sendToServer(new PacketMisc(1, client.player(), us.indexOf(wire), CTB.nations.length));
		assertEquals(10, SupplyBlocksTest.count(carl, wireItem));
	}

	@Test
	public void gunRecipesCostIronByWeightAndWoodByKind() throws Exception {
		// Only the server is needed; the recipes are read from Recipes with no player or packet
		// involved.
		ServerRun.get();
		ArrayList<Recipe> germany = Recipes.getRecipies("Germany");
		Recipe kar = germany.get(index(germany, CTB.kar98));
		// The kar98's first requirement is iron, and the length of 2 means a second entry, the
		// wood.
		assertEquals(Items.field_151042_j, kar.getRequirements()[0].func_77973_b());
		assertEquals(2, kar.getRequirements().length); // a rifle takes wood
		Recipe mp40 = germany.get(index(germany, CTB.mp40));
		// The iron count is the gun's weight cast to int, raised to at least 1, plus one because
		// the MP40 takes no wood; a weight of 3.7 gives 3 + 1 = 4 ingots and a weight of 0.5 gives
		// 1 + 1 = 2.
		assertEquals(Math.max((int) ((ItemGun) CTB.mp40).weight, 1) + 1, mp40.getRequirements()[0].field_77994_a); // no wood: one more iron
		// Recipes are kept per nation, so the German rifle is absent from the US list, and a
		// country with no list reports false.
		assertEquals(-1, index(Recipes.getRecipies("US"), CTB.kar98));
		assertFalse(Recipes.countryHasRecipies("Mexico"));
	}
}
