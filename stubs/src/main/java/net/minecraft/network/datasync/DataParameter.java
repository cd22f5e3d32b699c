// Stand-in for Minecraft 1.12.2's DataParameter: only the members this mod calls, with plain behaviour.
package net.minecraft.network.datasync;

/**
 * Holds no id or serializer, so instances differ only by identity.
 */
public class DataParameter<T>
{
}
