// Stand-in for Minecraft 1.12.2's CommandGive: the host's /give PLAYER ITEM [COUNT], ITEM a registry name.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;

public class CommandGive extends CommandBase
{
	@Override
	public int func_82362_a() { return 2; }

	@Override
	public String func_71517_b() { return "give"; }

	@Override
	public String func_71518_a(ICommandSender sender) { return "/give <player> <item> [count]"; }

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
	{
		if (args.length < 2)
			throw new CommandException(func_71518_a(sender));
		EntityPlayerMP player = func_184888_a(server, sender, args[0]);
		Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(args[1]));
		if (item == null)
			throw new CommandException("no item " + args[1]);
		// The count is not range-checked here; Minecraft limits it from 1 to the item's stack
		// size.
		ItemStack stack = new ItemStack(item, args.length > 2 ? Integer.parseInt(args[2]) : 1);
		String given = stack.func_190916_E() + " " + stack.func_82833_r();
		if (!player.func_191521_c(stack))
			player.func_70099_a(stack, 0.0F);
		sender.func_145747_a(new TextComponentString("Gave " + given + " to " + player.func_70005_c_()));
	}
}
