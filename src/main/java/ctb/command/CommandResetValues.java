/*
 * Implements /resetValues. With destruction as the first argument, in any case, it resets blocks
 * through CTBServerTicker and empties the destruction and physics bound lists, leaving other
 * settings alone. Any other input resets blocks and restores the CTBDataHandler defaults, and both
 * paths then build a DataRecieveClient.
 */
package ctb.command;

import ctb.CTBServerTicker;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.DataRecieveClient;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandResetValues  extends CommandBase{

	@Override
	public int func_82362_a() {
		return 2;
	}

	@Override
	public String func_71517_b() {
		return "resetValues";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/resetValues";
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] split) {
		if(split.length >= 1 && split[0].equalsIgnoreCase("destruction"))
		{
			CTBServerTicker.resetBlocks();
			CTBDataHandler.destructionBounds.clear();
			CTBDataHandler.physicsBounds.clear();
		}
		else
		{
			CTBServerTicker.resetBlocks();
			CTBDataHandler.setDefaultValues();
		}
		new DataRecieveClient(true, null);
		if(sender instanceof EntityPlayer)
		{
			EntityPlayer p = (EntityPlayer)sender;
			// The same text is sent in both modes; console senders get no reply.
			p.func_145747_a(new TextComponentString(TextFormatting.RED+"Reset All Map Values"));
		}
	}

}
