/*
 * A KitPack entry that holds a resource name and six items: gun, sidearm, boots, pants, shirt and
 * helm. The constructor passes the name and pack id to KitPack.
 */
package ctb.handlers.api;

import net.minecraft.item.Item;

public class Kit extends KitPack{
	public String resource_name;
	public int packID;
	public Item gun;
	public Item sidearm;
	public Item boots;
	public Item pants;
	public Item shirt;
	public Item helm;
	
	public Kit(String _name, int _packID, String _resource, Item _gun, Item _sidearm,
			Item _boots, Item _pants, Item _shirt, Item _helm)
	{
		super(_name, _packID);
		resource_name = _resource;
		gun = _gun;
		sidearm = _sidearm;
		boots = _boots;
		pants = _pants;
		shirt = _shirt;
		helm = _helm;
	}
}
