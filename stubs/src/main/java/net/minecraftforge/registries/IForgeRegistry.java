// Stand-in for Forge 1.12.2's IForgeRegistry: only the members this mod calls.
package net.minecraftforge.registries;

public interface IForgeRegistry<V>
{
	void register(V value);
}
