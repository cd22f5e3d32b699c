package ctb.handlers.api;

import net.minecraft.util.text.TextFormatting;

public class Skin {
	
	//the id name of the skin i.e. 'dark'
	public String name;
	
	//the display name i.e 'Tactical'
	public String displayName;
	
	public String pack;
	
	public TextFormatting formatting;
	
	/**
	 * SkinRegistry passes the display name first and the id second; they land in displayName and
	 * name.
	 */
	public Skin(String name, String displayName, TextFormatting color, String pack){
		this.name = displayName;
		this.displayName = name;
		this.formatting = color;
		this.pack = pack;
	}

}
