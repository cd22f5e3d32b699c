/*
 * Tests the mod's music on Carl's client by reading what the client's sound manager is playing.
 * sounds() pulls the map of playing sounds out of the SoundManager by reflection, heard() keeps
 * the BackgroundMusic among them by location, music() runs client ticks and updates tickable
 * sounds itself, and silence() stops the mod's music. Each test puts back the data handler values
 * it changes, since they are shared with every other test.
 */
package ctb.handlers.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import ctb.CTBClientTicker;
import ctb.ClientRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.ITickableSound;
import net.minecraft.client.audio.PositionedSound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.audio.SoundManager;

/** The mod's music on Carl's client: the map's playlist during a game, silence in zombie modes, the anthem. */
public class MusicTest
{
	/** What the client's sound system plays, as its SoundManager holds it (the fields the mod itself reaches). */
	@SuppressWarnings("unchecked")
	static List<ISound> sounds(ClientRun c) throws Exception {
		Field manager = SoundHandler.class.getDeclaredField("field_147694_f"), playing = SoundManager.class.getDeclaredField("field_148629_h");
		manager.setAccessible(true);
		playing.setAccessible(true);
		// The values are copied into a new list, so callers can stop sounds while they iterate.
		return new ArrayList<ISound>(((Map<String, ISound>) playing.get(manager.get(c.mc.func_147118_V()))).values());
	}

	/** The locations of the music the player hears. */
	static List<String> heard(ClientRun c) throws Exception {
		Field location = PositionedSound.class.getDeclaredField("field_147664_a");
		location.setAccessible(true);
		List<String> heard = new ArrayList<String>();
		for (ISound s : sounds(c))
			if (s instanceof BackgroundMusic)
				heard.add(location.get(s).toString());
		return heard;
	}

	/** Client ticks (the bus hands them to the music handler), with the sound system updating its tickable sounds. */
	static void music(ClientRun c, int ticks) throws Exception {
		for (int i = 0; i < ticks; i++) {
			c.clientTick();
			for (ISound s : sounds(c))
				if (s instanceof ITickableSound)
					((ITickableSound) s).func_73660_a();
		}
	}

	/** Stops the mod's music, and ends what earlier tests left playing (the stand-in's sounds never run out). */
	static void silence(ClientRun c) throws Exception {
		MusicHandler.stopSound();
		for (ISound s : sounds(c))
			if (s instanceof BackgroundMusic)
				c.mc.func_147118_V().func_147683_b(s);
	}

	@Test
	public void mapPlaylistPlaysDuringAGameAndFadesOutInZombieModes() throws Exception {
		ClientRun c = ClientRun.get();
		String playlist = CTBDataHandler.playlist, type = CTBDataHandler.gameType;
		silence(c);
		CTBDataHandler.gameType = "TDM";
		CTBDataHandler.playlist = "normandy";
		// 61 client ticks are enough for the first track of the normandy playlist to start.
		music(c, 61);
		assertEquals("[ctb:normandy_1]", heard(c).toString());
		CTBDataHandler.playlist = "stalingrad"; // another map: its track starts, the old one fades out
		music(c, 80);
		assertEquals("[ctb:stalingrad_1]", heard(c).toString());
		CTBDataHandler.gameType = "ZombieSurv";
		// A zombie mode makes the playing track fade out within 80 ticks, leaving nothing heard.
		music(c, 80);
		assertTrue(heard(c).isEmpty());
		silence(c);
		CTBDataHandler.playlist = playlist;
		CTBDataHandler.gameType = type;
	}

	@Test
	public void matchStartMakesTheFirstSpawnPlayTheNationsAnthemOnce() throws Exception {
		ClientRun c = ClientRun.get();
		String type = CTBDataHandler.gameType;
		CTBDataHandler.gameType = "TDM";
		// /startGame, one client tick and then /stopGame make up the match start that sets up the
		// anthem for the first spawn.
		c.server.lines("Alice: /startGame");
		c.tick();
		c.server.lines("Alice: /stopGame");
		silence(c);
		CTBDataHandler.gameType = "QuickSkirmish";
		CTBDataHandler.allySpawns.add(new Position(30, 65, 30));
		CTBDataHandler.axisSpawns.add(new Position(-30, 65, -30));
		CTBPlayer me = CTBPlayer.get(c.player());
		me.side = 1;
		me.selClass = -1;
		c.open(16, 0, 0, 0);
		c.click(10); // Spawn Here
		// The anthem's location is built from the player's nation, in lower case.
		assertEquals(("[ctb:anthem" + me.getNation() + "]").toLowerCase(), heard(c).toString());
		silence(c);
		c.open(16, 0, 0, 0);
		c.click(10);
		assertFalse(heard(c).toString().contains("anthem"));
		// The second spawn closes the screen and leaves anthemTimer at 1200 without playing the
		// anthem again.
		assertTrue(c.mc.field_71462_r == null && CTBClientTicker.anthemTimer == 1200);
		CTBDataHandler.allySpawns.remove(CTBDataHandler.allySpawns.size() - 1);
		CTBDataHandler.axisSpawns.remove(CTBDataHandler.axisSpawns.size() - 1);
		CTBDataHandler.gameType = type;
	}
}
