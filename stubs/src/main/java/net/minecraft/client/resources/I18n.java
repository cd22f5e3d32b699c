// Stand-in for Minecraft 1.12.2's client I18n: only the members this mod calls; there is no language table, so a
// key is formatted as it stands with its arguments.
package net.minecraft.client.resources;

public class I18n
{
	public static String func_135052_a(String key, Object... args) { return args.length == 0 ? key : String.format(key, args); }
}
