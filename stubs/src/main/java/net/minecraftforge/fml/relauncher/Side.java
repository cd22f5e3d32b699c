// Stand-in for Forge 1.12.2's Side: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.relauncher;

public enum Side
{
	CLIENT, SERVER;
}
