/*
 * Starts one server for the whole test run and lets tests feed it console lines, ticks or any
 * action, getting back what was printed. System.out is teed into a buffer that lines, ticks and
 * during each empty first, so the returned list holds only the output of that call.
 */
package ctb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.HostStart;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod started once per test run as the dedicated-server start does it: pre-init, init, server start, and the
 * operators Alice and Bob joined. Lines go in as console lines ("NAME: text" for a player); what the mod prints to
 * the console and to players ("[to NAME] text") comes back.
 */
public class ServerRun
{
	private static ServerRun run;
	public final HostStart host;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private ServerRun() throws Exception
	{
		PrintStream console = System.out;
		// Every byte still reaches the real console, so test output stays visible while it is
		// captured.
		System.setOut(new PrintStream(new java.io.OutputStream() {
			public void write(int b) { out.write(b); console.write(b); }
			public void write(byte[] b, int off, int len) { out.write(b, off, len); console.write(b, off, len); }
		}, true));
		// A new temporary directory for each run keeps the world apart from earlier runs.
		File dir = Files.createTempDirectory("ctb-server").toFile();
		host = new HostStart(Side.SERVER, dir);
		host.startServer(true);
		host.join(HostStart.profile("Alice"));
		host.join(HostStart.profile("Bob"));
	}

	public static synchronized ServerRun get() throws Exception
	{
		if (run == null)
			run = new ServerRun();
		return run;
	}

	/** Runs the lines and returns what was printed meanwhile, one entry a line. */
	public List<String> lines(String... lines)
	{
		out.reset();
		for (String line : lines)
			host.serverLine(line);
		return printed();
	}

	/** Ticks the server n times and returns what was printed meanwhile. */
	public List<String> ticks(int n)
	{
		out.reset();
		for (int i = 0; i < n; i++)
			host.tickServer();
		return printed();
	}

	public interface Action
	{
		void run() throws Exception;
	}

	/** Runs the action (e.g. a block's or entity's own method called as the game calls it) and returns what was printed meanwhile. */
	public List<String> during(Action action) throws Exception
	{
		out.reset();
		action.run();
		return printed();
	}

	private List<String> printed()
	{
		String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
		// Trimming first means no output gives an empty list rather than one empty line; otherwise
		// the list from Arrays.asList is fixed-size.
		return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split("\\r?\\n"));
	}

	public EntityPlayerMP player(String name)
	{
		for (EntityPlayerMP p : host.server.func_184103_al().func_181057_v())
			if (p.func_70005_c_().equals(name))
				return p;
		// Null when no joined player has the name.
		return null;
	}

	/** True when one of the printed lines went to the receiver and contains the text. */
	public static boolean said(List<String> printed, String receiver, String text)
	{
		// The receiver must match the whole prefix "[to NAME] ", so "Bob" does not match lines
		// sent to "Bobby".
		for (String line : printed)
			if (line.startsWith("[to " + receiver + "] ") && line.contains(text))
				return true;
		return false;
	}
}
