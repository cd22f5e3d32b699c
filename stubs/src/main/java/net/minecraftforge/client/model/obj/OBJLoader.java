// Stand-in for Forge 1.12.2's OBJLoader: only the members this mod calls.
package net.minecraftforge.client.model.obj;

public class OBJLoader
{
	public static final OBJLoader INSTANCE = new OBJLoader();
	/**
	 * Does nothing; Forge's registers the domain for OBJ models.
	 */
	public void addDomain(String domain) {}
}
