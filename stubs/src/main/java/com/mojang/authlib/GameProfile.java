// Stand-in for Mojang authlib's GameProfile: only the members this mod calls, with plain behaviour.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile
{
	private UUID id;
	private String name;

	/**
	 * Accepts a blank id and name together; authlib throws for that.
	 */
	public GameProfile(UUID id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public UUID getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}
