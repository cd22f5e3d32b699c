// Stand-in for Minecraft 1.12.2's Session: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public class Session
{
	private final String username;
	private final String playerID;

	public Session(String username, String playerID, String token, String sessionType)
	{
		this.username = username;
		this.playerID = playerID;
	}

	public String func_111285_a() { return username; }

	public GameProfile func_148256_e()
	{
		UUID id = null;
		try { id = UUID.fromString(playerID.replaceFirst("^(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})$", "$1-$2-$3-$4-$5")); } catch (RuntimeException e) {}
		return new GameProfile(id, username);
	}
}
