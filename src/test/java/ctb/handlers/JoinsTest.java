package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import ctb.CTBServerTicker;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.gamemodes.Position;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.UserListBansEntry;
import net.minecraftforge.fml.relauncher.HostStart;

/** Players joining and leaving the server while a match runs. */
public class JoinsTest
{
	private final ServerRun run;
	private EntityPlayerMP joined;

	public JoinsTest() throws Exception {
		run = ServerRun.get();
	}

	/** What the join printed. */
	private List<String> printed;

	private EntityPlayerMP join(String name) throws Exception {
		printed = run.during(() -> joined = run.host.join(HostStart.profile(name)));
		return joined;
	}

	/** The joined player leaves the server and the world again. */
	@After
	public void leave() {
		run.host.server.func_184103_al().func_72367_e(joined);
		run.host.world.func_72900_e(joined);
		CTBDataHandler.setDefaultValues();
		CTBServerTicker.gamemode = null;
	}

	@Test
	public void aJoinDuringAMatchGoesToTheLobbyAndALeaveFreesTheSquadSlot() throws Exception {
		CTBDataHandler.setDefaultValues();
		CTBDataHandler.allySpawns.clear();
		CTBDataHandler.axisSpawns.clear();
		run.lines("/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0", "Alice: /startGame");
		CTBDataHandler.lobbySpawn = new Position(30, 64, 30);
		EntityPlayerMP dave = join("Dave");
		assertEquals(30, dave.field_70165_t, 0);
		assertEquals(30, dave.field_70161_v, 0);
		CTBPlayer d = CTBPlayer.get(dave);
		assertFalse(d.dead);
		assertEquals(0, d.side);
		// the others' states are sent to the newcomer about a second later
		assertTrue(CTBServerTicker.sendPlayers.containsKey(dave));
		run.ticks(25);
		assertFalse(CTBServerTicker.sendPlayers.containsKey(dave));

		run.lines("Alice: /setSide 1 Dave");
		CTBDataHandler.allySquads[4].setMember(dave, 0);
		d.squad = 4;
		d.squadSlot = 0;
		run.host.leave(dave);
		assertTrue(CTBDataHandler.allySquads[4].isSlotOpen(0));
		assertEquals(-1, d.squad);
		assertEquals(-1, d.squadSlot);
	}

	@Test
	public void aPlayerWithASideAndClassEnteringTheWorldDuringAMatchIsGivenTheClassGear() throws Exception {
		CTBDataHandler.setDefaultValues();
		CTBDataHandler.allySpawns.add(new Position(30, 64, 30));
		CTBDataHandler.axisSpawns.add(new Position(40, 64, 40));
		run.lines("/ctbGamerule allyBotCount 0", "/ctbGamerule axisBotCount 0", "Alice: /startGame");
		EntityPlayerMP dave = join("Dave");
		run.ticks(42); // the player's ticks take the match's id
		run.lines("Alice: /setSide 1 Dave");
		CTBPlayer.get(dave).selClass = 0;
		run.host.world.func_72900_e(dave);
		dave.field_71071_by.func_174888_l();
		run.host.world.func_72838_d(dave); // as after a respawn
		assertFalse(dave.field_71071_by.func_70448_g().func_190926_b());
		run.lines("Alice: /stopGame");
	}

	@Test
	public void aPlayerOnTheBanListIsTurnedAwayAtLoginWithTheReason() throws Exception {
		// the server's ban list holds Mallory, as a ban leaves it
		run.host.server.func_184103_al().func_152608_h().func_152687_a(new UserListBansEntry(HostStart.profile("Mallory"), null, "Mallory", null, "griefing"));
		join("Mallory");
		assertTrue(ServerRun.said(printed, "Mallory", "disconnected: You are banned from this server!"));
		assertTrue(printed.contains("Reason:griefing"));
		// the kick closes the connection; the server's next tick logs Mallory out, of the world too
		run.ticks(1);
		assertEquals(null, run.player("Mallory"));
		assertFalse(run.host.world.field_73010_i.contains(joined));
	}
}
