package ctb.progression;

import java.util.ArrayList;

import net.minecraft.item.Item;

public class CTBClassItem {
	
	public static String eol = System.getProperty("line.separator");
	
	public String 	displayName;
	public String 	shortName;
	protected Item	item;
	private double 	supplyCost;
	protected int 	level;
	public String	description;
	
	public boolean special = false;
	
	public CTBClassItem(Item it, String name, String sName, double supplyCost){
		this.item = it;
		this.displayName = name;
		this.shortName = sName;
		this.supplyCost = supplyCost;
	}
	
	public void setDescription(String desc){
        this.description = desc;
    }
	
	public Item getItem(){
		return this.item;
	}
	
	public void setRequiredLevel(int l){
		this.level = l;
	}
	
	public int getRequiredLevel(){
		return this.level;
	}
	
	public double getSupplyCost(){
		return this.supplyCost;
	}
	
	// Splits the description into lines of at most 35 characters, breaking at spaces where possible.
	public ArrayList<String> getDescription(){
		ArrayList<String> desc = new ArrayList<String>();
		
		String rest = description.toString();
		int x = 0;
		int index = 0;

		// A null description throws here, so setDescription must run first. The loop stops once 34
		// or fewer characters remain, and that tail becomes the last line.
		while(rest.length()>34){
			int back = 0;
			// Walks back from offset 34 until a space is found. For example, with a space at 30,
			// back becomes 4 and the line is characters 0 to 30, keeping the trailing space.
			while(34 - back > 0 && 36 + index- back < description.length() && !description.substring(34 + index - back, 35+index - back).equalsIgnoreCase(" ")){
				back++;
			}
			if(back >= 34) back = 0;

			if(35 + index - back > description.length()){
				String s = description.substring(index);

				desc.add(s);
				rest = "";
				continue;
			}

			// The slice ends just after the space. The remaining text and index both advance by
			// the same 35 - back, so they stay aligned.
			String s = description.substring(index, 35 + index - back);

			desc.add(s);
			rest = rest.substring(35 - back);
			index += 35 - back;
			x++;
		}
		desc.add(rest);
		return desc;
	}
}
