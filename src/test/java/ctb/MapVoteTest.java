package ctb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import ctb.gui.gamemode.GuiMapVoting;
import ctb.handlers.CTBDataHandler;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.DimensionManager;

/** The dedicated server here is an official one: with no game left it forces Assault and a vote over the saved maps. */
public class MapVoteTest
{
	private final ClientRun client;
	private final ServerRun run;
	private final List<File> files = new ArrayList<File>();

	public MapVoteTest() throws Exception {
		client = ClientRun.get();
		run = client.server;
	}

	/** Saves <world>/ctb/maps/NAME_settings.dat in the data handler's format. */
	private void saveMap(String name, int year) throws Exception {
		CTBDataHandler.setDefaultValues();
		CTBDataHandler.gameType = "Assault";
		CTBDataHandler.allyBotCount = CTBDataHandler.axisBotCount = 0;
		CTBDataHandler.year = year;
		NBTTagCompound map = new NBTTagCompound();
		CTBDataHandler.writeFile(map);
		File file = new File(DimensionManager.getCurrentSaveRootDirectory(), "ctb/maps/" + name + "_settings.dat");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			CompressedStreamTools.func_74799_a(map, out);
		}
		files.add(file);
	}

	/** A running match, then its settings reset so no game is left; the next tick opens the vote on Carl's screen. */
	private void openVote() throws Exception {
		saveMap("alpha", 1939);
		saveMap("bravo", 1944);
		GuiMapVoting.vote = -1;
		run.lines("Alice: /startGame", "Alice: /resetValues");
		run.ticks(1);
	}

	@After
	public void noVote() {
		for (File f : files)
			f.delete();
		run.lines("Alice: /stopGame");
		CTBServerTicker.voting = false;
	}

	@Test
	public void officialServerWithoutAGameForcesAssaultAndAMapVote() throws Exception {
		openVote();
		assertEquals("Assault", CTBDataHandler.gameType);
		assertTrue(CTBServerTicker.voting);
		assertTrue(client.mc.field_71462_r instanceof GuiMapVoting);
		assertTrue(GuiMapVoting.maps.contains("alpha") && GuiMapVoting.maps.contains("bravo"));
	}

	@Test
	public void theMapWithMostVotesIsLoadedWhenTheVoteEnds() throws Exception {
		openVote();
		client.click(GuiMapVoting.maps.indexOf("bravo"));
		assertTrue(ServerRun.said(run.ticks(400), "Alice", "Map changed to \"bravo\""));
		assertFalse(CTBServerTicker.voting);
		assertEquals(1944, CTBDataHandler.year);
	}

	@Test
	public void aVoteInANewBallotTakesBackNoVoteOfTheLastOne() throws Exception {
		openVote();
		client.click(0);
		run.ticks(1);
		CTBServerTicker.startVote(); // the next ballot, the client's choice in the last one still at hand
		run.ticks(1);
		client.click(1);
		run.ticks(1);
		assertEquals(0, CTBServerTicker.votes[0]);
		assertEquals(1, CTBServerTicker.votes[1]);
	}
}
