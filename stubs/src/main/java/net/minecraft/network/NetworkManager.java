// Stand-in for Minecraft 1.12.2's NetworkManager: only the members this mod calls, with plain behaviour.
package net.minecraft.network;

/**
 * Empty: it carries no connection, unlike the game's network manager.
 */
public class NetworkManager
{
}
