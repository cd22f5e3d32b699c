// Stand-in for Forge 1.12.2's Property: only the members this mod calls; holds a config value as text.
package net.minecraftforge.common.config;

public class Property
{
	public final String name;
	/** B (boolean), I (int) or S (string), as written in the file. */
	public final char type;
	private final String value;

	public Property(String name, String value, char type)
	{
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public String getString() { return value; }

	/**
	 * Text that is neither true nor false gives false here, while Forge's Property falls back to
	 * its stored default.
	 */
	public boolean getBoolean() { return getBoolean(false); }

	public boolean getBoolean(boolean _default)
	{
		if ("true".equalsIgnoreCase(value))
			return true;
		return "false".equalsIgnoreCase(value) ? false : _default;
	}

	public int getInt(int _default)
	{
		try
		{
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return _default;
		}
	}
}
