// Stand-in for Minecraft 1.12.2's PlayerList: only the members this mod calls, with plain behaviour.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

/**
 * Holds the joined players in a list, operators as a set of names and one ban list, all in memory.
 */
public class PlayerList
{
	private final MinecraftServer server;
	private final List<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>();
	private final UserListBans bans = new UserListBans();
	private final Set<String> ops = new HashSet<String>();

	public PlayerList(MinecraftServer server)
	{
		this.server = server;
	}

	// what the starting side calls when a player joins or leaves, and to make a player an operator or no longer one
	public void func_72377_c(EntityPlayerMP player) { players.add(player); }

	/**
	 * Only removes the player from the list; Minecraft's PlayerList also saves the player's data,
	 * removes them from their world and tells the others to drop them from the tab list.
	 */
	public void func_72367_e(EntityPlayerMP player) { players.remove(player); }

	public void func_152605_a(GameProfile profile) { ops.add(profile.getName()); }

	public void func_152610_b(GameProfile profile) { ops.remove(profile.getName()); }

	public boolean func_152596_g(GameProfile profile) { return ops.contains(profile.getName()); }

	public List<EntityPlayerMP> func_181057_v() { return players; }

	public int func_72394_k() { return players.size(); }

	public String[] func_72369_d()
	{
		String[] names = new String[players.size()];
		for (int i = 0; i < names.length; i++) names[i] = players.get(i).func_70005_c_();
		return names;
	}

	public UserListBans func_152608_h() { return bans; }

	// a chat line to everyone: the console and each player
	public void func_148539_a(ITextComponent component)
	{
		server.func_145747_a(component);
		for (EntityPlayerMP player : new ArrayList<EntityPlayerMP>(players)) player.func_145747_a(component);
	}

	public void func_148540_a(Packet<?> packet)
	{
		for (EntityPlayerMP player : players) player.field_71135_a.func_147359_a(packet);
	}

	public void func_148543_a(EntityPlayer except, double x, double y, double z, double radius, int dimension, Packet<?> packet)
	{
		for (EntityPlayerMP player : players)
		{
			double dx = x - player.field_70165_t, dy = y - player.field_70163_u, dz = z - player.field_70161_v;
			if (player != except && player.field_71093_bK == dimension && dx * dx + dy * dy + dz * dz < radius * radius)
				player.field_71135_a.func_147359_a(packet);
		}
	}
}
