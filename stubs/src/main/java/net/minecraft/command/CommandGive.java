// Stand-in for Minecraft 1.12.2's CommandGive: the host's /give PLAYER ITEM [COUNT [DAMAGE [TAG]]], ITEM a registry name.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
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
	public String func_71518_a(ICommandSender sender) { return "/give <player> <item> [count] [damage] [tag]"; }

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
	{
		if (args.length < 2)
			throw new CommandException(func_71518_a(sender));
		EntityPlayerMP player = func_184888_a(server, sender, args[0]);
		Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(args[1].toLowerCase(java.util.Locale.ROOT)));
		if (item == null)
			throw new CommandException("no item " + args[1]);
		ItemStack stack = new ItemStack(item, args.length > 2 ? Integer.parseInt(args[2]) : 1);
		if (args.length > 3)
			stack.func_77964_b(Integer.parseInt(args[3]));
		if (args.length > 4)
			stack.func_77982_d(tag(String.join(" ", java.util.Arrays.copyOfRange(args, 4, args.length))));
		String given = stack.func_190916_E() + " " + stack.func_82833_r();
		if (!player.func_191521_c(stack))
			player.func_70099_a(stack, 0.0F);
		sender.func_145747_a(new TextComponentString("Gave " + given + " to " + player.func_70005_c_()));
	}

	/** The data tag written {KEY:VALUE,...}: a whole number with b or s is a byte or short, without an int; a number with f a float, with d or a point a double; else a string. */
	private static NBTTagCompound tag(String text) throws CommandException
	{
		if (!text.startsWith("{") || !text.endsWith("}"))
			throw new CommandException("bad tag " + text);
		NBTTagCompound tag = new NBTTagCompound();
		for (String pair : text.substring(1, text.length() - 1).split(","))
		{
			if (pair.trim().isEmpty())
				continue;
			String[] kv = pair.split(":", 2);
			String key = kv[0].trim(), v = kv.length > 1 ? kv[1].trim() : "", n = v.isEmpty() ? v : v.substring(0, v.length() - 1);
			if (v.matches("-?\\d+[bB]"))
				tag.func_74774_a(key, Byte.parseByte(n));
			else if (v.matches("-?\\d+[sS]"))
				tag.func_74777_a(key, Short.parseShort(n));
			else if (v.matches("-?\\d+"))
				tag.func_74768_a(key, Integer.parseInt(v));
			else if (v.matches("-?[\\d.]+[fF]"))
				tag.func_74776_a(key, Float.parseFloat(n));
			else if (v.matches("-?[\\d.]+[dD]?"))
				tag.func_74780_a(key, Double.parseDouble(v));
			else
				tag.func_74778_a(key, v.replaceAll("^\"(.*)\"$", "$1"));
		}
		return tag;
	}
}
