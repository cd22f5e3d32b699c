// Stand-in for LaunchWrapper's Launch: only the members this mod calls, with plain behaviour.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts empty, where LaunchWrapper fills it at launch.
 */
public class Launch
{
	public static Map<String, Object> blackboard = new HashMap<String, Object>();
}
