// Stand-in for Minecraft 1.12.2's UserListBans: only the members this mod calls, with plain behaviour.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;

public class UserListBans
{
	/**
	 * Keyed by profile name here, where the game's ban list keys by UUID.
	 */
	private final Map<String, UserListBansEntry> entries = new HashMap<String, UserListBansEntry>();

	public void func_152687_a(UserListBansEntry entry) { entries.put(entry.profile.getName(), entry); }

	public boolean func_152702_a(GameProfile profile) { return entries.containsKey(profile.getName()); }

	public UserListBansEntry func_152683_b(GameProfile profile) { return entries.get(profile.getName()); }
}
