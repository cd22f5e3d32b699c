/*
 * Holds a battalion's display name, registry key, abbreviation and alignment. The constructor
 * normalizes alignment before storing it.
 */
package ctb.handlers.api;

//This is the class representing a battalion
public class Battalion {
	public String name;
	public String machine_name;//acts as the identifier in the registry
	public String abbreviation; 
	public int alignment; //only 1 or 2; anything else falls back to 1
	public Battalion(String name, String machineName, String abbreviation, int alignment){
		this.name=name;
		machine_name=machineName;
		this.abbreviation=abbreviation;
		if(alignment<=0||alignment>2)alignment=1;
		this.alignment=alignment;
	}
}
