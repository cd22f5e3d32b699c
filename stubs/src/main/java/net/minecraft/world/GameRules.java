// Stand-in for Minecraft 1.12.2's GameRules: only the members this mod calls, with plain behaviour.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules
{
	private final Map<String, String> rules = new HashMap<String, String>();

	public GameRules()
	{
		// Only doFireTick is set; the game's other true defaults read false here.
		rules.put("doFireTick", "true");
	}

	public boolean func_82766_b(String name) { return Boolean.parseBoolean(rules.get(name)); }
}
