// Stand-in for Minecraft 1.12.2's ServerCommandManager: only the members this mod calls, with plain behaviour.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

public class ServerCommandManager implements ICommandManager
{
	private final MinecraftServer server;
	private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

	public ServerCommandManager(MinecraftServer server)
	{
		this.server = server;
		// Only give, tp and gamemode are registered here; Minecraft registers its full command
		// set.
		func_71560_a(new CommandGive());
		func_71560_a(new CommandTP());
		func_71560_a(new CommandGameMode());
	}

	public ICommand func_71560_a(ICommand command)
	{
		commands.put(command.func_71517_b(), command);
		for (String alias : command.func_71514_a())
			commands.putIfAbsent(alias, command);
		return command;
	}

	// runs one command line for the sender and answers how many runs succeeded (0 or 1)
	@Override
	public int func_71556_a(ICommandSender sender, String rawCommand)
	{
		String line = rawCommand.trim();
		if (line.startsWith("/")) line = line.substring(1);
		// Runs of spaces count as one separator here; Minecraft splits on each single space.
		String[] words = line.split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		ICommand command = commands.get(words[0]);
		if (command == null)
			return fail(sender, "commands.generic.notFound");
		if (!command.func_184882_a(server, sender))
			return fail(sender, "commands.generic.permission");
		try
		{
			command.func_184881_a(server, sender, args);
			return 1;
		}
		catch (CommandException e)
		{
			return fail(sender, e.getMessage(), e.func_74844_a());
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			return fail(sender, "commands.generic.exception");
		}
	}

	private int fail(ICommandSender sender, String key, Object... args)
	{
		sender.func_145747_a(new TextComponentTranslation(key, args).func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
		return 0;
	}
}
