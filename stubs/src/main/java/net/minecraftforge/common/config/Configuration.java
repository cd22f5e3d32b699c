// Stand-in for Forge 1.12.2's Configuration: only the members this mod calls, with plain behaviour.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Reads and writes a plain text file: "category {" lines, then one "T:key=value"
// line per property (T is B, I or S; a key with spaces is quoted), "}".
public class Configuration
{
	private final File file;
	private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();

	/**
	 * The file is not read here until load is called, while Forge's Configuration constructor
	 * loads it at once.
	 */
	public Configuration(File file) { this.file = file; }

	public void load()
	{
		categories.clear();
		if (!file.exists())
			return;
		try
		{
			Map<String, Property> category = null;
			for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				String line = raw.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				// Each line ending in { starts a top-level category and each } ends the current
				// one, so an outer category's keys after a nested block are skipped; Forge keeps
				// nested categories as children.
				if (line.endsWith("{"))
					category = category(line.substring(0, line.length() - 1).trim());
				else if (line.equals("}"))
					category = null;
				else if (category != null && line.length() > 2 && line.charAt(1) == ':')
				{
					String rest = line.substring(2);
					int eq = rest.startsWith("\"") ? rest.indexOf("\"=", 1) + 1 : rest.indexOf('=');
					if (eq <= 0)
						continue;
					String key = rest.startsWith("\"") ? rest.substring(1, eq - 1) : rest.substring(0, eq);
					category.put(key, new Property(key, rest.substring(eq + 1), line.charAt(0)));
				}
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	private Map<String, Property> category(String name)
	{
		Map<String, Property> c = categories.get(name);
		if (c == null)
			categories.put(name, c = new LinkedHashMap<String, Property>());
		return c;
	}

	private Property get(String category, String key, String defaultValue, char type)
	{
		Map<String, Property> c = category(category);
		Property p = c.get(key);
		if (p == null)
			c.put(key, p = new Property(key, defaultValue, type));
		return p;
	}

	public Property get(String category, String key, boolean defaultValue) { return get(category, key, String.valueOf(defaultValue), 'B'); }

	public Property get(String category, String key, int defaultValue) { return get(category, key, String.valueOf(defaultValue), 'I'); }

	public Property get(String category, String key, String defaultValue) { return get(category, key, defaultValue, 'S'); }

	public void save()
	{
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<String, Map<String, Property>> c : categories.entrySet())
		{
			lines.add(c.getKey() + " {");
			for (Property p : c.getValue().values())
				lines.add("    " + p.type + ":" + (p.name.matches("[A-Za-z0-9_.-]+") ? p.name : "\"" + p.name + "\"") + "=" + p.getString());
			lines.add("}");
			lines.add("");
		}
		try
		{
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
