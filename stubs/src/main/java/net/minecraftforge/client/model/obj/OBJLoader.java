// Stand-in for Forge 1.12.2's OBJLoader: only the members this mod calls; keeps the domains added.
package net.minecraftforge.client.model.obj;

import java.util.HashSet;
import java.util.Set;

public class OBJLoader
{
	public static final OBJLoader INSTANCE = new OBJLoader();
	public final Set<String> domains = new HashSet<String>();

	public void addDomain(String domain) { domains.add(domain.toLowerCase()); }
}
