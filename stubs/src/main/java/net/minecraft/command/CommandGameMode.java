// Stand-in for Minecraft 1.12.2's CommandGameMode: the host's /gamemode MODE [PLAYER], MODE survival or creative (s, c, 0, 1).
package net.minecraft.command;

import java.util.Arrays;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandGameMode extends CommandBase
{
	@Override
	public int func_82362_a() { return 2; }

	@Override
	public String func_71517_b() { return "gamemode"; }

	@Override
	public String func_71518_a(ICommandSender sender) { return "/gamemode <survival|creative> [player]"; }

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
	{
		if (args.length < 1 || args.length > 2)
			throw new CommandException(func_71518_a(sender));
		// Only survival and creative are known here; Minecraft also takes adventure and spectator.
		boolean creative = Arrays.asList("creative", "c", "1").contains(args[0].toLowerCase());
		if (!creative && !Arrays.asList("survival", "s", "0").contains(args[0].toLowerCase()))
			throw new CommandException(func_71518_a(sender));
		if (args.length == 1 && !(sender instanceof EntityPlayerMP))
			throw new CommandException("You must specify which player you wish to perform this action on.");
		EntityPlayerMP player = args.length == 1 ? (EntityPlayerMP) sender : func_184888_a(server, sender, args[1]);
		// the game mode's abilities: a creative player may fly; a survival player neither may nor does
		player.field_71075_bZ.field_75098_d = creative;
		player.field_71075_bZ.field_75101_c = creative;
		if (!creative)
			player.field_71075_bZ.field_75100_b = false;
		sender.func_145747_a(new TextComponentString("Set " + player.func_70005_c_() + "'s game mode to " + (creative ? "Creative" : "Survival") + " Mode"));
	}
}
