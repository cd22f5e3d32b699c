// Stand-in for Forge 1.12.2's Loader: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common;

import java.util.ArrayList;
import java.util.List;

public class Loader
{
	private static final Loader INSTANCE = new Loader();
	/** The loaded mods; the start adds them. */
	private final List<ModContainer> mods = new ArrayList<ModContainer>();

	/** The mod whose loading event runs now (the start sets it): a registry name it gives without a domain gets its id. */
	public ModContainer active;

	public static Loader instance() { return INSTANCE; }

	public static String withDomain(String name)
	{
		return name.indexOf(':') < 0 && INSTANCE.active != null ? INSTANCE.active.getModId() + ":" + name : name;
	}

	/**
	 * Gives the live list that the start adds to, while Forge's returns an immutable copy.
	 */
	public List<ModContainer> getModList() { return mods; }
}
