/*
 * Implements /playback, which sends PacketMGClient messages only to the calling player: mode 4
 * when more than two arguments are given, and mode 3 when the player's name is on
 * ItemSpecialGun.devs. Both are sent when both conditions hold, and non-player senders get
 * nothing.
 */
package ctb.command;

import ctb.CTB;
import ctb.items.ItemSpecialGun;
import ctb.packet.client.PacketMGClient;

import java.util.Arrays;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class CommandPlayback extends CommandBase{

	@Override
	public int func_82362_a()
	{
		return 2;
	}

	@Override
	public String func_71517_b() {
		return "playback";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/playback";
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] split)
	{
		if (sender instanceof EntityPlayer)
		{
			// The argument values are never read; only their count matters, so three or more
			// arguments trigger mode 4.
			if (split.length > 2)
				CTB.ctbChannel.sendTo(new PacketMGClient((EntityPlayer) sender, 4), (EntityPlayerMP) sender);
			if (Arrays.asList(ItemSpecialGun.devs).contains(sender.func_70005_c_()))
				CTB.ctbChannel.sendTo(new PacketMGClient((EntityPlayer) sender, 3), (EntityPlayerMP) sender);
		}
	}

}
