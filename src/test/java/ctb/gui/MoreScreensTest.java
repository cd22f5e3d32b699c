package ctb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

import ctb.CTB;
import ctb.ClientRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;
import ctb.tileentity.TileFallschirmjagerCrate;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

/** Screens reached in the field: a spawn choice (16), a statue's pose (22), a paratrooper crate (28). */
public class MoreScreensTest
{
	/**
	 * The client's copy of a server entity, as the server's spawn packet makes it: same id and place, in Carl's
	 * world.
	 */
	public static <T extends Entity> T seen(ClientRun c, Entity server, T client) throws Exception {
		Field id = Entity.class.getDeclaredField("entityId");
		id.setAccessible(true);
		id.setInt(client, server.func_145782_y());
		client.func_70080_a(server.field_70165_t, server.field_70163_u, server.field_70161_v, 0, 0);
		c.mc.field_71441_e.func_72838_d(client);
		return client;
	}

	/** Removes the entities from both worlds. */
	public static void remove(ClientRun c, Entity... both) {
		for (Entity e : both) {
			e.func_70106_y();
			e.field_70170_p.func_72900_e(e);
		}
	}

	@Test
	public void chooseSpawnScreenPutsThePlayerOnTheSpawnOrBackInTheLobby() throws Exception {
		ClientRun c = ClientRun.get();
		String type = CTBDataHandler.gameType;
		ArrayList<CTBBase> bases = new ArrayList<CTBBase>(CTBDataHandler.bases);
		Position lobby = CTBDataHandler.lobbySpawn;
		CTBDataHandler.bases.clear();
		CTBDataHandler.gameType = "QuickSkirmish";
		ArrayList<Position> allies = new ArrayList<Position>(CTBDataHandler.allySpawns), axis = new ArrayList<Position>(CTBDataHandler.axisSpawns);
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		CTBDataHandler.allySpawns.add(new Position(40, 66, -20));
		CTBDataHandler.axisSpawns.add(new Position(-40, 66, 20));
		CTBDataHandler.lobbySpawn = new Position(5, 80, 5);
		CTBPlayer.get(c.player()).side = 1;
		CTBPlayer.get(c.player()).selClass = -1;
		c.open(16, 0, 0, 0);
		c.click(2); // next spawn: there is just the one
		c.click(10); // Spawn Here
		assertEquals(40, c.twin.field_70165_t, 0);
		assertEquals(-20, c.twin.field_70161_v, 0);
		assertNull(c.mc.field_71462_r);
		c.open(16, 0, 0, 0);
		c.mc.func_147108_a(null); // Escape without choosing (the Exit button is made but never put on the screen)
		assertEquals(80, c.twin.field_70163_u, 0);
		CTBPlayer.get(c.player()).side = 2;
		CTBDataHandler.axisSpawns.clear();
		c.open(16, 0, 0, 0); // the axis have no spawn: nothing to choose
		assertNull(c.mc.field_71462_r);
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.allySpawns.addAll(allies);
		CTBDataHandler.axisSpawns.addAll(axis);
		CTBDataHandler.bases.addAll(bases);
		CTBDataHandler.lobbySpawn = lobby;
		CTBDataHandler.gameType = type;
	}

	@Test
	public void poseScreenOfAStatueSendsItsPoseAndDeleteRemovesTheSoldier() throws Exception {
		ClientRun c = ClientRun.get();
		String type = CTBDataHandler.gameType;
		CTBDataHandler.gameType = "None";
		EntitySoldier server = new EntitySoldier(c.server.host.world);
		server.func_70080_a(c.twin.field_70165_t + 2, c.twin.field_70163_u, c.twin.field_70161_v, 0, 0);
		c.server.host.world.func_72838_d(server);
		EntitySoldier client = seen(c, server, new EntitySoldier(c.mc.field_71441_e));
		client.field_70173_aa = 21;
		client.field_70177_z = 90;
		client.headRot = 30;
		c.player().field_71075_bZ.field_75098_d = c.twin.field_71075_bZ.field_75098_d = true; // creative on both sides, as the game syncs it
		c.player().func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		client.func_184230_a(c.player(), EnumHand.MAIN_HAND); // a creative player's empty hand makes it a statue
		assertTrue(c.mc.field_71462_r instanceof GuiPoseSoldier);
		c.clientTick();
		assertEquals(90, server.field_70177_z, 0);
		assertEquals(30, server.headRot);
		c.click(1000); // Delete
		assertTrue(server.field_70128_L);
		assertNull(c.mc.field_71462_r);
		c.player().field_71075_bZ.field_75098_d = c.twin.field_71075_bZ.field_75098_d = false;
		remove(c, server, client);
		CTBDataHandler.gameType = type;
	}

	@Test
	public void paratrooperCrateScreenHandsOutTheChosenKindAndGreysOutEmptyRows() throws Exception {
		ClientRun c = ClientRun.get();
		EntityFallschirmjagerCrate server = new EntityFallschirmjagerCrate(c.server.host.world);
		server.func_70080_a(c.player().field_70165_t + 1, c.player().field_70163_u, c.player().field_70161_v, 0, 0);
		server.addItems();
		c.server.host.world.func_72838_d(server);
		EntityFallschirmjagerCrate client = seen(c, server, new EntityFallschirmjagerCrate(c.mc.field_71441_e));
		client.items.add(new ItemStack(CTB.mp40));
		c.twin.field_71071_by.func_174888_l();
		c.open(28, (int) Math.floor(client.field_70165_t), (int) Math.floor(client.field_70163_u), (int) Math.floor(client.field_70161_v));
		for (int row = 0; row < 4; row++) // this crate, as the client knows it, holds just a submachine gun
			assertEquals(row == 1, c.mc.field_71462_r.field_146292_n.get(row).field_146124_l);
		c.click(0); // Take Rifle: greyed out
		assertTrue(c.twin.field_71071_by.func_70301_a(0).func_190926_b());
		c.click(1); // Take SMG
		assertSame(CTB.mp40, c.twin.field_71071_by.func_70301_a(0).func_77973_b());
		assertNull(c.mc.field_71462_r);
		c.twin.field_71071_by.func_174888_l();
		remove(c, server, client);
	}
}
