// Stand-in for Minecraft 1.12.2's CommandTP: the host's /tp PLAYER X Y Z.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandTP extends CommandBase
{
	@Override
	public int func_82362_a() { return 2; }

	@Override
	public String func_71517_b() { return "tp"; }

	@Override
	public String func_71518_a(ICommandSender sender) { return "/tp <player> <x> <y> <z>"; }

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
	{
		if (args.length != 4)
			throw new CommandException(func_71518_a(sender));
		EntityPlayerMP player = func_184888_a(server, sender, args[0]);
		// Coordinates must be plain numbers here; Minecraft also accepts ~ relative coordinates
		// and entity targets.
		player.field_71135_a.func_147364_a(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), player.field_70177_z, player.field_70125_A);
		sender.func_145747_a(new TextComponentString("Teleported " + player.func_70005_c_() + " to " + args[1] + " " + args[2] + " " + args[3]));
	}
}
