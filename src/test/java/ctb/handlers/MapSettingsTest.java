/*
 * Posts world Unload and Load events directly, which save and read ctb/settings.dat, and tracks
 * the saves by allyBotCount. Trace: the save with 5 is followed by the save with 6, so 5 becomes
 * the backup; the value is then set to 1, and the load gives 6 back. A file that cannot be read is
 * deleted, and the earlier save (5) is read instead. A game that was running at save time comes
 * back as Assault.
 */
package ctb.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import ctb.ServerRun;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class MapSettingsTest
{
	@Test
	public void settingsAreSavedOnUnloadAndReadOnLoadWithThePreviousSaveAsBackup() throws Exception {
		ServerRun run = ServerRun.get();
		File settings = new File(DimensionManager.getCurrentSaveRootDirectory(), "ctb/settings.dat");
		// no game in the saved settings, so loading them starts no vote
		run.lines("/resetValues", "/ctbGamerule allyBotCount 5");
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(run.host.world));
		run.lines("/ctbGamerule allyBotCount 6");
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(run.host.world));
		run.lines("/ctbGamerule allyBotCount 1");
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(run.host.world));
		assertEquals(6, CTBDataHandler.allyBotCount);
		// an unreadable file is deleted and the save before it is read
		Files.write(settings.toPath(), "not a save".getBytes());
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(run.host.world));
		assertEquals(5, CTBDataHandler.allyBotCount);
		// The unreadable file is gone after the load.
		assertFalse(settings.exists());
	}

	@Test
	public void aGameSavedWhileRunningIsNotResumedButReplacedByAssault() throws Exception {
		ServerRun run = ServerRun.get();
		run.lines("Alice: /startGame");
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(run.host.world));
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(run.host.world));
		assertEquals("Assault", CTBDataHandler.gameType);
		// The loaded Assault game is stopped so that later tests start without a match.
		run.lines("Alice: /stopGame");
	}
}
