/*
 * Tests recording a creative player's movement on the server and replaying it through soldier
 * actors. Each toggle is sent as a client packet, and the server's chat reply is captured by
 * during. Before each test, three leftover values on the twin, the official-server flag, the game
 * data and the gamemode are reset. After each test, VideoTools' static recording state is cleared,
 * so no frames or actors carry over between tests.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ClientRun;
import ctb.ServerRun;
import ctb.entity.EntitySoldier;
import ctb.packet.server.PacketMisc;
import ctb.renders.utility.VideoTools;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Recording a player's moves and playing them back as soldier actors, toggled from the client (PacketMisc 16). Run as
 * on a single-player server: the dedicated server's automatic map rotation would start a match on the first tick
 * without one.
 */
public class ActorsTest
{
	private ServerRun run;
	private ClientRun client;
	private EntityPlayerMP carl;
	private boolean official;

	@Before
	public void noMatch() throws Exception {
		client = ClientRun.get();
		run = client.server;
		carl = client.twin;
		carl.field_70159_w = carl.field_70181_x = carl.field_70179_y = 0;
		official = CTB.officialServer;
		// The flag is saved, turned off for the test and restored in stop.
		CTB.officialServer = false;
		CTBDataHandler.setDefaultValues();
		CTBServerTicker.gamemode = null;
	}

	@After
	public void stop() {
		VideoTools.stop();
		VideoTools.recording = false;
		VideoTools.recordedPlayer = null;
		VideoTools.videoFrames.clear();
		VideoTools.curPData = 0;
		carl.field_71075_bZ.field_75098_d = false;
		carl.func_70634_a(0, 0, 0);
		run.ticks(1);
		CTB.officialServer = official;
	}

	private List<String> toggle() throws Exception {
		// Every call sends the same packet, and whether it starts or stops a recording depends on
		// the server's current state, so calls alternate.
		return run.during(() -> CTB.ctbChannel.sendToServer(new PacketMisc(16, client.player(), 0, 0)));
	}

	@Test
	public void aRecordedPlayerIsPlayedBackByAnActorWhileTheNextTrackIsRecorded() throws Exception {
		carl.field_71075_bZ.field_75098_d = true;
		assertTrue(ServerRun.said(toggle(), "Carl", "Recording: true"));
		// Five ticks at x 10 to 14 record five frames along z 40.
		for (int x = 10; x < 15; x++) {
			carl.func_70634_a(x, 64, 40);
			run.ticks(1);
		}
		assertTrue(ServerRun.said(toggle(), "Carl", "Recording: false"));

		carl.func_70634_a(0, 64, 0);
		// Starting a second recording spawns an actor for the stored track, placed at its first
		// frame, x 10.
		assertTrue(ServerRun.said(toggle(), "Carl", "Recording: true"));
		EntitySoldier actor = VideoTools.actors.get(0);
		assertTrue(actor.isActor);
		assertTrue(run.host.world.field_72996_f.contains(actor));
		assertEquals(10, actor.field_70165_t, 0);
		// Three ticks later the actor stands at the third frame, x 12.
		run.ticks(3);
		assertEquals(12, actor.field_70165_t, 0);
		assertEquals(40, actor.field_70161_v, 0);
		// Stopping the second recording kills the actor.
		toggle();
		assertTrue(actor.field_70128_L);
	}

	@Test
	public void recordingNeedsCreativeAndNoMatch() throws Exception {
		// The checks come in order, creative first and then a running game; game type Assault
		// alone is enough, even with the gamemode null.
		assertTrue(ServerRun.said(toggle(), "Carl", "Can only record in creative!"));
		carl.field_71075_bZ.field_75098_d = true;
		CTBDataHandler.gameType = "Assault";
		assertTrue(ServerRun.said(toggle(), "Carl", "Can't record when there's a game running!"));
		assertEquals(false, VideoTools.recording);
	}

	@Test
	public void playbackWithMoreThanTwoWordsPlaysTheTracksBackOnTheClient() throws Exception {
		carl.field_71075_bZ.field_75098_d = true;
		toggle();
		for (int x = 10; x < 13; x++) {
			carl.func_70634_a(x, 64, 40);
			run.ticks(1);
		}
		toggle();
		// Two words after /playback start nothing on the client, while three spawn the recorded
		// track's actor in the client world.
		run.lines("Carl: /playback a b");
		client.tick();
		assertTrue(VideoTools.actors.isEmpty());
		run.lines("Carl: /playback a b c");
		client.tick();
		EntitySoldier actor = VideoTools.actors.get(0);
		assertTrue(client.mc.field_71441_e.field_72996_f.contains(actor));
		// The client actor starts at x 10, and two client ticks bring it to x 11.
		assertEquals(10, actor.field_70165_t, 0);
		client.clientTick();
		client.clientTick();
		assertEquals(11, actor.field_70165_t, 0);
	}
}
