// Stand-in for Minecraft 1.12.2's UserListBansEntry: only the members this mod calls, with plain behaviour.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;
import java.util.Date;

public class UserListBansEntry
{
	final GameProfile profile;
	private final String reason;

	/**
	 * Creation date, source and expiry are dropped here, unlike the game.
	 */
	public UserListBansEntry(GameProfile profile, Date created, String source, Date expires, String reason)
	{
		this.profile = profile;
		this.reason = reason;
	}

	public String func_73686_f() { return reason; }
}
