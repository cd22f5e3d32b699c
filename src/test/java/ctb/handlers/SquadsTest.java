/*
 * Each test starts with Carl (the client's server twin) and Alice both on side 1, and noMatch
 * returns both to no side and no squad. Carl's requests go through the real client channel. Alice
 * has no client in this JVM, so send calls the channel's private deliver method by reflection, as
 * if her message had arrived on her connection. shown finds a player's entry in the positions list
 * that the client keeps for drawing squad members.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.CTBServerTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.api.SquadPlayerPosition;
import ctb.packet.squad.PacketRequestSquad;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/** Squads: slots asked for from the client, member positions shown on the client, names rebuilt for each match. */
public class SquadsTest
{
	private ServerRun run;
	private ClientRun client;
	private EntityPlayerMP carl, alice;

	@Before
	public void sides() throws Exception {
		client = ClientRun.get();
		run = client.server;
		carl = client.twin;
		alice = run.player("Alice");
		CTBDataHandler.setDefaultValues();
		run.lines("Alice: /setSide 1 Carl", "Alice: /setSide 1 Alice");
	}

	@After
	public void noMatch() {
		for (EntityPlayerMP p : new EntityPlayerMP[] { carl, alice }) {
			CTBPlayer c = CTBPlayer.get(p);
			c.side = 0;
			c.squad = c.squadSlot = -1;
		}
		carl.func_70634_a(0, 0, 0);
		CTBDataHandler.setDefaultValues();
		CTBServerTicker.gamemode = null;
	}

	/** A message from another player's client (not in this JVM), arriving on that player's connection. */
	private static void send(EntityPlayerMP from, IMessage message) throws Exception {
		// The method is looked up by its exact parameter types; if the channel has no such method,
		// the test fails with NoSuchMethodException.
		Method deliver = SimpleNetworkWrapper.class.getDeclaredMethod("deliver", IMessage.class, Side.class, NetHandlerPlayServer.class, boolean.class);
		deliver.setAccessible(true);
		// Delivering on Side.SERVER with Alice's connection handler makes the server treat the
		// message as sent by Alice.
		deliver.invoke(CTB.ctbChannel, message, Side.SERVER, from.field_71135_a, true);
	}

	private static SquadPlayerPosition shown(String name) {
		for (SquadPlayerPosition p : CTBClientTicker.playerPositions.squadPlayerPositions)
			if (p.playerName.equals(name))
				return p;
		return null;
	}

	@Test
	public void aPlayerTakesAnOpenSquadSlotAndHisClientShowsIt() throws Exception {
		carl.func_70634_a(50, 64, 60);
		CTB.ctbChannel.sendToServer(new PacketRequestSquad(2, 0));
		// Slot 0 is the leader's slot: once Carl takes it, he is squad 2's leader.
		assertSame(carl, CTBDataHandler.allySquads[2].getSquadLeader());
		assertEquals(2, CTBPlayer.get(carl).squad);
		assertEquals(0, CTBPlayer.get(carl).squadSlot);
		// One client tick is enough for the client to receive and store Carl's position at x 50.
		client.tick();
		SquadPlayerPosition shown = shown("Carl");
		assertEquals(2, shown.playerSquad);
		assertEquals(0, shown.playerSquadSlot);
		assertEquals(50, shown.posX, 0);

		// a taken slot is refused; moving to another slot frees the old one
		send(alice, new PacketRequestSquad(2, 0));
		// Slot 0 is already Carl's, so Alice's request is refused and her squad stays -1.
		assertEquals(-1, CTBPlayer.get(alice).squad);
		CTB.ctbChannel.sendToServer(new PacketRequestSquad(2, 1));
		// Moving Carl to slot 1 opens slot 0 again.
		assertTrue(CTBDataHandler.allySquads[2].isSlotOpen(0));
		assertSame(carl, CTBDataHandler.allySquads[2].getMember(1));
		// a player without a side gets no slot
		CTBPlayer.get(alice).side = 0;
		send(alice, new PacketRequestSquad(3, 0));
		// After Alice's side is reset to 0, her request leaves slot 0 of squad 3 empty.
		assertNull(CTBDataHandler.allySquads[3].getMember(0));
	}

	@Test
	public void eachMatchRebuildsTheSquadsWithTheCountrysNamesAndSendsPositions() {
		// Carl takes a slot before the start, so the emptiness check afterwards shows that the
		// start rebuilt the squads.
		CTB.ctbChannel.sendToServer(new PacketRequestSquad(0, 0));
		run.lines("/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0", "/ctbGamerule allyCountry USSR",
				"/ctbGamerule axisCountry Japan", "Alice: /startGame");
		// The first squad names follow the countries just set: USSR on the ally side, Japan on the
		// axis side.
		assertEquals("Anna", CTBDataHandler.allySquads[0].name);
		assertEquals("Dekiru", CTBDataHandler.axisSquads[0].name);
		assertTrue(CTBDataHandler.allySquads[0].isSquadEmpty());
		// The list is cleared so that only positions sent after this point can satisfy the check.
		CTBClientTicker.playerPositions.squadPlayerPositions.clear();
		alice.func_70634_a(70, 64, 80);
		alice.func_70016_h(0, 0, 0); // standing still there, whatever motion an earlier test left her
		// Within 60 ticks the server has sent the positions, so Alice is shown at x 70.
		run.ticks(60);
		assertEquals(70, shown("Alice").posX, 0);
	}
}
