// Stand-in for Forge 1.12.2's ModContainer: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common;

public class ModContainer
{
	private final String modId, name;

	public ModContainer(String modId, String name) { this.modId = modId; this.name = name; }

	public String getModId() { return modId; }

	public String getName() { return name; }
}
