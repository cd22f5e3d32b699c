// Stand-in for Minecraft 1.12.2's CommandBase: only the members this mod calls, with plain behaviour.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand
{
	public int func_82362_a() { return 4; }

	@Override
	public List<String> func_71514_a() { return Collections.<String>emptyList(); }

	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) { return Collections.<String>emptyList(); }

	public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws CommandException
	{
		// Matches names only, ignoring case; Minecraft also accepts target selectors and UUIDs.
		for (EntityPlayerMP player : server.func_184103_al().func_181057_v())
			if (player.func_70005_c_().equalsIgnoreCase(target)) return player;
		throw new CommandException("commands.generic.player.notFound", target);
	}

	public static List<String> func_71530_a(String[] args, String... possibilities)
	{
		String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
		List<String> matches = new ArrayList<String>();
		for (String s : possibilities)
			if (s.toLowerCase().startsWith(last)) matches.add(s);
		return matches;
	}

	@Override
	public int compareTo(ICommand other) { return func_71517_b().compareTo(other.func_71517_b()); }
}
