package ctb.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;

public class CommandsTest
{
	@Test
	public void gameruleSetsAValueAndRejectsUnknownOrPrivilegedNames() throws Exception {
		ServerRun run = ServerRun.get();
		assertTrue(ServerRun.said(run.lines("/ctbGamerule allyBotCount 4"), "Server", "CTB Gamerule updated"));
		assertEquals(4, CTBDataHandler.allyBotCount);
		assertTrue(ServerRun.said(run.lines("/ctbGamerule nosuchrule 1"), "Server", "Invalid gamerule name"));
		assertTrue(ServerRun.said(run.lines("/ctbGamerule gameType Assault"), "Server", "This gamerule is not available."));
	}

	@Test
	public void setSidePutsTheNamedPlayerOnTheSide() throws Exception {
		ServerRun run = ServerRun.get();
		assertTrue(ServerRun.said(run.lines("Alice: /setSide 1 Bob"), "Alice", "Success"));
		assertEquals(1, CTBPlayer.get(run.player("Bob")).side);
		assertTrue(ServerRun.said(run.lines("Alice: /setSide 1 Nobody"), "Alice", "Player not found"));
	}

	@Test
	public void startAndStopGame() throws Exception {
		ServerRun run = ServerRun.get();
		List<String> started = run.lines("Alice: /startGame");
		assertTrue(ServerRun.said(started, "Bob", "Game Started!"));
		run.ticks(20);
		assertTrue(ServerRun.said(run.lines("Alice: /stopGame"), "Alice", "Game Stopped!"));
	}
}
