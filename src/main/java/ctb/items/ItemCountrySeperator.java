/*
 * Item whose registry name, creative tab and generated model depend on its arguments. It is
 * registered as "ctb:<texName>_<type>", with type defaulting to "gun". It goes in the armor tab
 * when type equals "armor" ignoring case and in the gun tab otherwise. On the client, when JSON
 * registration is allowed, it queues an item model pointing to "ctb:<lowercased texName>base".
 * Example: "German" with the default type gives ctb:German_gun and model ctb:germanbase.
 */
package ctb.items;

import com.evilnotch.lib.main.loader.LoaderMain;
import com.evilnotch.lib.minecraft.basicmc.auto.json.BasicItemJSON;
import com.evilnotch.lib.minecraft.basicmc.auto.json.JsonGen;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.item.BasicItem;

import ctb.CTB;

import net.minecraft.util.ResourceLocation;

public class ItemCountrySeperator extends BasicItem {

	public String textureName;
	public ItemCountrySeperator(String texName, String sName)
	{
		this(texName,sName,"gun");
	}
	public ItemCountrySeperator(String texName,String sName,String type)
	{
		super(new ResourceLocation("ctb", texName + "_" + type),
				type.equalsIgnoreCase("armor") ? CTB.tabarmor : CTB.guntab,
				new LangEntry("en_us", sName));
		textureName = texName;
		if (canRegisterJSON() && LoaderMain.isClient)
		{
			BasicItemJSON json = new BasicItemJSON(this);
			json.loc = new ResourceLocation("ctb", texName.toLowerCase() + "base");
			JsonGen.items.add(json);
		}
		CTB.itemList.add(this);
	}
	public void populateJSON() {}

}
