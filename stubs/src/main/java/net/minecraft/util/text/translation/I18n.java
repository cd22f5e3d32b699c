// Stand-in for Minecraft 1.12.2's server-side I18n: only the members this mod calls, with plain behaviour.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n
{
	// key=value lines of the game's English language file, when one is on the class path
	private static Map<String, String> table;

	private static Map<String, String> table()
	{
		if (table == null)
		{
			table = new HashMap<String, String>();
			InputStream in = I18n.class.getResourceAsStream("/assets/minecraft/lang/en_us.lang");
			if (in != null)
			{
				try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
				{
					for (String line; (line = r.readLine()) != null;)
						if (!line.startsWith("#") && line.indexOf('=') > 0)
							table.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
				}
				catch (java.io.IOException e) {}
			}
		}
		return table;
	}

	public static boolean func_94522_b(String key) { return table().containsKey(key); }

	public static String func_74838_a(String key) { return table().getOrDefault(key, key); }

	public static String func_74837_a(String key, Object... args)
	{
		// A bad format gives the plain translation here, while the game gives it prefixed with
		// "Format error: ".
		try { return String.format(func_74838_a(key), args); } catch (IllegalFormatException e) { return func_74838_a(key); }
	}
}
