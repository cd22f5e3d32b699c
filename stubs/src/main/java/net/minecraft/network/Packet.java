// Stand-in for Minecraft 1.12.2's Packet: only the members this mod calls, with plain behaviour.
package net.minecraft.network;

/**
 * Declares none of the read, write and handle methods of the game's packets.
 */
public interface Packet<T>
{
}
