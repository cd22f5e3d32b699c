// Stand-in for Minecraft 1.12.2's DefaultPlayerSkin: only the members this mod calls; every player without a
// downloaded skin gets the one default skin texture.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.util.ResourceLocation;

public class DefaultPlayerSkin
{
	private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("textures/entity/steve.png");

	/**
	 * Ignores the id; Minecraft chooses steve or alex by it.
	 */
	public static ResourceLocation func_177334_a(UUID playerId) { return DEFAULT_SKIN; }
}
