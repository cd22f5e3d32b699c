// Stand-in for Minecraft 1.12.2's MinecraftServer: only the members this mod calls, with plain behaviour.
package net.minecraft.server;

import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class MinecraftServer implements ICommandSender
{
	private final boolean dedicated;
	private final ServerCommandManager commandManager = new ServerCommandManager(this);
	private final PlayerList playerList = new PlayerList(this);
	public WorldServer[] field_71305_c = new WorldServer[0];

	public MinecraftServer(boolean dedicated)
	{
		this.dedicated = dedicated;
	}

	public boolean func_71262_S() { return dedicated; }

	public ICommandManager func_71187_D() { return commandManager; }

	public PlayerList func_184103_al() { return playerList; }

	public World func_130014_f_() { return field_71305_c.length > 0 ? field_71305_c[0] : null; }

	public int func_71233_x() { return playerList.func_72394_k(); }

	public String[] func_71213_z() { return playerList.func_72369_d(); }

	// tasks handed over from message handlers run at once: everything here runs on one thread
	public void func_152344_a(Runnable task) { task.run(); }

	@Override
	public String func_70005_c_() { return "Server"; }

	@Override
	public void func_145747_a(ITextComponent component) { System.out.println("[to " + func_70005_c_() + "] " + component.func_150260_c()); }

	// the console may run every command
	@Override
	public boolean func_70003_b(int permLevel, String commandName) { return true; }
}
