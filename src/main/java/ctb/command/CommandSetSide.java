/*
 * Implements /setSide, which lets a player set the side number of themselves or of a named online
 * player. The target's CTBPlayer data gets the new side, then a PacketCTBPlayerClient built for
 * that target is sent to every client. Tab completion offers online usernames for the second
 * argument.
 */
package ctb.command;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.packet.client.PacketCTBPlayerClient;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class CommandSetSide extends CommandBase{

	@Override
	public int func_82362_a()
	{
		return 2;
	}

	@Override
	public String func_71517_b() {
		return "setSide";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/setSide <Side> <Player(Optional)";
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] split) {
		// Only player senders are handled; any other sender gets no response, even when naming a
		// target.
		if(sender instanceof EntityPlayer)
		{
			EntityPlayer p = (EntityPlayer)sender;
			if(split.length >= 1)
			{
				if(split.length >= 2)
				{
					String username = split[1];
					EntityPlayerMP entityplayermp = null;
					try {
						// A CommandException from the lookup is swallowed, so an unknown name
						// falls through to the null check and its message.
						entityplayermp = func_184888_a(server, sender, username);
					} catch (CommandException e) {}
					if(entityplayermp == null)
					{
						p.func_145747_a(new TextComponentString(TextFormatting.RED+"Player not found"));
						return;
					}
					CTBPlayer wwp = CTBPlayer.get(entityplayermp);
					// There is no range check, so any int is stored. A non-numeric side throws
					// NumberFormatException here, after the lookup and before the packet is sent.
					wwp.side = Integer.parseInt(split[0]);
					// Sent to every client, not only the target.
					CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(entityplayermp));
				}
				else
				{
					CTBPlayer wwp = CTBPlayer.get(p);
					wwp.side = Integer.parseInt(split[0]);
					CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(p));
				}
				// The confirmation goes to the sender, also when another player was changed.
				p.func_145747_a(new TextComponentString(TextFormatting.GREEN+"Success"));
			}
			else
			{
				p.func_145747_a(new TextComponentString(TextFormatting.RED+"Usage: /setSide <Side>"));
			}
		}
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
			@Nullable BlockPos targetPos)
	{
		// Only the second argument, the player, is completed; the side number gets no suggestions.
		return args.length == 2 ? func_71530_a(args, this.getListOfPlayerUsernames()) : null;
	}

	private String[] getListOfPlayerUsernames()
    {
        // The username array comes from the running server instance and is fetched fresh on each
        // completion.
        return FMLCommonHandler.instance().getMinecraftServerInstance().func_71213_z();
    }
}
