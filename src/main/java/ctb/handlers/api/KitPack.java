/*
 * Named, numbered group with a package-private list of Kit entries.
 */
package ctb.handlers.api;

import java.util.ArrayList;

public class KitPack {
	ArrayList<Kit> kits = new ArrayList<Kit>();
	public String name;
	public int id;
	
	public KitPack(String _name, int _id)
	{
		name = _name;
		id = _id;
	}
}
